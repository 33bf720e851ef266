/*
 * Splash activity that shows an app-open ad and then routes to the next screen based on the
 * keyboard's setup state. onCreate hands a callback to the shared OpenApp; when the ad finishes,
 * the callback moves to the UI thread, waits 500 ms and calls gotoNextScreen. gotoNextScreen runs
 * isImeEnabled and isMyInputMethodEnabled against the system input method settings. The
 * canLaunchMain flag is shared with isMyInputMethodEnabled and stops that method from starting the
 * main screen a second time.
 */
package com.jallelin.dark.keyboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hg.urdu.keyboard.InterstitialUtils.OpenApp;
import com.jallelin.dark.keyboard.InterstitialUtils.InterstitialMaster;

import java.util.List;

public class HoveringSplashScreenNew extends AppCompatActivity {


	FirebaseAnalytics firebaseAnalytics = null;
	LottieAnimationView animationView;
	/**
	 * Cleared by gotoNextScreen before its checks, so isMyInputMethodEnabled's own launch branch
	 * runs only when something else calls it first.
	 */
	boolean canLaunchMain = true;
	Button btnStart;
	private String packageName;
	private boolean isPause = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splashnew);
		animationView = findViewById(R.id.loading);
		animationView.setVisibility(View.VISIBLE);

		// The OpenApp instance comes from the application's companion, so every activity uses the
		// same ad object.
		OpenApp appopen = HoveringApplications.Companion.getOpenApp();

		appopen.load_and_show(new OpenApp.AppOpenInterface() {
			@Override
			public void afterad() {
				HoveringSplashScreenNew.this.runOnUiThread(new Runnable() {
					public void run() {
						// Navigation is skipped when the activity is finishing (the user left it) or
						// destroyed.
						if (HoveringSplashScreenNew.this.isFinishing() || HoveringSplashScreenNew.this.isDestroyed()) {
							return;
						}
						// The 500 ms delay is posted on the main looper, after the finishing and
						// destroyed check, so the delayed navigation is not checked again.
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								gotoNextScreen();
							}
						}, 500);
					}
				});
			}
		});

		// If analytics setup throws, the exception message is logged and firebaseAnalytics stays
		// null.
		try {
			firebaseAnalytics = FirebaseAnalytics.getInstance(this);
		} catch (Exception e) {
			Log.d("abc_", e.getMessage());
		}



		// Starts loading an interstitial with the ad unit id from string resources while the
		// app-open ad runs.
		InterstitialMaster.load_interstitial(HoveringSplashScreenNew.this, HoveringSplashScreenNew.this,  getString(R.string.admob_interstitial));


	}

	/**
	 * Order of checks: not enabled goes to the enable screen, enabled but not default goes to the
	 * set screen, and default goes to main. The main screen is started here, with the splash
	 * extra, so isMyInputMethodEnabled only checks.
	 */
	void gotoNextScreen(){
		canLaunchMain = false;
		if (isImeEnabled(getPackageName())) {
			if (isMyInputMethodEnabled()) {
				Intent i = new Intent(HoveringSplashScreenNew.this, Hovering_MainActivity.class);
				i.putExtra("from", "splash");
				startActivity(i);
				finish();
			}else {
				startActivity(new Intent( HoveringSplashScreenNew.this, Hovering_SetKeyboard.class));
				finish();
			}
		}else {
			startActivity(new Intent( HoveringSplashScreenNew.this, Hovering_EnableKeyboard.class));
			finish();
		}
	}


	/**
	 * Returns true if any enabled input method belongs to the given package; an empty enabled list
	 * gives false.
	 */
	boolean isImeEnabled(String packageName) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		List<InputMethodInfo> mInputMethodProperties = imm.getEnabledInputMethodList();
		for (InputMethodInfo input : mInputMethodProperties) {
			if (input.getPackageName().equals(packageName)) {
				return true;
			}
		}

		return false;
	}
	public boolean isMyInputMethodEnabled() {
		String defauldID = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
		// A substring test on the default input method's id, which starts with the owning package
		// name, so any input method from this package counts.
		if(defauldID.contains(getPackageName()))
		{
			if (canLaunchMain) {
				startActivity(new Intent(HoveringSplashScreenNew.this, Hovering_MainActivity.class));
				finish();
				canLaunchMain = false;
			}


			return true;
		}

		return false;
	}


}
