// Stand-in for the JW Player ads manager: only the parts PlaybackController reads. Ad services are
// not rebuilt; the stand-in player never sets one, so the controller's ad branches stay idle
// unless a caller plugs its own schedule in. Not the real SDK.
package com.longtailvideo.jwplayer.advertising;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AdsManager {
    public AdSchedule adSchedule;
    public Set<AdListener> adListeners = new CopyOnWriteArraySet<>();
    public AdsLoader adsLoader;
    public CompletionCallback completionCallback;

    public interface AdSchedule {
        boolean canPlayContent();

        void onContentComplete();

        boolean isPending();
    }

    public interface AdsLoader {
        void contentComplete();
    }

    public interface CompletionCallback {
        void onCompleted();
    }
}
