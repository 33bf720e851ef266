/*
 * Declares an empty singleton object that has no members.
 */
package com.example.liveearthmap.utils

object AdUtils {
}
