// Stand-in for the JW Player cast manager: Cast devices are not rebuilt; initialize makes the one
// instance, which finds no device. Not the real SDK.
package com.longtailvideo.jwplayer.cast;

import android.content.Context;

public class CastManager {
    private static CastManager instance;

    private CastManager() {
    }

    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new CastManager();
        }
    }

    /** Null until initialize has run. */
    public static synchronized CastManager getInstance() {
        return instance;
    }
}
