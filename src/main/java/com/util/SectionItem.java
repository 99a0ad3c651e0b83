/*
 * Immutable item with a chapter name, a question and a chapter count; all three fields are final
 * and set only by the constructor.
 */
package com.util;

import com.oblario.item;

public class SectionItem implements item {
    public final String chapterName;
    public final String question;
    public final int countChapters;

    public SectionItem(String chapterName, String question, int countChapters) {
        this.chapterName = chapterName;
        this.question = question;
        this.countChapters = countChapters;
    }

    /**
     * Always false, so code that checks isSection treats this as a plain row.
     */
    @Override
    public boolean isSection() {
        return false;
    }
}
