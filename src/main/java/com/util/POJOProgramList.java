/*
 * Holds display values for a listed course: image, course name, brand name, a percentage kept as
 * text, and optionally a level or two date strings. Each constructor fills a different subset of
 * fields, and any field it skips keeps 0 or null. Four static comparators read the fields directly
 * and order instances by name, by numeric percentage, or by either date string.
 */
package com.util;

import java.util.Comparator;

public class POJOProgramList {
    String courseName;
    String brandName;
    String percentage;
    String image;
    int CourseLevel;
    String ValidFrom;
    String LastModifiedDate;
    /**
     * Leaves CourseLevel at 0 and both date strings null.
     */
    public POJOProgramList(String image, String coursename, String brandname, String percentage){
        this.courseName = coursename;
        this.brandName = brandname;
        this.percentage = percentage;
        this.image = image;
    }
    public POJOProgramList(String image, String coursename, String brandname, String percentage, int courseLevel){
        this.courseName = coursename;
        this.brandName = brandname;
        this.percentage = percentage;
        this.image = image;
        this.CourseLevel = courseLevel;
    }

    public POJOProgramList(String image, String coursename, String brandname, String percentage, String validfrom, String lastmodifieddate){
        this.courseName = coursename;
        this.brandName = brandname;
        this.percentage = percentage;
        this.image = image;
        this.ValidFrom = validfrom;
        this.LastModifiedDate = lastmodifieddate;
    }

    /**
     * Only courseName is set here, so every comparator except COMPARE_BY_COURSENAME calls a method
     * on a field this constructor leaves null.
     */
    public POJOProgramList(String coursename){
        this.courseName = coursename;

    }

    public String getValidFrom() {
        return ValidFrom;
    }

    public String getLastModifiedDate() {
        return LastModifiedDate;
    }

    public int getCourseLevel() {
        return CourseLevel;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public static Comparator<POJOProgramList> COMPARE_BY_COURSENAME = new Comparator<POJOProgramList>() {
        // String.compareTo orders by UTF-16 code units, so the order is case-sensitive: "Zoology"
        // sorts before "algebra".
        public int compare(POJOProgramList one, POJOProgramList other) {
            return one.courseName.compareTo(other.courseName);
        }
    };

    /**
     * percentage holds a whole number as text and is compared as that number, so "9" sorts before
     * "10".
     */
    public static Comparator<POJOProgramList> COMPARE_BY_PERCENTAGE = new Comparator<POJOProgramList>() {
        // trim makes " 45" parse the same as "45". Text that is not a whole number, such as
        // "45.5", makes Integer.valueOf throw NumberFormatException.
        public int compare(POJOProgramList one, POJOProgramList other) {
            return Integer.valueOf(one.percentage.trim()).compareTo(Integer.valueOf(other.percentage.trim()));
        }
    };

    public static Comparator<POJOProgramList> COMPARE_BY_DATENROLLED = new Comparator<POJOProgramList>() {
        // Compares the dates as raw text, so the order follows time only when every value uses the
        // same fixed-width layout with the largest unit first. Both values must be non-null, and
        // of the constructors only the six-argument one sets them.
        public int compare(POJOProgramList one, POJOProgramList other) {
            return one.ValidFrom.compareTo(other.ValidFrom);
        }
    };

    public static Comparator<POJOProgramList> COMPARE_BY_LASTACCESSED = new Comparator<POJOProgramList>() {
        // Uses the same text ordering and the same non-null requirement as COMPARE_BY_DATENROLLED,
        // applied to LastModifiedDate.
        public int compare(POJOProgramList one, POJOProgramList other) {
            return one.LastModifiedDate.compareTo(other.LastModifiedDate);
        }
    };

}
