/*
 * Base class for the Robolectric tests of the app. The statics in AppConfig and HomeScreen outlive
 * a single test, so resetFlags clears them before every test method in each subclass. Helpers can
 * report the device offline, launch HomeScreen past its tutorial, follow the next started activity
 * into a running instance, and poll until a condition holds.
 */
package com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.Commonclasses.AppConfig;
import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.Commonclasses.HomeScreen;
import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.Commonclasses.Preferencemanager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

// what the job tests share: a launch of HomeScreen as the launcher does it, the next screen it opens, waiting
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class JobTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetFlags() {
        AppConfig.needsAd = false;
        AppConfig.pendingAdFlag = 0;
        HomeScreen.resizedBitmap = null;
    }

    void offline() {
        // A null active network is how ConnectivityManager reports that there is no connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    // HomeScreen launched after its first launch, which shows the tutorial
    HomeScreen launch() {
        // Raising the count to at least 1 makes this a later launch, while a count already above 1
        // is kept.
        Preferencemanager.setLaunchCount(Math.max(1, Preferencemanager.getLaunchCount()));
        return Robolectric.buildActivity(HomeScreen.class).setup().get();
    }

    <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails unless the next started activity is of the expected class. The same intent then
        // starts it, so the new activity sees the same extras.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Waits up to 100 rounds of 50 ms real sleep, each also advancing the main looper by 250
        // ms. It then checks once more, so a timeout fails the test.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertTrue(done.getAsBoolean());
    }
}
