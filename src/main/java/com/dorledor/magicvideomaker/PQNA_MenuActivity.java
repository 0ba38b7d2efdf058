/*
 * Menu screen that, on API 23 and up, walks the user through granting storage and then camera
 * permission, and creates the app's folders once storage is granted; below API 23 it creates them
 * straight away. checkPermisson is a small step machine driven by the tempStore and tempCa flags,
 * and onRequestPermissionsResult re-enters it after each answer. Both permissions share one denial
 * counter, and after repeated refusals the user is sent to the system app-details screen. The
 * inner task loads numbered effect frames into the shared bitmap list on a background thread,
 * sized to the free heap, and then opens the camera capture screen.
 */
package com.dorledor.magicvideomaker;

import android.Manifest;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class PQNA_MenuActivity  extends AppCompatActivity {
    /**
     * Request codes let onRequestPermissionsResult tell the camera answer from the storage answer.
     */
    final int REQUEST_CODE_ASK_PERMISSIONS_CAMERA = 290;


    final int REQUEST_CODE_ASK_PERMISSIONS_STORE = 289;
    /**
     * tempStore and tempCa record which permission has been granted, and checkPermisson reads them
     * to pick the next step.
     */
    boolean tempFLA, tempStore, tempCa, tempMirc;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pqna_activity_menu);
        int screenW, screenH;
        final Display defaultDisplay = getWindowManager().getDefaultDisplay();
        screenW = defaultDisplay.getWidth();
        screenH = defaultDisplay.getHeight();
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // From API 23 permissions are granted at runtime, so folders are created only once
            // storage is granted.
            checkPermisson();
        } else {
            PQNA_AppUtil.createAllFolderIfNotExit();
        }
    }
    /**
     * Storage comes first. If it is missing, checkPermissonStore starts a request and returns
     * false, and the flow resumes in onRequestPermissionsResult. If it is already granted, the
     * folders are created and the method runs again to move on to the camera step.
     */
    public void checkPermisson() {
        if (!tempStore) {
            if (checkPermissonStore()) {
                tempStore = true;
                PQNA_AppUtil.createAllFolderIfNotExit();
                // tempStore is now true, so this second call takes the camera branch.
                checkPermisson();
            }
        } else if (!tempCa) {
            checkPermissonCamera();
        }
    }
    /**
     * Counts denials of either permission. It is checked before being incremented, so denials 1 to
     * 11 (count 0 to 10) toast and ask again, and the 12th denial (count 11) opens the settings
     * screen.
     */
    int count = 0;
    /**
     * Opens the system details page for this package. FLAG_ACTIVITY_NEW_TASK is needed because the
     * start goes through the application context rather than this activity.
     */
    public void openAppSettings() {
        Toast.makeText(this,
                "Please grant Permission to use app",
                Toast.LENGTH_SHORT).show();
        Uri packageUri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(packageUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
    }
    public void doThing(View view) {

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result arrives when the request was interrupted. Returning here leaves the
        // flags and the counter unchanged and does not ask again.
        if (grantResults.length <= 0) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS_CAMERA:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    tempCa = true;
                } else {
                    if (count > 10) {
                        openAppSettings();
                    } else {
                        Toast.makeText(this, "Camera Permission Denied", Toast.LENGTH_SHORT).show();
                        // Storage is already granted at this point, so checkPermisson falls
                        // through to the camera branch and asks again.
                        checkPermisson();
                    }
                    count++;
                }
                break;
            case REQUEST_CODE_ASK_PERMISSIONS_STORE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    tempStore = true;
                    // Folders are created as soon as storage is granted, before the camera is
                    // asked for.
                    PQNA_AppUtil.createAllFolderIfNotExit();
                    checkPermisson();

                } else {
                    if (count > 10) {
                        openAppSettings();
                    } else {
                        Toast.makeText(this, "Storege Permission Denied", Toast.LENGTH_SHORT).show();
                        // tempStore is still false, so this asks for storage again.
                        checkPermisson();
                    }
                    count++;
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
    /**
     * Returns true when storage is already granted or the platform is below API 23. Otherwise it
     * fires the request and returns false, and the answer arrives later in
     * onRequestPermissionsResult.
     */
    public boolean checkPermissonStore() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasReadPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasReadPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    REQUEST_CODE_ASK_PERMISSIONS_STORE
            );
                return false;
            }
        }
        return true;
    }
    /**
     * Same contract as checkPermissonStore, but for the camera. The caller here ignores the
     * result, so tempCa is set only by a granted request callback.
     */
    public boolean checkPermissonCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasReadPermission = checkSelfPermission(Manifest.permission.CAMERA);
            if (hasReadPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                    new String[] { Manifest.permission.CAMERA },
                    REQUEST_CODE_ASK_PERMISSIONS_CAMERA
            );
                return false;
            }
        }
        return true;
    }
    /**
     * Loads frames d1.png to dN.png from the effect folder for parent into
     * PQNA_ManagerBitmapEffect's list while showing a horizontal progress dialog. When loading
     * finishes it dismisses the dialog and starts PQNA_CameraCaptureActivity.
     */
    public class LoadBitmapStack extends AsyncTask<Void, Integer, Void> {
        ProgressDialog pDialog;
        Context mContext;
        String parent;
        int size_number_photo;
        public LoadBitmapStack(Context context, String parent, int sizeNumberPhoto) {
            this.mContext = context;
            this.parent = parent;
            this.size_number_photo = sizeNumberPhoto;
        }
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Loading effect...");
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(true);
            // Clearing the shared list on the UI thread before the background work lets the size
            // check in doInBackground pass, so the frames are loaded fresh.
            PQNA_ManagerBitmapEffect.getListBitmap().clear();
            pDialog.show();
        }
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Any exception from dismiss is swallowed, and pDialog is cleared either way so a
            // later update cannot reach a closed dialog.
            try {
                if (pDialog != null && pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            } catch (Exception e) {
            } finally {
                pDialog = null;
            }
            // The capture screen opens however many frames actually loaded.
            startActivity(new Intent(PQNA_MenuActivity.this, PQNA_CameraCaptureActivity.class));
        }
        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Turns the frame number into a percentage: frame 15 of 60 gives 15 * 100 / 60 = 25.
            // No progress is published when size_number_photo is 0, because the loop then never
            // runs.
            pDialog.setProgress((values[0] * 100) / size_number_photo);
        }
        @Override
        public Void doInBackground(Void... params) {
            // Decoded resources are cached on disk and the memory cache is skipped, so the frames
            // held in the shared list are not held a second time by Glide.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions = requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            requestOptions = requestOptions.skipMemoryCache(true);
            long maxMemory = Runtime.getRuntime().maxMemory();
            int memoryClass = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
            Runtime runtime = Runtime.getRuntime();
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            boolean lowMemory = memoryInfo.lowMemory;
            if (PQNA_ManagerBitmapEffect.getListBitmap().size() == 0) {
                for (int i = 1; i <= this.size_number_photo; i++) {
                    // A frame that fails to load is skipped silently and publishes no progress, so
                    // the list can end up shorter than size_number_photo.
                    try {
                        // Heap figures are in MB, since 1048576 is 1024 * 1024. For example, max
                        // 512 and used 100 leave 412, which loads full size; 300 gives 180x320;
                        // 200 gives 90x160.
                        long usedMemory = (runtime.totalMemory() - runtime.freeMemory()) / 1048576;
                        long maxMemory2 = runtime.maxMemory() / 1048576;
                        long availableMemory = maxMemory2 - usedMemory;
                        Log.d("memdebug", "use" + usedMemory + "max:" + maxMemory2 + "ava:" + availableMemory);
                        // Frames are loaded smaller the less heap (in MB) is left
                        if (availableMemory > 400) {
                            // submit().get() blocks this background thread until Glide has decoded
                            // the frame, so frames are appended in order d1, d2, and so on.
                            PQNA_ManagerBitmapEffect.getListBitmap().add(Glide.with(this.mContext).asBitmap().apply(requestOptions).load(PQNA_AppUtil.getPath_source_effect(this.parent) + "/d" + i + ".png").submit().get());
                        } else if (availableMemory > 256) {
                            PQNA_ManagerBitmapEffect.getListBitmap().add(Glide.with(this.mContext).asBitmap().apply(requestOptions).load(PQNA_AppUtil.getPath_source_effect(this.parent) + "/d" + i + ".png").submit(180, 320).get());
                        } else {
                            PQNA_ManagerBitmapEffect.getListBitmap().add(Glide.with(this.mContext).asBitmap().apply(requestOptions).load(PQNA_AppUtil.getPath_source_effect(this.parent) + "/d" +i + ".png").submit(90, 160).get());
                        }
                        publishProgress(new Integer[]{Integer.valueOf(i)});
                    } catch (Exception e) {
                    }
                }
            }
            return null;
        }
    }
}
