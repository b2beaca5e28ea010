/*
 * Runs as a JUnit test to get Robolectric's Android environment, with native graphics so the decor
 * view renders real pixels into the PNG. The settle loop alternates real sleep, which gives
 * background threads time, with idling the main looper, so their posted results reach the views
 * before anything is printed.
 */
package com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.Commonclasses.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import stubs.StubServer;

// The start, not a test: does the phone's part. Starts the stand-in server, launches HomeScreen as the
// launcher would, lets it settle, prints what it shows and saves a screenshot to target/home.png.
// Run: mvn -q test -Dtest=Launch
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        StubServer.start();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // 30 rounds of 100 ms sleep and 100 ms of looper time give about three seconds of wall
        // time.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View root = home.getWindow().getDecorView();
        print(root);
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory, so the target folder must exist there.
        // try-with-resources closes the file even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/home.png");
    }

    static void print(View view) {
        // isShown is false for a view that is itself hidden or has a hidden ancestor, so text on
        // hidden parts of the screen is skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("shows: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are visited depth first in index order, so the output follows the view
            // tree's order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
