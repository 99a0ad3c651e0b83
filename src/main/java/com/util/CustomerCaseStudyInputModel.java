/*
 * Null strings are left out of the JSON by Gson's default settings, while unset ints go out as 0.
 */
package com.util;

/**
 * Body of the add, edit and delete case-study posts, turned into JSON by Gson; the public fields
 * are named as the keys the server reads. CaseStudyId is 0 for a new case study.
 */
public class CustomerCaseStudyInputModel {
    public int CaseStudyId;
    public int CaseStudyCategoryId;
    public int CustomerCourseId;
    public String CaseStudyName;
    public String CaseStudyScenario;
}
