/*
 * Holds a tour stop's version group ID, which is used to match intents, together with its display
 * name.
 */
package com.alsanix.android.eo.object;

public class MYTTourStop {

    public int mVersionGroupID;
    private final String mName;

    public MYTTourStop(int versionGroupID, String name) {
        mVersionGroupID = versionGroupID;
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
