/*
 * Exposes one permission name string as a code constant.
 */
package com.lordator.actor;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.umeng.message.example.permission.MIPUSH_RECEIVE";
    }
}
