/*
 * Types into the keyboard service through KeyboardHost, using soft-key codes and hardware
 * KeyEvents. It checks the committed text, the composing state, the suggestion list and which
 * codes end a word. Tests that depend on prediction or autocompletion set both switches through
 * prefs before building a host, since the expected text differs for each combination. Letters are
 * always typed in lowercase; capitals in the expected text come from the service's capitalization
 * at the field's start and from shift.
 */
package com.jallelin.dark.keyboard;

import android.view.KeyEvent;

import com.jallelin.dark.keyboard.Utilsq.TinyDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** English typing, suggestions and hardware keys. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTypingTest {

    /**
     * Writes both switches to the TinyDB instance the service reads. The key names, including
     * "prefAutoComplate", have to match the keys the service looks up.
     */
    private static void prefs(boolean prediction, boolean autocompletion) {
        TinyDB db = TinyDB.getInstance(RuntimeEnvironment.getApplication());
        db.putBoolean("prefPrediction", prediction);
        db.putBoolean("prefAutoComplate", autocompletion);
    }

    @Test
    public void lettersCommitWithACapitalOnAnEmptyField() {
        KeyboardHost host = new KeyboardHost();
        host.type("hello world");
        // Only the field's first letter is capitalized; "world" after the space stays lowercase.
        assertEquals("Hello world", host.text());
    }

    @Test
    public void shiftIsOneShotAndCapsLockStays() {
        KeyboardHost host = new KeyboardHost();
        // "hi " becomes "Hi ". The top row shows the layout's current case, and shift code -1
        // turns it uppercase.
        host.type("hi ");
        host.tap(-1);
        assertEquals("QWERTYUIOP", host.topRow());
        // One letter after shift puts the layout back in lowercase, so shift lasts a single key.
        host.tap('A');
        assertEquals("qwertyuiop", host.topRow());
        host.type("b ");

        // Shift followed by -11 keeps uppercase across both C and D. Tapping -12 afterwards lets
        // "e" type in lowercase, which gives "Hi Ab CDe".
        host.tap(-1).tap(-11);
        host.tap('C').tap('D');
        assertEquals("QWERTYUIOP", host.topRow());
        host.tap(-12);
        host.type("e");
        assertEquals("Hi Ab CDe", host.text());
    }

    @Test
    public void composingShowsCompletionsInTheTypedCaseAndATapCommitsOne() {
        prefs(true, false);
        KeyboardHost host = new KeyboardHost();
        host.type("hel");
        assertTrue(host.composing());
        // The five completions of "hel" take the leading capital of the typed word.
        assertEquals(Arrays.asList("Help", "Hello", "Helpful", "Held", "Helmet"), host.suggestions());
        // Index 1 is "Hello". Picking it commits the word plus a space and ends composing.
        host.pickSuggestion(1);
        assertEquals("Hello ", host.text());
        assertFalse(host.composing());
    }

    @Test
    public void backspaceEditsTheComposingWord() {
        prefs(true, false);
        KeyboardHost host = new KeyboardHost();
        host.type("helm");
        // Deleting from "Helm" edits the composing span, not committed text, so the suggestions
        // are recomputed for "Hel".
        host.delete();
        assertEquals("Hel", host.text());
        assertTrue(host.composing());
        assertEquals("Help", host.suggestions().get(0));
        // Three more deletes empty the field, composing text included.
        host.delete().delete().delete();
        assertEquals("", host.text());
    }

    @Test
    public void spaceCommitsTheTypedWordOrTheFirstSuggestionWithAutocompletion() {
        prefs(true, false);
        KeyboardHost typed = new KeyboardHost();
        // Without autocompletion, each separator commits exactly what was typed, capitalized only
        // at the field's start.
        typed.type("hel wor hel.");
        assertEquals("Hel wor hel.", typed.text());

        prefs(true, true);
        KeyboardHost completed = new KeyboardHost();
        // With autocompletion, both the space and the "." commit the first suggestion, "Help". The
        // second one stays lowercase because it is not at the field's start.
        completed.type("hel hel.");
        assertEquals("Help help.", completed.text());
    }

    @Test
    public void predictionOffTypesLettersStraightThrough() {
        prefs(false, false);
        KeyboardHost host = new KeyboardHost();
        host.type("hel");
        assertEquals("Hel", host.text());
        assertFalse(host.composing());
        assertTrue(host.suggestions().isEmpty());
    }

    @Test
    public void separatorsEndWordsButEnterAndFunctionKeysDoNot() {
        KeyboardHost host = new KeyboardHost();
        for (char c : " .,?!".toCharArray()) assertTrue(host.service.isWordSeparator(c));
        // 10 is the newline character, and -5 and -1 are Android's keyboard delete and shift
        // codes; none of them ends a word.
        for (int code : new int[]{'a', '7', 10, -5, -1}) assertFalse(host.service.isWordSeparator(code));
    }

    @Test
    public void hardwareKeysTypeThroughTheSamePath() {
        prefs(true, false);
        KeyboardHost host = new KeyboardHost();
        for (int code : new int[]{KeyEvent.KEYCODE_G, KeyEvent.KEYCODE_O, KeyEvent.KEYCODE_O, KeyEvent.KEYCODE_D,
                KeyEvent.KEYCODE_SPACE, KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_I}) {
            // Each key gets a down and an up event, followed by a selection update as an editor
            // would report after an edit. The expected text matches soft-key typing, including the
            // capital "G".
            host.service.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
            host.service.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
            host.selectionChanged();
        }
        assertEquals("Good hi", host.text());
        assertTrue(host.composing());

        // DEL returns true, so the service consumed the event, and it removes the last composing
        // letter.
        assertTrue(host.service.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)));
        host.selectionChanged();
        assertEquals("Good h", host.text());

        host.tap(' ');
        // A space event carrying the Alt meta state is handled by the service and appends
        // "android" after the committed "h ".
        KeyEvent altSpace = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE, 0, KeyEvent.META_ALT_ON);
        assertTrue(host.service.onKeyDown(KeyEvent.KEYCODE_SPACE, altSpace));
        host.selectionChanged();
        assertEquals("Good h android", host.text());
    }
}
