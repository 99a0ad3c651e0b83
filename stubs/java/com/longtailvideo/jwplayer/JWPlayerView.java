// Stand-in for the JW Player view: a black FrameLayout that plays through the SDK's own
// PlaybackController (core.playback), with stand-ins for the parts around it: a MediaLoader that
// builds a served ExoPlayer that decodes no audio or video and shows nothing, a JsBridge that
// records what the controller reports instead of running the JavaScript player, and the
// trackers. getBridge() gives that record. Not the real SDK.
package com.longtailvideo.jwplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.core.JsBridge;
import com.longtailvideo.jwplayer.core.playback.PlaybackController;
import com.longtailvideo.jwplayer.fullscreen.FullscreenController;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;
import com.longtailvideo.jwplayer.player.MediaLoader;
import com.longtailvideo.jwplayer.utils.StringResolver;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class JWPlayerView extends FrameLayout {
    private final JsBridge bridge = new JsBridge();
    private final PlaybackController controller;
    private int loadCount;
    private boolean fullscreen;
    private boolean playOnResume;
    private ViewGroup homeParent;
    private int homeIndex;
    private ViewGroup.LayoutParams homeParams;

    public JWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        FullscreenController fullscreenController = new FullscreenController();
        fullscreenController.fullscreenHandler = new FullscreenController.FullscreenHandler() {
            @Override
            public void onFullscreenRequested() {
                showFullscreen(true);
            }

            @Override
            public void onFullscreenExitRequested() {
                showFullscreen(false);
            }
        };
        // The attrs give no player settings here, so the config is always an empty PlayerConfig,
        // unlike JW Player, which reads its configuration from the view's XML attributes.
        controller = new PlaybackController(new Handler(Looper.getMainLooper()), new MediaLoader(context), bridge,
                new PlayerConfig(), fullscreenController, new StringResolver(context),
                new PlaybackController.PlaybackListener() {
                    // The controller reports errors, levels and resets to the JavaScript side too,
                    // where the bridge records them; the view has nothing more to show.
                    @Override
                    public void onQualityLevelsChanged() {
                    }

                    @Override
                    public void onPlaybackError(Exception e) {
                    }

                    @Override
                    public void onReset() {
                    }
                });
        controller.setBridge(bridge);
    }

    /**
     * Loads the item at once, replacing the current one: items are numbered "1", "2", ... as their
     * ids. An item without a file is refused with an error event.
     */
    public void load(PlaylistItem item) {
        String itemId = String.valueOf(++loadCount);
        String file = item.getFile();
        String type = typeOf(file);
        JSONObject source = new JSONObject();
        try {
            source.put("file", file).put("type", type);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (!controller.isSupportedJson(source.toString())) {
            bridge.reportError(itemId, "No playable source", null);
            return;
        }
        // Without hasItem the controller releases the previous player and loads this item now.
        controller.load(itemId, file, type, null, false, -1, false);
    }

    /** The file's extension, "" when it has none, null when there is no file. */
    private static String typeOf(String file) {
        if (file == null || file.trim().isEmpty()) {
            return null;
        }
        String name = Uri.parse(file).getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    public void play() {
        controller.play();
    }

    /** Seeks to positionMs; it runs after a load made before it. */
    public void seek(long positionMs) {
        // This stub takes milliseconds and divides by 1000 to pass seconds to the controller,
        // unlike JW Player, whose seek takes the position in seconds.
        controller.seek(positionMs / 1000f);
    }

    public void setFullscreen(boolean state, boolean allowRotation) {
        controller.requestFullscreen(state);
    }

    public boolean getFullscreen() {
        return fullscreen;
    }

    /**
     * Full screen hides the status bar and lays the view over the activity's whole content; leaving
     * it puts the view back where the layout had it.
     */
    private void showFullscreen(boolean on) {
        if (on == fullscreen || !(getContext() instanceof Activity)) {
            return;
        }
        fullscreen = on;
        Activity activity = (Activity) getContext();
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            homeParent = (ViewGroup) getParent();
            homeIndex = homeParent.indexOfChild(this);
            homeParams = getLayoutParams();
            homeParent.removeView(this);
            content.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            content.removeView(this);
            homeParent.addView(this, homeIndex, homeParams);
        }
    }

    public void onResume() {
        if (playOnResume) {
            playOnResume = false;
            controller.play();
        }
    }

    public void onPause() {
        playOnResume = controller.player != null && controller.player.exoPlayer.getPlayWhenReady();
        controller.pause();
    }

    public void onDestroy() {
        controller.stop();
    }

    /** What the controller reported, in order. */
    public JsBridge getBridge() {
        return bridge;
    }
}
