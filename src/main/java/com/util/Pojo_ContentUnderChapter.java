/*
 * Mostly read-only holder: only the item count and the completion flag have setters, so those two
 * can be updated in place when the member's progress changes.
 */
package com.util;

/**
 * One content row of a chapter or course (videos, study guides, chapter test, flash cards,
 * terms): its name, the English name used to tell the kind apart, its object type id, how many
 * items it holds and how far the member has got.
 */
public class Pojo_ContentUnderChapter {
    String Item_Name;
    String Item_Name_onlyenglish;
    int ObjectId;
    /**
     * Numeric count; changing it through the setter leaves Number_contentInside_toDisplay as it
     * was, so the two can disagree.
     */
    int Number_contentInside;
    String Number_contentInside_toDisplay;
    int Progresstodisplay;
    int Iscompleted;

    public String getItem_Name() {
        return Item_Name;
    }

    public String getItem_Name_onlyenglish() {
        return Item_Name_onlyenglish;
    }

    public int getObjectId() {
        return ObjectId;
    }

    public int getNumber_contentInside() {
        return Number_contentInside;
    }

    public void setNumber_contentInside(int number_contentInside) {
        Number_contentInside = number_contentInside;
    }

    public String getNumber_contentInside_toDisplay() {
        return Number_contentInside_toDisplay;
    }

    public int getProgresstodisplay() {
        return Progresstodisplay;
    }

    public int getIscompleted() {
        return Iscompleted;
    }

    public void setIscompleted(int iscompleted) {
        Iscompleted = iscompleted;
    }
}
