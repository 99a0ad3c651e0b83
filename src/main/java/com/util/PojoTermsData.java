/*
 * Mutable holder with a getter and a setter for each field.
 */
package com.util;

import java.io.Serializable;

/**
 * One glossary term and its definition. Serializable because the term lists travel in intents
 * and saved instance state ("TermsLists", "List_Terms").
 */
public class PojoTermsData implements Serializable {
    /**
     * A fixed serialVersionUID keeps saved lists readable after compatible changes to the class.
     * Java serialization finds it even though it is package-private.
     */
    static final long serialVersionUID = 1L;
    String Term;
    String Definition;

    public String getTerm() {
        return Term;
    }

    public void setTerm(String term) {
        Term = term;
    }

    public String getDefinition() {
        return Definition;
    }

    public void setDefinition(String definition) {
        Definition = definition;
    }
}
