/*
 * Drives native ExoPlayer playback for the item the JavaScript player loads. Bridge commands such
 * as load, play, pause, seek and quality or caption changes are posted to the handler. The loader
 * produces an ExoPlayerWrapper, which attachPlayer wires to trackers, the metadata tracker and a
 * TrackSelector. Player callbacks are then turned back into triggerEvent scripts and listener
 * calls. The posted commands and the callbacks share fields such as player, trackSelector,
 * savedQuality and savedCaptionTrack, and saved choices are reapplied on the next attach. reset
 * detaches the player and resetState clears live and DVR bookkeeping, so a reload starts from
 * clean values.
 */
package com.longtailvideo.jwplayer.core.playback;

import android.os.Handler;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.longtailvideo.jwplayer.R;
import com.longtailvideo.jwplayer.advertising.AdListener;
import com.longtailvideo.jwplayer.advertising.AdsManager;
import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.core.events.MetadataSink;
import com.longtailvideo.jwplayer.core.tracking.ProgressTracker;
import com.longtailvideo.jwplayer.core.tracking.StateReporter;
import com.longtailvideo.jwplayer.freewheel.FwController;
import com.longtailvideo.jwplayer.fullscreen.FullscreenController;
import com.longtailvideo.jwplayer.media.adaptive.QualityLevel;
import com.longtailvideo.jwplayer.media.adaptive.QualityLevelFactory;
import com.longtailvideo.jwplayer.media.playlists.MediaSource;
import com.longtailvideo.jwplayer.media.source.MediaUrlType;
import com.longtailvideo.jwplayer.player.CueHandler;
import com.longtailvideo.jwplayer.player.ExoPlayerWrapper;
import com.longtailvideo.jwplayer.player.MediaContent;
import com.longtailvideo.jwplayer.player.MediaLoader;
import com.longtailvideo.jwplayer.player.TrackSelector;
import com.longtailvideo.jwplayer.utils.StringResolver;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * This is the main point of interaction with ExoPlayer
 * Its purpose is to set up and manage players
 */

public final class PlaybackController extends PlaybackItem
        implements MediaLoader.Listener,
                   CueHandler.Listener,
                   ExoPlayerWrapper.ExoListener,
                   ExoPlayerWrapper.FormatListener, PlaybackState {

    /**
     * The first listener is registered here. The copy-on-write set iterates over a snapshot and
     * holds a given listener object only once.
     */
    public PlaybackController(Handler handler,
                              MediaLoader mediaLoader,
                              MetadataSink metadataSink,
                              PlayerConfig config,
                              FullscreenController fullscreenController,
                              StringResolver messages,
                              PlaybackListener listener) {
        super(config);
        this.handler = handler;
        loader = mediaLoader;
        this.metadataSink = metadataSink;
        this.fullscreenController = fullscreenController;
        this.messages = messages;
        listeners.add(listener);
    }

    @Override
    public final void setConfig(PlayerConfig config) {
        // Keeps the loader in step with the item's config; attachPlayer also posts the config to
        // the loader after each attach.
        super.setConfig(config);
        loader.applyConfig(config);
    }

    public interface PlaybackListener {
        void onQualityLevelsChanged();

        void onPlaybackError(Exception e);

        /**
         * Called when an item is loaded without preloading, or when a blocked item is played
         */
        void onReset();
    }

    private CopyOnWriteArraySet<PlaybackListener> listeners = new CopyOnWriteArraySet<>();

    private Handler handler;
    public MediaLoader loader;
    public TrackSelector trackSelector;
    private StateReporter stateReporter;
    private ProgressTracker progressTracker;
    private MetadataSink metadataSink;
    public AdsManager adManager;
    public FwController freewheel;
    private StringResolver messages;
    public ExoPlayerWrapper player;
    /**
     * Start position of the loaded item in milliseconds, -1 if none
     */
    public long startPosition = -1;

    /**
     * Set on READY from the player's onDemand flag and cleared by resetState.
     */
    public boolean live;

    /**
     * Last ExoPlayer state code seen by onStateChanged: 1 idle, 2 buffering, 3 ready, 4 ended, 5
     * preparing. resetState returns it to 1.
     */
    private int state = 1;
    /**
     * While buffering or rebuffering is set, the next BUFFERING state clears both flags instead of
     * emitting a buffering event.
     */
    public boolean buffering;

    public boolean rebuffering;

    /**
     * Recreated on every attach; reset uses it to unregister from the player.
     */
    private MetadataTracker metadataTracker;
    /**
     * Set while a preloaded item waits for play
     */
    private boolean blocked;
    public int[] selectedTracks;
    /**
     * Subtracted from positions and durations of DVR streams
     */
    private long startOffset;
    /**
     * End of DVR streams; their duration is measured from startOffset
     */
    private long endPosition;
    // Set when a DVR stream is paused; play reloads it once resumeTime has passed
    boolean resumePending = false;
    // Wall-clock time in ms after which a paused DVR stream is reloaded on play
    long resumeTime = 0;
    // Subtracted from positions of DVR streams, cleared on seek
    long seekBase;
    // Whether we have an available item or not
    boolean hasItem;
    // Content type inferred from the media type of the loaded item
    int contentType;
    // Whether we are waiting on a seek to complete
    boolean seekPending;
    // The currently playing media content
    MediaContent content;
    // Whether the item has loaded its metadata yet
    boolean itemLoaded;
    /**
     * Duration used to detect DVR content and to seek from the end
     */
    long durationMs;
    /**
     * Whether DVR is enabled on the live content
     */
    boolean dvrEnabled;
    // The URL for which the quality was last chosen
    String lastUrl;
    // The last selected quality level, reapplied while the same URL is loaded
    int savedQuality = 0;
    public boolean playing = false;
    // Saves the index of the current selected caption track
    int savedCaptionTrack = -1;

    /**
     * When true, applyTrackSelection selects quality -1 (automatic), first saving the manual index
     * if the URL is unchanged.
     */
    boolean autoQuality = false;
    FullscreenController fullscreenController;

    @Override
    public final long getPosition() {
        // Locks the controller, which is the same monitor used by isBlocked, setBlocked and the
        // synchronized getters of PlaybackItem.
        synchronized(this) {
            if (player != null) {
                if (dvrEnabled) {
                    // DVR positions subtract both offsets, e.g. raw 90000 with startOffset 10000
                    // and seekBase 5000 reports 75000.
                    return player.exoPlayer.getCurrentPosition() - startOffset - seekBase;
                }
                return player.exoPlayer.getCurrentPosition();
            }
        }
        // With no player attached the position reads 0.
        return 0;
    }

    @Override
    public final long getDuration() {
        synchronized(this) {
            if (player != null) {
                if (dvrEnabled) {
                    // DVR duration is the window from startOffset to endPosition, e.g. 10000 to
                    // 610000 gives 600000.
                    return endPosition - startOffset;
                }
                return player.getDurationMs();
            }
        }
        // Duration is 0 while no player is attached.
        return 0;
    }

     /**
     * Seek to a specified playback position in the current media.
     * If no player is attached yet, the seek is applied once one is.
     *
     * @param position The new position to seek to, in milliseconds
     */
    @Override
    public final void seekTo(final long position) {
        if (this.player == null) {
            // With no player yet, a background thread polls every 200 ms until one is set and then
            // seeks. If the thread is interrupted, the seek is dropped.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (player == null) Thread.sleep(200);
                        player.seekToPosition(position);
                    } catch (InterruptedException ignored) {
                        ignored.printStackTrace();
                    }
                }
            }).start();

        } else {
            this.player.seekToPosition(position);
        }
    }

    /**
     * Ensure fresh state on reload
     */
    final void resetState() {
        // Clears the live and DVR flags, the offsets, the stored state code and any pending DVR
        // resume, so the previous stream's values cannot shift the positions, durations or play()
        // decisions of the next one.
        dvrEnabled = false;
        live = false;
        endPosition = 0;
        startOffset = 0;
        durationMs = 0;
        seekBase = 0;
        state = 1;
        resumePending = false;
        resumeTime = 0;
    }

    @Override
    public final boolean isAvailable() {
        return hasItem;
    }

    @Override
    public final int getContentType() {
        return contentType;
    }

    public final void reload(boolean reloadPrevious) {
        // Reuses the current URL, headers and start position, with the content type inferred by
        // the last load().
        loadItem(getUrl(), reloadPrevious, contentType, getHttpHeaders(), startPosition);
    }

    /**
     * The controller becomes the loader's listener before loading, so the loader's callbacks for
     * this load reach it; startTimeMs is passed through unchanged.
     */
    @Override
    public final void loadItem(String url, boolean reloadPrevious, int contentType, Map<String, String> httpHeaders, long startTimeMs) {
        // Set up the loader
        loader.listener = this;
        // Load the content
        loader.load(url, reloadPrevious, startTimeMs, true, contentType, httpHeaders);
    }

    /**
     * Trackers are stopped before they are dropped. State is cleared, the loader is released and
     * unhooked, and then this controller and the metadata tracker are detached from the player
     * before it is nulled. stopped is true from stop() and from load() without an item, and false
     * when play() reloads.
     */
    public final void reset(boolean stopped) {
        stopStateReporter();
        stopProgressTracker();
        resetState();
        stateReporter = null;
        progressTracker = null;
        loader.release(stopped);
        loader.listener = null;
        if (player != null) {
            player.exoListeners.remove(this);
            player.cueListeners.remove(this);
            player.removeListener(this);
            player.removeListener(metadataTracker);
            player.metadataListener = null;
            player = null;
        }
        // Cleared on every reset, so attachPlayer reapplies a caption track only if one was chosen
        // after this point.
        savedCaptionTrack = -1;
    }

    /**
     * Needs an attached player. The tracker is created once and reused until stopTrackers drops
     * it.
     */
    private void startProgressTracker() {
        if (player == null) {
            return;
        }
        if (progressTracker == null) {
            progressTracker = new ProgressTracker(bridge, player, this);
        }
        progressTracker.startTracking();
    }

    private void stopProgressTracker() {
        if (progressTracker != null) {
            progressTracker.stopTracking();
        }
    }

    final void stopStateReporter() {
        if (stateReporter != null) {
            stateReporter.stopReporting();
        }
    }

    /**
     * Unlike reset, this keeps the state reporter and discards the progress tracker, so the next
     * startProgressTracker builds a new one for the current player.
     */
    @Override
    public final void stopTrackers() {
        if (stateReporter != null) {
            stateReporter.stopReporting();
        }
        if (progressTracker != null) {
            progressTracker.stopTracking();
            progressTracker = null;
        }
    }

    @Override
    public final void attachPlayer(ExoPlayerWrapper player) {
        // Keeps the player's media content so that play() and pause() can start and pause it
        // directly.
        this.player = player;
        this.content = player.mediaContent;

        this.player.addListener((CueHandler.Listener) this);
        this.player.addListener((ExoPlayerWrapper.FormatListener) this);

        // Metadata handling
        metadataTracker = new MetadataTracker(bridge, metadataSink, getItemId());
        // The metadata tracker is created per attach with the current item id and is registered
        // both as the metadata listener and as a player listener.
        this.player.addListener((ExoPlayerWrapper.ExoListener) this);
        this.player.metadataListener = metadataTracker;
        this.player.addListener(metadataTracker);
        // Track availability/selection
        trackSelector = new TrackSelector(player, bridge, getItemId());

        // Restore the selected caption track
        if (savedCaptionTrack != -1) {
            // The caption track is restored before quality selection runs. Only a choice made
            // since the last reset is saved.
            trackSelector.select(TrackSelector.CAPTIONS, savedCaptionTrack);
        }
        startProgressTracker();
        // Select tracks based on our saved state
        applyTrackSelection();
        // Posted rather than called, so the loader gets the config on a later handler turn, after
        // the attach has finished.
        handler.post(new Runnable() {
            @Override
            public void run() {
                loader.applyConfig(config);
            }
        });
    }

    /**
     * Track selection logic, synchronizes stored autoQuality, savedQuality and lastUrl values with the
     * current TrackSelector state
     */
    final void applyTrackSelection() {
        // Does nothing until attachPlayer has created a selector.
        if (trackSelector == null) {
            return;
        }
        if (autoQuality) {
            // When switching to auto on the same URL, the current manual index is remembered
            // first, e.g. selection 2 sets savedQuality to 2; a selection already at -1 is not
            // saved.
            if (lastUrl != null && lastUrl.equals(getUrl())) {
                int[] selectedTracks = trackSelector.selection;
                if (selectedTracks[TrackSelector.QUALITY] != -1) {
                    savedQuality = selectedTracks[TrackSelector.QUALITY];
                }
            }
            trackSelector.select(TrackSelector.QUALITY, -1);
        } else {
            // Manual mode restores savedQuality only for the URL it was chosen on and falls back
            // to index 0 for any other URL. select is skipped when the index already matches.
            if (lastUrl != null && lastUrl.equals(getUrl())) {
                if (trackSelector.selection[TrackSelector.QUALITY] != savedQuality) {
                    trackSelector.select(TrackSelector.QUALITY, savedQuality);
                }
            } else {
                if (trackSelector.selection[TrackSelector.QUALITY] != 0) {
                    trackSelector.select(TrackSelector.QUALITY, 0);
                }
            }
        }
    }

    /****************************************
     * Player/interface communications
     ****************************************/

    /**
     * Forwards player state changes to the JavaScript player as events
     *
     * @param playWhenReady Whether the player is transitioning to/from playing
     * @param state         The current state of playback
     */
    @Override
    public final void onStateChanged(boolean playWhenReady, int state) {
        String stateString = "";
        switch (state) {
            case 1:
                stateString = "IDLE";
                break;
            case 2:
                stateString = "BUFFERING";
                break;
            case 3:
                stateString = "READY";
                break;
            case 4:
                stateString = "ENDED";
                break;
            case 5:
                stateString = "PREPARING";
        }
        String message = "onStateChanged(" + playWhenReady + ", " + stateString + "), mItemLoadedCalled == " + itemLoaded;
        this.state = state;
        // On READY, live comes from the player's onDemand flag. DVR is enabled only for live
        // streams whose durationMs exceeds 120000, e.g. 150000 enables it and 60000 does not.
        if (state == 3 && this.state != 1 && this.state != 5) {
            live = !player.onDemand;
            dvrEnabled = live && durationMs > 120000;
        }
        if (state == 3) {
            // A seek started by seek() completes on the next READY: the state is reported once and
            // a 'seeked' event is emitted.
            if (seekPending) {
                seekPending = false;
                if (player != null) {
                    if (stateReporter == null) {
                        stateReporter = new StateReporter(bridge, this);
                    }
                    stateReporter.reportState();
                }
                bridge.runScript("triggerEvent('seeked', '" + getItemId() + "');");
            }
                // Dispatch ITEM event
            if (!itemLoaded) {
                // Sent once per load, with times in seconds, e.g. startPosition 12500 and duration
                // 600000 give 12.5 and 600.0; with no start position it sends 0.
                bridge.runScript("triggerEvent('itemLoaded', '" + getItemId() + "', " + (startPosition > 0 ? (startPosition / 1000f) : 0) + ", " + player.getDurationMs() / 1000f + ");");
                itemLoaded = true;
            }
            // Trigger the states.PLAYING event
            if (playWhenReady) {
                // READY with playWhenReady means playback is running, so periodic state reporting
                // starts and listeners are told the quality levels changed.
                bridge.runScript("triggerEvent('stateChange', '" + getItemId() + "', 'states.PLAYING');");
                if (player != null) {
                    if (stateReporter == null) {
                        stateReporter = new StateReporter(bridge, this);
                    }
                    stateReporter.startReporting();

                }
                notifyQualityLevels();
                // Hand the available formats to the track selector once
                trackSelector.playerWrapper = player;
                // Formats are handed over once per selector, and only when video or audio formats
                // exist; otherwise the next READY while playing tries again. Indices 0, 1 and 2
                // are read as video, audio and text.
                if (!trackSelector.formatsLoaded) {
                    List<Format> videoFormats = player.getFormats(0);
                    List<Format> audioFormats = player.getFormats(1);
                    List<Format> textFormats = player.getFormats(2);
                    if (videoFormats.size() > 0 || audioFormats.size() > 0) {
                        trackSelector.setVideoFormats(videoFormats);
                        trackSelector.setAudioFormats(audioFormats);
                        trackSelector.setTextFormats(textFormats);
                        trackSelector.formatsLoaded = true;
                    }
                }
            }
        } else if (state == 2 && !this.rebuffering && !this.buffering && !this.isBlocked()) {
            // This is the first buffering with neither flag set and no blocked preload, so
            // reporting stops and a BUFFERING state event is sent.
            stopStateReporter();
            // Trigger the states.BUFFERING event
            bridge.runScript("triggerEvent('stateChange', '" + getItemId() + "', 'states.BUFFERING');");
        } else if (state == 2 && !this.isBlocked()) {
            // With a flag set, this buffering is silent and both flags are cleared. A blocked item
            // matches neither buffering branch.
            stopStateReporter();
            this.rebuffering = this.buffering = false;
        } else if (state == 4) {
            // On ENDED both trackers stop. Without ads, COMPLETE is sent at once. With ads, the
            // loader and schedule learn that content ended, and the completion callback runs only
            // when no ad is still pending.
            stopStateReporter();
            stopProgressTracker();
            if (adManager == null) {
                onComplete();
            } else {
                adManager.adsLoader.contentComplete();
                adManager.adSchedule.onContentComplete();
                if (!adManager.adSchedule.isPending()) {
                    adManager.completionCallback.onCompleted();
                }
            }
        }
    }


    @Override
    public final void onComplete() {
        bridge.runScript("triggerEvent('stateChange', '" + getItemId() + "', 'states.COMPLETE');");
    }

    @Override
    public final void onError(Exception exception) {
        StringResolver messages = this.messages;
        Throwable e = exception;
        // Peels ExoPlaybackException wrappers until it reaches a non-ExoPlaybackException or one
        // that has no cause, so the checks below see the underlying error.
        while (e.getCause() != null && e instanceof ExoPlaybackException) {
            e = e.getCause();
        }
        //cast exception
        String message = null;
        // Order matters: InvalidResponseCodeException is an HttpDataSourceException, which is an
        // IOException, so the more specific messages are checked first.
        if (e instanceof UnrecognizedInputFormatException) {
            message = messages.getString(R.string.jw_error_unrecognized_input_format_exception);
        } else if (e instanceof MediaCodecRenderer.DecoderInitializationException) {
            MediaCodecRenderer.DecoderInitializationException decoderEx = (MediaCodecRenderer.DecoderInitializationException) e;
            // Only a decoder failure without codec info gets the dedicated message; any other
            // decoder failure uses the fallback below.
            if (decoderEx.codecInfo == null) {
                message = messages.getString(R.string.jw_error_decoder_initialization_exception);
            }
        } else if (e instanceof IllegalArgumentException) {
            message = messages.getString(R.string.jw_error_illegal_argument_exception);
        } else if (e instanceof HttpDataSource.InvalidResponseCodeException) {
            message = messages.getString(R.string.jw_error_invalid_response_code_exception);
        } else if (e instanceof HttpDataSource.HttpDataSourceException) {
            message = messages.getString(R.string.jw_error_http_data_source_exception);
        } else if (e instanceof IOException) {
            message = messages.getString(R.string.jw_error_io_exception);
        }
        // Unmatched or empty messages fall back to the message of the original exception, not that
        // of the unwrapped cause.
        if (message == null || message.isEmpty()) {
            message = exception.getMessage();
        }
        // The bridge is told first; then every non-null listener receives the original exception.
        bridge.reportError(getItemId(), message, exception);
        for (PlaybackController.PlaybackListener listener:listeners) {
            if (listener != null) {
                listener.onPlaybackError(exception);
            }
        }
        String errorMessage = "onError(): " + exception + " user facing message:" + message;
    }

    /****************************************
     * Interface JavaScript API calls
     ****************************************/
    
    @Override
    public final void play() {
        super.play();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Playing a preloaded item first resets the listeners and unblocks it.
                if (isBlocked()) {
                    for (PlaybackListener listener:listeners) {
                        listener.onReset();
                    }
                    setBlocked(false);
                }
                if (freewheel != null) {
                    // With a freewheel controller set, starting content is left to it and nothing
                    // else here runs.
                    freewheel.onContentPlay(content);
                    return;
                }
                if (adManager != null) {
                    // While the ad schedule holds back content, only the ad listeners are told about the play request
                    if (adManager.adSchedule != null && !adManager.adSchedule.canPlayContent()) {
                        for (AdListener adListener : (Set<AdListener>) (Set) adManager.adListeners) {
                            adListener.onPlayBlocked();
                        }
                        return;
                    }
                }
                // Restarted on every play; it does nothing while no player is attached.
                startProgressTracker();
                if (content != null) {
                    content.start();
                }
                // Reload when no content is attached, or when a paused DVR stream has passed its resume time
                if (content == null && hasItem || (resumePending && resumeTime < System.currentTimeMillis())) {
                    // && binds before ||, so a DVR resume past its deadline reloads even when
                    // content exists. reset(false) followed by reload(true) rebuilds the player
                    // for the same URL and start position.
                    resetState();
                    reset(false);
                    reload(true);
                }
            }
        });
    }

    @Override
    public final void pause() {
        super.pause();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (dvrEnabled && player != null) {
                    // Pausing DVR sets a resume deadline of now plus the current position less
                    // seekBase, e.g. position 30000 with seekBase 0 makes play() reload once 30 s
                    // have passed.
                    resumeTime = System.currentTimeMillis() + (player.exoPlayer.getCurrentPosition() - seekBase);
                    resumePending = true;
                }
                stopStateReporter();
                if (freewheel != null) {
                    freewheel.onContentPause();
                }
                // Content is paused only when a player is attached and the content reports that it
                // can pause.
                if (player != null && content != null && content.canPause()) {
                    content.pause();

                }
            }
        });
    }

    @Override
    public final void load(final String itemId, String url, String type, String headers, final boolean hasItem, float startTime, final boolean precache) {
        super.load(itemId, url, type, headers, hasItem, startTime, precache);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // precache keeps the item blocked until play(); a normal load resets the listeners
                // right away.
                setBlocked(precache);
                if (!precache) {
                    for (PlaybackListener listener : listeners) {
                        listener.onReset();
                    }
                }
                // Per-item flags are cleared so that itemLoaded and seeked fire again for the new
                // item.
                itemLoaded = false;
                seekPending = false;
                PlaybackController.this.hasItem = hasItem;
                contentType = MediaUrlType.inferContentType(type);
                // Converts seconds to ms, e.g. 12.5 gives 12500, and -1 stays -1 for no start
                // position. The int cast drops fractional milliseconds.
                startPosition = startTime != -1 ? (int) (startTime * 1000) : -1;
                // The quality index returns to 0 for each item, while autoQuality is kept.
                savedQuality = 0;
                if (hasItem) {
                    // With hasItem set nothing is loaded here: an itemLoaded event with position 0
                    // and duration 1 goes out, and play() loads the item when no content is
                    // attached.
                    bridge.runScript("triggerEvent('itemLoaded', '" + getItemId() + "', 0, 1);");
                } else {
                    // Without an item the old player is torn down and the URL is loaded straight
                    // away.
                    resetState();
                    reset(true);
                    reload(false);
                }
            }
        });
    }

    @Override
    public final void stop() {
        super.stop();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Stopping releases the player and trackers through reset(true).
                reset(true);
            }
        });
    }

    @Override
    public final void seek(final float position) {
        super.seek(position);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The seek replaces the DVR seekBase offset, and seekPending makes the next READY
                // emit 'seeked'.
                seekBase = 0;
                seekPending = true;
                float newPos = position * 1000;
                // Negative positions count back from durationMs, e.g. -30 s with durationMs 600000
                // seeks to 570000.
                if (newPos < 0) {
                    newPos += durationMs;
                }
                stopStateReporter();
                if (player != null) {
                    player.seekToPosition((int) newPos);
                    // A seek also starts playback.
                    player.setPlayWhenReady(true);
                }
            }
        });

    }

    @Override
    public final boolean requestFullscreen(final boolean wantsFullscreen) {
        super.requestFullscreen(wantsFullscreen);
        handler.post(new Runnable() {
            @Override
            public void run() {
                FullscreenController fullscreenController = PlaybackController.this.fullscreenController;
                boolean fullscreen = wantsFullscreen;
                // The request is forwarded only when a fullscreen handler is set; the method
                // returns true immediately in every case.
                if (fullscreenController.fullscreenHandler != null) {
                    if (fullscreen) {
                        fullscreenController.fullscreenHandler.onFullscreenRequested();
                    } else {
                        fullscreenController.fullscreenHandler.onFullscreenExitRequested();
                    }
                    return;
                }
            }
        });
        return true;
    }

    @Override
    public final void setCurrentQuality(final int quality) {
        super.setCurrentQuality(quality);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Ignored while no selector exists; unlike setQuality, the index is not saved for
                // later.
                if (trackSelector != null) {
                    trackSelector.select(TrackSelector.CURRENT_QUALITY, quality);
                }
            }
        });
    }

    @Override
    public final void setQuality(final int quality) {
        super.setQuality(quality);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (trackSelector != null) {
                    trackSelector.select(TrackSelector.QUALITY, quality);
                }
                // lastUrl and savedQuality are recorded even without a selector, so
                // applyTrackSelection restores this index for the same URL after the next attach.
                lastUrl = getUrl();
                savedQuality = quality;
            }
        });
    }

    @Override
    public final void setAutoQuality(final boolean auto) {
        super.setAutoQuality(auto);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Takes effect at once through applyTrackSelection, with lastUrl pinned to the
                // current URL.
                autoQuality = auto;
                lastUrl = getUrl();
                applyTrackSelection();
            }
        });
    }

    @Override
    public final boolean isSupported(MediaSource mediaSource) {
        // Any source with a non-null type is accepted; the value of the type is not checked.
        if (mediaSource.getType() != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void setCaptionTrack(final int trackId) {
        super.setCaptionTrack(trackId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (trackSelector != null) {
                    trackSelector.select(TrackSelector.CAPTIONS, trackId);
                }
                // Saved even without a selector, so attachPlayer can apply it later.
                savedCaptionTrack = trackId;
            }
        });
    }

    /*****************************************
     * State management
     ****************************************/
    final synchronized boolean isBlocked() {
        // Read and written under the controller's lock, which getPosition and getDuration also
        // take.
        return blocked;
    }

    final synchronized void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /****************************************
     * Quality Levels/trackSelector
     ****************************************/
    private void notifyQualityLevels() {
        // Runs each time playback reaches READY with playWhenReady set.
        for (PlaybackListener listener:listeners) {
            listener.onQualityLevelsChanged();
        }
    }

    /****************************************
     * Player/format communications
     ****************************************/

    @Override
    public final void onVideoFormatChanged(Format format) {
        // Report the visual quality for adaptive content
        ExoPlayerWrapper player = trackSelector.playerWrapper;
        // Uses the wrapper the selector received on a playing READY. Only content with more than
        // one video format reports visual quality.
        boolean adaptive = (player.getFormats(0).size() > 1);
        if (adaptive) {
            // The mode is reported as 'auto' when the first selection slot is 0 and 'manual'
            // otherwise; the label sent is always 'auto'.
            boolean mode = (trackSelector.selection[0] == 0);
            QualityLevel level = null;
            for (QualityLevel ql : trackSelector.qualityLevels) {
                // A listed level with the same width, height and bitrate is reused; otherwise a
                // simple level is built from the format.
                if (ql.getWidth() == format.width && ql.getHeight() == format.height && ql.getBitrate() == format.bitrate) {
                    level = ql;
                    break;
                }
            }
            if (level == null) {
                level = QualityLevelFactory.constructSimpleQualityLevel(format.width, format.height, format.bitrate);
            }
            String visualLabel = "auto";
            bridge.runScript("triggerEvent('visualQuality', '" + getItemId() + "', " + (mode ? "'auto'" : "'manual'") + ", " + level.toJson() + ", '" + visualLabel + "');");
        }
    }

    @Override
    public final void onAudioFormatChanged(Format format) {

    }

    @Override
    public final void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {

    }

    /**
     * Reapplies the selected caption track when cues arrive
     *
     * @param cues               The cues to be handled
     * @param discrepancyPending Skips the reselection when set
     */

    @Override
    public final void onCues(List<Cue> cues, boolean discrepancyPending) {
        // Skipped while a discrepancy is pending. Otherwise, non-empty cues with captions on
        // reselect the current caption index under captionsTrackType.
        if (!discrepancyPending) {
            if (!trackSelector.captionsOff && cues.size() > 0) {
                trackSelector.select(trackSelector.captionsTrackType, trackSelector.selection[TrackSelector.CAPTIONS]);
            }
        }
    }

}
