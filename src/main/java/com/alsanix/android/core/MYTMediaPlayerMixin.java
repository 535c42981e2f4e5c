/*
 * Tracks which tour stop is playing and keeps the player service in step with it. The play method
 * records the stop and then starts the service. The pause broadcast clears the stop and stops the
 * service.
 */
package com.alsanix.android.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alsanix.android.eo.object.MYTTourStop;
import com.alsanix.android.service.MYTMediaPlayerService;

public class MYTMediaPlayerMixin extends BroadcastReceiver {

    private MYTTourStop mTourStopPlaying;

    public MYTTourStop getTourStopPlaying() {
        return mTourStopPlaying;
    }

    public void play(Context context, MYTTourStop tourStop) {
        // The stop is stored before the service starts, so anything that reads the playing stop
        // during startup already sees it.
        mTourStopPlaying = tourStop;
        MYTMediaPlayerService.start(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The Pause action of the service's notification.
        mTourStopPlaying = null;
        MYTMediaPlayerService.stop(context);
    }
}
