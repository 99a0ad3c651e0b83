/*
 * Read-only holder of a course name and brand. Nothing here assigns the fields, so they stay null
 * unless same-package code sets them.
 */
package com.util;

/**
 * One subscribed public course row: the course name and its brand.
 */
public class Pojo_SubscribedPublicCourses {
    String ItemName;
    String Brand;

    public String getItemName() {
        return ItemName;
    }

    public String getBrand() {
        return Brand;
    }
}
