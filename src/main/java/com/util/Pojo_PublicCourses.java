/*
 * Read-only holder with package-private fields and getters only.
 */
package com.util;

/**
 * One public course row: name, brand, branding type (2 is a co-branded course), progress in
 * percent and the end of its validity ("" for none, "Expired" once past).
 */
public class Pojo_PublicCourses {
    String ItemName;
    String BrandName;
    int BrandingType;
    int Progressed;
    /**
     * Text, not a date: check it against "" and "Expired" before treating it as a date.
     */
    String ValidTill;

    public String getItemName() {
        return ItemName;
    }

    public String getBrandName() {
        return BrandName;
    }

    public int getBrandingType() {
        return BrandingType;
    }

    public int getProgressed() {
        return Progressed;
    }

    public String getValidTill() {
        return ValidTill;
    }
}
