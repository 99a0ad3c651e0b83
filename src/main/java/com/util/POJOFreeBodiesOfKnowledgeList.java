/*
 * Holds an int image value, a course name and a detail text for in-memory use; unlike its
 * neighbours it is not Parcelable, so it cannot be written to a Parcel as is.
 */
package com.util;

public class POJOFreeBodiesOfKnowledgeList {
    String courseName, courseDetail;
    int image;

    public void setImage(int image) {
        this.image = image;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getImage() {
        return image;
    }

    public String getCourseDetail() {
        return courseDetail;
    }

    public void setCourseDetail(String courseDetail) {
        this.courseDetail = courseDetail;
    }

    /**
     * The argument order is image first, then name and detail.
     */
    public POJOFreeBodiesOfKnowledgeList(int image, String courseName, String courseDetail) {
        this.courseName = courseName;
        this.courseDetail = courseDetail;
        this.image = image;
    }
}
