/*
 * Robolectric tests that drive the keyboard service through KeyboardHost by typing, clicking
 * toolbar ids and tapping popup views, then check the committed text, the shown popups, toasts and
 * started activities. The voice tests first call voiceReady, which sets the prediction preference,
 * grants RECORD_AUDIO and registers a fake recognition service before it builds the host.
 * Recognition results are injected through the shadow of the service's mSpeechRecognizer. Each
 * edit is followed by selectionChanged() before the text is read.
 */
package com.jallelin.dark.keyboard.servicesq;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.jallelin.dark.keyboard.KeyboardHost;
import com.jallelin.dark.keyboard.R;
import com.jallelin.dark.keyboard.Utilsq.TinyDB;
import com.jallelin.dark.keyboard.viewsq.activities_u.Hovering_PermissonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The emoji popup and the voice popup of the keyboard. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardPopupsTest {
    /**
     * Robolectric gives each test a new Application, so the granted permissions, fake services and
     * preferences set through it start fresh in every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers one service both as the resolve result for the
     * RecognitionService.SERVICE_INTERFACE intent and as a known service, so platform lookups for
     * a speech recognizer find one; withoutARecognizerVoiceIsNotSupported leaves this out.
     */
    private void recognizerInstalled() {
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.example.speech";
        info.serviceInfo.name = "com.example.speech.Recognizer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), info);
        shadowOf(app.getPackageManager()).addOrUpdateService(info.serviceInfo);
    }

    private KeyboardHost voiceReady() {
        TinyDB.getInstance(app).putBoolean("prefPrediction", true);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        recognizerInstalled();
        return new KeyboardHost();
    }

    /**
     * Delivers a result list whose first entry is the given words and whose second is "other", so
     * the voice test can check that only the first entry is committed.
     */
    private static void speak(KeyboardHost host, String words) {
        Bundle results = new Bundle();
        ArrayList<String> list = new ArrayList<>(List.of(words, "other"));
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, list);
        // The shadow calls the listener that is set on the service's recognizer;
        // KeyboardHost.idle() then runs before the caller reads the text.
        shadowOf(host.service.mSpeechRecognizer).triggerOnResults(results);
        KeyboardHost.idle();
    }

    @Test
    public void emojiCommitsAfterTheComposingWordAndItsBackspaceDeletes() {
        TinyDB.getInstance(app).putBoolean("prefPrediction", true);
        KeyboardHost host = new KeyboardHost();
        host.type("hi");
        host.click(R.id.btn_insert_emoticon);
        assertTrue(host.service.popup.isShowing());
        LinearLayout content = (LinearLayout) host.service.popup.getContentView();
        GridView grid = (GridView) content.getChildAt(0);
        // Clicks grid position 0, which the test expects to insert "😀".
        grid.performItemClick(null, 0, 0);
        host.selectionChanged();
        // The typed "hi" is expected to read "Hi", with the emoji committed right after it.
        assertEquals("Hi😀", host.text());
        // Child 1 of the popup content acts as backspace, and one click is expected to remove the
        // whole emoji, which is two UTF-16 chars, leaving "Hi".
        content.getChildAt(1).performClick();
        host.selectionChanged();
        assertEquals("Hi", host.text());
    }

    @Test
    public void voiceListensInEnglishAndCommitsTheFirstResult() {
        KeyboardHost host = voiceReady();
        host.type("say");
        host.click(R.id.mic);
        assertTrue(host.service.dark_popup.isShowing());
        // While listening, close stays false; the network and tool tests expect it to become true.
        assertFalse(host.service.dark_popup.close);
        Intent asked = shadowOf(host.service.mSpeechRecognizer).getLastRecognizerIntent();
        assertEquals("en-US", asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        speak(host, "good morning");
        host.selectionChanged();
        // The result is appended to "Say" with no space before it and one space after it: "Say" +
        // "good morning " gives "Saygood morning ".
        assertEquals("Saygood morning ", host.text());
    }

    @Test
    public void voicePopupKeysType() {
        KeyboardHost host = voiceReady();
        host.click(R.id.mic);
        android.view.View popup = host.service.dark_popup.getContentView();
        // The expected text fits each key adding or removing one char: "," then ", " then ", ."
        // then ", " and finally ", .".
        for (int id : new int[]{R.id.voice_comma, R.id.voice_space, R.id.voice_dot, R.id.voice_backspace, R.id.voice_dot}) {
            popup.findViewById(id).performClick();
            host.selectionChanged();
        }
        assertEquals(", .", host.text());
    }

    @Test
    public void urduVoiceNeedsANetwork() {
        KeyboardHost host = voiceReady();
        host.tap(-14);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // With no active network, the mic click is expected to show the net_required toast and
        // leave the popup closed.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        host.click(R.id.mic);
        assertEquals(app.getString(R.string.net_required), ShadowToast.getTextOfLatestToast());
        assertTrue(host.service.dark_popup.close);

        // Once a connected Wi-Fi network is active, the same click is expected to start listening
        // with "ur-PK".
        shadowOf(connectivity).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        host.click(R.id.mic);
        Intent asked = shadowOf(host.service.mSpeechRecognizer).getLastRecognizerIntent();
        assertEquals("ur-PK", asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
    }

    @Test
    public void withoutThePermissionTheMicOpensThePermissionScreen() {
        KeyboardHost host = new KeyboardHost();
        host.click(R.id.mic);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, Hovering_PermissonActivity.class), started.getComponent());
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service
        // context rather than an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void withoutARecognizerVoiceIsNotSupported() {
        // The permission is granted but no recognizer is registered, so the mic is expected to
        // show the not_supported toast and no popup.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        KeyboardHost host = new KeyboardHost();
        host.click(R.id.mic);
        assertEquals(app.getString(R.string.not_supported), ShadowToast.getTextOfLatestToast());
        assertFalse(host.service.dark_popup.isShowing());
    }

    @Test
    public void openingAnotherToolClosesTheVoicePopup() {
        // The list ends with mic, so a second mic click must also close the popup. A new host is
        // built on each pass so that no popup state carries over from the previous button.
        for (int button : new int[]{R.id.btn_settings, R.id.btn_theme, R.id.btn_translate, R.id.btn_insert_emoticon, R.id.mic}) {
            KeyboardHost host = voiceReady();
            host.click(R.id.mic);
            assertTrue(host.service.dark_popup.isShowing());
            host.click(button);
            assertTrue(host.service.dark_popup.close);
            assertFalse(host.service.dark_popup.isShowing());
        }
    }
}
