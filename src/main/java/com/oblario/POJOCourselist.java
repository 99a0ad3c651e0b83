/*
 * Plain holder read by the course adapters through its getters. The constructor chosen decides
 * which fields are set; the rest stay null or zero.
 */
package com.oblario;

/**
 * One card of a course or programme carousel: image URL, name, brand and a third text that is
 * the completion percentage in the catalogue rows (a plain label in the instructor-led rows).
 * A category marker row carries only the category id. The brand id, category name and programme
 * count that Fragment_CLP passes are not kept; no row shows them.
 */
public class POJOCourselist {
    String image;
    String courseName;
    String brandName;
    String percentage;
    /**
     * Set only by the category-marker constructor, has no getter, and is zero on every other row.
     */
    int categoryId;

    public POJOCourselist(String courseName, String brandName, String percentage) {
        this.courseName = courseName;
        this.brandName = brandName;
        this.percentage = percentage;
    }

    /**
     * Delegates the three texts to the first constructor, then adds the image.
     */
    public POJOCourselist(String image, String courseName, String brandName, String percentage, int brandId) {
        this(courseName, brandName, percentage);
        this.image = image;
    }

    public POJOCourselist(String image, String courseName, String brandName, String percentage, String categoryName, int totalPrograms) {
        this(courseName, brandName, percentage);
        this.image = image;
    }

    /**
     * Leaves every text null, so the getters on a marker row return null.
     */
    public POJOCourselist(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getImage() {
        return image;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getPercentage() {
        return percentage;
    }
}
