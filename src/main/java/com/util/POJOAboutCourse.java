/*
 * Holds one course element's type id, id, count, name, small and large icon strings, summary and
 * description, filled through setters and read back through getters with no checks or conversions.
 */
package com.util;

public class POJOAboutCourse {

    /**
     * Declared together; each stays 0 until its setter runs.
     */
    private int CourseElementTypeId, CourseElementId, CourseElementCount;
    /**
     * Each stays null until set, and its getter hands back the same reference that was stored.
     */
    private String CourseElementName, CourseElementIconSmall, CourseElementIconLarge, CourseElementSummary, CourseElementDescription;

    /**
     * Setters accept any value, including negative ids or counts, without validation.
     */
    public void setCourseElementTypeId(int courseElementTypeId) {
        this.CourseElementTypeId = courseElementTypeId;
    }

    public void setCourseElementId(int courseElementId) {
        this.CourseElementId = courseElementId;
    }

    public void setCourseElementCount(int courseElementCount) {
        this.CourseElementCount = courseElementCount;
    }

    /**
     * A null or empty name is stored as it is.
     */
    public void setCourseElementName(String courseElementName) {
        this.CourseElementName = courseElementName;
    }

    public void setCourseElementIconSmall(String courseElementIconSmall) {
        this.CourseElementIconSmall = courseElementIconSmall;
    }

    public void setCourseElementIconLarge(String courseElementIconLarge) {
        this.CourseElementIconLarge = courseElementIconLarge;
    }

    public void setCourseElementSummary(String courseElementSummary) {
        this.CourseElementSummary = courseElementSummary;
    }

    public void setCourseElementDescription(String courseElementDescription) {
        this.CourseElementDescription = courseElementDescription;
    }

    /**
     * Returns 0 if setCourseElementTypeId was never called.
     */
    public int getCourseElementTypeId() {
        return CourseElementTypeId;
    }

    public int getCourseElementId() {
        return CourseElementId;
    }

    public int getCourseElementCount() {
        return CourseElementCount;
    }

    public String getCourseElementName() {
        return CourseElementName;
    }

    public String getCourseElementIconSmall() {
        return CourseElementIconSmall;
    }

    public String getCourseElementIconLarge() {
        return CourseElementIconLarge;
    }

    public String getCourseElementSummary() {
        return CourseElementSummary;
    }

    public String getCourseElementDescription() {
        return CourseElementDescription;
    }

}
