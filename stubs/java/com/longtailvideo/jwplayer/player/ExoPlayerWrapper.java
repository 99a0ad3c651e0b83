// Stand-in for the JW Player ExoPlayer wrapper: wraps a served ExoPlayer 2.14 instance that has
// only text and metadata renderers (no audio or video is decoded or shown; the player loads the
// media, learns its tracks and duration and runs through it on its own clock) and hands its state
// changes, errors, track formats, cues and metadata to the JW listeners. Not the real SDK.
package com.longtailvideo.jwplayer.player;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ExoPlayerWrapper implements Player.Listener {

    public interface ExoListener {
        void onStateChanged(boolean playWhenReady, int state);

        void onError(Exception e);

        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    }

    public interface FormatListener {
        void onVideoFormatChanged(Format format);

        void onAudioFormatChanged(Format format);
    }

    public interface MetadataListener {
        void onId3Metadata(com.google.android.exoplayer2.metadata.Metadata metadata);
    }

    public final SimpleExoPlayer exoPlayer;
    public final MediaContent mediaContent;
    public final Set<ExoListener> exoListeners = new CopyOnWriteArraySet<>();
    public final Set<CueHandler.Listener> cueListeners = new CopyOnWriteArraySet<>();
    private final Set<FormatListener> formatListeners = new CopyOnWriteArraySet<>();
    public MetadataListener metadataListener;
    /** False for live content, set from the timeline. */
    public boolean onDemand = true;

    private final Handler handler;
    private int reportedState = -1;
    private boolean reportedPlayWhenReady;

    ExoPlayerWrapper(SimpleExoPlayer exoPlayer) {
        this.exoPlayer = exoPlayer;
        mediaContent = new MediaContent(this);
        handler = new Handler(exoPlayer.getApplicationLooper());
        exoPlayer.addListener(this);
    }

    public void addListener(ExoListener listener) {
        exoListeners.add(listener);
    }

    public void addListener(FormatListener listener) {
        formatListeners.add(listener);
    }

    public void addListener(CueHandler.Listener listener) {
        cueListeners.add(listener);
    }

    public void removeListener(Object listener) {
        exoListeners.remove(listener);
        formatListeners.remove(listener);
        cueListeners.remove(listener);
    }

    /** May be called from any thread; the seek runs on the player's thread. */
    public void seekToPosition(final long positionMs) {
        if (Looper.myLooper() == exoPlayer.getApplicationLooper()) {
            exoPlayer.seekTo(positionMs);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    exoPlayer.seekTo(positionMs);
                }
            });
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        exoPlayer.setPlayWhenReady(playWhenReady);
    }

    /** The duration in ms, -1 while unknown. */
    public long getDurationMs() {
        long duration = exoPlayer.getDuration();
        return duration == C.TIME_UNSET ? -1 : duration;
    }

    /** The formats of one kind of track: 0 video, 1 audio, 2 text. */
    public List<Format> getFormats(int type) {
        int trackType = type == 0 ? C.TRACK_TYPE_VIDEO : type == 1 ? C.TRACK_TYPE_AUDIO : C.TRACK_TYPE_TEXT;
        List<Format> formats = new ArrayList<>();
        TrackGroupArray groups = exoPlayer.getCurrentTrackGroups();
        for (int g = 0; g < groups.length; g++) {
            TrackGroup group = groups.get(g);
            for (int i = 0; i < group.length; i++) {
                if (MimeTypes.getTrackType(group.getFormat(i).sampleMimeType) == trackType) {
                    formats.add(group.getFormat(i));
                }
            }
        }
        return formats;
    }

    void release() {
        exoPlayer.removeListener(this);
        exoPlayer.release();
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        reportState();
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        reportState();
    }

    /** Each distinct pair of play-when-ready and state is reported once. */
    private void reportState() {
        int state = exoPlayer.getPlaybackState();
        boolean playWhenReady = exoPlayer.getPlayWhenReady();
        if (state == reportedState && playWhenReady == reportedPlayWhenReady) {
            return;
        }
        reportedState = state;
        reportedPlayWhenReady = playWhenReady;
        for (ExoListener listener : exoListeners) {
            listener.onStateChanged(playWhenReady, state);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        for (ExoListener listener : exoListeners) {
            listener.onError(error);
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        onDemand = !exoPlayer.isCurrentWindowLive();
    }

    /** No audio or video track is played, so the first video and audio format stand for the played ones. */
    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        List<Format> video = getFormats(0);
        List<Format> audio = getFormats(1);
        for (FormatListener listener : formatListeners) {
            if (!video.isEmpty()) {
                listener.onVideoFormatChanged(video.get(0));
            }
            if (!audio.isEmpty()) {
                listener.onAudioFormatChanged(audio.get(0));
            }
        }
    }

    @Override
    public void onCues(List<Cue> cues) {
        for (CueHandler.Listener listener : cueListeners) {
            listener.onCues(cues, false);
        }
    }

    @Override
    public void onMetadata(com.google.android.exoplayer2.metadata.Metadata metadata) {
        if (metadataListener != null) {
            metadataListener.onId3Metadata(metadata);
        }
    }
}
