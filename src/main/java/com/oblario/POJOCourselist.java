package com.oblario;

/**
 * One card of a course or programme carousel: image URL, name, brand and a third text that is
 * the completion percentage in the catalogue rows (a plain label in the instructor-led rows).
 * Catalogue rows also carry their category and programme count; a category marker row carries
 * only the category id.
 */
public class POJOCourselist {
    String image;
    String courseName;
    String brandName;
    String percentage;
    String categoryName;
    int totalPrograms;
    int categoryId;
    int brandId;

    public POJOCourselist(String courseName, String brandName, String percentage) {
        this.courseName = courseName;
        this.brandName = brandName;
        this.percentage = percentage;
    }

    public POJOCourselist(String image, String courseName, String brandName, String percentage, int brandId) {
        this(courseName, brandName, percentage);
        this.image = image;
        this.brandId = brandId;
    }

    public POJOCourselist(String image, String courseName, String brandName, String percentage, String categoryName, int totalPrograms) {
        this(courseName, brandName, percentage);
        this.image = image;
        this.categoryName = categoryName;
        this.totalPrograms = totalPrograms;
    }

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
