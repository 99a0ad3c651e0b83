// Stand-in for JW Player media metadata: the video and audio format values that were set, and ID3
// frames; toString gives the set values as a JSON object literal for the JavaScript side.
// Not the real SDK.
package com.longtailvideo.jwplayer.media.meta;

import com.google.android.exoplayer2.metadata.id3.Id3Frame;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Metadata {
    private final Map<String, Object> values;
    private final List<Id3Frame> id3Metadata;

    private Metadata(Map<String, Object> values, List<Id3Frame> id3Metadata) {
        this.values = values;
        this.id3Metadata = id3Metadata;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject(values);
        if (!id3Metadata.isEmpty()) {
            JSONArray frames = new JSONArray();
            for (Id3Frame frame : id3Metadata) {
                frames.put(frame.toString());
            }
            try {
                json.put("id3", frames);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return json.toString();
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();
        private List<Id3Frame> id3Metadata = new ArrayList<>();

        public Builder() {
        }

        public Builder(Metadata metadata) {
            values.putAll(metadata.values);
            id3Metadata = new ArrayList<>(metadata.id3Metadata);
        }

        private Builder set(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder videoBitrate(int bitrate) {
            return set("videoBitrate", bitrate);
        }

        public Builder frameRate(float frameRate) {
            return set("frameRate", (double) frameRate);
        }

        public Builder height(int height) {
            return set("height", height);
        }

        public Builder width(int width) {
            return set("width", width);
        }

        public Builder videoId(String id) {
            return set("videoId", id);
        }

        public Builder videoMimeType(String mimeType) {
            return set("videoMimeType", mimeType);
        }

        public Builder audioChannels(int channels) {
            return set("audioChannels", channels);
        }

        public Builder audioSamplingRate(int sampleRate) {
            return set("audioSamplingRate", sampleRate);
        }

        public Builder audioBitrate(int bitrate) {
            return set("audioBitrate", bitrate);
        }

        public Builder language(String language) {
            return set("language", language);
        }

        public Builder audioMimeType(String mimeType) {
            return set("audioMimeType", mimeType);
        }

        public Builder id3Metadata(List<Id3Frame> frames) {
            id3Metadata = new ArrayList<>(frames);
            return this;
        }

        public Metadata build() {
            return new Metadata(new LinkedHashMap<>(values), new ArrayList<>(id3Metadata));
        }
    }
}
