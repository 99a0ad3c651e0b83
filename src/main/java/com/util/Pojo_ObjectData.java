/*
 * Wraps a single phase, which the setter stores by reference; no getter exists.
 */
package com.util;

/**
 * One parsed Phase element of a case study's ObjectData XML.
 */
public class Pojo_ObjectData {
    Pojo_PhaseObject phaseobject;

    public void setPhaseobject(Pojo_PhaseObject phaseobject) {
        this.phaseobject = phaseobject;
    }
}
