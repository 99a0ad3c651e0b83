/*
 * Immutable value object: every field is set once by the constructor and only read through
 * getters. A thread is therefore built by creating new Msg instances rather than editing old ones.
 */
package com.util;

/**
 * One message of a support-ticket thread: its text, the URL of its attachment (null or empty
 * when there is none), whether it came from the support side rather than from the member, its
 * date as shown and the name of its writer.
 */
public class Msg {
    private final String message;
    private final String attach;
    private final boolean fromOther;
    private final String date;
    private final String name;

    public Msg(String message, String attach, boolean fromOther, String date, String name) {
        this.message = message;
        this.attach = attach;
        this.fromOther = fromOther;
        this.date = date;
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returned exactly as stored, so a caller must treat both null and empty as no attachment.
     */
    public String getAttach() {
        return attach;
    }

    public boolean isFromOther() {
        return fromOther;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }
}
