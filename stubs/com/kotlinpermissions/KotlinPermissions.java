/*
 * Stand-in for com.kotlinpermissions (KotlinPermissions), which can't be had here (not served from the registries).
 * Asks for the permissions through the platform's permission request and sorts the answer into
 * accepted, denied (may be asked again) and forever denied.
 */
package com.kotlinpermissions;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * When every listed permission is already held, accepted gets the full list and no dialog is
 * shown. Otherwise only the missing ones are requested, through a launcher registered under a key
 * made unique by a static counter and unregistered once its answer comes. Permissions held
 * afterwards count as granted. Accepted fires only when nothing was refused, while denied and
 * foreverDenied can both fire for one request.
 */
public final class KotlinPermissions {
    private static int requests;

    public static PermissionCore with(FragmentActivity activity) {
        return new PermissionCore(activity);
    }

    public interface ResponsePermissionCallback {
        void onResult(List<String> permissionResult);
    }

    public static final class PermissionCore {
        private final FragmentActivity activity;
        private String[] permissions = new String[0];
        private ResponsePermissionCallback accepted, denied, foreverDenied;

        PermissionCore(FragmentActivity activity) {
            this.activity = activity;
        }

        public PermissionCore permissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public PermissionCore onAccepted(ResponsePermissionCallback callback) {
            accepted = callback;
            return this;
        }

        public PermissionCore onDenied(ResponsePermissionCallback callback) {
            denied = callback;
            return this;
        }

        public PermissionCore onForeverDenied(ResponsePermissionCallback callback) {
            foreverDenied = callback;
            return this;
        }

        public void ask() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
            }
            if (missing.isEmpty()) {
                if (accepted != null) accepted.onResult(Arrays.asList(permissions));
                return;
            }
            ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = activity.getActivityResultRegistry().register("KotlinPermissions#" + (requests++),
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        launcher[0].unregister();
                        answer(result);
                    });
            launcher[0].launch(missing.toArray(new String[0]));
        }

        private void answer(Map<String, Boolean> result) {
            List<String> granted = new ArrayList<>(), refused = new ArrayList<>(), never = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED
                        || Boolean.TRUE.equals(result.get(permission))) granted.add(permission);
                else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) refused.add(permission);
                else never.add(permission);
            }
            if (refused.isEmpty() && never.isEmpty()) {
                if (accepted != null) accepted.onResult(granted);
                return;
            }
            if (!refused.isEmpty() && denied != null) denied.onResult(refused);
            if (!never.isEmpty() && foreverDenied != null) foreverDenied.onResult(never);
        }
    }
}
