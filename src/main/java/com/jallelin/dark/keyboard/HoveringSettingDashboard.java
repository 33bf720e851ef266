/*
 * Empty activity that adds nothing to AppCompatActivity's own behaviour.
 */
package com.jallelin.dark.keyboard;

import androidx.appcompat.app.AppCompatActivity;

public class HoveringSettingDashboard extends AppCompatActivity {
}
