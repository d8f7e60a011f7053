/*
 * Holds one custom permission name as a string constant under Manifest.permission.
 */
package com.zenvavo.shijianlin;

public final class Manifest {
    public static final class permission {
        public static final String
                JPUSH_MESSAGE = "com.example.dl.myapplication.permission.JPUSH_MESSAGE";
    }
}
