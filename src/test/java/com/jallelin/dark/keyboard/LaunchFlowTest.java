/*
 * Tests launch routing and the two setup steps against a simulated input-method state: whether
 * this keyboard is enabled, and whether it is the default. keyboardState writes that state into
 * the shadow InputMethodManager and the secure settings. launch starts the manifest's launcher
 * intent and returns the next screen. Each test then checks that the splash, Enable and Set
 * screens move on only when the state allows it. Started activities are read from the shadow
 * application's queue, so a null read means nothing was started since the previous read.
 */
package com.jallelin.dark.keyboard;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.jallelin.dark.keyboard.servicesq.ServicePro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch routes, Enable Keyboard and Set Keyboard. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    /**
     * Component string of some other input method, stored as the default when this keyboard should
     * not be it.
     */
    private static final String OTHER_IME = "com.example.other/.OtherIme";
    private final Application app = RuntimeEnvironment.getApplication();

    /** Sets what the system's input-method settings hold: whether this keyboard is enabled and which is default. */
    static void keyboardState(boolean enabled, boolean isDefault) {
        Application app = RuntimeEnvironment.getApplication();
        // The enabled list holds one entry naming ServicePro in this package, or is empty when the
        // keyboard should count as disabled.
        List<InputMethodInfo> list = enabled
                ? List.of(new InputMethodInfo(app.getPackageName(), ServicePro.class.getName(), "Dark Keyboard", null))
                : Collections.emptyList();
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(list);
        // The default is stored in the short "package/.relative.Class" component form.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                isDefault ? app.getPackageName() + "/.servicesq.ServicePro" : OTHER_IME);
    }

    /** Starts the launcher activity of the manifest and returns the screen it opens. */
    static String launch() {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the manifest's launcher entry, and
        // HoveringSplashScreenNew is built with that intent.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(HoveringSplashScreenNew.class, launcher).setup();
        // Advancing the main looper by one second lets the splash's delayed work run before the
        // started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(app).getNextStartedActivity();
        // Null when the splash opened nothing; otherwise the class name of the screen it opened.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void splashLeadsToTheStepTheKeyboardNeeds() {
        keyboardState(false, false);
        assertEquals(Hovering_EnableKeyboard.class.getName(), launch());
        keyboardState(true, false);
        assertEquals(Hovering_SetKeyboard.class.getName(), launch());
        keyboardState(true, true);
        assertEquals(Hovering_MainActivity.class.getName(), launch());
        // Nothing was queued after the main activity, so a launch opens exactly one screen.
        assertNull("the dashboard opens once", shadowOf(app).getNextStartedActivity());
        // every launch asks for an interstitial again after the last one failed to load
        assertEquals(3, ShadowLog.getLogsForTag("Ads_").stream().filter(log -> log.msg.equals("Interstitial Load Request Sent.")).count());
    }

    @Test
    public void backDuringTheSplashAdOpensNothing() {
        keyboardState(true, true);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Only create runs, so back is pressed before the splash has been started or resumed.
        ActivityController<HoveringSplashScreenNew> splash = Robolectric.buildActivity(HoveringSplashScreenNew.class, launcher).create();
        splash.get().onBackPressed();
        // Idling for the same second that launch uses shows that nothing follows the back press in
        // that time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void enableStepOpensTheSettingsAndMovesOnOnceEnabled() {
        keyboardState(false, false);
        ActivityController<Hovering_EnableKeyboard> controller = Robolectric.buildActivity(Hovering_EnableKeyboard.class).setup();
        Activity activity = controller.get();
        activity.findViewById(R.id.btnStep).performClick();
        // The step button opens the system's input method settings.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        // Coming back from settings with the keyboard still disabled starts nothing, so moving on
        // depends on the real state.
        controller.pause().resume();
        assertNull(shadowOf(app).getNextStartedActivity());

        keyboardState(true, false);
        // Once the keyboard is enabled, the next resume moves on to the Set step and finishes this
        // screen.
        controller.pause().resume();
        assertEquals(new ComponentName(app, Hovering_SetKeyboard.class), shadowOf(app).getNextStartedActivity().getComponent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void setStepShowsThePickerAndMovesOnOnceDefault() {
        keyboardState(true, false);
        ActivityController<Hovering_SetKeyboard> controller = Robolectric.buildActivity(Hovering_SetKeyboard.class).setup();
        Activity activity = controller.get();
        // The step button shows the system picker, which starts no activity, so only regained
        // window focus drives the next check.
        activity.findViewById(R.id.btnStep).performClick();
        activity.onWindowFocusChanged(true);
        assertNull(shadowOf(app).getNextStartedActivity());

        keyboardState(true, true);
        // Regaining focus after this keyboard becomes the default opens the main activity and
        // finishes the Set screen.
        activity.onWindowFocusChanged(true);
        assertEquals(new ComponentName(app, Hovering_MainActivity.class), shadowOf(app).getNextStartedActivity().getComponent());
        assertTrue(activity.isFinishing());
    }
}
