/*
 * Plain holder of public fields with no behaviour: one int and strings named for AdMob, Facebook
 * and AppLovin ad settings.
 */
package com.jallelin.dark.keyboard.InterstitialUtils;

public class AdsModel {
    public int ad_delay;
    public String admob_app_id;
    public String admob_app_open;
    public String admob_banner;
    public String admob_interstitial;
    public String admob_native;
    public String applovin_banner;
    public String applovin_or_fb_banner;
    public String applovin_sdk_key;
    public String fb_banner;
    public String fb_interstitial;
    public String fb_native;
}
