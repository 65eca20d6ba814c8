/*
 * Drives the app under Robolectric from its launcher entry to the main screen, then dumps what
 * that screen shows. start seeds a last-known GPS position and resolves the launcher activity from
 * the package manager. It taps the guide's start button and builds the recorded MainActivity
 * intent by hand. After giving replies five seconds to arrive, it walks the decor view, printing
 * every visible non-empty text, and renders the view into a PNG. print recurses depth-first, so
 * texts come out in layout order.
 */
package com.daldenia.nyfavor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): Robolectric is the app's host here. It starts the stand-in server,
 * launches the launcher activity, follows the guide to the main screen, prints the texts shown and
 * writes target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Called before any activity exists, so whatever it prepares is in place when the first
        // screen starts.
        Backend.server();
        Context app = RuntimeEnvironment.getApplication();
        // the phone's position, which the location stand-in answers with
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        // The position is stored for the GPS provider only.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        // The launcher intent comes from the manifest instead of a named class, so the run starts
        // where the app really starts. getLaunchIntentForPackage returns null when no launcher
        // activity is declared, and the next line would then throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // the guide's start button opens the main screen
        screen.findViewById(R.id.startuse).performClick();
        // Robolectric only records the started intent and never runs that activity itself, so the
        // next line builds MainActivity from it.
        Intent next = shadowOf(screen).getNextStartedActivity();
        screen = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The loop always lasts five seconds. Each pass calls waitUntil with a condition that is
        // already true, then sleeps 50 ms, giving replies time to land before the screen is read.
        long until = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < until) {
            Backend.waitUntil(() -> true);
            Thread.sleep(50);
        }

        View root = screen.getWindow().getDecorView();
        print(root);
        // The bitmap takes the decor view's laid-out size in pixels: for the configured 360 by 640
        // dp at xhdpi (density 2), that is 720 by 1280. A zero size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to target/screen.png");
    }

    /**
     * A view that is not VISIBLE is skipped together with its whole subtree, so children of
     * INVISIBLE or GONE parents never print. Empty texts are skipped too.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
