/*
 * Read-only holder: Gson sets the package-private fields through reflection, and a key missing
 * from the JSON leaves its int at 0.
 */
package com.util;

/**
 * One course of a brand, offered in the raise-ticket course spinner; filled by Gson, each field
 * named as its JSON key.
 */
public class PojoGetAllCoursesByBrandId {
    int CourseId;
    int BrandId;
    String ItemName;

    public int getCourseId() {
        return CourseId;
    }

    public int getBrandId() {
        return BrandId;
    }

    public String getItemName() {
        return ItemName;
    }
}
