/*
 * Builds its content in code: a vertical LinearLayout with the emoji grid taking the free height
 * and a backspace button below it. Colours are read once at construction from the style at
 * Constants.THEME in Constants.THEME_STYLES and are not refreshed afterwards. Emoji taps go
 * straight to the grid's listener, while backspace and open/close callbacks use listeners kept
 * here. Callers size the popup with setSizeForSoftKeyboard before showAtBottom.
 */
package com.jallelin.dark.keyboard.viewsq.emojicons_u;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jallelin.dark.keyboard.R;
import com.jallelin.dark.keyboard.viewsq.emojicons_u.emoji.Constants;

/**
 * Emoji popup shown over the keyboard: the grid and a backspace key, in the theme's colours.
 */
public class Hovering_EmojiconsPopup extends PopupWindow {
    private final View mRootView;
    private final Hovering_EmojiconGridView mGrid;
    private OnEmojiconBackspaceClickedListener mBackspaceListener;
    private OnSoftKeyboardOpenCloseListener mOpenCloseListener;

    public Hovering_EmojiconsPopup(View rootView, Context context) {
        super(context);
        mRootView = rootView;
        // Reading from a style resource this way takes the attributes from that style without
        // applying it to the context; index 0 is kbStrip and index 1 is kbText.
        TypedArray colours = context.obtainStyledAttributes(Constants.THEME_STYLES[Constants.THEME],
                new int[]{R.attr.kbStrip, R.attr.kbText});
        // Fallback ARGB colours are used when the style lacks kbStrip (0xFF263238) or kbText
        // (opaque white).
        int background = colours.getColor(0, 0xFF263238);
        int text = colours.getColor(1, 0xFFFFFFFF);
        colours.recycle();

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(background);
        mGrid = new Hovering_EmojiconGridView(context, text);
        // Height 0 with weight 1 gives the grid whatever height the backspace button leaves.
        content.addView(mGrid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button backspace = new Button(context);
        backspace.setText("⌫");
        backspace.setOnClickListener(v -> {
            if (mBackspaceListener != null) {
                mBackspaceListener.onEmojiconBackspaceClicked(v);
            }
        });
        content.addView(backspace, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        // Runs on every dismissal, so onKeyboardClose pairs with the onKeyboardOpen sent by
        // showAtBottom.
        setOnDismissListener(() -> {
            if (mOpenCloseListener != null) {
                mOpenCloseListener.onKeyboardClose();
            }
        });
    }

    /** As wide as the screen and as high as the keyboard it covers. */
    public void setSizeForSoftKeyboard() {
        // Reads the root view's height at call time, so it must run after layout; before that the
        // height is 0.
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, mRootView.getHeight());
    }

    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void showAtBottom() {
        showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
        if (mOpenCloseListener != null) {
            // Passes the height set through setSize, not a measured one.
            mOpenCloseListener.onKeyboardOpen(getHeight());
        }
    }

    /**
     * The grid owns emoji clicks, so the listener is handed to it; each call replaces the one
     * before.
     */
    public void setOnEmojiconClickedListener(Hovering_EmojiconGridView.OnEmojiconClickedListener listener) {
        mGrid.setOnEmojiconClickedListener(listener);
    }

    public void setOnEmojiconBackspaceClickedListener(OnEmojiconBackspaceClickedListener listener) {
        mBackspaceListener = listener;
    }

    public void setOnSoftKeyboardOpenCloseListener(OnSoftKeyboardOpenCloseListener listener) {
        mOpenCloseListener = listener;
    }

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    public interface OnSoftKeyboardOpenCloseListener {
        void onKeyboardOpen(int keyBoardHeight);

        void onKeyboardClose();
    }
}
