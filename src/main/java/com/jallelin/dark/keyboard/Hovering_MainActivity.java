/*
 * Main dashboard that shows an interstitial, through InterstitialMaster, before each feature
 * tile's action runs. onCreate binds the tiles, writes first-run preferences, loads a native ad,
 * checks permissions and starts a Play update check. Every click handler does its real work only
 * inside ActionAfterAd, so the action depends on InterstitialMaster calling that listener back.
 * forcePlayUpdate and onActivityResult are linked by request code 1000: a declined or failed
 * immediate update brings up a dialog that either starts the update check again or closes the
 * task.
 */
package com.jallelin.dark.keyboard;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.jallelin.dark.keyboard.InterstitialUtils.ActionOnAdClosedListener;
import com.jallelin.dark.keyboard.InterstitialUtils.InterstitialMaster;
import com.jallelin.dark.keyboard.InterstitialUtils.NativeMaster;
import com.jallelin.dark.keyboard.Utilsq.PermissionUtils;
import com.jallelin.dark.keyboard.viewsq.activities_u.Hovering_CameraActivity;
import com.jallelin.dark.keyboard.viewsq.activities_u.Hovering_PermissonActivity;
import com.jallelin.dark.keyboard.viewsq.activities_u.Hovering_ThemesActivity;
import com.jallelin.dark.keyboard.viewsq.activities_u.Hovering_TranslatorActivity;
import com.jallelin.keyboard.arabickeypad.view.activity.SettingsActivity;

import java.util.List;

public class Hovering_MainActivity extends AppCompatActivity  {

	ConstraintLayout btnEnableKeyboard, btnSettings, btnSetKeyboard, more_apps, btnthemes, btn_Translate,btnCamera;
	String checkTag = "Ads_";
	private static final int REQ_CODE_VERSION_UPDATE = 1001;
	private static final String TAG = "Sample";
	ProgressDialog adDialog;
	ImageView ivMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maindashboardnew);

		btnEnableKeyboard = findViewById(R.id.btnEnableKeyboard);
		btnSettings = findViewById(R.id.btnSettings);
		btnthemes = findViewById(R.id.themes);
		more_apps = findViewById(R.id.more_apps);
		btn_Translate = findViewById(R.id.btn_Translate);
		btnCamera = findViewById(R.id.btnCamera);
		ivMenu = findViewById(R.id.ivMenu);


		adDialog = new ProgressDialog(this);
		adDialog.setTitle("Please Wait.");
		adDialog.setMessage("FullScreen Ad is Loading...");
		adDialog.setCancelable(false);


		// The splash screen's gotoNextScreen sets "from" to "splash"; in that case the startup
		// interstitial and permission check are both skipped. A missing extra or any other value
		// runs them.
		String from = getIntent().getStringExtra("from");

		if (from == null || !from.equals("splash")) {
			InterstitialMaster.show_interstitial(Hovering_MainActivity.this, new ActionOnAdClosedListener() {
				@Override
				public void ActionAfterAd() {

					// The permission screen opens if either RECORD_AUDIO or CAMERA is missing, and
					// receives the extra "call" set to "service".
					if (!PermissionUtils.hasPermissions(Hovering_MainActivity.this,
							Manifest.permission.RECORD_AUDIO) ||
							!PermissionUtils.hasPermissions(Hovering_MainActivity.this,
									Manifest.permission.CAMERA)) {
						Intent permissionIntent = new Intent(Hovering_MainActivity.this, Hovering_PermissonActivity.class);
						permissionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						permissionIntent.putExtra("call", "service");
						startActivity(permissionIntent);
					}
				}
			});
		}

		// Defaults are written only when the isPrefSet flag is not already stored, so preferences
		// the user changes later are not reset on each launch.
		if (!SetPreferencesFirstTime.prefAlreadySet(this)) {
			SetPreferencesFirstTime.SetPrefs(this);
		}

		// The native ad is placed into the cvNativeContainer view of this layout.
		NativeMaster.INSTANCE.loadNativeJava(this, true, findViewById(R.id.cvNativeContainer), false);

		btnEnableKeyboard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				InterstitialMaster.show_interstitial(Hovering_MainActivity.this, new ActionOnAdClosedListener() {
					@Override
					public void ActionAfterAd() {
						enableDisableKeyboard();
					}
				});
			}
		});

		btnSettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				InterstitialMaster.show_interstitial(Hovering_MainActivity.this, new ActionOnAdClosedListener() {
					@Override
					public void ActionAfterAd() {
						gotoSettings();
					}
				});

			}
		});


		// Opens a store page with ACTION_VIEW, so the system picks the store app or a browser to
		// show it.
		more_apps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				InterstitialMaster.show_interstitial(Hovering_MainActivity.this, new ActionOnAdClosedListener() {
					@Override
					public void ActionAfterAd() {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
						startActivity(intent);
					}
				});

			}
		});


		btnthemes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				InterstitialMaster.show_interstitial(Hovering_MainActivity.this, new ActionOnAdClosedListener() {
					@Override
					public void ActionAfterAd() {
						gotoThemes();
					}
				});

			}
		});
		btnCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InterstitialMaster.show_interstitial(Hovering_MainActivity.this, new ActionOnAdClosedListener() {
					@Override
					public void ActionAfterAd() {
						Intent i = new Intent(Hovering_MainActivity.this, Hovering_CameraActivity.class);
						startActivity(i);
					}
				});
			}
		});

		btn_Translate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				InterstitialMaster.show_interstitial(Hovering_MainActivity.this, new ActionOnAdClosedListener() {
					@Override
					public void ActionAfterAd() {
						Intent i = new Intent(Hovering_MainActivity.this, Hovering_TranslatorActivity.class);
						startActivity(i);
					}
				});

			}
		});

		// A new popup menu is inflated on each tap, anchored to the tapped view.
		ivMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PopupMenu popupMenu = new PopupMenu(Hovering_MainActivity.this, view);
				MenuInflater menuInflater=popupMenu.getMenuInflater();
				menuInflater.inflate(R.menu.main_menu,popupMenu.getMenu());
				popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						switch (item.getItemId()){

							case R.id.menu_rate_us:
								// The market scheme needs a store app; if no activity handles it,
								// ActivityNotFoundException triggers the https fallback for the
								// same package id.
								try { startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()))); }
								catch (ActivityNotFoundException e) { startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()))); }
								return true;
							case R.id.menu_share:
								Intent intent = new Intent(Intent.ACTION_SEND);
								intent.setType("text/plain");

								// Add subject Here
								intent.putExtra(Intent.EXTRA_SUBJECT, "App Name");

								// Add data to share
								intent.putExtra(Intent.EXTRA_TEXT, "Check out this cool app: https://play.google.com/store/apps/details?id=" + getPackageName());

								// Launch sharing dialog
								startActivity(Intent.createChooser(intent, "Share via"));
								return true;
						}
						// Items other than rate and share are not consumed.
						return false;
					}
				});
				popupMenu.show();
			}
		});

		// Runs at every creation of this activity, so the update check repeats whenever the
		// dashboard is rebuilt.
		forcePlayUpdate();

	}


	/**
	 * Uses request code 100, which onActivityResult does not match, so returning from the input
	 * method settings does nothing here.
	 */
	void enableDisableKeyboard() {
		startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 100);
	}

	/**
	 * Opens the system dialog for choosing the current keyboard.
	 */
	void setKeyboard() {
		((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
	}

	void gotoSettings() {

		startActivity(new Intent(Hovering_MainActivity.this, SettingsActivity.class));
	}


	void gotoThemes() {
		startActivity(new Intent(Hovering_MainActivity.this, Hovering_ThemesActivity.class));
	}


	/**
	 * True when any enabled input method's package equals the argument; otherwise false, including
	 * for an empty list.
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

	/**
	 * Substring test on the default input method id, whose leading package part matches this app's
	 * package name.
	 */
	public boolean isMyInputMethodEnabled() {
		String defauldID = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
		if (defauldID.contains(getPackageName())) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}


	/**
	 * Back asks for confirmation; YES ends the whole process rather than only this activity, and
	 * NO only dismisses the dialog.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(Hovering_MainActivity.this);
		builder.setTitle("Exit Dark Keyboard");
		builder.setMessage("are you sure you want to exit?");
		// Positive button will close app
		builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();

				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(1);
				Hovering_MainActivity.this.finish();
			}
		});


		//Close the dialog when negative button is clicked
		builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.show();
	}
	/**
	 * Only a success listener is attached, so a failed info query shows nothing. The immediate
	 * flow starts only when an update is available and the immediate type is allowed, using
	 * request code 1000 so onActivityResult can catch its result.
	 */
	public void forcePlayUpdate() {
		AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
		appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
			@Override
			public void onSuccess(AppUpdateInfo appUpdateInfo) {
				if (appUpdateInfo.updateAvailability() ==
						UpdateAvailability.UPDATE_AVAILABLE
						&& appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
					try {
						appUpdateManager.startUpdateFlowForResult(
								appUpdateInfo,
								AppUpdateType.IMMEDIATE,
								Hovering_MainActivity.this,
								1000);
					} catch (IntentSender.SendIntentException e) {
						// A failed flow launch is only printed; no dialog follows, because
						// onActivityResult is never called.
						e.printStackTrace();
					}
				}
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK for code 1000 opens a non-cancelable dialog. Ok calls
		// forcePlayUpdate again, which can lead back here; Cancel calls finishAffinity, closing
		// this task's activities.
		if (requestCode == 1000) {
			if (resultCode != RESULT_OK) {
				androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Hovering_MainActivity.this)
						.setTitle("Update Required")
						.setIcon(R.mipmap.ic_launcher)
						.setMessage("New Version of the App is available. Update is required")
						.setCancelable(false)
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										finishAffinity();
									}
								});

				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						forcePlayUpdate();
					}
				});
				builder.show();
			}
		}
	}
}
