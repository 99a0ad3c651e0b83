// Stand-in for the JW Player fullscreen controller: holds the handler that enters or leaves
// fullscreen. Not the real SDK.
package com.longtailvideo.jwplayer.fullscreen;

public class FullscreenController {
    public FullscreenHandler fullscreenHandler;

    public interface FullscreenHandler {
        void onFullscreenRequested();

        void onFullscreenExitRequested();
    }
}
