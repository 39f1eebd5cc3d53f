/*
 * Holds the custom permission name as a string constant for code references.
 */
package com.rallerel;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.rallerel.permission.MAPS_RECEIVE";
    }
}
