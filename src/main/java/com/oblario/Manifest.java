/*
 * Holds the custom C2D_MESSAGE permission name as a string constant.
 */
package com.oblario;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.oblario.permission.C2D_MESSAGE";
    }
}
