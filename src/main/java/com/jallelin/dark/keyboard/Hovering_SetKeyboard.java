package com.jallelin.dark.keyboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Second setup step: shows the input-method picker, and moves on to the dashboard once this
 * keyboard is the default one.
 */
public class Hovering_SetKeyboard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_step);
        ((TextView) findViewById(R.id.tvStep)).setText("Step 2: choose " + getString(R.string.app_name) + " as your keyboard");
        Button button = findViewById(R.id.btnStep);
        button.setText("Set Keyboard");
        button.setOnClickListener(v ->
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker());
    }

    @Override
    protected void onResume() {
        super.onResume();
        moveOnIfDefault();
    }

    /** The picker is a dialog over this screen: focus comes back here when it closes. */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            moveOnIfDefault();
        }
    }

    private void moveOnIfDefault() {
        if (!isFinishing() && isDefault(this)) {
            startActivity(new Intent(this, Hovering_MainActivity.class));
            finish();
        }
    }

    /** True when the default input method's id names this app's package. */
    static boolean isDefault(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        return id != null && id.contains(context.getPackageName());
    }
}
