/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package com.zenberix.avalanche;

public final class Manifest { 
    public static final class permission { 
        public static final String C2D_MESSAGE="com.zenberix.avalanche.permission.C2D_MESSAGE";
    } 
}
