/*
 * Drives HomeScreen under Robolectric with the network reported as down. It checks the visible
 * effects of a launch, the tutorial rule, the reminder notification, the main buttons and the exit
 * prompt on back. Each test starts after JobTest resets the shared statics. launch() makes a run
 * count as a later launch, while the tutorial test builds HomeScreen directly so the stored count
 * is left as the fresh environment has it.
 */
package com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.retouch.bodyslimmer.BodybuildingMakebuttbigger.R;
import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.Commonclasses.AlarmReceiver;
import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.Commonclasses.HomeScreen;
import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.Commonclasses.Preferencemanager;
import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.Tutorial.IntroActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

public class HomeScreenTest extends JobTest {
    NotificationManager notifications;

    @Before
    public void setUp() {
        // Every test here runs with no active network, including the back-press test's exit
        // dialog.
        offline();
        notifications = app.getSystemService(NotificationManager.class);
    }

    @Test
    public void launchSizesButtonsCountsLaunchSetsAlarmAndClearsNotifications() {
        // Posting a notification before launch lets the last assertion show that a launch clears
        // existing notifications.
        notifications.notify(9, new Notification.Builder(app, "old").setSmallIcon(R.drawable.appicon).build());
        HomeScreen home = launch();
        int width = home.getResources().getDisplayMetrics().widthPixels;
        // Buttons scale from a 720-pixel-wide design: 300 design pixels on a 1080-wide screen is
        // 450.
        assertEquals(300 * width / 720, home.findViewById(R.id.frmOpenCamera).getLayoutParams().width);
        // launch() stored at least 1, so 2 shows that HomeScreen added one for this launch.
        assertEquals(2, Preferencemanager.getLaunchCount());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // The alarm must repeat daily, target AlarmReceiver and fire at hour 21 in local time.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void tutorialOpensOnFirstLaunchOnly() {
        // This is built without launch(), so HomeScreen sees its first launch and starts the
        // tutorial.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        IntroActivity intro = open(home, IntroActivity.class);
        intro.findViewById(R.id.introClose).performClick();
        assertTrue(intro.isFinishing());
        // A second HomeScreen sees the count the first one stored, so it starts no activity at
        // all.
        assertNull(shadowOf(Robolectric.buildActivity(HomeScreen.class).setup().get()).getNextStartedActivity());
    }

    @Test
    public void reminderNotificationOpensHome() {
        // onReceive is called directly with an empty intent, because the receiver never reads it.
        new AlarmReceiver().onReceive(app, new Intent());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.reminder), shadowOf(notification).getContentText());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeScreen.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void shareAndRateUsOpenChooserWithStoreLink() {
        HomeScreen home = launch();
        // Both buttons must open a chooser that wraps a send intent, whose text ends with the
        // store details query for this package.
        for (int button : new int[]{R.id.frmShareWithFriends, R.id.frmRateUs}) {
            home.findViewById(button).performClick();
            Intent chooser = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
        }
    }

    @Test
    public void moreAppsOpensStorePage() {
        HomeScreen home = launch();
        home.findViewById(R.id.frmmoreapp).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void backOfflineAsksBeforeExit() {
        HomeScreen home = launch();
        // The first back press is answered with the negative button and must leave the activity
        // open. The second is answered with the positive button and must finish it.
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any work the button posted before the assertion checks its
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
