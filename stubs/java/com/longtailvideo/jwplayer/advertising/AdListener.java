// Stand-in for the JW Player ad listener; ad services are not rebuilt. Not the real SDK.
package com.longtailvideo.jwplayer.advertising;

public interface AdListener {
    void onPlayBlocked();
}
