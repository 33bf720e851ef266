/*
 * Loads and shows an AdMob app-open ad on demand, then reports completion through one callback.
 * Construction registers the instance for activity lifecycle callbacks and as a process lifecycle
 * observer. Started and resumed activities are recorded so the ad can be shown over the foreground
 * one. load_and_show shows a cached ad at once, or requests one and races the load result against
 * a 12-second timer; the shared ad_decided flag lets only the first of these act. Dismissal or a
 * failure to show clears the cached ad and calls afterad.
 */
package com.hg.urdu.keyboard.InterstitialUtils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.jallelin.dark.keyboard.HoveringApplications
import com.jallelin.dark.keyboard.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.core.KoinComponent

class OpenApp(globalClass: HoveringApplications) : Application.ActivityLifecycleCallbacks, LifecycleObserver ,KoinComponent {

    private var myApplication: HoveringApplications? = null

    /**
     * The last activity to start or resume; showAdIfAvailable shows the ad over it and needs it to
     * be non-null.
     */
    private var currentActivity: Activity? = null


    /**
     * Holds a loaded ad until it is used; null means load_and_show must request a new one.
     */
    private var appOpenAd: AppOpenAd? = null
    private var adVisible: Boolean = false
    /**
     * Set only when the SDK reports that the ad appeared, and cleared on dismissal; while true,
     * showAdIfAvailable does nothing.
     */
    private var isShowingAd = false


    var fullScreenContentCallback: FullScreenContentCallback? =null

    init {
        myApplication = globalClass
        myApplication?.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }


    /**
     * Afterad is called after a shown ad is dismissed or fails to show, when the load fails, or
     * after 12 seconds if the load has not answered.
     */
    fun load_and_show(afteradListener: AppOpenInterface){
        // Reset so that this call's load callbacks and timer can claim the decision; whichever
        // sets it first wins.
        ad_decided = false
        if (isAdAvailable()){
            showAdIfAvailable(afteradListener)
        }
        else{
            val loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    Log.d("Ads_", "App_open: onAdLoaded: ")
                    // If the timer has already fired, the ad stays cached for the next call
                    // instead of being shown late.
                    if (!ad_decided){

                        ad_decided = true
                        showAdIfAvailable(afteradListener)
                    }

                }



                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    Log.d("Ads_", "App_open: onAdFailedToLoad: ")
                    if (!ad_decided) {
                        ad_decided = true
                        afteradListener.afterad()
                    }
                }
            }
            val request = getAdRequest()
            // Without an application context no load starts, so only the timer will call afterad.
            myApplication?.applicationContext?.let { context ->
                AppOpenAd.load(
                    context,
                    context.getString(R.string.admob_app_open),
                    request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                    loadCallback)
            }
            // Fall through to the listener if no ad decision was made within 12 seconds; on the main
            // thread, like the ad callbacks
            GlobalScope.launch(Dispatchers.Main) {
                delay(12000)
                // For example, a load that succeeds at 3 s sets the flag, so this branch is
                // skipped at 12 s and afterad waits for the ad's dismissal.
                if (!ad_decided){
                    ad_decided=true
                    afteradListener.afterad()

                }
            }




        }
    }

    fun showAdIfAvailable(afteradListener: AppOpenInterface) {
        if (!isShowingAd && isAdAvailable()) {
            fullScreenContentCallback =
                object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        appOpenAd = null
                        isShowingAd = false
                        adVisible = false
                        Log.d("Ads_", "App_open: onAdDismissedFullScreenContent: ")
                        afteradListener.afterad()
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        // The ad that failed is dropped, so the next load_and_show requests a new one.
                        appOpenAd = null
                        afteradListener.afterad()
                    }

                    override fun onAdShowedFullScreenContent() {
                        isShowingAd = true
                        Log.d("Ads_", "App_open: onAdShowedFullScreenContent: ")
                    }
                }
            adVisible = true

            // The callback is attached before show so that no show or dismiss event is missed.
            appOpenAd?.setFullScreenContentCallback(fullScreenContentCallback)
            // Throws if no activity has started or resumed yet.
            appOpenAd!!.show(currentActivity!!)
            Log.d("Ads_", "App_open: showAdIfAvailable: ")
        }
    }

    /** Creates and returns ad request. */
    private fun getAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }


    /** Utility method that checks if ad exists and can be shown. */
    private fun isAdAvailable(): Boolean {
        // Checks only that an ad is cached; its age is not considered.
        return appOpenAd != null
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}


    /**
     * Implemented by callers so they can continue once the ad flow has finished.
     */
    interface AppOpenInterface{
        fun afterad()
    }
    /**
     * Shared by the load callbacks and the timer of the most recent load_and_show call.
     */
    var ad_decided = false
}
