/*
 * Only a setter exists, and the list is stored by reference, so later changes to that list show
 * here too.
 */
package com.util;

import java.util.ArrayList;

/**
 * A case study in the list, holding every chapter of all its phases in one flat list.
 */
public class Pojo_CasestudyList {
    ArrayList<Pojo_ChapterObject> complete_chaptersobject;

    public void setComplete_chaptersobject(ArrayList<Pojo_ChapterObject> complete_chaptersobject) {
        this.complete_chaptersobject = complete_chaptersobject;
    }
}
