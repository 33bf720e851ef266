/*
 * Drives the keyboard service through KeyboardHost in Robolectric. It checks what the toolbar
 * buttons and special keys start, how the stored theme index styles the views, and whether
 * preference changes written to TinyDB take effect in a service already running. Each test seeds
 * preferences through the shared TinyDB instance before building a host, because the service reads
 * them at creation or at later key events. Activity launches are read back from the shadow
 * application's queue of started intents, one intent per call.
 */
package com.jallelin.dark.keyboard;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;

import com.jallelin.dark.keyboard.Data.AppConstantsKt;
import com.jallelin.dark.keyboard.Utilsq.TinyDB;
import com.jallelin.dark.keyboard.viewsq.activities_u.Hovering_TranslatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The toolbar and close key, the theme's look, and settings reaching the keyboard. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardToolbarTest {

    /**
     * Returns the TinyDB instance for the application, the one the keyboard reads, so values put
     * here reach the service.
     */
    private static TinyDB db() {
        return TinyDB.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Pops the oldest started intent not yet read, or null when there is none, so each call pairs
     * with one click in order.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void toolbarButtonsAndTheDashboardKeyOpenTheirScreens() {
        KeyboardHost host = new KeyboardHost();
        host.click(R.id.btn_settings);
        Intent settings = nextStarted();
        assertEquals(Hovering_MainActivity.class.getName(), settings.getComponent().getClassName());
        // Checked because the activity is started from a service context, and starting an activity
        // from outside an activity requires FLAG_ACTIVITY_NEW_TASK.
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        host.click(R.id.btn_theme);
        assertEquals(Hovering_MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        host.click(R.id.btn_translate);
        assertEquals(Hovering_TranslatorActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Key code -17, tapped here as the dashboard key, opens the same main activity as the
        // settings button, again in a new task.
        host.tap(-17);
        Intent dashboard = nextStarted();
        assertEquals(Hovering_MainActivity.class.getName(), dashboard.getComponent().getClassName());
        assertTrue((dashboard.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void closeKeyCommitsTheWordItCompletes() {
        // Prediction must be on before the host is built; otherwise "wor" would not be held as a
        // composing word.
        db().putBoolean("prefPrediction", true);
        KeyboardHost host = new KeyboardHost();
        host.type("wor");
        assertTrue(host.composing());
        // Code -3 (KEYCODE_CANCEL in Android's Keyboard API) commits the composing "wor" completed
        // to "Word", capitalized as the field's first word.
        host.tap(-3);
        assertEquals("Word", host.text());
        assertFalse(host.composing());
    }

    @Test
    public void theChosenThemeColoursTheKeyboardAndAChangeShowsNextTime() {
        // Theme indexes are zero-based while drawable names are one-based, so index 4 selects
        // theme5 and keyboard_btn5.
        db().putInt(AppConstantsKt.getPREF_SELECTED_THEME(), 4);
        KeyboardHost host = new KeyboardHost();
        assertEquals(R.drawable.theme5, shadowOf(host.service.rootlayout.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.keyboard_btn5, shadowOf(host.service.btnSwitchLanguage.getBackground()).getCreatedFromResId());
        // The prediction strip is the parent of the prediction view, and the theme paints it with
        // a plain ColorDrawable.
        View strip = (View) host.service.mainlayout.findViewById(R.id.prediction).getParent();
        assertEquals(0xFFBF360C, ((ColorDrawable) strip.getBackground()).getColor());

        db().putInt(AppConstantsKt.getPREF_SELECTED_THEME(), 9);
        // Restarting input with a new stored index restyles the same service. Index 9 picks
        // theme10 and keyboard_btn_10, whose name has an extra underscore.
        host.service.onStartInputView(host.info, false);
        assertEquals(R.drawable.theme10, shadowOf(host.service.rootlayout.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.keyboard_btn_10, shadowOf(host.service.btnSwitchLanguage.getBackground()).getCreatedFromResId());
        // For this theme the key text colour must also move away from white.
        assertNotEquals(host.service.btnSwitchLanguage.getCurrentTextColor(), 0xFFFFFFFF);
    }

    @Test
    public void settingsReachTheKeyboardAlsoWhileItLives() {
        // All three options start on, so the first half checks that vibration, key preview and
        // composing each take effect.
        db().putBoolean("prefVibrate", true);
        db().putBoolean("prefKeyPreview", true);
        db().putBoolean("prefPrediction", true);
        KeyboardHost host = new KeyboardHost();
        Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
        // Preview state is read between onPress and onRelease, while the key is held down.
        host.service.onPress('a');
        assertTrue(host.service.mInputView.isPreviewEnabled());
        host.service.onRelease('a');
        host.tap('a');
        assertTrue(shadowOf(vibrator).isVibrating());
        assertTrue(host.composing());
        host.tap(' ');

        // The same settings are switched off while the host still lives, so the second half checks
        // that the service rereads them rather than keeping its creation-time values.
        db().putBoolean("prefVibrate", false);
        db().putBoolean("prefKeyPreview", false);
        db().putBoolean("prefPrediction", false);
        // Robolectric's SystemClock.sleep advances the simulated clock by 100 ms instead of
        // blocking the thread.
        SystemClock.sleep(100);
        host.tap('b');
        assertFalse(shadowOf(vibrator).isVibrating());
        host.service.onPress('c');
        assertFalse(host.service.mInputView.isPreviewEnabled());
        host.type("c");
        assertFalse(host.composing());
        // The first "a" is capitalized at the empty field's start and the space commits it. With
        // prediction off, "b" and "c" then go straight into the field as "bc", with no composing
        // span.
        assertEquals("A bc", host.text());
    }
}
