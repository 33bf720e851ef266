/*
 * Tests the dashboard activity under Robolectric, most often opened through fromSplash, which sets
 * it up with the splash extra and idles the main looper. click taps a view by id, idles, and
 * returns the next intent the application recorded, so each assertion looks at what one tap
 * started. Other tests cover the menu, first-run defaults, the permission redirect, the exit
 * dialog, the in-app update flow and the native ad card.
 */
package com.jallelin.dark.keyboard;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.jallelin.dark.keyboard.Utilsq.TinyDB;
import com.jallelin.dark.keyboard.viewsq.activities_u.Hovering_CameraActivity;
import com.jallelin.dark.keyboard.viewsq.activities_u.Hovering_PermissonActivity;
import com.jallelin.dark.keyboard.viewsq.activities_u.Hovering_ThemesActivity;
import com.jallelin.dark.keyboard.viewsq.activities_u.Hovering_TranslatorActivity;
import com.jallelin.keyboard.arabickeypad.view.activity.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard, and its ad card against the never-filling ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Hovering_MainActivity fromSplash() {
        Intent intent = new Intent(app, Hovering_MainActivity.class).putExtra("from", "splash");
        Hovering_MainActivity activity = Robolectric.buildActivity(Hovering_MainActivity.class, intent).setup().get();
        KeyboardHost.idle();
        return activity;
    }

    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        KeyboardHost.idle();
        // Each call pops one intent from the queue and gives null when the tap started nothing;
        // the caller's getAction or getComponent then throws.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void everyButtonRunsItsActionWithoutAnInterstitial() {
        Hovering_MainActivity dashboard = fromSplash();
        // The taps run one after another on a single dashboard, and each is checked against the
        // one intent it started.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, click(dashboard, R.id.btnEnableKeyboard).getAction());
        assertEquals(new ComponentName(app, SettingsActivity.class), click(dashboard, R.id.btnSettings).getComponent());
        assertEquals(new ComponentName(app, Hovering_ThemesActivity.class), click(dashboard, R.id.themes).getComponent());
        assertEquals(new ComponentName(app, Hovering_TranslatorActivity.class), click(dashboard, R.id.btn_Translate).getComponent());
        assertEquals(new ComponentName(app, Hovering_CameraActivity.class), click(dashboard, R.id.btnCamera).getComponent());
        Intent moreApps = click(dashboard, R.id.more_apps);
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        assertEquals("play.google.com", moreApps.getData().getHost());
    }

    @Test
    public void menuRatesWithAWebFallbackAndShares() {
        Hovering_MainActivity dashboard = fromSplash();
        // With checkActivities on, starting an intent that nothing resolves throws, so rating must
        // fall back to the web URI; a browser is registered for exactly that URI so the fallback
        // can start.
        shadowOf(app).checkActivities(true);
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);

        dashboard.findViewById(R.id.ivMenu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the menu's listener directly with the item, without showing the popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_rate_us));
        assertEquals(web, shadowOf(app).getNextStartedActivity().getData());

        // Turned off again so the share chooser starts even though no target is registered.
        shadowOf(app).checkActivities(false);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_share));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT; its text must contain the package
        // name.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));
    }

    @Test
    public void firstRunWritesTheDefaultSettingsOnce() {
        fromSplash();
        TinyDB db = TinyDB.getInstance(app);
        assertTrue(db.getBoolean("prefPrediction"));
        assertTrue(db.getBoolean("prefVibrate"));
        assertFalse(db.getBoolean("prefAutoComplate"));
        // Setting vibrate to false and then opening again checks that the defaults are written
        // only on the first run and do not overwrite later changes.
        db.putBoolean("prefVibrate", false);
        fromSplash();
        assertFalse(db.getBoolean("prefVibrate"));
    }

    @Test
    public void openedNotFromTheSplashItAsksForMissingPermissions() {
        // Opened without the splash extra and without the record-audio and camera permissions, the
        // dashboard must start the permission screen; once both are granted it must start nothing.
        Robolectric.buildActivity(Hovering_MainActivity.class).setup();
        KeyboardHost.idle();
        assertEquals(new ComponentName(app, Hovering_PermissonActivity.class), shadowOf(app).getNextStartedActivity().getComponent());

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Robolectric.buildActivity(Hovering_MainActivity.class).setup();
        KeyboardHost.idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeExiting() {
        Hovering_MainActivity dashboard = fromSplash();
        dashboard.onBackPressed();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        // The negative button must close the dialog and leave the activity running.
        dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        KeyboardHost.idle();
        assertFalse(dialog.isShowing());
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void aDeclinedUpdateShowsUpdateRequired() {
        // Switches the factory to offer an update, which must make the dashboard start a
        // market-scheme intent; finally switches it back even when an assertion fails, so later
        // tests start without the offer.
        AppUpdateManagerFactory.offerUpdateForTest(true);
        try {
            Hovering_MainActivity dashboard = fromSplash();
            Intent store = shadowOf(app).getNextStartedActivity();
            assertEquals("market", store.getData().getScheme());
            // Answering that launch with RESULT_CANCELED acts as a declined update, after which a
            // dialog titled Update Required must show.
            shadowOf(dashboard).receiveResult(store, Activity.RESULT_CANCELED, null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Update Required", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        } finally {
            AppUpdateManagerFactory.offerUpdateForTest(false);
        }
    }

    @Test
    public void noUpdateOfferedStartsNoUpdateFlow() {
        fromSplash();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theNativeAdCardHidesWhenNeitherAdNetworkFills() {
        // The card must end GONE, a log line under Ads_ must record the failed native load, and
        // settings must stay enabled, so the dashboard stays usable without an ad.
        Hovering_MainActivity dashboard = fromSplash();
        assertEquals(View.GONE, dashboard.findViewById(R.id.cvNativeContainer).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("Ads_").stream().anyMatch(log -> log.msg.startsWith("FB native failed")));
        assertTrue(dashboard.findViewById(R.id.btnSettings).isEnabled());
    }
}
