/*
 * Opens a tour stop screen from an intent that carries a version group ID. The screen takes the
 * playing stop's name as its title only when that ID matches the stop the mixin reports as
 * playing.
 */
package com.alsanix.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alsanix.android.core.MYTApplication;
import com.alsanix.android.eo.object.MYTTourStop;

public class MYTTourStopActivity extends Activity {

    private static final String EXTRA_VERSION_GROUP_ID = "versionGroupID";

    public static Intent buildIntentForServiceNotification(Context context, int versionGroupID) {
        return new Intent(context, MYTTourStopActivity.class)
                .putExtra(EXTRA_VERSION_GROUP_ID, versionGroupID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MYTTourStop playingStop = MYTApplication.getMediaPlayerMixin().getTourStopPlaying();
        // A missing extra reads as 0. For example, with "Harbour" playing as ID 7, an intent
        // carrying 7 sets the title, while one carrying 8 leaves the default title.
        if (playingStop != null
                && playingStop.mVersionGroupID == getIntent().getIntExtra(EXTRA_VERSION_GROUP_ID, 0)) {
            setTitle(playingStop.getName());
        }
    }
}
