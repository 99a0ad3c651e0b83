/*
 * Immutable holder with no getters and package-private fields. The fixed serialVersionUID keeps
 * serialized hints compatible.
 */
package com.util;

import java.io.Serializable;

/**
 * One numbered hint of a case-study question. Serializable because questions travel inside the
 * Serializable Pojo_ChapterObject.
 */
public class Pojo_HintObject implements Serializable {
    static final long serialVersionUID = 1L;
    int hintNumber;
    String hintText;

    public Pojo_HintObject(int hintNumber, String hintText) {
        this.hintNumber = hintNumber;
        this.hintText = hintText;
    }
}
