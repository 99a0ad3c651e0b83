// Stand-in for the JW Player progress tracker: every 500 ms it reads how much of the item the
// player has buffered and sends each new percentage to the JavaScript side as a 'bufferChange'
// event. Not the real SDK.
package com.longtailvideo.jwplayer.core.tracking;

import android.os.Handler;
import android.os.Looper;

import com.longtailvideo.jwplayer.core.JsBridge;
import com.longtailvideo.jwplayer.core.playback.PlaybackState;
import com.longtailvideo.jwplayer.player.ExoPlayerWrapper;

public class ProgressTracker {
    private static final long INTERVAL_MS = 500;

    private final JsBridge bridge;
    private final ExoPlayerWrapper player;
    private final PlaybackState state;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int lastPercent = -1;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int percent = player.exoPlayer.getBufferedPercentage();
            if (percent != lastPercent) {
                lastPercent = percent;
                bridge.runScript("triggerEvent('bufferChange', '" + state.getItemId() + "', " + percent + ");");
            }
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public ProgressTracker(JsBridge bridge, ExoPlayerWrapper player, PlaybackState state) {
        this.bridge = bridge;
        this.player = player;
        this.state = state;
    }

    public void startTracking() {
        handler.removeCallbacks(tick);
        tick.run();
    }

    public void stopTracking() {
        handler.removeCallbacks(tick);
    }
}
