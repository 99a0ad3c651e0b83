/*
 * Immutable after construction. Only the text has a getter; the number is reachable only as a
 * package-private field.
 */
package com.util;

/**
 * One answer choice of a chapter-test question: its number, which is what CorrectChoice names,
 * and its text.
 */
public class Pojo_ChapterTestChoiceModel {
    int ChoiceNumber;
    String ChoiceValue;

    public Pojo_ChapterTestChoiceModel(int choiceNumber, String choiceValue) {
        ChoiceNumber = choiceNumber;
        ChoiceValue = choiceValue;
    }

    public String getChoiceValue() {
        return ChoiceValue;
    }
}
