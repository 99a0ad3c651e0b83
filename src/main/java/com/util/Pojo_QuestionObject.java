/*
 * Keeps one question's id, text, recommended answer and hint list as package-visible fields, all
 * set once by the constructor. There are no getters, so code in the same package reads the fields
 * directly.
 */
package com.util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One case-study question with its recommended answer and hints. Serializable because a
 * Pojo_ChapterObject holds a list of them.
 */
public class Pojo_QuestionObject implements Serializable {
    static final long serialVersionUID = 1L;
    int questionId;
    String question;
    String recommendedAnswer;
    /**
     * Holds the caller's own list rather than a copy, so later changes the caller makes to that
     * list show up here.
     */
    ArrayList<Pojo_HintObject> hintobject;

    public Pojo_QuestionObject(int questionId, String question, String recommendedAnswer, ArrayList<Pojo_HintObject> hintobject) {
        this.questionId = questionId;
        this.question = question;
        this.recommendedAnswer = recommendedAnswer;
        this.hintobject = hintobject;
    }
}
