// Stand-in for the JW Player string resolver: looks messages up in the app's resources.
// Not the real SDK.
package com.longtailvideo.jwplayer.utils;

import android.content.Context;

public class StringResolver {
    private final Context context;

    public StringResolver(Context context) {
        this.context = context;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }
}
