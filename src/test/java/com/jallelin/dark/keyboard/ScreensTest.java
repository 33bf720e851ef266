/*
 * Builds the permission, camera and exit activities in Robolectric and checks what each shows,
 * requests and starts for every user answer. answerPermission drives the permission screen's own
 * dialog through to the system request. answer then replays a grant or denial by updating the
 * shadow application's granted set and calling onRequestPermissionsResult. Whether a denial counts
 * as permanent is set with setShouldShowRequestPermissionRationale before the screen is built.
 * Results are read from intents started for result, toasts, dialog text, view visibility and the
 * Ads_ log tag.
 */
package com.jallelin.dark.keyboard;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.jallelin.dark.Exit_Dialog_Activity;
import com.jallelin.dark.keyboard.viewsq.activities_u.Hovering_CameraActivity;
import com.jallelin.dark.keyboard.viewsq.activities_u.Hovering_PermissonActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The permission screen, the camera and the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the permission screen, taps Allow, and answers the system's request as the user does. */
    private Hovering_PermissonActivity answerPermission(boolean grant) {
        // setup runs the screen through to resumed, and by then its explanation dialog is showing.
        Hovering_PermissonActivity activity = Robolectric.buildActivity(Hovering_PermissonActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.audio_permission_dialoug_message), shadowOf(dialog).getMessage().toString());
        // The positive button leads to the system request, and idling lets that request happen
        // before it is read back.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        KeyboardHost.idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only CAMERA is required to be in the request, since a test may grant RECORD_AUDIO
        // beforehand.
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        answer(activity, request, grant);
        return activity;
    }

    /** Answers the system's permission request as the user does. */
    private void answer(Activity activity, ShadowActivity.PermissionsRequest request, boolean grant) {
        // The grant is recorded in the shadow first, so a permission check made from the callback
        // already sees it.
        if (grant) shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission gets the same result, matching one user choice.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Idling runs any toast, finish or activity start that the callback posts.
        KeyboardHost.idle();
    }

    @Test
    public void permissionScreenClosesAtOnceWhenEverythingIsGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // With both permissions already held, the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(Hovering_PermissonActivity.class).setup().get().isFinishing());
    }

    @Test
    public void permissionScreenAsksAndClosesAfterAGrant() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // RECORD_AUDIO is pre-granted, so the request covers what remains, and the grant lets the
        // screen finish.
        assertTrue(answerPermission(true).isFinishing());
    }

    @Test
    public void aDenialShowsAMessage() {
        // Setting the rationale flag true for both marks the denial as one the user can still
        // reverse. The screen answers it with a toast and finishes.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        Activity activity = answerPermission(false);
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.permisson_denied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPermanentDenialOpensTheAppsSettings() {
        // With the rationale flag left false, a denial counts as permanent. The screen then opens
        // this app's details page, addressed by a package: URI, through startActivityForResult.
        Activity activity = answerPermission(false);
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getData().toString());
    }

    @Test
    public void cameraAsksForThePermissionAndShowsThePhotoTheCameraReturns() {
        Hovering_CameraActivity denied = Robolectric.buildActivity(Hovering_CameraActivity.class).setup().get();
        // A denied camera permission starts no capture and shows the same denial message as the
        // permission screen.
        answer(denied, shadowOf(denied).getLastRequestedPermission(), false);
        assertFalse(capturing(denied));
        assertEquals(app.getString(R.string.permisson_denied), ShadowToast.getTextOfLatestToast());

        Hovering_CameraActivity activity = Robolectric.buildActivity(Hovering_CameraActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // On setup the camera screen requests exactly the camera permission, and it starts nothing
        // until that request is answered.
        assertEquals(List.of(Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));
        assertFalse(capturing(activity));
        answer(activity, request, true);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // The camera result carries the photo as the "data" extra, and the screen must show that
        // same Bitmap object.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        ImageView shown = activity.findViewById(R.id.ivPhoto);
        assertSame(photo, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        // The button starts a new capture each time it is pressed.
        activity.findViewById(R.id.btnTakePhoto).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    /**
     * Reads the started-for-result queue until an image-capture intent appears. The entries read,
     * including the match, are consumed, so a later call sees only what remains.
     */
    private static boolean capturing(Activity activity) {
        for (ShadowActivity.IntentForResult started; (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction())) return true;
        }
        return false;
    }

    @Test
    public void exitScreenShowsItsButtonsAfterTheSpinner() {
        Exit_Dialog_Activity activity = Robolectric.buildActivity(Exit_Dialog_Activity.class).setup().get();
        // Right after setup the spinner is showing and the exit button is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progresBar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_exit_app).getVisibility());
        // After one simulated second the spinner is gone, the ad label is shown, and an ad-load
        // failure has been logged under Ads_.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.findViewById(R.id.progresBar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.txtAdvertisement).getVisibility());
        assertTrue(ShadowLog.getLogsForTag("Ads_").stream().anyMatch(log -> log.msg.startsWith("FB Native ad failed to load")));

        activity.onBackPressed();
        // Back does not close this screen; the two buttons each finish it.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.ll_goto_app).performClick();
        assertTrue(activity.isFinishing());

        Exit_Dialog_Activity other = Robolectric.buildActivity(Exit_Dialog_Activity.class).setup().get();
        // A fresh screen is idled past its spinner before its exit button is clicked.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        other.findViewById(R.id.ll_exit_app).performClick();
        assertTrue(other.isFinishing());
    }
}
