package com.jallelin.dark.keyboard;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.text.Selection;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import com.jallelin.dark.keyboard.servicesq.ServicePro;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the Android host for the input method: binds ServicePro to a focused EditText in an
 * activity, shows its window, taps keys as the keyboard view does, and reports the field's
 * selection back to the service after every change, as the editor does.
 */
public class KeyboardHost {
    public final ServicePro service;
    public final EditText field;
    public final EditorInfo info = new EditorInfo();

    public KeyboardHost(int inputType, int imeOptions) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(activity);
        field.setInputType(inputType);
        field.setImeOptions(imeOptions);
        activity.setContentView(field);
        field.requestFocus();
        field.getViewRootImpl().windowFocusChanged(true);
        service = Robolectric.buildService(ServicePro.class).create().get();
        InputConnection connection = field.onCreateInputConnection(info);
        info.packageName = activity.getPackageName();
        ((InputMethod) service.onCreateInputMethodInterface()).startInput(connection, info);
        try {
            service.showWindow(true);
        } catch (IllegalStateException noWindowToken) {
            // Robolectric has no window manager for input methods: the views are made, the window isn't shown.
        }
        idle();
    }

    public KeyboardHost() {
        this(EditorInfo.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
    }

    /** Taps the key with this code. */
    public KeyboardHost tap(int code) {
        service.onKey(code, new int[]{code});
        selectionChanged();
        return this;
    }

    /** Taps the keys of each character of the text. */
    public KeyboardHost type(String text) {
        for (int i = 0; i < text.length(); i++) {
            tap(text.charAt(i));
        }
        return this;
    }

    public KeyboardHost delete() {
        return tap(Keyboard.KEYCODE_DELETE);
    }

    public void click(int viewId) {
        service.mainlayout.findViewById(viewId).performClick();
        selectionChanged();
    }

    /** What the editor tells the input method after every change of its text. */
    public void selectionChanged() {
        idle();
        CharSequence text = field.getText();
        int start = BaseInputConnection.getComposingSpanStart(field.getText());
        int end = BaseInputConnection.getComposingSpanEnd(field.getText());
        int cursor = Selection.getSelectionEnd(text);
        service.onUpdateSelection(cursor, cursor, cursor, cursor, start, end);
        idle();
    }

    public String text() {
        return field.getText().toString();
    }

    public boolean composing() {
        return BaseInputConnection.getComposingSpanStart(field.getText()) >= 0;
    }

    /** The labels of the top row of the keyboard shown. */
    public String topRow() {
        StringBuilder row = new StringBuilder();
        for (Keyboard.Key key : service.mInputView.getKeyboard().getKeys()) {
            if (key.y == 0 && key.label != null) row.append(key.label);
        }
        return row.toString();
    }

    public Keyboard.Key key(int code) {
        for (Keyboard.Key key : service.mInputView.getKeyboard().getKeys()) {
            if (key.codes.length > 0 && key.codes[0] == code) return key;
        }
        return null;
    }

    public Keyboard.Key keyLabelled(String label) {
        for (Keyboard.Key key : service.mInputView.getKeyboard().getKeys()) {
            if (label.contentEquals(key.label == null ? "" : key.label)) return key;
        }
        return null;
    }

    /** Measures and lays the keyboard out on a 1080 px wide screen, as the window would. */
    public void layout() {
        View root = service.rootlayout;
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        idle();
    }

    /** The words in the suggestion strip, laid out as shown. */
    public List<String> suggestions() {
        layout();
        androidx.recyclerview.widget.RecyclerView strip = service.mainlayout.findViewById(R.id.prediction);
        List<String> words = new ArrayList<>();
        if (strip.getVisibility() != View.VISIBLE) return words;
        for (int i = 0; i < strip.getChildCount(); i++) {
            words.add(((android.widget.TextView) strip.getChildAt(i).findViewById(R.id.words)).getText().toString());
        }
        return words;
    }

    public void pickSuggestion(int index) {
        layout();
        androidx.recyclerview.widget.RecyclerView strip = service.mainlayout.findViewById(R.id.prediction);
        strip.getChildAt(index).findViewById(R.id.words).performClick();
        selectionChanged();
    }

    public static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
