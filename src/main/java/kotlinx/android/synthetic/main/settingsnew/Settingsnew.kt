// The views of res/layout/settingsnew.xml as properties of the activity that shows it, written
// out by hand in place of the retired Kotlin Android Extensions plugin.
package kotlinx.android.synthetic.main.settingsnew

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import com.jallelin.dark.keyboard.R

val Activity.vibrate_checkbox: CheckBox get() = findViewById(R.id.vibrate_checkbox)
val Activity.key_preview_checkbox: CheckBox get() = findViewById(R.id.key_preview_checkbox)
val Activity.prediction_checkbox: CheckBox get() = findViewById(R.id.prediction_checkbox)
val Activity.sound_checkbox: CheckBox get() = findViewById(R.id.sound_checkbox)
val Activity.autocompletion_checkbox: CheckBox get() = findViewById(R.id.autocompletion_checkbox)
val Activity.vibrate_layout: View get() = findViewById(R.id.vibrate_layout)
val Activity.key_preview_layout: View get() = findViewById(R.id.key_preview_layout)
val Activity.prediction_layout: View get() = findViewById(R.id.prediction_layout)
val Activity.sound_layout: View get() = findViewById(R.id.sound_layout)
val Activity.autocompletion_layout: View get() = findViewById(R.id.autocompletion_layout)
