/*
 * Extends the platform KeyboardView with two additions for long presses. onLongPress checks a
 * key's first code or its label against a fixed table; on a match it sends one replacement code to
 * the action listener and consumes the press, and otherwise it leaves the press to the base class.
 * onDraw first lets the base class paint the keys, then picks a hint color from the saved theme
 * index. It then writes a small right-aligned hint near the top of every key whose label it
 * recognises. The two tables are written out separately, so adding a key to one does not change
 * the other.
 */
package com.jallelin.dark.keyboard.viewsq.customView_u;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import com.jallelin.dark.keyboard.R;

import java.util.List;

public class Hovering_LatinKeyboardView extends KeyboardView {

    /**
     * Has the same value as KEYCODE_CHANGE, so a listener comparing codes cannot tell the two
     * apart; the long press on the cancel key below sends this value.
     */
    static final int KEYCODE_OPTIONS = -100;
    public static final int KEYCODE_CHANGE = -100;
    /**
     * Has the same value as KEYCODE_ENGLISH, so both names reach the listener as one code.
     */
    static final int KEYCODE_ads = -15;

    /**
     * All custom codes here are negative, like the platform's own special key codes, so they fall
     * outside the range of character codes.
     */
    static final int KEYCODE_SMEMOJI = -301;
    public static final int KEYCODE_ALLEMOJI = -999;
    static final int KEYCODE_EMOJI = -300;
    public static final int KEYCODE_ENGLISH_SYMBOLS = -200;
    public static final int KEYCODE_SETTING = -16;
    public static final int KEYCODE_THEMES = -17;
    static final int KEYCODE_ASSENDING = -402;

    public static final int KEYCODE_URDU = -14;

    static final int KEYCODE_URDU_SHIFT = -800;
    public static final int KEYCODE_ENGLISH = -15;
    public static final int KEYCODE_ENGLISH_SHIFT = -11;
    /**
     * Overwritten on every onDraw call; no other method shown reads it.
     */
    private SharedPreferences mSharedPreferences;
    public static final int KEYCODE_ENGLISH_BACK = -12;

    /**
     * Used when the view is inflated from a layout; attrs carries the KeyboardView XML attributes
     * through to the base class.
     */
    public Hovering_LatinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Same as the two-argument form, with an explicit default style passed through to the base
     * class.
     */
    public Hovering_LatinKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Narrows the base getter's result to Hovering_LatinKeyboard. If a keyboard of another class
     * has been set, the cast throws ClassCastException. If no keyboard is set, it returns null.
     */
    @Override
    public Hovering_LatinKeyboard getKeyboard() {
        return (Hovering_LatinKeyboard) super.getKeyboard();
    }


    // Long-pressing a key sends its alternate character instead.
    @Override
    public boolean onLongPress(Keyboard.Key popupKey) {
        // Keys without a label, such as icon-only keys, skip the whole table and go straight to
        // the base class behaviour.
        if (popupKey.label != null) {
            // codes[0] is the key's primary code, so the array must hold at least one entry.
            // Keyboard.KEYCODE_CANCEL is the platform's cancel code, and a long press on it sends
            // KEYCODE_OPTIONS.
            if (popupKey.codes[0] == Keyboard.KEYCODE_CANCEL) {
                // A null keyCodes array is passed because only the primary code is reported, with
                // no alternates near the touch point.
                getOnKeyboardActionListener().onKey(KEYCODE_OPTIONS, null);
                return true;
            } else if (popupKey.codes[0] == 3378) {
                getOnKeyboardActionListener().onKey(3426, null);
                return true;
            } else if (popupKey.codes[0] == 3375) {
                getOnKeyboardActionListener().onKey(3340, null);
                return true;
            } else if (popupKey.codes[0] == 3383) {
                getOnKeyboardActionListener().onKey(3427, null);
                return true;
            } else if (popupKey.codes[0] == 3384) {
                getOnKeyboardActionListener().onKey(3425, null);
                return true;
            } else if (popupKey.codes[0] == 3368) {
                getOnKeyboardActionListener().onKey(3369, null);
                return true;
            } else if (popupKey.codes[0] == 3377) {
                getOnKeyboardActionListener().onKey(3396, null);
                return true;
            } else if (popupKey.codes[0] == 3364) {
                getOnKeyboardActionListener().onKey(3386, null);
                return true;
            } else if (popupKey.codes[0] == 3376) {
                getOnKeyboardActionListener().onKey(3424, null);
                return true;
            } else if (popupKey.codes[0] == 3370) {
                getOnKeyboardActionListener().onKey(3389, null);
                return true;
            } else if (popupKey.codes[0] == 3404) {
                getOnKeyboardActionListener().onKey(3415, null);
                return true;
            } else if (popupKey.codes[0] == 3436) {
                getOnKeyboardActionListener().onKey(3455, null);
                return true;
            } else if (popupKey.codes[0] == 3433) {
                getOnKeyboardActionListener().onKey(3406, null);
                return true;
            } else if (popupKey.label.equals("q")) {
                // Each letter sends one fixed code. For example, a long press on a key labelled
                // "q" sends 49 and returns true.
                getOnKeyboardActionListener().onKey(49, null);
                return true;
            } else if (popupKey.label.equals("w")) {
                getOnKeyboardActionListener().onKey(50, null);
                return true;
            } else if (popupKey.label.equals("e")) {
                getOnKeyboardActionListener().onKey(51, null);
                return true;
            } else if (popupKey.label.equals("r")) {
                getOnKeyboardActionListener().onKey(52, null);
                return true;
            } else if (popupKey.label.equals("t")) {
                getOnKeyboardActionListener().onKey(53, null);
                return true;
            } else if (popupKey.label.equals("y")) {
                getOnKeyboardActionListener().onKey(54, null);
                return true;
            } else if (popupKey.label.equals("u")) {
                getOnKeyboardActionListener().onKey(55, null);
                return true;
            } else if (popupKey.label.equals("i")) {
                getOnKeyboardActionListener().onKey(56, null);
                return true;
            } else if (popupKey.label.equals("o")) {
                getOnKeyboardActionListener().onKey(57, null);
                return true;
            } else if (popupKey.label.equals("p")) {
                getOnKeyboardActionListener().onKey(48, null);
                return true;
            } else if (popupKey.label.equals("a")) {
                getOnKeyboardActionListener().onKey(64, null);
                return true;
            } else if (popupKey.label.equals("s")) {
                getOnKeyboardActionListener().onKey(35, null);
                return true;
            } else if (popupKey.label.equals("d")) {
                getOnKeyboardActionListener().onKey(38, null);
                return true;
            } else if (popupKey.label.equals("f")) {
                getOnKeyboardActionListener().onKey(42, null);
                return true;
            } else if (popupKey.label.equals("g")) {
                getOnKeyboardActionListener().onKey(45, null);
                return true;
            } else if (popupKey.label.equals("h")) {
                getOnKeyboardActionListener().onKey(43, null);
                return true;
            } else if (popupKey.label.equals("j")) {
                getOnKeyboardActionListener().onKey(61, null);
                return true;
            } else if (popupKey.label.equals("k")) {
                getOnKeyboardActionListener().onKey(40, null);
                return true;
            } else if (popupKey.label.equals("l")) {
                getOnKeyboardActionListener().onKey(41, null);
                return true;
            } else if (popupKey.label.equals("z")) {
                getOnKeyboardActionListener().onKey(95, null);
                return true;
            } else if (popupKey.label.equals("x")) {
                getOnKeyboardActionListener().onKey(36, null);
                return true;
            } else if (popupKey.label.equals("c")) {
                getOnKeyboardActionListener().onKey(34, null);
                return true;
            } else if (popupKey.label.equals("v")) {
                getOnKeyboardActionListener().onKey(39, null);
                return true;
            } else if (popupKey.label.equals("b")) {
                getOnKeyboardActionListener().onKey(58, null);
                return true;
            } else if (popupKey.label.equals("n")) {
                getOnKeyboardActionListener().onKey(59, null);
                return true;
            } else if (popupKey.label.equals("m")) {
                getOnKeyboardActionListener().onKey(47, null);
                return true;
            }
        }
        // Used for unmatched keys and null labels. The base implementation opens the key's popup
        // keyboard when one is defined, and otherwise returns false.
        return super.onLongPress(popupKey);
    }


    // Draws the long-press alternate character as a small hint on each key.
    @Override
    public void onDraw(Canvas canvas) {
        // The base class paints backgrounds and main labels first, so the hints drawn afterwards
        // end up on top.
        super.onDraw(canvas);

        // A fresh Paint is built on every frame. With RIGHT alignment, the x passed to drawText is
        // where the hint text ends, not where it starts.
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.RIGHT);
        // The text size comes from a dimension resource, so it scales with screen density like the
        // rest of the layout.
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.assistantKey_text_size));


        // The theme is read again on each draw, so a changed theme preference shows up on the next
        // redraw without any extra notification.
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // If no theme has been saved, the index defaults to 0, which selects gray below.
        int themeColorPos = mSharedPreferences.getInt(getResources().getString(R.string.theme_pref), 0);

        // Indexes 0 to 13 each choose either gray or white. For example, a saved index of 3 gives
        // gray and 7 gives white.
        switch (themeColorPos) {
            case 0:
                paint.setColor(Color.GRAY);
                break;
            case 1:
                paint.setColor(Color.WHITE);
                break;
            case 2:
                paint.setColor(Color.WHITE);
                break;
            case 3:
                paint.setColor(Color.GRAY);
                break;
            case 4:
                paint.setColor(Color.GRAY);
                break;
            case 5:
                paint.setColor(Color.WHITE);
                break;
            case 6:
                paint.setColor(Color.GRAY);
                break;
            case 7:
                paint.setColor(Color.WHITE);
                break;
            case 8:
                paint.setColor(Color.WHITE);
                break;
            case 9:
                paint.setColor(Color.GRAY);
                break;
            case 10:
                paint.setColor(Color.WHITE);
                break;
            case 11:
                paint.setColor(Color.GRAY);
                break;
            case 12:
                paint.setColor(Color.GRAY);
                break;
            case 13:
                paint.setColor(Color.WHITE);
                break;

            // Any index outside 0 to 13, negative ones included, falls back to white.
            default:
                paint.setColor(Color.WHITE);

        }




        // Only keys of the keyboard currently attached to the view are considered, so switching
        // layouts changes which hints appear.
        List<Keyboard.Key> keyList = getKeyboard().getKeys();
        // Added to key.y to give the text baseline, so each hint sits this far below the key's top
        // edge rather than in its centre.
        int padding = getResources().getDimensionPixelSize(R.dimen._13sdp);

        for (Keyboard.Key key : keyList) {
            // Keys without a text label get no hint.
            if (key.label != null) {

                // The Malayalam branches compare label.toString(), while the Latin branches below
                // call equals on the label directly. All branches are exact string matches, and at
                // most one hint is drawn per key.
                if (key.label.toString().equals("ല")) {
                    // The hint ends a quarter of the key width plus 10 pixels from the key's left
                    // edge. For example, a key at x=100 that is 80 wide ends its hint at 100 + 20
                    // + 10 = 130.
                    canvas.drawText("\u0d62", key.x + (key.width / 4) + 10, key.y + padding, paint);
                } else if (key.label.toString().equals("യ")) {
                    canvas.drawText("ഌ", key.x + (key.width / 4) + 10, key.y + padding, paint);
                } else if (key.label.toString().equals("ഷ")) {
                    canvas.drawText("ൣ", key.x + (key.width / 4) + 10, key.y + padding, paint);
                } else if (key.label.toString().equals("സ")) {
                    canvas.drawText("ൡ", key.x + (key.width / 4) + 10, key.y + padding, paint);
                } else if (key.label.toString().equals("ന")) {
                    canvas.drawText("\u0d29", key.x + (key.width / 4) + 10, key.y + padding, paint);
                } else if (key.label.toString().equals("\u0d31")) {
                    canvas.drawText("ൄ", key.x + (key.width / 4) + 10, key.y + padding, paint);
                } else if (key.label.toString().equals("ത")) {
                    canvas.drawText("\u0d3a", key.x + (key.width / 4) + 10, key.y + padding, paint);
                } else if (key.label.toString().equals("ര")) {
                    canvas.drawText("ൠ", key.x + (key.width / 4) + 10, key.y + padding, paint);
                } else if (key.label.toString().equals("പ")) {
                    canvas.drawText("\u0d3d", key.x + (key.width / 4) + 10, key.y + padding, paint);
                } else if (key.label.toString().equals("ൌ")) {
                    canvas.drawText("ൗ", key.x + (key.width / 4) + 10, key.y + padding, paint);
                } else if (key.label.toString().equals("൬")) {
                    canvas.drawText("ൿ", key.x + (key.width / 4) + 10, key.y + padding, paint);
                } else if (key.label.toString().equals("൩")) {
                    canvas.drawText("ൎ", key.x + (key.width / 4) + 10, key.y + padding, paint);
                } else if (key.label.equals("q")) {
                    canvas.drawText("1", key.x + (key.width / 4) + 10, key.y + padding, paint);
                } else if (key.label.equals("e ")) {
                    canvas.drawText("ē", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("w")) {
                    // For a key at x=100 with width 80, this hint ends at 100 + 20 + 5 = 125.
                    canvas.drawText("2", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("e")) {
                    canvas.drawText("3", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("r")) {
                    canvas.drawText("4", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("t")) {
                    canvas.drawText("5", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("y")) {
                    canvas.drawText("6", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("u")) {
                    canvas.drawText("7", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("i")) {
                    canvas.drawText("8", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("o")) {
                    canvas.drawText("9", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("p")) {
                    canvas.drawText("0", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("a")) {
                    // "a" is the only key that uses a third of the width. For the same 100/80 key,
                    // its hint ends at 100 + 26 + 5 = 131, because integer division gives 80 / 3 =
                    // 26.
                    canvas.drawText("@", key.x + (key.width / 3) + 5, key.y + padding, paint);
                } else if (key.label.equals("s")) {
                    canvas.drawText("#", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("d")) {
                    canvas.drawText("&", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("f")) {
                    canvas.drawText("*", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("g")) {
                    canvas.drawText("-", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("h")) {
                    canvas.drawText("+", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("j")) {
                    canvas.drawText("=", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("k")) {
                    canvas.drawText("(", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("l")) {
                    canvas.drawText(")", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("z")) {
                    canvas.drawText("_", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("x")) {
                    canvas.drawText("$", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("c")) {
                    canvas.drawText("\"", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("v")) {
                    canvas.drawText("'", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("b")) {
                    canvas.drawText(":", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("n")) {
                    canvas.drawText(";", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("m")) {
                    canvas.drawText("/", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("u ")) {
                    canvas.drawText("ū", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("i ")) {
                    canvas.drawText("ì", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("o ")) {
                    canvas.drawText("ó", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("a ")) {
                    canvas.drawText("ã", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("c ")) {
                    canvas.drawText("č", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("n ")) {
                    canvas.drawText("ñ", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("E ")) {
                    canvas.drawText("Ë", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("U ")) {
                    canvas.drawText("Ū", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("I ")) {
                    canvas.drawText("Ì", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("O ")) {
                    canvas.drawText("Ó", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("A ")) {
                    canvas.drawText("Á", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("C ")) {
                    canvas.drawText("Č", key.x + (key.width / 4) + 5, key.y + padding, paint);
                } else if (key.label.equals("N ")) {
                    canvas.drawText("Ñ", key.x + (key.width / 4) + 5, key.y + padding, paint);
                }
            }
        }

    }
}
