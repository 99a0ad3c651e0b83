/*
 * Mutable holder built field by field through setters; QuestionId has a setter but no getter. Both
 * Bitmap fields hold decoded images in memory, so every question kept in a list keeps its images
 * alive.
 */
package com.util;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * One chapter-test question as LongRunningOperationChapterTest builds it: the question and
 * justification texts (HTML), the number of the correct choice, the choices, and the images found
 * in the texts, already downloaded (null when there is none or the download failed).
 */
public class Pojo_ChapterTestQuestionsDetails {
    int QuestionId;
    String QuestionDescription;
    String Justification;
    /**
     * Compare it with a choice's ChoiceNumber, not with a position in List_choices.
     */
    int Correctchoice;
    /**
     * Stored and returned by reference, not copied.
     */
    ArrayList<Pojo_ChapterTestChoiceModel> List_choices;
    /**
     * Null means there is no image, so a view must check before drawing it.
     */
    Bitmap QuestionImage;
    Bitmap JustificationImage;

    public void setQuestionId(int questionId) {
        QuestionId = questionId;
    }

    public String getQuestionDescription() {
        return QuestionDescription;
    }

    public void setQuestionDescription(String questionDescription) {
        QuestionDescription = questionDescription;
    }

    public String getJustification() {
        return Justification;
    }

    public void setJustification(String justification) {
        Justification = justification;
    }

    public int getCorrectchoice() {
        return Correctchoice;
    }

    public void setCorrectchoice(int correctchoice) {
        Correctchoice = correctchoice;
    }

    public ArrayList<Pojo_ChapterTestChoiceModel> getList_choices() {
        return List_choices;
    }

    public void setList_choices(ArrayList<Pojo_ChapterTestChoiceModel> list_choices) {
        List_choices = list_choices;
    }

    public Bitmap getQuestionImage() {
        return QuestionImage;
    }

    public void setQuestionImage(Bitmap questionImage) {
        QuestionImage = questionImage;
    }

    public Bitmap getJustificationImage() {
        return JustificationImage;
    }

    public void setJustificationImage(Bitmap justificationImage) {
        JustificationImage = justificationImage;
    }
}
