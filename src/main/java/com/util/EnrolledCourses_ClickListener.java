/*
 * Only a row index is passed; the implementation looks up the row itself.
 */
package com.util;

/**
 * Implemented by the activity that hosts Fragment_ContentUnderChapter; it gets the index of the
 * content row the user tapped.
 */
public interface EnrolledCourses_ClickListener {
    void onCourseClick(int position);
}
