package com.jallelin.dark.keyboard.Utilsq

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat

object PermissionUtils {

  /**
   * Location permissions checked by the app.
   */
  val locationPerms =
    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)

  /**
   * Checks if all location permissions have been granted.
   */
  fun hasLocationPermissions(context: Context): Boolean {
    // The spread operator passes each array entry as a separate vararg.
    return hasPermissions(context, *locationPerms)
  }

  /**
   * Checks Permissions have been granted.
   *
   * @param context     The Context that will be used to check permissions.
   * @param permissions The String permissions to check.
   * @return false if any Permission is not granted; true otherwise, also when context is null or no permissions are given.
   */
  @JvmStatic
  fun hasPermissions(context: Context?, vararg permissions: String): Boolean {
    // A null context or an empty list skips the check and falls through to true.
    if (context != null && permissions.isNotEmpty()) {
      for (permission in permissions) {
        // Stops at the first permission not granted, so later ones are not checked.
        if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
          return false
        }
      }
    }
    return true
  }
}
