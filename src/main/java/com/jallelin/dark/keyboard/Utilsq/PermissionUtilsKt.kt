/*
 * Asks for runtime permissions through KotlinPermissions and sends on the outcome: each granted
 * permission goes to onSuccess, denials call onDenied and show a toast, and permanent denials open
 * this app's settings page.
 */
@file:JvmName("PermissionUtilsKt")

package com.jallelin.dark.keyboard.Utilsq

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.jallelin.dark.keyboard.R
import com.kotlinpermissions.KotlinPermissions

fun Activity.requestAllPermissions(
        context: Context, onSuccess: (String) -> Unit, onDenied: () -> Unit, vararg allPerms: String
) {

  // The context must be a FragmentActivity; any other type makes this cast throw.
  KotlinPermissions.with(context as FragmentActivity)
      .permissions(*allPerms)
      .onAccepted {
        it.forEach { permission ->
          onSuccess(permission)
        }
      }
      .onDenied {
        // onDenied runs once for each denied permission, not once per request.
        it.forEach { permission ->
          onDenied()
        }
        Toast.makeText(applicationContext, getString(R.string.permisson_denied), Toast.LENGTH_LONG).show()
      }
      .onForeverDenied {
        openSettings()
      }
      .ask()

}

fun Activity.openSettings() {
  val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
  intent.data = Uri.fromParts("package", packageName, null)
  startActivityForResult(intent, 101)
}
