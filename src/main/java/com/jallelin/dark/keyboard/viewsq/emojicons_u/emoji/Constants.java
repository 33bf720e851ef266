package com.jallelin.dark.keyboard.viewsq.emojicons_u.emoji;

import com.jallelin.dark.keyboard.R;

public class Constants {
    /** The keyboard's current theme (0 to 13), set by the service; the popups take its colours. */
    public static int THEME = 0;

    /** The style of each theme, by theme number. */
    public static final int[] THEME_STYLES = {R.style.Keyboard0, R.style.Keyboard1, R.style.Keyboard2,
            R.style.Keyboard3, R.style.Keyboard4, R.style.Keyboard5, R.style.Keyboard6, R.style.Keyboard7,
            R.style.Keyboard8, R.style.Keyboard9, R.style.Keyboard10, R.style.Keyboard11, R.style.Keyboard12,
            R.style.Keyboard13};
}
