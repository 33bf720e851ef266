/*
 * Guides the user through turning this keyboard on in the system's input-method settings, then
 * hands over to Hovering_SetKeyboard. onCreate fills the shared step layout and points its button
 * at the settings screen. onResume runs again each time the user returns from settings, so the
 * isEnabled check repeats until it passes.
 */
package com.jallelin.dark.keyboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * First setup step: opens the system's input-method settings, and moves on to the set step once
 * this keyboard is enabled there.
 */
public class Hovering_EnableKeyboard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_step);
        ((TextView) findViewById(R.id.tvStep)).setText("Step 1: enable " + getString(R.string.app_name) + " in the keyboard settings");
        Button button = findViewById(R.id.btnStep);
        button.setText("Enable Keyboard");
        button.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check sits in onResume, not onCreate, so coming back from the settings screen runs
        // it again; if the keyboard is already on at first launch, the step is skipped at once.
        if (isEnabled(this)) {
            startActivity(new Intent(this, Hovering_SetKeyboard.class));
            // Finishing removes this step from the back stack, so Back from the next step does not
            // land here.
            finish();
        }
    }

    /** True when an enabled input method belongs to this app. */
    static boolean isEnabled(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Matching is by package name alone, so any input method this app declares counts; an
        // empty enabled list gives false.
        for (InputMethodInfo input : imm.getEnabledInputMethodList()) {
            if (input.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
