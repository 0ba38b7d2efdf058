/*
 * Robolectric tests for the camera capture screen on a shadow phone with a back camera at id 0 and
 * a front camera at id 1, a theme of two clips with directions "left" then "right", and the front
 * camera chosen. open() builds the activity and calls surfaceCreated on each registered callback
 * of the fake surface, so the screen sees a ready surface. wait() advances the main looper's
 * clock, and each test's timeline is the sum of those calls: one full take, leaving mid-take, and
 * switching cameras.
 */
package com.dorledor.magicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.time.Duration;

/**
 * Magic video, step 3: the camera records the user for the theme's clips after a countdown and
 * hands the take in com.magic/out_temp_video to the render.
 */
@RunWith(RobolectricTestRunner.class)
public class PQNA_CameraCaptureActivityTest {

    @Before
    public void setUp() {
        // Roots the app's folders under the shadow Downloads folder, so the temp and final paths
        // land in this test's storage.
        PQNA_AppUtil.rootFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/com.magic";
        // a phone with a back (0) and a front (1) camera
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        // Granted in the shadow application so the screen's CAMERA permission check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PQNA_ManagerVideoAndAudio.CURRENT_CAMERA_USE = PQNA_ManagerVideoAndAudio.FRONT_CAMERA;
        // a theme of two clips, as PQNA_PreviewGuideActivity reads it from the info file
        PQNA_ManagerVideoAndAudio.setInforVideoDuration_Number(3000, 2, new int[]{1000, 2000});
        PQNA_ManagerVideoAndAudio.setDirectionString(new String[]{"left", "right"});
    }

    private PQNA_CameraCaptureActivity open(ActivityController<PQNA_CameraCaptureActivity> controller) {
        PQNA_CameraCaptureActivity camera = controller.setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(camera.surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return camera;
    }

    /**
     * Runs every main-looper task due within the next ms milliseconds of the shadow clock.
     */
    private static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void recordsEachClipAfterTheCountdownThenOpensTheRender() throws Exception {
        // A file left from before in the temp folder; the assertion after recording starts expects
        // it deleted.
        File old = new File(PQNA_AppUtil.getPath_Out_Video_Temp(), "earlier.mp4");
        assertTrue(old.createNewFile());
        PQNA_CameraCaptureActivity camera = open(Robolectric.buildActivity(PQNA_CameraCaptureActivity.class));
        // Id 1 is the front camera added in setUp, matching CURRENT_CAMERA_USE.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        camera.btnRecord.performClick();
        // At 3000 ms after the click the countdown still shows "1" and no recorder exists yet.
        wait(3000);
        assertEquals("1", camera.tvCountDown.getText().toString());
        assertNull(camera.mediaRecorder);

        // At 4000 ms the countdown is over and recording of the first clip has begun.
        wait(1000);
        ShadowMediaRecorder recorder = shadowOf(camera.mediaRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(MediaRecorder.VideoSource.CAMERA, recorder.getVideoSource());
        // The recorder writes to the first entry of linkCurrentTempVideoSave, inside the temp
        // video folder.
        assertEquals(PQNA_ManagerVideoAndAudio.linkCurrentTempVideoSave.get(0), recorder.getOutputPath());
        assertEquals(new File(PQNA_AppUtil.getPath_Out_Video_Temp()), new File(recorder.getOutputPath()).getParentFile());
        assertFalse("an earlier take would be rendered instead", old.exists());
        assertEquals("left", camera.tvDirection.getText().toString());

        // At 5000 ms, 1000 ms into the take, the first clip's time is up: the direction shows the
        // second clip's while the same recorder keeps running and no screen is started.
        wait(1000);
        assertEquals("right", camera.tvDirection.getText().toString());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // At 7000 ms the 2000 ms second clip ends: the recorder is released, the render screen is
        // started and this one finishes.
        wait(2000);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PQNA_NewSavedVideoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void leavingWhileRecordingThrowsTheTakeAway() throws Exception {
        ActivityController<PQNA_CameraCaptureActivity> controller = Robolectric.buildActivity(PQNA_CameraCaptureActivity.class);
        PQNA_CameraCaptureActivity camera = open(controller);
        camera.btnRecord.performClick();
        // 4500 ms is 500 ms into the first clip, so a recorder exists.
        wait(4500);
        ShadowMediaRecorder recorder = shadowOf(camera.mediaRecorder);
        File take = new File(recorder.getOutputPath());
        // The shadow recorder writes nothing, so the test creates the file to see whether pausing
        // deletes it.
        assertTrue(take.createNewFile());

        controller.pause();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        assertFalse(take.exists());
        controller.resume();
        // 5000 ms would cover the whole take had it gone on; no started screen and a visible
        // record button show it did not.
        wait(5000);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(View.VISIBLE, camera.btnRecord.getVisibility());
    }

    @Test
    public void switchTurnsToTheBackCameraForThisAndLaterTakes() {
        PQNA_CameraCaptureActivity camera = open(Robolectric.buildActivity(PQNA_CameraCaptureActivity.class));
        camera.btnSwitch.performClick();
        // Id 0 is the back camera; the static choice changes as well, not only the open camera.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(PQNA_ManagerVideoAndAudio.BACK_CAMERA, PQNA_ManagerVideoAndAudio.CURRENT_CAMERA_USE);
    }
}
