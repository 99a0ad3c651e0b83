/*
 * Describes one chapter's position and progress: its id, completion value, name, the phase it
 * belongs to with the phase and in-phase indexes, and its list of question objects. The full
 * constructor fills everything. The two-argument one records only id and completion, leaving the
 * rest null or 0. Fields are package-private and have getters, but apart from the question list
 * they have no setters.
 */
package com.util;

import java.io.Serializable;
import java.util.ArrayList;

public class Pojo_ChapterObject implements Serializable {
    public static final String Tag_ChapterId = "ChapterId";
    public static final String Tag_Completed = "Completed";
    public static final String Tag_Progressed = "Progressed";
    public static final String Tag_Chapter = "Chapter";
    ArrayList<Pojo_QuestionObject> questionobject;
    int phaseIndex, chapterIndex_insidePhase;
    String chapterName;
    String phaseName;
    /**
     * The id is kept as a String here, unlike the int ChapterId of the case study chapter model.
     */
    String chapterId;
    int completed;

    public ArrayList<Pojo_QuestionObject> getQuestionobject() {
        return questionobject;
    }

    public void setQuestionobject(ArrayList<Pojo_QuestionObject> questionobject) {
        this.questionobject = questionobject;
    }

    public Pojo_ChapterObject() {
    }

    public Pojo_ChapterObject(String chapterId, int completed, String chapterName, ArrayList<Pojo_QuestionObject> questionobject, String phaseName, int phaseIndex, int chapterIndex_insidePhase) {
        this.chapterId = chapterId;
        this.completed = completed;
        this.chapterName = chapterName;
        this.questionobject = questionobject;
        this.phaseName = phaseName;
        this.chapterIndex_insidePhase = chapterIndex_insidePhase;
        this.phaseIndex = phaseIndex;
    }

    /**
     * Leaves the question list null, so callers of getQuestionobject must handle null for objects
     * built this way.
     */
    public Pojo_ChapterObject(String chapterId, int completed) {
        this.chapterId = chapterId;
        this.completed = completed;
    }

    public String getchapterId() {
        return chapterId;
    }

    public int getCompleted() {
        return completed;
    }

    public int getPhaseIndex() {
        return phaseIndex;
    }

    public int getChapterIndex_Phase() {
        return chapterIndex_insidePhase;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getPhaseName() {
        return phaseName;
    }
}
