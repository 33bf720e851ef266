/*
 * Runs the translator screen against a local TranslateServer that answers from a glossary file,
 * opening it through the dashboard's Translate button. The server's address reaches the app
 * through the translate.url system property. The property is set before any activity is built and
 * cleared after each test. translate fills the screen's fields, clicks Translate, and polls until
 * a result appears or ten seconds pass.
 */
package com.jallelin.dark.keyboard;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jallelin.dark.keyboard.viewsq.activities_u.Hovering_TranslatorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;

import translate.TranslateServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The translator, against the translate stand-in server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class TranslatorTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TranslateServer server;
    private Hovering_TranslatorActivity translator;

    @Before
    public void openFromTheDashboard() throws Exception {
        // Port 0 lets the system pick a free port, which is then read back through port().
        server = new TranslateServer(0, Path.of("stubs/translate/glossary.tsv"));
        System.setProperty("translate.url", "http://127.0.0.1:" + server.port() + "/m?hl=en");
        Intent intent = new Intent(app, Hovering_MainActivity.class).putExtra("from", "splash");
        Hovering_MainActivity dashboard = Robolectric.buildActivity(Hovering_MainActivity.class, intent).setup().get();
        KeyboardHost.idle();
        dashboard.findViewById(R.id.btn_Translate).performClick();
        // The translator is built from the intent the dashboard actually started, so it gets
        // whatever that click put into it.
        translator = Robolectric.buildActivity(Hovering_TranslatorActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @After
    public void stop() {
        server.stop();
        // Cleared so that a later test in the same JVM does not inherit the address.
        System.clearProperty("translate.url");
    }

    private String translate(String text, int from, int to) throws InterruptedException {
        ((Spinner) translator.findViewById(R.id.spSource)).setSelection(from);
        ((Spinner) translator.findViewById(R.id.spTarget)).setSelection(to);
        ((EditText) translator.findViewById(R.id.etSource)).setText(text);
        // The spinner positions select the source and target languages. The result is cleared
        // first so the loop below can tell a new answer from an old one.
        TextView result = translator.findViewById(R.id.tvResult);
        result.setText("");
        translator.findViewById(R.id.btnTranslate).performClick();
        long end = System.currentTimeMillis() + 10_000;
        // The answer arrives asynchronously, so the loop sleeps in real time and idles the main
        // looper so the result reaches the view. On timeout it returns whatever is shown, which is
        // empty if nothing arrived.
        while (result.getText().length() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            KeyboardHost.idle();
        }
        return result.getText().toString();
    }

    @Test
    public void translatesBothWaysWordByWord() throws InterruptedException {
        // Positions 0 and 1 swapped give the reverse direction, and each word is translated on its
        // own.
        assertEquals("ہیلو دنیا", translate("Hello world", 0, 1));
        assertEquals("hello world", translate("ہیلو دنیا", 1, 0));
        // "Zed", a word missing from the glossary, comes back unchanged next to the translated
        // word.
        assertEquals("ہیلو Zed", translate("hello Zed", 0, 1));
    }

    @Test
    public void emptyTextIsRefused() {
        ((EditText) translator.findViewById(R.id.etSource)).setText("   ");
        // Text made only of spaces counts as empty, so no result is shown and a toast appears
        // instead.
        translator.findViewById(R.id.btnTranslate).performClick();
        KeyboardHost.idle();
        assertEquals("", ((TextView) translator.findViewById(R.id.tvResult)).getText().toString());
        assertEquals(app.getString(R.string.translate_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedRequestSaysSo() throws InterruptedException {
        // Stopping the server first makes the request fail. The failure message then appears in
        // the result view, so translate returns it rather than timing out.
        server.stop();
        assertEquals(app.getString(R.string.translate_failed), translate("hello", 0, 1));
    }
}
