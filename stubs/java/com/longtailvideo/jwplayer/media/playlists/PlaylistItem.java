// Stand-in for a JW Player playlist item: the media file; caption tracks are taken and
// not kept. Not the real SDK.
package com.longtailvideo.jwplayer.media.playlists;

import com.longtailvideo.jwplayer.media.captions.Caption;

import java.util.List;

public class PlaylistItem {
    private final String file;

    private PlaylistItem(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }

    public static class Builder {
        private String file;

        public Builder file(String file) {
            this.file = file;
            return this;
        }

        public Builder tracks(List<Caption> tracks) {
            return this;
        }

        public PlaylistItem build() {
            return new PlaylistItem(file);
        }
    }
}
