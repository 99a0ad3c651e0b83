// Stand-in for a JW Player caption track: the caption file it names. Not the real SDK.
package com.longtailvideo.jwplayer.media.captions;

public class Caption {
    private final String file;

    public Caption(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }
}
