// Stand-in for a JW Player quality level: size, bitrate and label, with its JSON form.
// Not the real SDK.
package com.longtailvideo.jwplayer.media.adaptive;

import org.json.JSONException;
import org.json.JSONObject;

public class QualityLevel {
    private final String label;
    private final int width;
    private final int height;
    private final int bitrate;

    QualityLevel(String label, int width, int height, int bitrate) {
        this.label = label;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String toJson() {
        try {
            return new JSONObject().put("label", label).put("width", width).put("height", height)
                    .put("bitrate", bitrate).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
