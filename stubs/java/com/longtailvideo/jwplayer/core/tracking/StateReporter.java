// Stand-in for the JW Player state reporter: while playing it sends the position and duration
// (in seconds) to the JavaScript side as 'time' events, every 250 ms. Not the real SDK.
package com.longtailvideo.jwplayer.core.tracking;

import android.os.Handler;
import android.os.Looper;

import com.longtailvideo.jwplayer.core.JsBridge;
import com.longtailvideo.jwplayer.core.playback.PlaybackState;

public class StateReporter {
    private static final long INTERVAL_MS = 250;

    private final JsBridge bridge;
    private final PlaybackState state;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            reportState();
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public StateReporter(JsBridge bridge, PlaybackState state) {
        this.bridge = bridge;
        this.state = state;
    }

    public void reportState() {
        bridge.runScript("triggerEvent('time', '" + state.getItemId() + "', "
                + state.getPosition() / 1000f + ", " + state.getDuration() / 1000f + ");");
    }

    public void startReporting() {
        handler.removeCallbacks(tick);
        tick.run();
    }

    public void stopReporting() {
        handler.removeCallbacks(tick);
    }
}
