package com.util;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * What the "Login" preferences keep under "Password": a random salt and the PBKDF2 hash of the
 * password, never the password itself. matches() checks a typed password against it.
 */
public class PasswordHash {

    private static final int ITERATIONS = 10000;

    public static String hash(String password) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + derive(password, salt);
    }

    public static boolean matches(String password, String stored) {
        int colon = stored.indexOf(':');
        byte[] salt;
        try {
            salt = Base64.decode(stored.substring(0, colon), Base64.NO_WRAP);
        } catch (RuntimeException e) {
            // No salt and hash: empty before a sign-in, or the password itself as a version before
            // this one kept it, until the next sign-in replaces it.
            return password.equals(stored);
        }
        return MessageDigest.isEqual(derive(password, salt).getBytes(), stored.substring(colon + 1).getBytes());
    }

    private static String derive(String password, byte[] salt) {
        try {
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 256)).getEncoded();
            return Base64.encodeToString(key, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
