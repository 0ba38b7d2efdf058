package com.dorledor.glitchmagicvideomaker.slideshow.helpers;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

/**
 * Base of the two photo galleries. checkPermission() asks for read access to the device's
 * pictures and calls permissionGranted() once it is held; a refusal is explained in a Snackbar
 * on the view given to setView, whose action asks again or opens the app's settings page (the
 * galleries check again in onStart when the user comes back).
 */
public class HelperActivity extends AppCompatActivity {
    public static final int PERMISSION_REQUEST_CODE = 1000;

    protected View view;

    // From Android 13 on, pictures are read with READ_MEDIA_IMAGES; before that with
    // READ_EXTERNAL_STORAGE.
    private final String[] permissions = new String[]{
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE
    };

    protected void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
            permissionGranted();
        } else {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionGranted();
        } else {
            permissionDenied();
        }
    }

    /**
     * Called once the pictures may be read. The galleries load their albums or images here.
     */
    protected void permissionGranted() {
    }

    /**
     * While the system may still show its dialog, the Snackbar offers to ask again. After "don't
     * ask again" only the settings page can grant it.
     */
    private void permissionDenied() {
        if (view == null) {
            return;
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            Snackbar.make(view, "Permission is needed to show your photos.", Snackbar.LENGTH_INDEFINITE)
                    .setAction("OK", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityCompat.requestPermissions(HelperActivity.this, permissions, PERMISSION_REQUEST_CODE);
                        }
                    })
                    .show();
        } else {
            Snackbar.make(view, "Allow access to photos in the app settings.", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Settings", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        }
                    })
                    .show();
        }
    }

    /**
     * The view the permission Snackbar is shown on.
     */
    protected void setView(View view) {
        this.view = view;
    }

    /**
     * Replaces the contents of a list that an adapter reads, on the UI thread. The galleries'
     * loaders call it from their background threads, before they post the message that notifies
     * the adapter.
     */
    protected <T> void replaceOnUiThread(final List<T> list, final List<T> items) {
        runOnUiThread(new Runnable() {
            public void run() {
                list.clear();
                list.addAll(items);
            }
        });
    }
}
