package com.jallelin.dark.keyboard.InterstitialUtils

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.nativead.NativeAd

private const val LOG_TAG = "Ads_"

object NetworkCheck {
    /** True while the device has a connected network. */
    fun isNetworkAvailable(activity: Activity?): Boolean {
        val manager = activity?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val info = manager?.activeNetworkInfo
        return info != null && info.isConnected
    }
}

/** Native ads already loaded, by the class name of the activity that shows them. */
object NativeUtil {
    var nativeAdMobHashMap: HashMap<String, NativeAd>? = HashMap()
    var nativeFbHashMap: HashMap<String, com.facebook.ads.NativeAd>? = HashMap()
}

/** When AdMob has no native ad, the card is hidden and the Facebook native ad is tried instead. */
class ReloadAdListener(
    private val activity: Activity,
    private val isMedia: Boolean,
    private val isMediumAd: Boolean,
    private val adContainer: CardView
) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        Log.d(LOG_TAG, "Admob native failed: " + error.message)
        adContainer.visibility = View.GONE
        NativeMaster.loadFBNative(activity, isMedia, isMediumAd)
    }
}

/** Keeps a loaded Facebook native ad for its activity and shows it there. */
class FbNativeAdListener(
    private val activity: Activity,
    private val nativeAd: com.facebook.ads.NativeAd,
    private val isMedia: Boolean,
    private val isMediumAd: Boolean
) : NativeAdListener {
    override fun onAdLoaded(ad: Ad) {
        if (ad != nativeAd) return
        NativeUtil.nativeFbHashMap!![activity::class.java.name] = nativeAd
        if (isMedia) {
            NativeMaster.inflateAdMedia(nativeAd, activity, isMediumAd)
        } else {
            NativeMaster.inflateAdBanner(nativeAd, activity, isMediumAd)
        }
    }

    override fun onError(ad: Ad, adError: AdError) {
        Log.d(LOG_TAG, "FB native failed: " + adError.errorMessage)
    }

    override fun onMediaDownloaded(ad: Ad) {}

    override fun onAdClicked(ad: Ad) {}

    override fun onLoggingImpression(ad: Ad) {}
}

/** Images that the ad SDK puts into a MediaView are cropped to fill it. */
class MediaHierarchyListener : ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(parent: View, child: View) {
        if (child is ImageView) {
            child.scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    override fun onChildViewRemoved(parent: View, child: View) {}
}

class VideoLifecycleListener : VideoController.VideoLifecycleCallbacks() {
    override fun onVideoEnd() {
        Log.d(LOG_TAG, "Native ad video ended")
        super.onVideoEnd()
    }
}
