/*
 * Holds fixed permission name strings in a nested permission class, so code can refer to them by
 * field instead of repeating the literals.
 */
package com.hospital.civil;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.hospital.civil.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.hospital.civil.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.hospital.civil.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.hospital.civil.permission.PROCESS_PUSH_MSG";
    }
}
