/*
 * Keeps one growing metadata snapshot for an item and sends each new version to the JavaScript
 * player as a 'metadata' event. Video and audio format changes each update their own fields on a
 * copy of the last snapshot, so the fields from earlier events stay in place. ID3 frames take a
 * separate path: they go to the sink and never touch the stored snapshot.
 */
package com.longtailvideo.jwplayer.core.playback;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import com.longtailvideo.jwplayer.core.JsBridge;
import com.longtailvideo.jwplayer.core.events.MetadataSink;
import com.longtailvideo.jwplayer.media.meta.Metadata;
import com.longtailvideo.jwplayer.player.ExoPlayerWrapper;

import java.util.ArrayList;
import java.util.List;

public final class MetadataTracker implements ExoPlayerWrapper.MetadataListener, ExoPlayerWrapper.FormatListener {
    private final JsBridge bridge;
    private final MetadataSink eventSink;
    private final String itemId;

    /**
     * Null until the first format change; each later snapshot is built from this one.
     */
    private Metadata metadata;

    public MetadataTracker(JsBridge bridge, final MetadataSink eventSink, String itemId) {
        this.bridge = bridge;
        this.eventSink = eventSink;
        this.itemId = itemId;
    }

    @Override
    public final void onVideoFormatChanged(Format format) {
        publish(getMetadataBuilder()
            .videoBitrate(format.bitrate)
            .frameRate(format.frameRate)
            .height(format.height)
            .width(format.width)
            .videoId(format.id)
            .videoMimeType(format.sampleMimeType));
    }

    @Override
    public final void onAudioFormatChanged(Format format) {
        publish(getMetadataBuilder()
            .audioChannels(format.channelCount)
            .audioSamplingRate(format.sampleRate)
            .audioBitrate(format.bitrate)
            .language(format.language)
            .audioMimeType(format.sampleMimeType));
    }

    private Metadata.Builder getMetadataBuilder() {
        // Copying the previous snapshot keeps the other stream's fields, e.g. after an audio
        // change a video change republishes both audio and video values.
        return metadata == null ? new Metadata.Builder() : new Metadata.Builder(metadata);
    }

    private void publish(Metadata.Builder builder) {
        metadata = builder.build();
        // The snapshot's toString is spliced in as the third script argument, after the event name
        // and the item id.
        bridge.runScript("triggerEvent('metadata','" + itemId + "', " + metadata.toString() + ");");
    }

    @Override
    public final void onId3Metadata(com.google.android.exoplayer2.metadata.Metadata metadata) {
        List<Id3Frame> frames = new ArrayList<>();
        for (int i = 0; i < metadata.length(); i++) {
            // Each entry is cast to Id3Frame, so any other entry type throws ClassCastException.
            frames.add((Id3Frame) metadata.get(i));
        }
        // The frames go out in a fresh Metadata and are not merged into the stored snapshot.
        eventSink.onMetadata(new Metadata.Builder().id3Metadata(frames).build());
    }
}
