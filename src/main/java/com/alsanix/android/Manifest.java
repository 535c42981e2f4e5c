/*
 * Holds this app's custom permission name as a string constant.
 */
package com.alsanix.android;

public final class Manifest {

    public static final class permission {
        public static final String MAPS_RECEIVE = "com.alsanix.android.app1067.permission.MAPS_RECEIVE";
    }

}
