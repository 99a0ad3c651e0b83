// Stand-in for a JW Player playlist item: the media file and its caption tracks. Not the real SDK.
package com.longtailvideo.jwplayer.media.playlists;

import com.longtailvideo.jwplayer.media.captions.Caption;

import java.util.ArrayList;
import java.util.List;

public class PlaylistItem {
    private final String file;
    private final List<Caption> tracks;

    private PlaylistItem(String file, List<Caption> tracks) {
        this.file = file;
        this.tracks = tracks;
    }

    public String getFile() {
        return file;
    }

    public List<Caption> getTracks() {
        return tracks;
    }

    public static class Builder {
        private String file;
        private List<Caption> tracks = new ArrayList<>();

        public Builder file(String file) {
            this.file = file;
            return this;
        }

        public Builder tracks(List<Caption> tracks) {
            this.tracks = tracks;
            return this;
        }

        public PlaylistItem build() {
            return new PlaylistItem(file, tracks);
        }
    }
}
