/*
 * Builds the voice popup from popup_voice, inflated in the chosen theme, and forwards each key tap
 * to a listener the service registers through the setters; a tap with no listener set does
 * nothing. The service drives the state. It calls setSizeForSoftKeyboard before showAtBottom to
 * match the keyboard's height, play_ when listening starts, stopplay or stopplay_ when it ends,
 * and setmessage for status and errors. Both showing and dismissal are reported to the open/close
 * listener.
 */
package com.jallelin.dark.keyboard.viewsq.activities_u;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.jallelin.dark.keyboard.R;
import com.jallelin.dark.keyboard.viewsq.emojicons_u.emoji.Constants;

/**
 * Voice input popup over the keyboard: the language, the listening animation, a message line and
 * keys for comma, dot, speak, stop, space and backspace. Each key reports to its own listener.
 */
public class Hovering_VoiceRecognitionPopup extends PopupWindow {
    /** True while the popup is closed; the service sets it as it opens and closes the popup. */
    public boolean close = true;
    public RecognitionProgressView recognitionProgressView;

    /**
     * The keyboard view this popup covers: its height sizes the popup and its window places it.
     */
    private final View mAnchor;
    private final TextView mLanguage, mMessage;
    private final View mStart, mStop;
    /**
     * The theme's kbText colour, kept for messages that are not errors.
     */
    private final int mTextColor;
    private OnSpaceiconClickedListener mSpaceListener;
    private OnDoticonClickedListener mDotListener;
    private OnCommaiconClickedListener mCommaListener;
    private OndarkiconBackspaceClickedListener mBackspaceListener;
    private OnStarticonClickedListener mStartListener;
    private OnStopiconClickedListener mStopListener;
    private OnSoftKeyboardOpenCloseListener mOpenCloseListener;

    public Hovering_VoiceRecognitionPopup(View anchor, Context context, int theme, String language) {
        super(context);
        mAnchor = anchor;
        // theme indexes Constants.THEME_STYLES, so it must be a valid position in that array.
        Context themed = new ContextThemeWrapper(context, Constants.THEME_STYLES[theme]);
        // Inflating through the themed context makes theme attributes in popup_voice resolve
        // against the chosen style.
        View content = LayoutInflater.from(themed).inflate(R.layout.popup_voice, null);
        setContentView(content);
        // Falls back to white when the style does not define kbText; the TypedArray is recycled
        // right after the one read.
        TypedArray colours = themed.obtainStyledAttributes(new int[]{R.attr.kbText});
        mTextColor = colours.getColor(0, Color.WHITE);
        colours.recycle();

        recognitionProgressView = content.findViewById(R.id.voice_progress);
        mLanguage = content.findViewById(R.id.voice_language);
        mMessage = content.findViewById(R.id.voice_message);
        mStart = content.findViewById(R.id.voice_start);
        mStop = content.findViewById(R.id.voice_stop);
        // Must come after mLanguage is looked up, since setlang writes into it.
        setlang(language);

        // Listener fields are read at tap time, so a setter called after construction still takes
        // effect.
        content.findViewById(R.id.voice_space).setOnClickListener(v -> {
            if (mSpaceListener != null) mSpaceListener.onSpaceiconClickedListener(v);
        });
        content.findViewById(R.id.voice_dot).setOnClickListener(v -> {
            if (mDotListener != null) mDotListener.onDoticonClickedListener(v);
        });
        content.findViewById(R.id.voice_comma).setOnClickListener(v -> {
            if (mCommaListener != null) mCommaListener.onCommaiconClickedListener(v);
        });
        content.findViewById(R.id.voice_backspace).setOnClickListener(v -> {
            if (mBackspaceListener != null) mBackspaceListener.ondarkiconBackspaceClickedListener(v);
        });
        mStart.setOnClickListener(v -> {
            if (mStartListener != null) mStartListener.onStarticonClickedListener(v);
        });
        mStop.setOnClickListener(v -> {
            if (mStopListener != null) mStopListener.onStopiconClickedListener(v);
        });
        // Runs on every dismissal, whether from dismiss() or from the system, so onKeyboardClose
        // pairs with the onKeyboardOpen sent by showAtBottom.
        setOnDismissListener(() -> {
            if (mOpenCloseListener != null) mOpenCloseListener.onKeyboardClose();
        });
    }

    /** As wide as the screen and as high as the keyboard it covers. */
    public void setSizeForSoftKeyboard() {
        // Reads the anchor's current height, so it must run after the keyboard is laid out; before
        // layout the height is 0.
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, mAnchor.getHeight());
    }

    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void showAtBottom() {
        showAtLocation(mAnchor, Gravity.BOTTOM, 0, 0);
        // Reports the height set through setSize; after setSizeForSoftKeyboard that is the
        // anchor's height.
        if (mOpenCloseListener != null) mOpenCloseListener.onKeyboardOpen(getHeight());
    }

    public void setmessage(boolean isError, String message) {
        mMessage.setText(message);
        // Errors show in a fixed red, rgb(239, 83, 80), whatever the theme; other messages take
        // the theme's text colour.
        mMessage.setTextColor(isError ? Color.rgb(0xEF, 0x53, 0x50) : mTextColor);
    }

    public void setlang(String language) {
        mLanguage.setText(language);
    }

    /** Listening is under way: the animation plays and the stop key takes the speak key's place. */
    public void play_() {
        // Start and stop keys swap visibility here and in stopplay_, so only one of them is shown
        // at a time.
        recognitionProgressView.play();
        mStart.setVisibility(View.GONE);
        mStop.setVisibility(View.VISIBLE);
    }

    /** Listening ended, with a result or not: the animation stops and the speak key is back. */
    public void stopplay(boolean gotResult) {
        stopplay_();
    }

    public void stopplay_() {
        recognitionProgressView.stop();
        mStop.setVisibility(View.GONE);
        mStart.setVisibility(View.VISIBLE);
    }

    public void setOnSpaceiconClickedListener(OnSpaceiconClickedListener listener) { mSpaceListener = listener; }

    public void setOnDoticonClickedListener(OnDoticonClickedListener listener) { mDotListener = listener; }

    public void setOnCommaiconClickedListener(OnCommaiconClickedListener listener) { mCommaListener = listener; }

    public void setOndarkiconBackspaceClickedListener(OndarkiconBackspaceClickedListener listener) { mBackspaceListener = listener; }

    public void setOnStarticonClickedListener(OnStarticonClickedListener listener) { mStartListener = listener; }

    public void setOnStopiconClickedListener(OnStopiconClickedListener listener) { mStopListener = listener; }

    public void setOnSoftKeyboardOpenCloseListener(OnSoftKeyboardOpenCloseListener listener) { mOpenCloseListener = listener; }

    public interface OnSpaceiconClickedListener { void onSpaceiconClickedListener(View v); }

    public interface OnDoticonClickedListener { void onDoticonClickedListener(View v); }

    public interface OnCommaiconClickedListener { void onCommaiconClickedListener(View v); }

    public interface OndarkiconBackspaceClickedListener { void ondarkiconBackspaceClickedListener(View v); }

    public interface OnStarticonClickedListener { void onStarticonClickedListener(View v); }

    public interface OnStopiconClickedListener { void onStopiconClickedListener(View v); }

    public interface OnSoftKeyboardOpenCloseListener {
        void onKeyboardOpen(int keyBoardHeight);

        void onKeyboardClose();
    }
}
