/*
 * Shows a native ad inside an Activity, preferring AdMob and falling back to Facebook when the
 * AdMob unit id string is blank or "null". adNativeAd is the entry point: it inflates the matching
 * AdMob template, checks the network, then either reuses an ad cached in NativeUtil under the
 * Activity's class name or starts a fresh load. AdMob ads fill the inflated NativeAdView, which is
 * added to the caller's CardView, while Facebook ads are built into the Activity's own
 * fbNativeAdContainer view. The isMedia and isMediumAd flags pick one of four layouts per network,
 * and loads finish asynchronously in the callbacks and listeners set up here.
 */
package com.jallelin.dark.keyboard.InterstitialUtils

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.ads.AdOptionsView
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.jallelin.dark.keyboard.R

/**
 * Holds no state of its own; the shared state is the two ad maps in NativeUtil, keyed by Activity
 * class name, so every instance of one Activity class reuses the same cached ad.
 */
object NativeMaster {
    private val logTag = "Ads_"


    /**
     * Passes its arguments unchanged to adNativeAd, with the same default for isMediumAd.
     */
    fun loadNativeJava(
        mContext: Activity?,
        isMedia: Boolean,
        adContainer: CardView?,
        isMediumAd: Boolean=false
    ) {
        adNativeAd(mContext, isMedia, adContainer, isMediumAd)
    }

    /**
     * Needs a non-null activity once inflation starts and, on the AdMob path, a non-null
     * adContainer. isMedia picks a large template with a media view or a banner template, and
     * isMediumAd picks the medium or small variant of each.
     */
    fun adNativeAd(
        mContext: Activity?,
        isMedia: Boolean,
        adContainer: CardView?,
        isMediumAd: Boolean=false
    ) {
        // Both NativeUtil maps must already exist, since they are dereferenced here before
        // anything else.
        Log.d(logTag, "exit nativeAdMobHashMap" + NativeUtil.nativeAdMobHashMap!!.size)
        Log.d(
            logTag,
            "exit nativeFbHashMap" + NativeUtil.nativeFbHashMap!!.size
        )
        // Only the variable matching isMedia is assigned, and every later read sits behind the
        // same isMedia test, so the unassigned one is never read.
        lateinit var defaultAdviewMedia: NativeAdView
        lateinit var defaultAdviewBanner: NativeAdView
        if (isMedia) {

            if (isMediumAd) {
                defaultAdviewMedia = mContext!!.layoutInflater.inflate(
                    R.layout.native_ad_admob_layout_large_medium,
                    null
                ) as NativeAdView
            } else {
                defaultAdviewMedia = mContext!!.layoutInflater.inflate(
                    R.layout.native_ad_admob_layout_large_normal,
                    null
                ) as NativeAdView
            }
        } else {
            if (isMediumAd) {
                defaultAdviewBanner = mContext!!.layoutInflater.inflate(
                    R.layout.native_ad_admob_layout_banner_small,
                    null
                ) as NativeAdView
            } else {
                defaultAdviewBanner = mContext!!.layoutInflater.inflate(
                    R.layout.native_ad_admob_layout_banner_normal,
                    null
                ) as NativeAdView
            }

        }
        // The template is inflated before this check, so when offline the inflated view is dropped
        // and the container keeps its current visibility.
        if (!NetworkCheck.isNetworkAvailable(mContext)) {
            return
        }

        //Checking admob ad
        if (mContext.getString(R.string.admob_native).equals("") ||
            mContext.getString(R.string.admob_native).equals("null")
        ) {
            // With neither network configured, nothing is shown.
            if (mContext.getString(R.string.fb_native).equals("") ||
                mContext.getString(R.string.fb_native).equals("null")
            ) {
                return
            }

            // On this path the CardView is only made visible; the Facebook ad itself goes into the
            // Activity's fbNativeAdContainer view, not into adContainer.
            adContainer?.visibility = View.VISIBLE
            // A cached Facebook ad is shown again without a new request; otherwise loadFBNative
            // starts a load and FbNativeAdListener receives the result.
            if (NativeUtil.nativeFbHashMap!!.containsKey(
                    mContext::class.java.name
                )
            ) {
                val nativeAd =
                    NativeUtil.nativeFbHashMap!![mContext::class.java.name]
                if (isMedia) {
                    inflateAdMedia(nativeAd!!, mContext, isMediumAd)
                } else {
                    inflateAdBanner(nativeAd!!, mContext, isMediumAd)
                }
            } else {
                if (mContext.getString(R.string.fb_native) != "" &&
                    mContext.getString(R.string.fb_native) != "null"
                ) {
                    loadFBNative(mContext, isMedia, isMediumAd)
                }
            }
            // Returning here keeps the Facebook fallback from also running the AdMob code below.
            return
        }

        //Check if ad if loaded already
        adContainer!!.visibility = View.VISIBLE
        // Example: opening the same Activity class a second time finds the ad stored by reloadAd's
        // callback and shows it at once, with no request.
        if (NativeUtil.nativeAdMobHashMap!!.containsKey(
                mContext::class.java.name
            )
        ) {
            val unifiedNativeAd =
                NativeUtil.nativeAdMobHashMap!![mContext::class.java.name]
            Log.d(logTag, "Previous ad is loaded")
            if (isMedia) {
                populateMediaNative(unifiedNativeAd!!, defaultAdviewMedia)
                adContainer.addView(defaultAdviewMedia)
            } else {
                populateBannerNative(unifiedNativeAd!!, defaultAdviewBanner)
                adContainer.addView(defaultAdviewBanner)
            }
            return
        }


        //Initial loading of admob ad if not loaded previously
        Log.d(logTag, "Previous ad is reloaded")
        // The template passed to reloadAd is the one matching isMedia.
        if (mContext.getString(R.string.admob_native) != "" &&
            mContext.getString(R.string.admob_native) != "null"
        ) {

            if (isMedia) {
                reloadAd(
                    mContext,
                    adContainer,
                    isMedia,
                    defaultAdviewMedia,
                    isMediumAd
                )
            } else {
                reloadAd(
                    mContext,
                    adContainer,
                    isMedia,
                    defaultAdviewBanner,
                    isMediumAd
                )
            }

        } else {
            if (mContext.getString(R.string.fb_native).equals("") ||
                mContext.getString(R.string.fb_native).equals("null")
            ) {
                return
            }
            val nativeAd =
                NativeUtil.nativeFbHashMap!![mContext::class.java.name]
            if (NativeUtil.nativeFbHashMap!!.containsKey(
                    mContext::class.java.name
                )
            ) {
                if (isMedia) {
                    inflateAdMedia(nativeAd!!, mContext, isMediumAd)
                } else {
                    inflateAdBanner(nativeAd!!, mContext, isMediumAd)
                }
            } else {
                if (mContext.getString(R.string.fb_native) != "" &&
                    mContext.getString(R.string.fb_native) != "null"
                ) {
                    loadFBNative(mContext, isMedia, isMediumAd)
                }
            }
        }
    }

    /*
    Native Ads - Helpers
     */
    private fun reloadAd(
        mContext: Activity,
        frameLayout: CardView,
        isMedia: Boolean,
        defaultAdview: NativeAdView,
        isMediumAd: Boolean
    ) {
        // The container is made visible before the request completes, so it stays empty until an
        // ad arrives.
        val builder = AdLoader.Builder(mContext, mContext.getString(R.string.admob_native))
        frameLayout.visibility = View.VISIBLE

        // Runs when an ad loads. The ad replaces any earlier entry for this Activity class, then
        // fills the template, which is added to the container. This is how later calls to
        // adNativeAd find a cached ad.
        builder.forNativeAd { unifiedNativeAd: NativeAd ->
            NativeUtil.nativeAdMobHashMap!!.put(mContext::class.java.name, unifiedNativeAd)
            Log.d(logTag, "native_ad")
            if (isMedia) {
                populateMediaNative(unifiedNativeAd, defaultAdview)
            } else {
                populateBannerNative(unifiedNativeAd, defaultAdview)
            }
            frameLayout.addView(defaultAdview)
        }

        // Video ads start with sound on, and the AdChoices icon is requested in the top-right
        // corner.
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(false)
            .build()
        val adOptions = NativeAdOptions.Builder()
            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
            .setVideoOptions(videoOptions)
            .build()
        builder.withNativeAdOptions(adOptions)
        // Load events other than the success callback go to ReloadAdListener, which gets the same
        // activity, flags and container.
        val adLoader = builder.withAdListener(
            ReloadAdListener(mContext, isMedia, isMediumAd, frameLayout)
        ).build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Expects a layout holding adHeadline, adBody, adCallToAction, adAppIcon, adIconCard and
     * adMedia; the casts throw if the widget types differ.
     */
    private fun populateMediaNative(
        nativeAd: NativeAd,
        adView: NativeAdView
    ) { // Set the media view.
        // Asset views are assigned on the NativeAdView before setNativeAd so the SDK can track
        // them and their clicks.
        adView.headlineView = adView.findViewById(R.id.adHeadline)
        adView.bodyView = adView.findViewById(R.id.adBody)
        adView.callToActionView = adView.findViewById(R.id.adCallToAction)
        adView.iconView = adView.findViewById(R.id.adAppIcon)
        adView.mediaView = adView.findViewById<MediaView>(R.id.adMedia)
        (adView.headlineView as TextView).text = nativeAd.headline
        adView.findViewById<MediaView>(R.id.adMedia)
            .setOnHierarchyChangeListener(MediaHierarchyListener())
        // Assumes the ad has media content; an ad without it throws here.
        adView.mediaView!!.setMediaContent(nativeAd.getMediaContent()!!)

        // A missing body or call to action turns INVISIBLE, keeping its space so the layout does
        // not shift.
        if (nativeAd.body == null) {
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }
        if (nativeAd.callToAction == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }
        // A missing icon hides both the image and its card with GONE, so the layout closes the
        // gap.
        if (nativeAd.icon == null) {
            adView.iconView!!.visibility = View.GONE
            adView.findViewById<CardView>(R.id.adIconCard).visibility =
                View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
            adView.iconView!!.visibility = View.VISIBLE
        }
        // Binding comes after all assets are set, so the SDK sees the filled views.
        adView.setNativeAd(nativeAd)
        adView.visibility = View.VISIBLE
        // Lifecycle callbacks are attached only when the media content holds video.
        val vc = nativeAd.mediaContent!!.videoController
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(VideoLifecycleListener())
        }
    }

    /**
     * Fills the banner templates the same way as populateMediaNative, but without a media view, so
     * these layouts need no adMedia.
     */
    private fun populateBannerNative(
        nativeAd: NativeAd,
        adView: NativeAdView
    ) {
        adView.headlineView = adView.findViewById(R.id.adHeadline)
        adView.bodyView = adView.findViewById(R.id.adBody)
        adView.callToActionView = adView.findViewById(R.id.adCallToAction)
        adView.iconView = adView.findViewById(R.id.adAppIcon)
        (adView.headlineView as TextView).text = nativeAd.headline

        if (nativeAd.body == null) {
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }
        if (nativeAd.callToAction == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as Button).text = nativeAd.callToAction
        }
        // Unlike the media variant, the icon card is set in both cases: GONE without an icon and
        // VISIBLE with one.
        if (nativeAd.icon == null) {
            adView.findViewById<CardView>(R.id.adIconCard).visibility =
                View.GONE
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
            adView.findViewById<CardView>(R.id.adIconCard).visibility =
                View.VISIBLE
            adView.iconView!!.visibility = View.VISIBLE
        }
        adView.setNativeAd(nativeAd)
        adView.visibility = View.VISIBLE
    }


    /**
     * Starts an asynchronous Facebook load. Nothing is shown here; the result goes to
     * FbNativeAdListener together with the display flags.
     */
    fun loadFBNative(
        mContext: Activity?,
        isMedia: Boolean,
        isMediumAd: Boolean
    ) {
        // Any exception, including the one a null activity raises on the next line, is only
        // logged, so a failed load leaves the screen unchanged.
        try {
            if (mContext!!.getString(R.string.fb_native) != "" &&
                mContext.getString(R.string.fb_native) != "null"
            ) {
                val nativeAd =
                    com.facebook.ads.NativeAd(
                        mContext,
                        mContext.getString(R.string.fb_native)
                    )
                // The listener receives this same ad instance, so it works with the object being
                // loaded.
                val nativeAdListener =
                    FbNativeAdListener(mContext, nativeAd, isMedia, isMediumAd)
                val loadAdConfig = nativeAd.buildLoadAdConfig()
                    .withAdListener(nativeAdListener)
                    .build()
                nativeAd.loadAd(loadAdConfig)
            }
        } catch (e: Exception) {
            Log.d(logTag, "CrashLog: " + e.message)
        }
    }

    /**
     * Builds a Facebook ad into the Activity's fbNativeAdContainer, using the medium layout or the
     * large normal one. Unregistering first lets a cached ad, possibly shown on an earlier view,
     * be registered on the new one.
     */
    fun inflateAdMedia(
        nativeAd: com.facebook.ads.NativeAd,
        mContext: Activity?,
        isMediumAd: Boolean
    ) {
        // Unregister last adView
        nativeAd.unregisterView()

        // A missing container is handled with safe calls; adUnit is still inflated and filled but
        // never attached.
        val nativeAdLayout = mContext!!.findViewById<NativeAdLayout>(R.id.fbNativeAdContainer)
        nativeAdLayout?.visibility = View.VISIBLE
        val adView: AdOptionsView
        val inflater = LayoutInflater.from(mContext)

        // Inflate the ad layout into view
        var adUnit: ConstraintLayout
        if (isMediumAd) {
            // Inflating with the parent but attachToRoot false gives the unit the parent's layout
            // params; it is added explicitly below.
            adUnit = inflater.inflate(
                R.layout.native_ad_fb_layout_medium,
                nativeAdLayout, false
            ) as ConstraintLayout
        } else {
            adUnit = inflater.inflate(
                R.layout.native_ad_fb_layout_large_normal,
                nativeAdLayout, false
            ) as ConstraintLayout
        }
        nativeAdLayout?.addView(adUnit)

        // Add the AdOptionsView
        val adChoicesContainer: LinearLayout? = adUnit.findViewById(R.id.adChoicesContainer)
        adView = AdOptionsView(mContext, nativeAd, nativeAdLayout)
        // Clearing and then inserting at index 0 leaves the options view as the only child of
        // adChoicesContainer.
        adChoicesContainer?.removeAllViews()
        adChoicesContainer?.addView(adView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon =
            adUnit.findViewById<com.facebook.ads.MediaView>(R.id.nativeAdIcon)
        val nativeAdTitle = adUnit.findViewById<TextView>(R.id.nativeAdTitle)
        val nativeAdMedia =
            adUnit.findViewById<com.facebook.ads.MediaView>(R.id.nativeAdMedia)
        val nativeAdBody = adUnit.findViewById<TextView>(R.id.nativeAdBody)
        val sponsoredLabel =
            adUnit.findViewById<TextView>(R.id.nativeAdSponsoredLabel)
        val nativeAdCallToAction =
            adUnit.findViewById<Button>(R.id.nativeAdCallToAction)

        // Set the Text.
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        // Without a call to action the button turns INVISIBLE, keeping its space, though its text
        // is still set.
        nativeAdCallToAction.visibility =
            if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = nativeAd.adCallToAction
        sponsoredLabel.text = nativeAd.sponsoredTranslation

        // Create a list of clickable views
        val clickableViews: MutableList<View> =
            ArrayList()
        // Only the title and the call-to-action button respond to clicks. They are registered
        // along with the media and icon views passed below, while the body and sponsored label are
        // not clickable.
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
            adUnit,
            nativeAdMedia,
            nativeAdIcon,
            clickableViews
        )

    }

    /**
     * Banner counterpart of inflateAdMedia. Here the container lookup uses !!, so a screen without
     * fbNativeAdContainer throws instead of skipping.
     */
    fun inflateAdBanner(
        nativeAd: com.facebook.ads.NativeAd,
        mContext: Activity?,
        isMediumAd: Boolean
    ) {
        // Unregister last adView
        nativeAd.unregisterView()

        val nativeAdLayout =
            mContext!!.findViewById<NativeAdLayout>(R.id.fbNativeAdContainer)!!
        nativeAdLayout.visibility = View.VISIBLE
        val adView: AdOptionsView
        val inflater = LayoutInflater.from(mContext)

        // Inflate the ad layout into view
        var adUnit: ConstraintLayout
        // Example: isMediumAd true picks native_ad_fb_layout_banner_medium, false picks
        // native_ad_fb_layout_banner_normal.
        if (isMediumAd) {
            adUnit = inflater.inflate(
                R.layout.native_ad_fb_layout_banner_medium,
                nativeAdLayout, false
            ) as ConstraintLayout
        } else {
            adUnit = inflater.inflate(
                R.layout.native_ad_fb_layout_banner_normal,
                nativeAdLayout, false
            ) as ConstraintLayout
        }
        nativeAdLayout.addView(adUnit)

        // Add the AdOptionsView
        val adChoicesContainer = adUnit.findViewById<LinearLayout>(R.id.adChoicesContainer)
        adView = AdOptionsView(mContext, nativeAd, nativeAdLayout)
        adChoicesContainer.removeAllViews()
        adChoicesContainer.addView(adView, 0)

        // No icon view is looked up, and the call to action is read as a TextView, so the banner
        // layouts need not use a Button there.
        val nativeAdTitle = adUnit.findViewById<TextView>(R.id.nativeAdTitle)
        val nativeAdMedia =
            adUnit.findViewById<com.facebook.ads.MediaView>(R.id.nativeAdMedia)
        val nativeAdBody = adUnit.findViewById<TextView>(R.id.nativeAdBody)
        val sponsoredLabel =
            adUnit.findViewById<TextView>(R.id.nativeAdSponsoredLabel)
        val nativeAdCallToAction =
            adUnit.findViewById<TextView>(R.id.nativeAdCallToAction)

        // Set the Text.
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        nativeAdCallToAction.visibility =
            if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = nativeAd.adCallToAction
        sponsoredLabel.text = nativeAd.sponsoredTranslation

        // Create a list of clickable views
        val clickableViews: MutableList<View> =
            ArrayList()
        // The registration below passes only the media view and this list, with no icon view.
        clickableViews.add(nativeAdTitle)
        clickableViews.add(nativeAdCallToAction)

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
            adUnit,
            nativeAdMedia,
            clickableViews
        )

    }

}
