// Stand-in for the JW Player playback state interface that PlaybackController implements: what
// the trackers read from it and the loading and seeking calls made on it. Not the real SDK.
package com.longtailvideo.jwplayer.core.playback;

import java.util.Map;

public interface PlaybackState {
    String getItemId();

    long getPosition();

    long getDuration();

    boolean isAvailable();

    int getContentType();

    void seekTo(long position);

    void loadItem(String url, boolean reloadPrevious, int contentType, Map<String, String> httpHeaders, long startTimeMs);

    void stopTrackers();

    void onComplete();
}
