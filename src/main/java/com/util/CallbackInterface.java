/*
 * A single method, so the login flow and the dialog can both report through one listener type.
 */
package com.util;

/**
 * Outcome of a login or of the duplicate-session dialog: whether it succeeded, a second flag whose
 * meaning depends on the caller (logged in, or "don't show again"), and a message for the user.
 */
public interface CallbackInterface {
    void getResult(boolean status, boolean flag, String message);
}
