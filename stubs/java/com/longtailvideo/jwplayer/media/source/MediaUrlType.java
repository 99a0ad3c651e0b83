// Stand-in for the JW Player media type mapping: a source type name to ExoPlayer's content type.
// Not the real SDK.
package com.longtailvideo.jwplayer.media.source;

import com.google.android.exoplayer2.C;

import java.util.Locale;

public final class MediaUrlType {
    private MediaUrlType() {
    }

    public static int inferContentType(String type) {
        switch (type == null ? "" : type.toLowerCase(Locale.US)) {
            case "hls":
            case "m3u8":
                return C.TYPE_HLS;
            case "dash":
            case "mpd":
                return C.TYPE_DASH;
            case "ism":
            case "smoothstreaming":
                return C.TYPE_SS;
            default:
                return C.TYPE_OTHER;
        }
    }
}
