/*
 * Checks that both the microphone and camera permissions are held and, if so, closes at once;
 * otherwise it shows a dialog asking for them. Both dialog buttons end in finish(). Cancel closes
 * right away, and Allow closes after requestAllPermissions calls back through either of its two
 * callbacks, so the activity does not stay open once the dialog is answered.
 */
package com.jallelin.dark.keyboard.viewsq.activities_u

import android.Manifest
import android.app.AlertDialog
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.jallelin.dark.keyboard.R
import com.jallelin.dark.keyboard.Utilsq.PermissionUtils
import com.jallelin.dark.keyboard.Utilsq.requestAllPermissions

class Hovering_PermissonActivity : FragmentActivity() {
    var main_layout: RelativeLayout? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.permission_activity)
        // This runs before main_layout is looked up. finish() only schedules the close, so the
        // rest of onCreate still executes even when both permissions are already granted.
        checkAndDoPermission()
        main_layout = findViewById<RelativeLayout>(R.id.main_layout)
        // Even an empty listener makes the layout clickable, so taps on it are consumed instead of
        // reaching whatever lies behind it.
        main_layout!!.setOnClickListener {}
    }


    fun checkAndDoPermission() {
        if (PermissionUtils.hasPermissions(this, Manifest.permission.RECORD_AUDIO)
            && PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)
        ) {
            finish()
        } else {
            // ask for the missing permissions
            showSettingsAlert(resources.getString(R.string.audio_permission_dialoug_message), false)
        }
    }


    private fun showSettingsAlert(message: String, finish: Boolean) {

        val alertDialog = AlertDialog.Builder(this).create()

        // Setting Dialog Title
        alertDialog.setTitle("Alert")


        // Because the dialog is not cancelable, Back or an outside tap cannot dismiss it, and only
        // the two buttons close it.
        alertDialog.setCancelable(false)
        // Setting Dialog Message
        alertDialog.setMessage(message)

        // On pressing Cancel button
        alertDialog.setButton(
            AlertDialog.BUTTON_NEGATIVE, "Cancel"
        ) { dialog, which ->
            dialog.dismiss()
            finish()
        }

        alertDialog.setButton(
            AlertDialog.BUTTON_POSITIVE, "Allow"
        ) { dialog, which ->
            // request the permissions
            requestAllPermissions(this, {
                dialog.dismiss()
                finish()
            }, {
                dialog.dismiss()
                finish()
            }, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA
            )
        }

        // Showing Alert Message
        alertDialog.show()
    }
}
