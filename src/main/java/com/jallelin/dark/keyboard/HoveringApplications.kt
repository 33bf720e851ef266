package com.jallelin.dark.keyboard

import android.content.Context

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import com.hg.urdu.keyboard.InterstitialUtils.OpenApp
import com.jallelin.dark.keyboard.InterstitialUtils.MyFirebaseMessagingService

/**
 * On creation, builds the app-open ad manager, stores it in a companion field for app-wide use,
 * and calls MyFirebaseMessagingService.subscribeToTopic.
 */
class HoveringApplications: MultiDexApplication() {

    companion object{
        /**
         * Null until onCreate has run.
         */
        var openApp: OpenApp? = null
    }
    override fun onCreate() {
        super.onCreate()
        openApp = OpenApp(this)
        MyFirebaseMessagingService.subscribeToTopic()

    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs in attachBaseContext so MultiDex is installed before onCreate starts.
        MultiDex.install(this)
    }
}
