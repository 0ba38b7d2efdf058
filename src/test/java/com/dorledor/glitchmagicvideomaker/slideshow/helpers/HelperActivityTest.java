package com.dorledor.glitchmagicvideomaker.slideshow.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The galleries' permission step: pictures load once read access is granted, and a refusal is explained instead. */
@RunWith(RobolectricTestRunner.class)
public class HelperActivityTest {

    /** Set up like the galleries: the content frame is the Snackbar's view, checkPermission runs in onStart. */
    public static class Gallery extends HelperActivity {
        int loads;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout root = new FrameLayout(this);
            setContentView(root);
            setView(root);
        }

        @Override
        public void onStart() {
            super.onStart();
            checkPermission();
        }

        @Override
        public void permissionGranted() {
            loads++;
        }
    }

    private static final String[] READ = {Manifest.permission.READ_MEDIA_IMAGES};

    @Test
    public void grantingTheRequestLoadsThePictures() {
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        assertEquals(0, gallery.loads);
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);

        gallery.onRequestPermissionsResult(HelperActivity.PERMISSION_REQUEST_CODE, READ, new int[]{PackageManager.PERMISSION_GRANTED});

        assertEquals(1, gallery.loads);
    }

    @Test
    public void refusalShowsTheSettingsHintAndLoadsNothing() {
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();

        gallery.onRequestPermissionsResult(HelperActivity.PERMISSION_REQUEST_CODE, READ, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, gallery.loads);
        assertTrue(hasText(gallery.getWindow().getDecorView(), "Allow access to photos in the app settings."));
    }

    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
