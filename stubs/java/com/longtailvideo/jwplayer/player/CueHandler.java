// Stand-in for the JW Player cue handling: the listener that ExoPlayerWrapper hands text cues to.
// Not the real SDK.
package com.longtailvideo.jwplayer.player;

import com.google.android.exoplayer2.text.Cue;

import java.util.List;

public final class CueHandler {
    private CueHandler() {
    }

    public interface Listener {
        void onCues(List<Cue> cues, boolean discrepancyPending);
    }
}
