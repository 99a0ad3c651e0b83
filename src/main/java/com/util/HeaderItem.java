/*
 * Immutable holder: the title is set once in the constructor and stored as given, null included,
 * and no setter exists.
 */
package com.util;

import com.oblario.item;

/**
 * Section header row of a chapter list; isSection always returns true, so Adapter_CaseStudyChaptersNew
 * draws it as a header with its title.
 */
public class HeaderItem implements item {
    private final String title;

    public HeaderItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public boolean isSection() {
        return true;
    }
}
