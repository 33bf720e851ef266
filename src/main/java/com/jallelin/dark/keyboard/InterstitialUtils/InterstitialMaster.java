/*
 * Loads one AdMob interstitial at a time and shows it behind a brief full-screen "Loading Ad..."
 * dialog, then runs the caller's action once the ad flow ends. load_interstitial sends the
 * request, and its callback stores the ad and flags in static fields. show_interstitial reads
 * those fields, keeps the dialog up for two seconds, shows the ad, and after dismissal queues the
 * next load fifteen seconds later. All state is static and shared by every caller. If show is
 * called before a load has finished, it runs the action at once with no ad. Handlers bind to the
 * calling thread's looper, so calls belong on a looper thread such as the main thread.
 */
package com.jallelin.dark.keyboard.InterstitialUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jallelin.dark.keyboard.R;

import java.util.Objects;

public class InterstitialMaster {
    static int ad_delay = 16;
    /**
     * The single shared wait dialog. isShowing records whether it is currently on screen.
     */
    static Dialog dialog;
    /**
     * Milliseconds the wait dialog stays up before the loaded ad is shown, i.e. two seconds.
     */
    private static final int dialog_show_time_when_ad_already_loaded = 2000;
    static InterstitialAd fbInterstitialAd;
    public static ActionOnAdClosedListener globalActionOnAdClosedListener;
    /**
     * Milliseconds between an ad's dismissal and the next load request, i.e. fifteen seconds.
     */
    private static final int interstitial_delay = 15000;
    static boolean isAdDecided;
    /**
     * The gate for show_interstitial. It is true only between a successful load and the moment the
     * ad is shown.
     */
    static boolean isAlreadyLoaded;
    /**
     * Set true on load success and when the wait dialog opens. It is set false on load failure and
     * on every path that ends in ActionAfterAd.
     */
    public static boolean isInterstitialAdVisible;
    /**
     * True from the moment a request is sent until the ad is shown or the load fails. While true,
     * it blocks duplicate requests.
     */
    static boolean isRequestSent;
    static boolean isShowing;
    static String logTag = "Ads_";
    static ActionOnAdClosedListener mActionOnAdClosedListener;
    static Activity mActivity;
    static Context mContext;
    static com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;
    /**
     * Remembered so that the reload after dismissal reuses the same ad unit id.
     */
    static String mInterstitial_id = "";
    public static SharedPreferences sharedpreferences;
    static boolean timerCanceled = true;

    /**
     * Records the caller's activity, context and id on every call, even when no request follows.
     * Exceptions are printed and swallowed.
     */
    public static void load_interstitial(Activity activity, Context context, String interstitialId) {
        try {
            mContext = context;
            mActivity = activity;
            mInterstitial_id = interstitialId;
            isAdDecided = false;
            // isRequestSent is cleared when the ad is shown or its load fails; meanwhile later calls
            // return here.
            if (isRequestSent || mInterstitialAd != null) {
                Log.d(logTag, "Interstitial Already Loaded");
                return;
            }
            Log.d(logTag, "Interstitial Load Request Sent.");
            isRequestSent = true;
            com.google.android.gms.ads.interstitial.InterstitialAd.load(context, interstitialId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                    InterstitialMaster.isInterstitialAdVisible = true;
                    InterstitialMaster.mInterstitialAd = interstitialAd;
                    Log.d(InterstitialMaster.logTag, "Admob Insterstitial Loaded.");
                    InterstitialMaster.isAlreadyLoaded = true;
                    InterstitialMaster.isAdDecided = true;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    InterstitialMaster.isInterstitialAdVisible = false;
                    InterstitialMaster.isAlreadyLoaded = false;
                    InterstitialMaster.isRequestSent = false;
                    Log.d(InterstitialMaster.logTag, "Admob Interstitial Failed to Load." + loadAdError.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each branch ends by calling ActionAfterAd, either directly or from the full-screen callback.
     * Callers can therefore put their next step there whether or not an ad appears.
     */
    public static void show_interstitial(Activity yourActivity, ActionOnAdClosedListener actionOnAdClosedListener) {
        try {
            if (isAlreadyLoaded) {
                showWaitDialog(yourActivity);
                // Example: with an ad loaded, the dialog appears at once, and two seconds later it
                // is dismissed and the ad is shown or skipped.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InterstitialMaster.dismissWaitDialog();
                        // The activity may finish during the two-second wait, and showing an ad on
                        // a destroyed activity must be avoided.
                        if (yourActivity == null || yourActivity.isDestroyed()) {
                            Log.d(InterstitialMaster.logTag, "Activity is null or destroyed.");
                            InterstitialMaster.isInterstitialAdVisible = false;
                            actionOnAdClosedListener.ActionAfterAd();
                        } else if (InterstitialMaster.mInterstitialAd != null) {
                            InterstitialMaster.mInterstitialAd.show(yourActivity);
                            Log.d(InterstitialMaster.logTag, "Admob Interstitial Shown.");
                            // The flags are cleared right after show. mInterstitialAd stays set
                            // until dismissal, so load_interstitial keeps returning early while
                            // the ad is on screen.
                            InterstitialMaster.isAlreadyLoaded = false;
                            InterstitialMaster.isRequestSent = false;
                            InterstitialMaster.mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    InterstitialMaster.isAlreadyLoaded = false;
                                    InterstitialMaster.isRequestSent = false;
                                    InterstitialMaster.isInterstitialAdVisible = false;
                                    // Nulling the ad is what lets the delayed load_interstitial
                                    // below pass its guard and send a new request.
                                    InterstitialMaster.mInterstitialAd = null;
                                    // Preload the next interstitial after a delay
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The activity serves as both activity and context.
                                            // The unit id is whatever the last load call stored.
                                            InterstitialMaster.load_interstitial(yourActivity, yourActivity, InterstitialMaster.mInterstitial_id);
                                        }
                                    }, interstitial_delay);
                                    Log.d(InterstitialMaster.logTag, "Admob Interstitial Closed.");
                                    actionOnAdClosedListener.ActionAfterAd();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    Log.d(InterstitialMaster.logTag, "Admob Interstitial Failed to Show.");
                                    InterstitialMaster.isInterstitialAdVisible = false;
                                    actionOnAdClosedListener.ActionAfterAd();
                                }
                            });
                        } else {
                            Log.d(InterstitialMaster.logTag, "mInterstitialAd is null.");
                            InterstitialMaster.isInterstitialAdVisible = false;
                            actionOnAdClosedListener.ActionAfterAd();
                        }
                    }
                }, dialog_show_time_when_ad_already_loaded);
                return;
            }
            // Not loaded yet, or already used: the caller's action runs immediately with no
            // dialog.
            Log.d(logTag, "Interstitial was not Loaded.");
            isInterstitialAdVisible = false;
            actionOnAdClosedListener.ActionAfterAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context is cast to Activity below, so callers must pass an Activity. The dialog is
     * non-cancelable, full-screen and transparent-backed. It is shown only if the activity is
     * still alive, and isShowing becomes true only when show succeeds.
     */
    static void showWaitDialog(Context context) {
        // A wait dialog still up (a second call within the wait) is dismissed before its
        // reference is replaced.
        dismissWaitDialog();
        isInterstitialAdVisible = true;
        timerCanceled = false;
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.loading_text)).setText("Loading Ad...");
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(Objects.requireNonNull(dialog.getWindow()).getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setAttributes(layoutParams);
        Activity activity = (Activity) context;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            try {
                dialog.show();
                isShowing = true;
            } catch (Exception ignored) {
            }
        }
    }

    static void dismissWaitDialog() {
        // isShowing is cleared before dismiss, so a failed dismiss still leaves the flag false.
        if (isShowing) {
            try {
                isShowing = false;
                dialog.dismiss();
            } catch (Exception e) {
                Log.i("TAG", "hideLoadingDialog: unable to dismiss dialog. -> ", e);
            }
        }
    }
}
