/*
 * Contract letting list entries report whether each is a section entry.
 */
package com.oblario;

public interface item {
    boolean isSection();
}
