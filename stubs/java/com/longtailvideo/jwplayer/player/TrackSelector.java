// Stand-in for the JW Player track selector: keeps the selected index per kind (quality,
// captions) and the quality levels built from the video formats, which it sends to the JavaScript
// side as a 'levels' event. The player decodes no audio or video, so a selection changes nothing
// that is played, and audio and text formats are not kept. Not the real SDK.
package com.longtailvideo.jwplayer.player;

import com.google.android.exoplayer2.Format;
import com.longtailvideo.jwplayer.core.JsBridge;
import com.longtailvideo.jwplayer.media.adaptive.QualityLevel;
import com.longtailvideo.jwplayer.media.adaptive.QualityLevelFactory;

import java.util.ArrayList;
import java.util.List;

public class TrackSelector {
    /** Indexes into selection; CURRENT_QUALITY selects a quality like QUALITY. */
    public static final int QUALITY = 0;
    public static final int CAPTIONS = 2;
    public static final int CURRENT_QUALITY = 3;

    /** Selected index per kind: quality 0 at first, captions -1 (off). */
    public int[] selection = {0, 0, -1};
    public List<QualityLevel> qualityLevels = new ArrayList<>();
    public ExoPlayerWrapper playerWrapper;
    public boolean captionsOff = true;
    public int captionsTrackType = CAPTIONS;
    public boolean formatsLoaded;

    private final JsBridge bridge;
    private final String itemId;

    public TrackSelector(ExoPlayerWrapper playerWrapper, JsBridge bridge, String itemId) {
        this.playerWrapper = playerWrapper;
        this.bridge = bridge;
        this.itemId = itemId;
    }

    public void select(int type, int index) {
        if (type == CURRENT_QUALITY) {
            type = QUALITY;
        }
        selection[type] = index;
        if (type == CAPTIONS) {
            captionsOff = index < 0;
        }
    }

    public void setVideoFormats(List<Format> formats) {
        qualityLevels = new ArrayList<>();
        StringBuilder json = new StringBuilder("[");
        for (Format f : formats) {
            QualityLevel level = QualityLevelFactory.constructSimpleQualityLevel(f.width, f.height, f.bitrate);
            qualityLevels.add(level);
            json.append(json.length() > 1 ? ", " : "").append(level.toJson());
        }
        bridge.runScript("triggerEvent('levels', '" + itemId + "', " + json + "], " + selection[QUALITY] + ");");
    }

    public void setAudioFormats(List<Format> formats) {
    }

    public void setTextFormats(List<Format> formats) {
    }
}
