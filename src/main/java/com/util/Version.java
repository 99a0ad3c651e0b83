/*
 * Parses a version string into an int array once, then compares two arrays part by part, padding
 * the shorter one with zeros.
 */
package com.util;

/**
 * A dotted version name such as "2.10.1", compared part by part as numbers, so "2.10" is newer
 * than "2.9". A missing part counts as 0 ("1.2" equals "1.2.0"), and so does a part with no
 * digits; null or "" is version 0.
 */
public class Version implements Comparable<Version> {

    private final int[] parts;

    public Version(String version) {
        // A null or blank input splits into a single empty part, which becomes [0]. The dot is
        // escaped because split takes a regular expression.
        String[] split = (version == null ? "" : version.trim()).split("\\.");
        parts = new int[split.length];
        for (int i = 0; i < split.length; i++) {
            // Every non-digit is dropped inside a part, so "10-beta" reads as 10.
            String digits = split[i].replaceAll("[^0-9]", "");
            parts[i] = digits.isEmpty() ? 0 : Integer.parseInt(digits);
        }
    }

    @Override
    public int compareTo(Version other) {
        // Example: "1.2" against "1.2.1" compares 1=1 and 2=2, then a padded 0 against 1, and
        // returns -1.
        int length = Math.max(parts.length, other.parts.length);
        for (int i = 0; i < length; i++) {
            int mine = i < parts.length ? parts[i] : 0;
            int theirs = i < other.parts.length ? other.parts[i] : 0;
            if (mine != theirs) {
                return mine < theirs ? -1 : 1;
            }
        }
        return 0;
    }
}
