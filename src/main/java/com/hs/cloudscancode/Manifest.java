/*
 * Holds the app's JPush message permission name as a constant.
 */
package com.hs.cloudscancode;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.hs.cloudscancode.permission.JPUSH_MESSAGE";
    }
}
