/*
 * Unset ints are sent as 0, and a null answer is left out, since Gson skips null fields by
 * default.
 */
package com.util;

/**
 * Body of the post that saves the member's answer to one case-study question, turned into JSON by
 * Gson; the public fields are named as the keys the server reads.
 */
public class CaseStudyAnswerInputModel {
    public int CaseStudyId;
    public int CaseStudyTypeId;
    public int CustomerCourseId;
    public int QuestionId;
    public String CustomerAnswer;
}
