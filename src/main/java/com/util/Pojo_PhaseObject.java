/*
 * Set once by its constructor, with no setters. The phase id is a String, not a number, and the
 * chapter list is kept by reference, not copied.
 */
package com.util;

import java.util.ArrayList;

/**
 * One phase of a case study: its id, name, scenario text and chapters.
 */
public class Pojo_PhaseObject {
    String phaseId;
    String phaseName;
    String phaseScenario;
    ArrayList<Pojo_ChapterObject> chapterobject;

    public Pojo_PhaseObject(String phaseId, String phaseName, String phaseScenario, ArrayList<Pojo_ChapterObject> chapterobject) {
        this.phaseId = phaseId;
        this.phaseName = phaseName;
        this.phaseScenario = phaseScenario;
        this.chapterobject = chapterobject;
    }
}
