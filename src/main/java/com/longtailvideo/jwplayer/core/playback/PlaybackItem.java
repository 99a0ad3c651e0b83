package com.longtailvideo.jwplayer.core.playback;

import com.longtailvideo.jwplayer.configuration.PlayerConfig;
import com.longtailvideo.jwplayer.core.JsBridge;
import com.longtailvideo.jwplayer.media.playlists.MediaSource;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for native playback items that are driven through the JavaScript bridge
 */
@SuppressWarnings("unused")
public abstract class PlaybackItem {
    /**
     * Scheme added to protocol-relative URLs, taken over from the last absolute URL.
     */
    private String scheme = "http:";

    protected PlayerConfig config;

    private String itemId;
    private String url;
    private Map<String, String> httpHeaders;

    protected JsBridge bridge;

    public PlaybackItem(PlayerConfig config) {
        this.config = config;
    }

    public final synchronized String getItemId() {
        return itemId;
    }

    public final synchronized void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    /**
     * Stores the item to load. Protocol-relative URLs get the stored scheme, absolute URLs update it.
     * @param itemId Identifier of the item to be loaded
     * @param url The media URL to load
     * @param type Type identifying the format of the media
     * @param headers HTTP headers for the request, as a JSON object
     * @param hasItem Whether an item is available for playback
     * @param startTime Start position in seconds, -1 if none
     * @param precache Whether the item is preloaded
     */

    public void load(String itemId, String url, String type, String headers, boolean hasItem, float startTime, boolean precache) {
        // The message string is built but never passed anywhere in this method.
        String message = "load(), url: " + url + ", type: " + type
                + ", httpHeaders: " + headers + ", position: " + startTime
                + ", preload: " + precache;

        // Add the scheme to the URL if appropriate - eg for "//"-format URLs
        if (url.startsWith("//")) {
            // A protocol-relative URL takes the scheme of the last absolute URL, or "http:" if
            // none has been loaded yet.
            url = getScheme() + url;
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            setScheme(url.substring(0, url.indexOf("://") + 1));
        }
        setItemId(itemId);
        setUrl(url);
        // Stays null when no headers are given, when they are "undefined" or when parsing fails,
        // so callers must handle null headers.
        Map<String, String> returnResult = null;
        if (headers != null && !headers.equals("undefined")) {
            try {
                // Any value that is not a string makes getString throw, and the whole map is then
                // dropped rather than kept partly filled.
                JSONObject httpHeaders = new JSONObject(headers);
                returnResult = new HashMap<>();
                for (Iterator<String> iterator = httpHeaders.keys(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    returnResult.put(key, httpHeaders.getString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Always replaces the previous headers, so a load without headers clears those of the
        // prior item.
        setHttpHeaders(returnResult);
    }

    /**
     * Returns whether the playback item is supported by this controller or not
     * @param mediaSource The source to check
     * @return Whether the item can be played or not
     */
    public abstract boolean isSupported(MediaSource mediaSource);

    /**
     * Event handler for the play call
     */
    public void play() {}

    /**
     * Event handler for the pause call
     */
    public void pause() {}

    /**
     * Event handler for the stop call
     */
    public void stop() {}

    /**
     * Event handler for seek
     * @param position The position to seek to in seconds.
     */
    public void seek(float position) { }

    /**
     * Request fullscreen display
     * @param wantsFullscreen Whether we want full screen or not
     */
    public boolean requestFullscreen(boolean wantsFullscreen) {
        return true;
    }

    /**
     * Sets the quality of the current video
     * @param quality the quality level to set the video to
     */
    @SuppressWarnings("UnusedParameters")
    public void setCurrentQuality(int quality) {
        String message = "setCurrentQuality(" + quality + ")";
    }

    public void setCaptionTrack(int trackId) { }

    /**
     * Sets the quality of the current adaptive bitrate content
     * @param quality the quality level to set the video to
     */
    public void setQuality(int quality) { }

    /**
     * Toggles whether auto quality selection is enabled for adaptive bitrate content
     * @param auto If true, enables auto quality, if false, disables it.
     */
    public void setAutoQuality(boolean auto) { }

    /**
     * Gets an array of the JSON representations of the available quality levels
     * @return JSON Array of quality levels
     */
    public String getQualityLevelsJson() {
        return "[]";
    }

    public int getQualityCount() {
        return 0;
    }

    /**
     * Gets the current playback position of the current content, in ms.
     * @return Position in milliseconds
     */
    public abstract long getPosition();

    /**
     * Gets the current duration in ms of the current content.
     * @return The current duration of the content in milliseconds
     */
    public abstract long getDuration();

    /**
     * Malformed JSON is reported as unsupported instead of being thrown to the caller.
     */
    public final boolean isSupportedJson(String mediaSource) {
        try {
            return isSupported(MediaSource.parseJson(mediaSource));
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return false;
    }

    public final synchronized String getUrl() {
        return url;
    }

    private synchronized void setUrl(String url) {
        this.url = url;
    }

    public final synchronized Map<String, String> getHttpHeaders() {
        return httpHeaders;
    }

    private synchronized void setHttpHeaders(Map<String, String> headers) {
        httpHeaders = headers;
    }

    public final void setBridge(JsBridge bridge) {
        this.bridge = bridge;
    }

    private synchronized String getScheme() {
        return scheme;
    }

    private synchronized void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
