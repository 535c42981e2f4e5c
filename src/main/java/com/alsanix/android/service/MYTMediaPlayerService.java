/*
 * Runs a started service that keeps audio playback in the foreground, with a notification for the
 * tour stop currently playing. Callers use start and stop. Each start command reads the playing
 * stop from the application's media player mixin and rebuilds the notification. Tapping the
 * notification opens that stop's screen, and its pause action sends a broadcast limited to this
 * package. Binding is not supported, and destroying the service removes the foreground
 * notification.
 */
package com.alsanix.android.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.alsanix.android.R;
import com.alsanix.android.core.MYTApplication;
import com.alsanix.android.eo.object.MYTTourStop;
import com.alsanix.android.ui.MYTTourStopActivity;

public class MYTMediaPlayerService extends Service {

    private static final String CHANNEL_ID = "MediaPlayerService";

    /**
     * Each call delivers a new onStartCommand, which rebuilds the notification even if the service
     * is already running.
     */
    public static void start(@NonNull Context context) {
        context.startService(new Intent(context, MYTMediaPlayerService.class));
    }

    public static void stop(@NonNull Context context) {
        context.stopService(new Intent(context, MYTMediaPlayerService.class));
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is controlled only through
        // start and stop.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MYTTourStop playingStop = MYTApplication.getMediaPlayerMixin().getTourStopPlaying();
        createNotification(playingStop);
        // If the process is killed, the system does not recreate the service, so it only comes
        // back when start is called again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the notification posted by startForeground.
        stopForeground(true);
    }

    private void createNotification(@NonNull MYTTourStop currentTourStop) {
        // The channel is registered first because on API 26 and later a notification on an
        // unregistered channel is not shown.
        createNotificationChannel();

        Intent clickedIntent = MYTTourStopActivity.buildIntentForServiceNotification(
                getApplicationContext(),
                currentTourStop.mVersionGroupID);

        // With FLAG_UPDATE_CURRENT, a repeat call replaces the extras of an existing matching
        // pending intent instead of keeping the old ones.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;

        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                getApplicationContext(),
                2,
                clickedIntent,
                flags);

        String packageName = getApplicationContext().getPackageName();
        // The stop's group ID as request code gives each stop its own pause pending intent, and
        // setPackage restricts delivery to this app's receivers.
        PendingIntent pauseIntent = PendingIntent.getBroadcast(
                getApplicationContext(),
                currentTourStop.mVersionGroupID,
                new Intent("com.alsanix.android.app1067.pause").setPackage(packageName), flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        String contentTitle = currentTourStop.getName();
        String contentText = getString(R.string.player_audio);
        builder.setSmallIcon(R.drawable.ic_action_auto_play_audio)
               .setContentTitle(contentTitle)
               .setContentText(contentText)
               .setContentIntent(resultPendingIntent)
               .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
               .addAction(R.drawable.ic_audio_pause_new, getString(R.string.pause), pauseIntent)
               .setChannelId(CHANNEL_ID);


        // The same fixed ID is reused, so each refresh replaces the previous notification rather
        // than adding another.
        startForeground(-4, builder.build());
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.media_player_notification_channel_name);
            // Low importance shows the notification without making a sound.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
