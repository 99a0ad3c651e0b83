// Stand-in for the Google Analytics logger: keeps the level it is given and, at VERBOSE, writes
// the stand-in's hits and activity reports to logcat. Not the real SDK.
package com.google.android.gms.analytics;

import android.util.Log;

public class Logger {
    public enum LogLevel { VERBOSE }

    private LogLevel logLevel;

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    void verbose(String message) {
        if (logLevel == LogLevel.VERBOSE) {
            Log.v("Analytics", message);
        }
    }
}
