/*
 * Exposes the package's C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.valdemex.mamun.worldcup2018;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.valdemex.mamun.worldcup2018.permission.C2D_MESSAGE";
    }
}
