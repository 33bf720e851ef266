/*
 * Drives the ServicePro input method through KeyboardHost and checks which keyboard page appears
 * after each key code, mostly by joining the labels of the top row. Negative codes are tapped like
 * ordinary keys, and the expected row, field text and stored INPUT_LANGUAGE after each tap define
 * what they do. The field type and IME options given to the host set the starting page and the
 * enter key. Long press and the saved-word pages are checked last.
 */
package com.jallelin.dark.keyboard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import com.jallelin.dark.keyboard.Utilsq.TinyDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Layouts, the enter key, long press and saved words. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardLayoutsTest {
    /**
     * The expected top-row labels of the Urdu letter page, joined in key order.
     */
    private static final String URDU = "طصھدٹپتبجح";

    /**
     * Returns -1 when no language has been stored yet.
     */
    private static int storedLanguage() {
        return TinyDB.getInstance(RuntimeEnvironment.getApplication()).getInt("INPUT_LANGUAGE", -1);
    }

    @Test
    public void languageKeyAndButtonSwitchEnglishAndUrdu() {
        KeyboardHost host = new KeyboardHost();
        // -14 must show the Urdu row and store 0, and -15 must bring back the English row and
        // store 1.
        host.tap(-14);
        assertEquals(URDU, host.topRow());
        assertEquals(0, storedLanguage());
        host.type("بت");
        host.tap(-15);
        assertEquals("qwertyuiop", host.topRow());
        assertEquals(1, storedLanguage());

        // The language button must switch the same way and read ENG while Urdu is shown, and the
        // text typed before must stay as it was.
        host.click(R.id.btn_switch_language);
        assertEquals(URDU, host.topRow());
        assertEquals("ENG", host.service.btnSwitchLanguage.getText().toString());
        host.click(R.id.btn_switch_language);
        assertEquals("qwertyuiop", host.topRow());
        assertEquals("بت", host.text());
    }

    @Test
    public void urduShiftPageIsOneShotAndCanBeLeft() {
        KeyboardHost host = new KeyboardHost();
        // -1 on the Urdu page shows the shifted row, and one letter typed there must drop back to
        // the plain row; -101 must also leave the shifted page without typing anything.
        host.tap(-14).tap(-1);
        assertEquals("ظضذڈثۃۓآ", host.topRow());
        host.tap('ث');
        assertEquals(URDU, host.topRow());
        host.tap(-1).tap(-101);
        assertEquals(URDU, host.topRow());
        assertEquals("ث", host.text());
    }

    @Test
    public void symbolPagesAndBack() {
        KeyboardHost host = new KeyboardHost();
        // -200 opens the digit page, -1 there switches between the two symbol pages, and -15
        // returns to the English letters.
        host.tap(-200);
        assertEquals("1234567890", host.topRow());
        host.tap(-1);
        assertEquals("~`|•√π÷×¶∆", host.topRow());
        host.tap(-1);
        assertEquals("1234567890", host.topRow());
        host.tap(-15);
        assertEquals("qwertyuiop", host.topRow());

        // On the Urdu side, -2 opens Urdu digits and -800 the Urdu symbols, where the -2 key is
        // labelled to go back to the letters.
        host.tap(-14).tap(-2);
        assertEquals("۱۲۳۴۵۶۷۸۹۰", host.topRow());
        host.tap(-800);
        assertEquals("؟،؛٪٫٬۔«»ؐ", host.topRow());
        assertEquals("ا ب", host.key(-2).label);
        host.tap(-2);
        assertEquals(URDU, host.topRow());
    }

    @Test
    public void numberFieldsGetTheNumberPad() {
        // Number, phone and date-time fields must all start on the same pad, and -200 there must
        // change neither the page nor the text.
        for (int type : new int[]{EditorInfo.TYPE_CLASS_NUMBER, EditorInfo.TYPE_CLASS_PHONE, EditorInfo.TYPE_CLASS_DATETIME}) {
            KeyboardHost host = new KeyboardHost(type, 0);
            assertEquals("123-", host.topRow());
        }
        KeyboardHost host = new KeyboardHost(EditorInfo.TYPE_CLASS_PHONE, 0);
        host.type("42+1");
        host.tap(-200);
        assertEquals("123-", host.topRow());
        assertEquals("42+1", host.text());
    }

    @Test
    public void emailFieldsGetDomainKeysAndNoSuggestions() {
        // Prediction is turned on first, so the empty strip below shows that email fields hide
        // suggestions even when the setting allows them.
        TinyDB.getInstance(RuntimeEnvironment.getApplication()).putBoolean("prefPrediction", true);
        KeyboardHost host = new KeyboardHost(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, 0);
        assertEquals(".com.gov.go.us.edu.or.us.org.co.us.net.us", host.topRow());
        host.type("me").tap('@').type("mail").tap(-46);
        assertEquals("me@mail.com", host.text());
        assertFalse(host.composing());
        assertTrue(host.suggestions().isEmpty());
        host.tap(-53);
        assertEquals("me@mail.com.net", host.text());
    }

    @Test
    public void enterRunsTheFieldsActionAndIsLabelledWithIt() {
        KeyboardHost host = new KeyboardHost(EditorInfo.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_SEARCH);
        List<Integer> actions = new ArrayList<>();
        host.field.setOnEditorActionListener((v, actionId, event) -> actions.add(actionId));
        // With IME_ACTION_SEARCH, enter (code 10) must read Search and fire the field's search
        // action once, with no newline typed; the first letter comes out capitalised, as "Cats".
        assertEquals("Search", host.key(10).label.toString());
        host.type("cats").tap(10);
        KeyboardHost.idle();
        assertEquals("Cats", host.text());
        assertEquals(List.of(EditorInfo.IME_ACTION_SEARCH), actions);
    }

    @Test
    public void enterTypesANewlineWhereTheFieldHasNoAction() {
        KeyboardHost host = new KeyboardHost(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE, 0);
        assertEquals("⏎", host.key(10).label.toString());
        // With no action, enter types a newline; only the first letter is capitalised, which gives
        // "A\nb".
        host.type("a").tap(10).type("b");
        assertEquals("A\nb", host.text());
    }

    @Test
    public void longPressTypesTheAlternateThatIsDrawnOnTheKey() {
        KeyboardHost host = new KeyboardHost();
        host.type("x");
        // Long pressing q and m must type 1 and / after the capital X; onLongPress skips tap, so
        // selectionChanged is called here by hand.
        host.service.mInputView.onLongPress(host.keyLabelled("q"));
        host.service.mInputView.onLongPress(host.keyLabelled("m"));
        host.selectionChanged();
        assertEquals("X1/", host.text());

        host.layout();
        List<String> hints = new ArrayList<>();
        // A Canvas whose drawText only records its string, so onDraw can be checked for the hints
        // 1, @ and / drawn on the keys.
        Canvas recorder = new Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                hints.add(text);
            }
        };
        host.service.mInputView.onDraw(recorder);
        assertTrue(hints.containsAll(List.of("1", "@", "/")));
    }

    @Test
    public void savedWordPagesTypeWholeWords() {
        KeyboardHost host = new KeyboardHost();
        host.click(R.id.btn_saved_wordss);
        assertEquals("HelloThank youGood morning", host.topRow());
        Keyboard.Key thanks = host.keyLabelled("Thank you");
        // onText with a saved key's text must insert the whole phrase in one step.
        host.service.onText(thanks.text);
        host.selectionChanged();
        assertEquals("Thank you", host.text());

        // -300, -402 and -403 move between the saved-word pages, -7777 goes to the Urdu letters,
        // and -15 from a saved page returns to English.
        host.tap(-300);
        assertEquals("السلام علیکمشکریہخدا حافظ", host.topRow());
        host.tap(-402);
        assertEquals("On my wayCall meI am busy", host.topRow());
        host.tap(-403);
        assertEquals("HelloThank youGood morning", host.topRow());
        assertEquals("ا ب", host.key(-7777).label);
        host.tap(-7777);
        assertEquals(URDU, host.topRow());
        host.click(R.id.btn_saved_wordss);
        host.tap(-15);
        assertEquals("qwertyuiop", host.topRow());
    }
}
