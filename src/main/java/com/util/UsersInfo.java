/*
 * Two process-wide static maps from an image URL to its decoded Bitmap, one for question images
 * and one for justification images. Callers read and fill them directly, and nothing here ever
 * removes an entry.
 */
package com.util;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Images of chapter-test questions and justifications, kept by their source URL for as long as the
 * process lives, so a test taken again does not download them again.
 */
public class UsersInfo {
    public static HashMap<String, Bitmap> imagemap_question = new HashMap<String, Bitmap>();
    public static HashMap<String, Bitmap> imagemap_justification = new HashMap<String, Bitmap>();
}
