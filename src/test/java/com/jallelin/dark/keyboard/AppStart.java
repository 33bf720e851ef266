/*
 * Runs the app end to end under Robolectric as a walk-through and asserts nothing. For each of
 * three keyboard states it sets the state through LaunchFlowTest and prints which activity the
 * splash launch leads to. It then opens the dashboard as if from the splash and renders it to a
 * PNG. Last, it taps each character of the keys property into a KeyboardHost, prints the
 * suggestion strip when it changes, and renders the keyboard to a second PNG under target/.
 */
package com.jallelin.dark.keyboard;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: run on its own with  mvn -q test -Dtest=AppStart -Dkeys="hello world"
 * It launches the app from the manifest for each state of the keyboard, types the keys through the
 * input method bound to a text field, and draws the dashboard and the keyboard into target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AppStart {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws IOException {
        // Each row holds a printed label, whether the keyboard is enabled, and whether it is the
        // default; parseBoolean reads anything but a case-insensitive "true" as false.
        String[][] routes = {{"keyboard not enabled", "false", "false"}, {"keyboard enabled, not default", "true", "false"},
                {"keyboard is the default", "true", "true"}};
        for (String[] route : routes) {
            LaunchFlowTest.keyboardState(Boolean.parseBoolean(route[1]), Boolean.parseBoolean(route[2]));
            System.out.println(route[0] + ": " + HoveringSplashScreenNew.class.getSimpleName() + " -> " + simpleName(LaunchFlowTest.launch()));
        }
        // Drains the queue of started intents left by the launches, so none of them is mixed up
        // with anything started later.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens the launches above opened are not looked at further
        }

        // The "from"="splash" extra opens the dashboard as the splash does; DashboardTest expects
        // the permission screen instead when it is missing and permissions are not granted.
        Intent fromSplash = new Intent(app, Hovering_MainActivity.class).putExtra("from", "splash");
        Activity dashboard = Robolectric.buildActivity(Hovering_MainActivity.class, fromSplash).setup().get();
        KeyboardHost.idle();
        draw(dashboard.getWindow().getDecorView(), 1080, 2340, "target/start-dashboard.png");

        String keys = System.getProperty("keys", "hello world");
        KeyboardHost host = new KeyboardHost();
        // Starts as null so the first non-empty strip always counts as a change.
        List<String> shown = null;
        for (int i = 0; i < keys.length(); i++) {
            host.tap(keys.charAt(i));
            List<String> now = host.suggestions();
            // Only changed, non-empty strips are printed, but shown still takes an empty list, so
            // a strip that comes back after being hidden prints again.
            if (!now.equals(shown) && !now.isEmpty()) {
                System.out.println("typed \"" + keys.substring(0, i + 1) + "\": suggestions " + now);
            }
            shown = now;
        }
        System.out.println("field text: \"" + host.text() + "\"");
        // Lays the keyboard out at 1080 px wide with unbounded height, so getMeasuredHeight below
        // gives its natural height.
        host.layout();
        draw(host.service.rootlayout, 1080, host.service.rootlayout.getMeasuredHeight(), "target/start-keyboard.png");
    }

    /**
     * For example, "com.jallelin.dark.keyboard.HoveringSplashScreenNew" becomes
     * "HoveringSplashScreenNew"; with no dot, lastIndexOf gives -1 and the whole name is kept.
     */
    private static String simpleName(String className) {
        return className == null ? "(none)" : className.substring(className.lastIndexOf('.') + 1);
    }

    /**
     * Forces an exact size and writes a lossless PNG; the quality of 100 has no effect on PNG, and
     * the target/ folder must exist or FileOutputStream throws.
     */
    private static void draw(View view, int width, int height, String path) throws IOException {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("drawn: " + path);
    }
}
