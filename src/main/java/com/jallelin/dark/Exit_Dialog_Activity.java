/*
 * Exit confirmation screen that shows one native ad while the user decides whether to leave the
 * app or go back to it. onCreate starts loadNativeAd, which uses the AdMob unit when its id string
 * is set, reusing any ad already held in NativeMasterJava.mNativeAd. Otherwise it uses the
 * Facebook unit, which is also tried whenever an AdMob request fails. The loaded ads and the last
 * show time live in NativeMasterJava static fields, so they outlive this activity and are reused
 * by later openings. The two choice buttons appear one second after creation, behind a progress
 * spinner.
 */
package com.jallelin.dark;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAd.OnNativeAdLoadedListener;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jallelin.dark.keyboard.InterstitialUtils.NativeMasterJava;
import com.jallelin.dark.keyboard.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class Exit_Dialog_Activity extends AppCompatActivity {

    LinearLayout ll_exit_app,ll_goto_app;
    /**
     * Log tag shared by every ad log line in this activity.
     */
    String checkTag = "Ads_";
    TextView txtAdvertisement;
    ProgressBar progressBar;
    /**
     * The delayed reveal in onCreate shows the buttons only while this is false.
     */
    boolean isBannerDecided = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_dialog);

        ll_exit_app = findViewById(R.id.ll_exit_app);
        ll_goto_app = findViewById(R.id.ll_goto_app);
        progressBar = findViewById(R.id.progresBar);

        // Started before the delayed reveal, so the ad request runs while the spinner is visible.
        loadNativeAd();

        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread, so the Runnable may touch views directly after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isBannerDecided){
                    progressBar.setVisibility(View.GONE);
                    ll_exit_app.setVisibility(View.VISIBLE);
                    ll_goto_app.setVisibility(View.VISIBLE);
                }
            }
        },1000);

        ll_goto_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this activity is closed, so the user returns to the screen below it in the
                // task.
                finish();
            }
        });

        ll_exit_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this activity and every activity below it in the task that shares its
                // affinity, which leaves the app.
                finishAffinity();
            }
        });
    }

    /**
     * Back presses are ignored, so the screen is left only through one of the two buttons once
     * they appear.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Starts with the AdMob view hidden and the placeholder text shown. An id string counts as set
     * unless it is empty or the literal "null". If neither id is set, no request is made and the
     * placeholder stays.
     */
    void loadNativeAd() {
        final NativeAdView nativeAdview = findViewById(R.id.nativeAdview);
        txtAdvertisement = findViewById(R.id.txtAdvertisement);
        nativeAdview.setVisibility(View.GONE);
        txtAdvertisement.setVisibility(View.VISIBLE);

        if (!getString(R.string.admob_native).equals("") && !getString(R.string.admob_native).equals("null")) {
            // A new AdMob request is made only when no ad is cached; the loaded ad is stored so
            // later openings show it without another request.
            if (NativeMasterJava.mNativeAd == null) {
                loadAdmobNativeAd(Exit_Dialog_Activity.this, 1, getString(R.string.admob_native), ADCHOICES_TOP_RIGHT, new OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd mNativeAd) {
                        Log.d(checkTag, "Enable: Admob Native Loaded.");
                        NativeMasterJava.mNativeAd = mNativeAd;
                        inflateNativeAd(mNativeAd);
                        nativeAdview.setVisibility(View.VISIBLE);
                        txtAdvertisement.setVisibility(View.GONE);
                        nativeAdview.animate().translationY(0);
                        // Leaves the view offset downward by its own current height and fully
                        // opaque, animated over 500 ms.
                        nativeAdview.animate().translationY(nativeAdview.getHeight()).alpha(1).setDuration(500);
                        Log.d(checkTag, "Enable: Admob Native Shown.");
                        // loadFBNative measures its 60-second reuse window from this time, so an
                        // AdMob show also restarts that window; the cached-ad branch below does
                        // not update it.
                        NativeMasterJava.nativeShowTime = System.currentTimeMillis();
                    }
                });
            } else {
                inflateNativeAd(NativeMasterJava.mNativeAd);
                nativeAdview.setVisibility(View.VISIBLE);
                txtAdvertisement.setVisibility(View.GONE);
                nativeAdview.animate().translationY(0);
                nativeAdview.animate().translationY(nativeAdview.getHeight()).alpha(1).setDuration(500);
                Log.d(checkTag, "Enable: Admob Native Shown.");
            }
        } else if (!getString(R.string.fb_native).equals("") && !getString(R.string.fb_native).equals("null")) {
            loadFBNative();
        }
    }

    /**
     * Passed unchanged to setAdChoicesPlacement as the AdChoices corner.
     */
    private static final int ADCHOICES_TOP_RIGHT = 1;
    /**
     * Requests count ads; adChoicesPlacement goes straight to setAdChoicesPlacement.
     */
    private void loadAdmobNativeAd(Context context, int count, String admob_id, int adChoicesPlacement, OnNativeAdLoadedListener onNativeAdLoadedListener) {
        AdLoader.Builder builder = new AdLoader.Builder(context, admob_id);
        // setRequestCustomMuteThisAd asks the SDK for custom mute-this-ad support on the returned
        // ad.
        AdLoader adLoader = builder.forNativeAd(onNativeAdLoadedListener)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        // On any AdMob load failure the Facebook path is tried.
                        loadFBNative();
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setRequestCustomMuteThisAd(true)
                        .setAdChoicesPlacement(adChoicesPlacement)
                        .build())
                .build();
        // The caller passes a count of 1, so the listener receives at most one ad.
        adLoader.loadAds(new AdRequest.Builder().build(), count);
    }

    /**
     * Binds the ad's assets into the NativeAdView from the activity layout; setNativeAd comes
     * last, after the media and call-to-action views are assigned to it.
     */
    private void inflateNativeAd(NativeAd mNativeAd) {
        NativeAdView adView = findViewById(R.id.nativeAdview);
        TextView txtTitle = findViewById(R.id.tvAdTitle);
        CircleImageView ivIcon = findViewById(R.id.ivAdIcon);
        TextView txtBody = findViewById(R.id.tvAdBody);
        Button txtCallToAction = findViewById(R.id.ad_call_to_action);
        MediaView mediaView = findViewById(R.id.ad_media);

        //title
        txtTitle.setText(mNativeAd.getHeadline());

        //media
        adView.setMediaView(mediaView);
        // The SDK adds its own child views to the MediaView; any ImageView it adds is switched to
        // CENTER_CROP so image creatives fill the frame.
        mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ImageView imageView = (ImageView) child;
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        //body
        if (mNativeAd.getBody() != null) {
            txtBody.setText(mNativeAd.getBody());
        } else {
            txtBody.setVisibility(View.GONE);
        }

        //icon
        if (mNativeAd.getIcon() == null) {
            ivIcon.setVisibility(View.GONE);
        } else {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageDrawable(mNativeAd.getIcon().getDrawable());
        }

        //call to action button
        if (mNativeAd.getCallToAction() == null) {
            txtCallToAction.setVisibility(View.GONE);
        } else {
            txtCallToAction.setVisibility(View.VISIBLE);
            txtCallToAction.setText(mNativeAd.getCallToAction());
            // The button is registered as the call-to-action view only when the ad supplies that
            // text.
            adView.setCallToActionView(txtCallToAction);
        }

        adView.setNativeAd(mNativeAd);
        // txtAdvertisement is assigned in loadNativeAd before any path reaches this method.
        txtAdvertisement.setVisibility(View.GONE);
        adView.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the Facebook ad layout most recently inflated by inflateAd.
     */
    LinearLayout fbNativeAdView;
    private void loadFBNative() {
        // Reuses the cached Facebook ad only within 60,000 ms of nativeShowTime. For example, with
        // nativeShowTime at T, a call at T+45 s reuses the ad, while one at T+61 s builds and
        // loads a new one.
        if (NativeMasterJava.fbNativeAd != null && System.currentTimeMillis() <= NativeMasterJava.nativeShowTime + (60 * 1000)) {
            inflateAd(NativeMasterJava.fbNativeAd);
        } else {
            // The new ad is stored before loading so onAdLoaded can check that its callback
            // belongs to the current request.
            NativeMasterJava.fbNativeAd = new com.facebook.ads.NativeAd(Exit_Dialog_Activity.this, getString(R.string.fb_native));
            NativeAdListener nativeAdListener = new NativeAdListener() {

                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.e(checkTag, "FB Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    Log.e(checkTag, "FB Native ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    Log.d(checkTag, "FB Native ad is loaded and ready to be displayed!");
                    // A later loadFBNative call may have replaced the static ad, so a callback for
                    // any other instance is ignored.
                    if (NativeMasterJava.fbNativeAd == null || NativeMasterJava.fbNativeAd != ad) {
                        // Race condition, loaded a different ad
                        return;
                    }
                    // Inflate Native Ad into Container
                    inflateAd(NativeMasterJava.fbNativeAd);
                    // Starts the 60-second reuse window checked at the top of this method.
                    NativeMasterJava.nativeShowTime = System.currentTimeMillis();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Log.d(checkTag, "FB Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Log.d(checkTag, "FB Native ad impression logged!");
                }
            };

            // The request is asynchronous; the ad is shown only from onAdLoaded.
            NativeMasterJava.fbNativeAd.loadAd(NativeMasterJava.fbNativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        }
    }

    /**
     * Shows a loaded Facebook ad in fb_native_ad_container. unregisterView first detaches the ad
     * from any views it was bound to by an earlier call, such as one in a previous instance of
     * this screen, before it is bound to the new layout.
     */
    private void inflateAd(com.facebook.ads.NativeAd nativeAd) {

        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        NativeAdLayout nativeAdLayout = findViewById(R.id.fb_native_ad_container);
        nativeAdLayout.setVisibility(View.VISIBLE);
        // Both the looked-up view and the field refer to the same placeholder id, which is hidden
        // once an ad is shown.
        findViewById(R.id.txtAdvertisement).setVisibility(View.GONE);
        txtAdvertisement.setVisibility(View.GONE);
        nativeAdLayout.animate().translationY(0);
        nativeAdLayout.animate().translationY(nativeAdLayout.getHeight()).alpha(1).setDuration(500);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        fbNativeAdView = (LinearLayout) inflater.inflate(R.layout.fb_native_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(fbNativeAdView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        // The container is cleared so it never holds more than one AdChoices icon after repeated
        // calls.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        com.facebook.ads.MediaView nativeAdIcon = fbNativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = fbNativeAdView.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = fbNativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = fbNativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = fbNativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = fbNativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = fbNativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and button take clicks; the media and icon views are passed to
        // registerViewForInteraction as separate arguments.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                fbNativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
}
