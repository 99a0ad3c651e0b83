// Stand-in for a JW Player media source: the type read from a source JSON object
// ({"file": ..., "type": ...}); it is null when the JSON has none. Not the real SDK.
package com.longtailvideo.jwplayer.media.playlists;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaSource {
    private final String type;

    private MediaSource(String type) {
        this.type = type;
    }

    public static MediaSource parseJson(String json) throws JSONException {
        JSONObject source = new JSONObject(json);
        return new MediaSource(source.has("type") ? source.getString("type") : null);
    }

    public String getType() {
        return type;
    }
}
