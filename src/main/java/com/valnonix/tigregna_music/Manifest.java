/*
 * Defines the C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.valnonix.tigregna_music;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.valnonix.tigregna_music.permission.C2D_MESSAGE";
    }
}
