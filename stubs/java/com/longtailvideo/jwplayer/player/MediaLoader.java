// Stand-in for the JW Player media loader: builds a served ExoPlayer 2.14 player with only text
// and metadata renderers (no audio or video decoding) for a progressive URL (HTTP(S), file or
// asset, with the item's HTTP headers), hands it to its listener and prepares it, so loading
// errors are ExoPlayer's own. DASH, HLS and SmoothStreaming need ExoPlayer modules that are not
// on the class path and are refused. One player at a time. Not the real SDK.
package com.longtailvideo.jwplayer.player;

import android.content.Context;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.text.TextRenderer;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;

import java.util.Map;

public class MediaLoader {

    public interface Listener {
        void attachPlayer(ExoPlayerWrapper player);

        void onError(Exception e);
    }

    private static final RenderersFactory NO_AUDIO_VIDEO = (handler, video, audio, text, metadata) -> new Renderer[] {
            new TextRenderer(text, handler.getLooper()), new MetadataRenderer(metadata, handler.getLooper())};

    public Listener listener;
    private final Context context;
    private ExoPlayerWrapper player;

    public MediaLoader(Context context) {
        this.context = context;
    }

    /** The stand-in configuration has no settings to apply. */
    public void applyConfig(PlayerConfig config) {
    }

    /**
     * Loads url into a new player that starts at startMs (when above 0) and plays once ready if
     * playWhenReady is set. The stand-in always loads afresh, whatever reloadPrevious says.
     */
    public void load(String url, boolean reloadPrevious, long startMs, boolean playWhenReady, int contentType, Map<String, String> headers) {
        release(true);
        if (contentType != C.TYPE_OTHER) {
            listener.onError(new IllegalArgumentException("Unsupported content type " + contentType + " for " + url));
            return;
        }
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory();
        if (headers != null) {
            http.setDefaultRequestProperties(headers);
        }
        SimpleExoPlayer exoPlayer = new SimpleExoPlayer.Builder(context, NO_AUDIO_VIDEO).build();
        exoPlayer.setMediaSource(new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(context, http))
                .createMediaSource(MediaItem.fromUri(url)), Math.max(startMs, 0));
        exoPlayer.setPlayWhenReady(playWhenReady);
        player = new ExoPlayerWrapper(exoPlayer);
        listener.attachPlayer(player);
        exoPlayer.prepare();
    }

    /** Releases the player; the stand-in keeps nothing for a later reload, stopped or not. */
    public void release(boolean stopped) {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
