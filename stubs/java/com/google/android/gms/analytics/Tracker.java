// Stand-in for the Google Analytics tracker: keeps its settings ("&tid" tracking id, "&cd" screen
// name, "&ate" advertising id collection) and logs every hit it is sent, merged with those
// settings, instead of sending it. Not the real SDK.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
    private final Map<String, String> settings = new HashMap<>();
    private final Logger logger;

    Tracker(String trackingId, Logger logger) {
        this.logger = logger;
        settings.put("&tid", trackingId);
    }

    public synchronized void setScreenName(String screenName) {
        settings.put("&cd", screenName);
    }

    public synchronized void enableAdvertisingIdCollection(boolean enabled) {
        settings.put("&ate", enabled ? "1" : "0");
    }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(settings);
        sent.putAll(hit);
        logger.verbose("Hit: " + sent);
    }
}
