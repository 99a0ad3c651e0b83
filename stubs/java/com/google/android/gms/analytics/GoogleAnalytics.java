// Stand-in for Google Analytics in Play services: hands out trackers and logs the activities
// reported as started and stopped; it sends nothing. Not the real SDK.
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Context context;
    private final Logger logger = new Logger();

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    /** One instance per application. */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A new instance comes whenever the application context differs, as between Robolectric
        // tests; the SDK keeps one per process.
        if (instance == null || instance.context != app) {
            instance = new GoogleAnalytics(app);
        }
        return instance;
    }

    public Logger getLogger() {
        return logger;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId, logger);
    }

    /** Reads the tracking id from a tracker configuration XML (its string "ga_trackingId"). */
    public Tracker newTracker(int configResId) {
        String trackingId = null;
        try (XmlResourceParser parser = context.getResources().getXml(configResId)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())
                        && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    trackingId = parser.nextText().trim();
                    break;
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Unreadable tracker configuration " + configResId, e);
        }
        return newTracker(trackingId);
    }

    public void reportActivityStart(Activity activity) {
        // Only logged here; the SDK uses these reports for its automatic activity tracking.
        logger.verbose("Activity started: " + activity.getClass().getName());
    }

    public void reportActivityStop(Activity activity) {
        logger.verbose("Activity stopped: " + activity.getClass().getName());
    }
}
