/*
 * The activity opens the camera in onResume, or once permission is granted. The preview starts
 * when both the camera and the SurfaceView's surface exist, whichever comes last. Pressing REC
 * sets busy, hides the buttons and starts a CountDownTimer. When the timer ends, it resets the
 * clip index, starts a MediaRecorder on the unlocked camera and calls showClip. showClip shows a
 * clip's direction and posts nextClip on the main Handler after the clip's duration; nextClip
 * either shows the next clip or calls stopRecord(true). onPause cancels the countdown, stops any
 * recording without keeping it and releases the camera, so the whole cycle starts again on return.
 */
package com.dorledor.magicvideomaker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorledor.magicvideomaker.classlib.PQNA_Util;
import com.dorledor.magicvideomaker.databinding.PqnaActivityCameraCaptureBinding;

import java.io.File;
import java.util.List;

/**
 * Records the user for the theme chosen in PQNA_PreviewGuideActivity, which has put the theme's
 * clips in PQNA_ManagerVideoAndAudio. The camera preview fills the screen. The record button runs
 * a countdown of timer_count_down ms, then one recording goes through the theme's clips one after
 * the other: get_NUMBER_VIDEO_CLIP() clips of get_duration_item_clip() ms, each showing its
 * direction. The file is written to com.magic/out_temp_video, which is emptied first because
 * PQNA_NewSavedVideoActivity renders whatever file it finds there; that screen opens next.
 * Only the picture is recorded: the render adds the theme's sound.aac as the sound track.
 */
public class PQNA_CameraCaptureActivity extends Activity implements SurfaceHolder.Callback {

    private static final int REQUEST_CAMERA = 125;

    PqnaActivityCameraCaptureBinding binding;
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; openCamera starts the preview only
     * while it is true.
     */
    boolean surfaceReady = false;
    Camera camera;
    int cameraId;
    Camera.Size videoSize;
    /**
     * Rotation in degrees, set by openCamera, that startRecord writes into the file so players
     * show it upright.
     */
    int orientationHint;
    MediaRecorder mediaRecorder;
    String pathVideo;
    TextView tvCountDown;
    TextView tvDirection;
    TextView btnRecord;
    TextView btnSwitch;
    CountDownTimer countDownTimer;
    /**
     * True from the countdown's start until resetScreen; while it is true, REC and SWITCH do
     * nothing.
     */
    boolean busy = false;
    /**
     * Main-thread handler that times the clips; stopRecord removes nextClip from it.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Ends the current clip: the next one starts on the same recording, and after the last one
     * the recording stops and goes to the render.
     */
    Runnable nextClip = new Runnable() {
        @Override
        public void run() {
            // After this call the clip index is compared with the clip count. With 3 clips, an
            // index of 1 or 2 goes on to the next clip and an index of 3 stops the recording.
            PQNA_ManagerVideoAndAudio.setCurrentITEM_CLIP();
            if (PQNA_ManagerVideoAndAudio.getCurrentItemtClipSelectIndex() < PQNA_ManagerVideoAndAudio.get_NUMBER_VIDEO_CLIP()) {
                showClip();
            } else {
                stopRecord(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Kind 2 themes are landscape; every other kind records in portrait.
        if (PQNA_ManagerVideoAndAudio.KIND_SCREEN_CAMERA == PQNA_ManagerVideoAndAudio.LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        binding = PqnaActivityCameraCaptureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        FrameLayout layoutRoot = binding.layoutroot;
        layoutRoot.setBackgroundColor(Color.BLACK);

        surfaceView = new SurfaceView(this);
        surfaceView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        layoutRoot.addView(surfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);

        int width = getResources().getDisplayMetrics().widthPixels;
        tvCountDown = new TextView(this);
        FrameLayout.LayoutParams countDownlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        countDownlp.gravity = Gravity.CENTER;
        tvCountDown.setLayoutParams(countDownlp);
        tvCountDown.setTextColor(Color.WHITE);
        tvCountDown.setTextSize(TypedValue.COMPLEX_UNIT_SP, 80);
        layoutRoot.addView(tvCountDown);

        tvDirection = new TextView(this);
        FrameLayout.LayoutParams directionlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        directionlp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        directionlp.topMargin = (int) (width * 0.05);
        tvDirection.setLayoutParams(directionlp);
        tvDirection.setTextColor(Color.WHITE);
        tvDirection.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        layoutRoot.addView(tvDirection);

        int sizeButton = (int) (width * 0.2);
        btnRecord = new TextView(this);
        FrameLayout.LayoutParams recordlp = new FrameLayout.LayoutParams(sizeButton, sizeButton);
        recordlp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        recordlp.bottomMargin = (int) (width * 0.05);
        btnRecord.setLayoutParams(recordlp);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.RED);
        circle.setStroke((int) (width * 0.01), Color.WHITE);
        btnRecord.setBackground(circle);
        btnRecord.setGravity(Gravity.CENTER);
        btnRecord.setTextColor(Color.WHITE);
        btnRecord.setText("REC");
        layoutRoot.addView(btnRecord);
        btnRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // camera is null while it could not be opened or permission is missing, so there
                // is nothing to record from.
                if (!busy && camera != null) {
                    startCountDown();
                }
            }
        });

        btnSwitch = new TextView(this);
        FrameLayout.LayoutParams switchlp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, sizeButton);
        switchlp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        switchlp.bottomMargin = (int) (width * 0.05);
        switchlp.rightMargin = (int) (width * 0.05);
        btnSwitch.setLayoutParams(switchlp);
        btnSwitch.setGravity(Gravity.CENTER);
        btnSwitch.setTextColor(Color.WHITE);
        btnSwitch.setText("SWITCH");
        layoutRoot.addView(btnSwitch);
        btnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (busy) {
                    return;
                }
                // The choice is kept in the static field, so the next recording starts with it.
                if (PQNA_ManagerVideoAndAudio.CURRENT_CAMERA_USE == PQNA_ManagerVideoAndAudio.FRONT_CAMERA) {
                    PQNA_ManagerVideoAndAudio.CURRENT_CAMERA_USE = PQNA_ManagerVideoAndAudio.BACK_CAMERA;
                } else {
                    PQNA_ManagerVideoAndAudio.CURRENT_CAMERA_USE = PQNA_ManagerVideoAndAudio.FRONT_CAMERA;
                }
                // The open camera is released before the other one is opened, and openCamera reads
                // the new CURRENT_CAMERA_USE.
                releaseCamera();
                openCamera();
            }
        });
        // With one camera there is nothing to switch to; resetScreen keeps this rule when it shows
        // the buttons again.
        if (Camera.getNumberOfCameras() < 2) {
            btnSwitch.setVisibility(View.GONE);
        }

        // Before Android 6 the permission is granted at install. Without it, onResume does not
        // open the camera; onRequestPermissionsResult does once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check keeps a camera already opened by onRequestPermissionsResult from being
        // opened twice.
        if (camera == null && hasCameraPermission()) {
            openCamera();
        }
    }

    /**
     * Leaving the screen gives the camera back; a recording in progress is thrown away.
     */
    @Override
    protected void onPause() {
        // The countdown is cancelled first so that its onFinish cannot start a recording on a
        // camera about to be released.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (mediaRecorder != null) {
            // stopRecord(false) deletes the partial file and relocks the camera before
            // releaseCamera gives it back.
            stopRecord(false);
        }
        resetScreen();
        releaseCamera();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Skipped if onResume has already opened it.
                if (camera == null) {
                    openCamera();
                }
            } else {
                Toast.makeText(this, "Please Grant Camera Permission", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(PQNA_CameraCaptureActivity.this, PQNA_Videolist.class));
        finish();
    }

    private boolean hasCameraPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens the camera facing as CURRENT_CAMERA_USE asks (the first camera if none faces that
     * way), turns its preview to the screen and picks the recording size.
     */
    public void openCamera() {
        int facing = (PQNA_ManagerVideoAndAudio.CURRENT_CAMERA_USE == PQNA_ManagerVideoAndAudio.FRONT_CAMERA)
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Stays 0 when no camera faces the wanted way, for example a device with only a back
        // camera asked for the front one.
        cameraId = 0;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
                break;
            }
        }
        try {
            camera = Camera.open(cameraId);
        } catch (RuntimeException e) {
            Log.e("camera", "can't open camera " + cameraId, e);
            Toast.makeText(this, "Can't open the camera", Toast.LENGTH_SHORT).show();
            camera = null;
            return;
        }
        Camera.getCameraInfo(cameraId, info);
        // getRotation gives 0 to 3 quarter turns, so degrees is 0, 90, 180 or 270.
        int degrees = getWindowManager().getDefaultDisplay().getRotation() * 90;
        int display;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front preview is mirrored, so it turns the other way.
            display = (360 - (info.orientation + degrees) % 360) % 360;
            // Example: a front camera with orientation 270 on a screen at rotation 0 gives display
            // (360 - 270) % 360 = 90 and orientationHint 270.
            orientationHint = (info.orientation + degrees) % 360;
        } else {
            // Example: a back camera with orientation 90 on a screen at rotation 0 gives (90 - 0 +
            // 360) % 360 = 90, used for both the preview and the file.
            display = (info.orientation - degrees + 360) % 360;
            orientationHint = display;
        }
        camera.setDisplayOrientation(display);

        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedVideoSizes();
        // Android returns null here when video and preview share the same sizes, so the preview
        // list is used instead.
        if (sizes == null) {
            sizes = parameters.getSupportedPreviewSizes();
        }
        // The largest 16:9 size up to 1280 wide, which the render scales to 406x720 or 720x406;
        // the first size the camera offers when it has none.
        videoSize = null;
        for (Camera.Size size : sizes) {
            // The test is exact cross-multiplication: 1280x720 passes (1280 * 9 = 720 * 16 =
            // 11520), 1920x1080 is too wide, and 1280x960 is not 16:9.
            if (size.width * 9 == size.height * 16 && size.width <= 1280
                    && (videoSize == null || size.width > videoSize.width)) {
                videoSize = size;
            }
        }
        if (videoSize == null) {
            // Relies on the camera offering at least one size.
            videoSize = sizes.get(0);
        }
        // If the surface is not ready yet, surfaceCreated starts the preview instead.
        if (surfaceReady) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            Log.e("camera", "preview", e);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Nulled so that openCamera, onResume and the REC button see the camera as gone.
            camera = null;
        }
    }

    public void startCountDown() {
        busy = true;
        btnSwitch.setVisibility(View.INVISIBLE);
        btnRecord.setVisibility(View.INVISIBLE);
        // The 1000 ms interval makes onTick fire about once a second.
        countDownTimer = new CountDownTimer(PQNA_ManagerVideoAndAudio.timer_count_down, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 500 rounds to the nearest second: 2990 ms left shows 3, and 1400 ms shows
                // 1.
                tvCountDown.setText(String.valueOf((millisUntilFinished + 500) / 1000));
            }

            @Override
            public void onFinish() {
                // Cleared so that onPause does not cancel a finished timer.
                countDownTimer = null;
                tvCountDown.setText("");
                // Every recording starts at the first clip.
                PQNA_ManagerVideoAndAudio.setCurrentITEM_CLIP(0);
                if (startRecord()) {
                    showClip();
                } else {
                    Toast.makeText(PQNA_CameraCaptureActivity.this, "Can't record, please try again", Toast.LENGTH_SHORT).show();
                    resetScreen();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Starts recording into a new file of the emptied out_temp_video folder, listed in
     * linkCurrentTempVideoSave. Returns false if the recorder could not start.
     */
    public boolean startRecord() {
        // deleteDir is applied to each entry, files and folders alike. listFiles returns null when
        // the folder does not exist or cannot be read.
        File[] oldFiles = new File(PQNA_AppUtil.getPath_Out_Video_Temp()).listFiles();
        if (oldFiles != null) {
            for (File file : oldFiles) {
                PQNA_Util.deleteDir(file);
            }
        }
        pathVideo = PQNA_AppUtil.getPath_Out_Video_Temp(".mp4");
        PQNA_ManagerVideoAndAudio.linkCurrentTempVideoSave.clear();
        PQNA_ManagerVideoAndAudio.linkCurrentTempVideoSave.add(pathVideo);
        try {
            // unlock hands the camera to MediaRecorder; the catch relocks it when the recorder
            // fails.
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            // MediaRecorder needs this order: source, then output format, then encoder, size,
            // frame rate and output file, then prepare and start.
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setVideoSize(videoSize.width, videoSize.height);
            mediaRecorder.setVideoFrameRate(30);
            // Example: 1280x720 gives 921600 * 30 / 4 = 6,912,000 bits per second.
            mediaRecorder.setVideoEncodingBitRate(videoSize.width * videoSize.height * 30 / 4);
            mediaRecorder.setOrientationHint(orientationHint);
            mediaRecorder.setOutputFile(pathVideo);
            // The recorder takes the same surface that the preview draws on.
            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            mediaRecorder.prepare();
            mediaRecorder.start();
            return true;
        } catch (Exception e) {
            Log.e("camera", "record", e);
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
            camera.lock();
            // Removes any file that prepare or start may have created.
            new File(pathVideo).delete();
            return false;
        }
    }

    /**
     * Shows the direction of the current clip and ends it after its duration.
     */
    public void showClip() {
        int index = PQNA_ManagerVideoAndAudio.getCurrentItemtClipSelectIndex();
        List<String> directions = PQNA_ManagerVideoAndAudio.getDirection_string();
        // An index past the end of the direction list shows no text instead of failing.
        String direction = index < directions.size() ? directions.get(index) : null;
        tvDirection.setText(direction != null ? direction : "");
        // Each clip ends this long after its direction appears, so three clips of 2000 ms make a
        // recording of about 6000 ms.
        handler.postDelayed(nextClip, PQNA_ManagerVideoAndAudio.get_duration_item_clip());
    }

    /**
     * Stops the recorder. A kept recording goes to PQNA_NewSavedVideoActivity; a recording that
     * failed to stop (too short, or no data) is deleted and the screen is ready again.
     */
    public void stopRecord(boolean keep) {
        // Removing the pending clip end keeps nextClip from calling stopRecord again once the
        // recorder is gone, for example after onPause stops early.
        handler.removeCallbacks(nextClip);
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was recorded. The
            // failure is noted in PQNA_ManagerVideoAndAudio and read back below.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            PQNA_ManagerVideoAndAudio.setFinishFail();
        }
        mediaRecorder.release();
        mediaRecorder = null;
        if (camera != null) {
            // Relocked so the camera can be previewed again or released.
            camera.lock();
        }
        boolean success = PQNA_ManagerVideoAndAudio.getFinisRecord_sucess();
        if (keep && success) {
            startActivity(new Intent(PQNA_CameraCaptureActivity.this, PQNA_NewSavedVideoActivity.class));
            finish();
            return;
        }
        // Reached when onPause drops the recording or when stopping failed. The file is deleted in
        // both cases, but only a recording that was meant to be kept shows a message and readies
        // the screen.
        new File(pathVideo).delete();
        if (keep) {
            Toast.makeText(this, "Can't record, please try again", Toast.LENGTH_SHORT).show();
            resetScreen();
        }
    }

    private void resetScreen() {
        busy = false;
        tvCountDown.setText("");
        tvDirection.setText("");
        btnRecord.setVisibility(View.VISIBLE);
        // SWITCH comes back only on devices with two or more cameras, as in onCreate.
        if (Camera.getNumberOfCameras() > 1) {
            btnSwitch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            // Only the preview starts here; the camera itself is opened by onResume or by the
            // permission result.
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            // The preview needs the surface, so it stops with it.
            camera.stopPreview();
        }
    }
}
