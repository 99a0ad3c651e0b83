// Stand-in for the JW Player media content: starts and pauses the player it belongs to. Live
// content whose window cannot be sought cannot be paused. Not the real SDK.
package com.longtailvideo.jwplayer.player;

public class MediaContent {
    private final ExoPlayerWrapper player;

    MediaContent(ExoPlayerWrapper player) {
        this.player = player;
    }

    public void start() {
        player.setPlayWhenReady(true);
    }

    public void pause() {
        player.setPlayWhenReady(false);
    }

    public boolean canPause() {
        return player.onDemand || player.exoPlayer.isCurrentWindowSeekable();
    }
}
