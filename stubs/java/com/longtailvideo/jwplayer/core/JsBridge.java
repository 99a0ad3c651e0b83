// Stand-in for the JW Player JavaScript bridge: the real player runs its JavaScript side in a web
// view; this one runs no script and records, in order, every script the native side sends it
// (errors and metadata included, as the triggerEvent calls they would be). Not the real SDK.
package com.longtailvideo.jwplayer.core;

import android.util.Log;

import com.longtailvideo.jwplayer.core.events.MetadataSink;
import com.longtailvideo.jwplayer.media.meta.Metadata;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsBridge implements MetadataSink {
    private final List<String> scripts = new ArrayList<>();

    public synchronized void runScript(String script) {
        scripts.add(script);
    }

    public void reportError(String itemId, String message, Exception exception) {
        Log.w("JsBridge", "item " + itemId + ": " + message, exception);
        runScript("triggerEvent('error', '" + itemId + "', " + JSONObject.quote(message) + ");");
    }

    @Override
    public void onMetadata(Metadata metadata) {
        runScript("triggerEvent('meta', " + metadata + ");");
    }

    /** Every script received, oldest first. */
    public synchronized List<String> getScripts() {
        return new ArrayList<>(scripts);
    }
}
