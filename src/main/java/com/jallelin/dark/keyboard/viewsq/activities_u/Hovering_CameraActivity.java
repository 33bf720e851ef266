/*
 * Takes photos with the system capture intent and shows the returned thumbnail. takePhoto is the
 * single entry point: onCreate calls it on first launch and the button calls it later. When CAMERA
 * is missing, takePhoto only asks for it, and onRequestPermissionsResult calls takePhoto again
 * once the user grants it. onActivityResult then puts the returned bitmap into ivPhoto.
 */
package com.jallelin.dark.keyboard.viewsq.activities_u;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.jallelin.dark.keyboard.R;
import com.jallelin.dark.keyboard.Utilsq.PermissionUtils;

/**
 * Takes a photo with the device's camera app and shows it; the button takes another. CAMERA is
 * asked for first when it is missing.
 */
public class Hovering_CameraActivity extends AppCompatActivity {
    /**
     * One code, 300, serves both the permission request and the capture request; each callback
     * checks it before acting.
     */
    static final int REQ_TAKE_PHOTO = 300;
    private ImageView ivPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        ivPhoto = findViewById(R.id.ivPhoto);
        findViewById(R.id.btnTakePhoto).setOnClickListener(v -> takePhoto());
        // savedInstanceState is null only on first creation, so a rotation does not open the
        // camera again.
        if (savedInstanceState == null) {
            takePhoto();
        }
    }

    private void takePhoto() {
        if (!PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQ_TAKE_PHOTO);
            return;
        }
        // Without EXTRA_OUTPUT the camera app returns only a small bitmap in the result's "data"
        // extra, which onActivityResult reads. ActivityNotFoundException means no installed app
        // handles the intent, and the user gets a toast instead of a crash.
        try {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQ_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No camera app found", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQ_TAKE_PHOTO) return;
        // An empty grantResults array, as when the request is interrupted, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            Toast.makeText(this, R.string.permisson_denied, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture returns RESULT_CANCELED, so the photo already shown stays in place.
        if (requestCode == REQ_TAKE_PHOTO && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            if (photo != null) {
                ivPhoto.setImageBitmap(photo);
            }
        }
    }
}
