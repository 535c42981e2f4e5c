/*
 * Creates one process-wide media player mixin at startup and registers it for the pause broadcast,
 * so every component shares the same playing state through the static getter.
 */
package com.alsanix.android.core;

import android.app.Application;
import android.content.IntentFilter;

public class MYTApplication extends Application {

    private static MYTMediaPlayerMixin sMediaPlayerMixin;

    /**
     * Returns null until onCreate has run.
     */
    public static MYTMediaPlayerMixin getMediaPlayerMixin() {
        return sMediaPlayerMixin;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sMediaPlayerMixin = new MYTMediaPlayerMixin();
        registerReceiver(sMediaPlayerMixin, new IntentFilter("com.alsanix.android.app1067.pause"));
    }
}
