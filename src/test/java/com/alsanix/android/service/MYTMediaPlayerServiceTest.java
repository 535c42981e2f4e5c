/*
 * Robolectric tests that start playback through the mixin and then check the player service's
 * foreground notification, its tap and pause actions, and its teardown. The play helper captures
 * the service intent the mixin fired and runs that service's create and start command by hand.
 * Each test then inspects the resulting service, notification or notification manager.
 */
package com.alsanix.android.service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Looper;

import com.alsanix.android.R;
import com.alsanix.android.core.MYTApplication;
import com.alsanix.android.eo.object.MYTTourStop;
import com.alsanix.android.ui.MYTTourStopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MYTMediaPlayerServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    /**
     * Uses the name's length as the version group ID, so "Harbour" plays as ID 7 and "Old Town" as
     * 8, which keeps the two stops distinct.
     */
    private MYTMediaPlayerService play(String name) {
        MYTApplication.getMediaPlayerMixin().play(app, new MYTTourStop(name.length(), name));
        Intent intent = shadowOf(app).getNextStartedService();
        return Robolectric.buildService(MYTMediaPlayerService.class, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void playingShowsLatestStop() {
        // Playing a second stop must replace the first in the notification rather than keep the
        // older title.
        play("Old Town");
        MYTMediaPlayerService service = play("Harbour");
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals(-4, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("Harbour", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.player_audio), n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_action_auto_play_audio, n.getSmallIcon().getResId());
        NotificationChannel channel = manager.getNotificationChannel(n.getChannelId());
        assertEquals(app.getString(R.string.media_player_notification_channel_name), channel.getName());
        assertEquals(NotificationManager.IMPORTANCE_LOW, channel.getImportance());
    }

    @Test
    public void tappingOpensPlayingStop() throws Exception {
        // Sending the content intent records an activity start, and the activity is then built to
        // check that its title came from the matched playing stop.
        shadowOf(play("Harbour")).getLastForegroundNotification().contentIntent.send();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("Harbour", Robolectric.buildActivity(MYTTourStopActivity.class, intent).setup().get().getTitle());
    }

    @Test
    public void pauseStopsPlayingAndService() throws Exception {
        PendingIntent pause = shadowOf(play("Harbour")).getLastForegroundNotification().actions[0].actionIntent;
        pause.send();
        // The pause broadcast reaches the mixin only once the main looper runs its queued work.
        // Without idling, the playing stop would still be set.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MYTApplication.getMediaPlayerMixin().getTourStopPlaying());
        assertEquals(MYTMediaPlayerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void stoppingRemovesNotificationAndBindingIsRefused() {
        MYTMediaPlayerService service = play("Harbour");
        assertNull(service.onBind(new Intent()));
        // One notification is posted while playing, and destroying the service must remove it.
        assertEquals(1, shadowOf(manager).size());
        service.onDestroy();
        assertEquals(0, shadowOf(manager).size());
    }
}
