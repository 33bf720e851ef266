/*
 * TextView that applies the cached Montserrat bold typeface in each of its three constructors.
 * Since the constructor taking attributes also calls applyCustomFont, the font is set in code
 * after XML inflation.
 */
package com.jallelin.dark.keyboard;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class Hoveringfont_montserrat_bold_text extends AppCompatTextView {
    public Hoveringfont_montserrat_bold_text(Context context) {
        super(context);
        applyCustomFont(context);
    }

    public Hoveringfont_montserrat_bold_text(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(context);
    }

    public Hoveringfont_montserrat_bold_text(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(context);
    }

    /**
     * getTypeface returns null when asset loading fails; that null is passed on to setTypeface as
     * is.
     */
    private void applyCustomFont(Context context) {
        Typeface customFont = Hoveringfont_text.getTypeface("Montserrat-Bold.ttf", context);
        setTypeface(customFont);
    }
}
