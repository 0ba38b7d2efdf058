/*
 * Drives a VPN start-up screen through a chain of callbacks. onCreate registers the activity as
 * PQ_MAGIC_LatestDataManager's four static listeners, seeds TotalTraffic.lastSession from today's
 * stored usage, then calls getData. onCredentialDataUpdate fetches splash data on a worker thread,
 * and onlineDataGetSuccess either prepares the VPN at once, when OpenVPNService is running, or
 * goes through showDialog. showDialog reads the "bdcPref" preferences to choose between the
 * consent dialog and the system VPN prompt, whose answer returns to onActivityResult under request
 * code 2. Status broadcasts, received only between onResume and onPause, then move the spinner and
 * close the screen.
 */
package com.evsanix.pqmagiclib.PQActivities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.VpnService;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.FirebaseApp;
import com.evsanix.pqmagiclib.Utils.PQ_MAGIC_LatestDataManager;
import com.evsanix.pqmagiclib.Utils.PQ_MAGIC_LatestIPManger;
import com.evsanix.pqmagiclib.Utils.PQ_MAGIC_Utils;
import com.evsanix.pqmagiclib.databinding.ActivitySplashprotBinding;
import com.evsanix.pqmagiclib.databinding.ProtectYourPrivDilogBinding;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.utils.PropertiesService;
import de.blinkt.openvpn.utils.TotalTraffic;
import de.blinkt.openvpn.utils.UStats;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Splash that fetches data, then either asks for VPN consent or starts the VPN. It finishes on any
 * error, on no network or when the daily quota is reached. The result is RESULT_OK once
 * connected and RESULT_CANCELED when VPN permission is refused.
 */
public class  PQ_MAGIC_InsiderSplash extends AppCompatActivity implements PQ_MAGIC_LatestDataManager.OnCredentialDataUpdate, PQ_MAGIC_LatestDataManager.OnCredentialError, PQ_MAGIC_LatestDataManager.OnlineDataGetError, PQ_MAGIC_LatestDataManager.OnlineDataGetSuccess {

    /**
     * Built in onCreate before any early finish, so the receivers and onResume call isShowing on
     * it without a null check.
     */
    private ProgressDialog progressDialog;
    /**
     * Screen size in pixels, read in onCreate; setLayoutaswidth scales design sizes from a
     * 1080-pixel-wide layout by it.
     */
    private int width;
    private int height;
    private static final String TAG = "VpnSplash";
    /**
     * Consent dialog; it stays null unless showDialog takes the prompt branch, and onResume skips
     * all its checks while it is null.
     */
    private Dialog dialog;


    /**
     * A global "show_dialog" broadcast reruns the whole consent decision in showDialog.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
                    showDialog();
        }
    };


    /**
     * Reads the "state" extra. DISCONNECTED resets the service status and hides the spinner.
     * CONNECTED sets RESULT_OK and finishes. WAIT, AUTH and RECONNECTING show the spinner.
     * NONETWORK shows it and closes only if the device really has no network. Any other state is
     * ignored.
     */
    private final BroadcastReceiver vpnStatusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String status = intent.getStringExtra("state");
                if (status != null) {
                    // A disconnect only clears the spinner; the screen stays open so the user can
                    // still act.
                    if (Objects.equals("DISCONNECTED", status)) {


                        OpenVPNService.setDefaultStatus();

                        // The isFinishing check avoids touching the window of an activity that is
                        // already closing.
                        if (!isFinishing()) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                    } else {
                        if (Objects.equals("CONNECTED", status)) {
                            Log.i(TAG,"getDataTime vpn connected" + PQ_MAGIC_Utils.getHumanDate());
                            if (!isFinishing()) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                            Intent intent1 = new Intent();
                            PQ_MAGIC_InsiderSplash.this.setResult(RESULT_OK, intent1);
                            finish();
                        } else if (!(Objects.equals("WAIT", status) || Objects.equals("AUTH", status) || Objects.equals("RECONNECTING", status))) {
                            if (Objects.equals("NONETWORK", status)) {
                                if (!isFinishing() && !progressDialog.isShowing()) {
                                    progressDialog.show();
                                }

                                // NONETWORK is rechecked against the device, so a stale report
                                // keeps the spinner waiting instead of closing.
                                if (!PQ_MAGIC_LatestDataManager.checkNetwork(PQ_MAGIC_InsiderSplash.this)) {
                                    if (!isFinishing()) {

                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                    finish();
                                }

                            }
                        } else if (!isFinishing() && !progressDialog.isShowing()) {
                            progressDialog.show();
                        }

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }
    };

    /**
     * The "no_interner" broadcast, spelled as registered in onResume, closes the screen with no
     * result.
     */
    private final BroadcastReceiver internetStateRec = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            finish();
        }
    };

    /**
     * The local service-stop broadcast also closes the screen with no result.
     */
    private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent i) {
            finish();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySplashprotBinding mBinding = ActivitySplashprotBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        height = getResources().getDisplayMetrics().heightPixels;
        width = getResources().getDisplayMetrics().widthPixels;



        // A failed Firebase initialization is ignored and start-up continues.
        try {
            FirebaseApp.initializeApp(this);
        } catch (Exception ignored) {
        }

        // Listeners are set before getData below, so its success and error callbacks reach this
        // activity.
        PQ_MAGIC_LatestDataManager.setOnCredentialDataUpdate(this);
        PQ_MAGIC_LatestDataManager.setOnCredentialError(this);
        PQ_MAGIC_LatestDataManager.setOnlineDataGetError(this);
        PQ_MAGIC_LatestDataManager.setOnlineDataGetSuccess(this);

        // Usage is keyed by today's UStats.getHumanDate; an empty string means nothing is stored
        // yet, so the counter starts at 0. Double.parseDouble throws on any other non-numeric
        // text.
        String dailyQuota = PropertiesService.getDailyQuota(this, UStats.getHumanDate());

        if (!dailyQuota.isEmpty()) {
            TotalTraffic.lastSession = Double.parseDouble(dailyQuota);
        } else {
            TotalTraffic.lastSession = 0;
        }


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);


        // Without network the screen closes at once, and the quota check and data fetch are
        // skipped.
        if (PQ_MAGIC_LatestDataManager.checkNetwork(this)) {

            String dailyQuota2 = PropertiesService.getDailyQuota(this, UStats.getHumanDate());
            if (!dailyQuota2.isEmpty()) {
                // TotalTraffic.calc formats the stored byte count as text. Only text containing
                // "MB" is compared with limitInMB. For example, "512.3 MB" is cut at its last
                // space to "512.3", parsed, and checked against the limit. Text without "MB"
                // passes without this check.
                String formattedTraffic = TotalTraffic.calc((long) Double.parseDouble(dailyQuota2));

                if (formattedTraffic.contains("MB")) {
                    String temp = formattedTraffic.substring(0, formattedTraffic.lastIndexOf(" "));
                    double newTrafficCount = Double.parseDouble(temp.trim());
                    Log.i("TAG1234", "updateByteCount: " + newTrafficCount);
                    if (newTrafficCount >= TotalTraffic.limitInMB) {
                        // finish() does not stop onCreate, so return before getData below.
                        finish();
                        return;
                    }
                }
            }

            // The result arrives later through the four listener callbacks, not through a return
            // value.
            PQ_MAGIC_LatestDataManager.getData(this,false);

        } else {

            finish();
        }

    }

    @SuppressLint("ResourceType")
    private void showDialog() {


                SharedPreferences sharedPreferences = getSharedPreferences("bdcPref", MODE_PRIVATE);
                if (sharedPreferences.getString("isShowPopup", "1").equalsIgnoreCase("1")) {
                    SharedPreferences sharedPreferences2 = getSharedPreferences("bdcPref", MODE_PRIVATE);
                    if (sharedPreferences2.getString("alltime_ask", "1").equalsIgnoreCase("1")) {
                        SharedPreferences sharedPreferences3 = getSharedPreferences("bdcPref", MODE_PRIVATE);
                        // commit writes synchronously, so the read just below already sees false.
                        sharedPreferences3.edit().putBoolean("isacceptect", false).commit();
                    }
                    SharedPreferences sharedPreferences4 = getSharedPreferences("bdcPref", MODE_PRIVATE);
                    if (!sharedPreferences4.getBoolean("isacceptect", false)) {

                        ProtectYourPrivDilogBinding mBinding = ProtectYourPrivDilogBinding.inflate(getLayoutInflater());
                        dialog = new Dialog(this);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.setContentView(mBinding.getRoot());
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        // Both sides scale by width to keep the design's aspect ratio. On a
                        // 720-pixel-wide screen, 799x420 becomes 720*799/1080 = 532 by
                        // 720*420/1080 = 280, with integer division truncating.
                        setLayoutaswidth(mBinding.protectHolder, 799, 420);
                        setLayoutaswidth(mBinding.skipNow, 29, 29);
                        setLayoutaswidth(mBinding.protectNow, 637, 92);

                        mBinding.protectNow.setOnClickListener(v -> {


                            // VpnService.prepare returns an Intent while user consent is still
                            // needed, and the system prompt is then launched under request code 2.
                            // It returns null once consent is held, and the VPN is then started
                            // directly with the spinner shown.
                            Intent intent = VpnService.prepare(this);
                            if (intent != null) {
                                startActivityForResult(intent, 2);
                            } else {
                                if (!isFinishing()) {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                                PQ_MAGIC_LatestIPManger.setVpnStart(false);
                                PQ_MAGIC_LatestIPManger.prepareVpn(this, false);
                                if (progressDialog != null) {
                                    progressDialog.show();
                                }
                            }
                            // Acceptance is saved on the tap itself, whether or not the system
                            // prompt that follows is granted.
                            SharedPreferences sharedPreferences5 = getSharedPreferences("bdcPref", MODE_PRIVATE);
                            sharedPreferences5.edit().putBoolean("isacceptect", true).commit();
                        });


                        // Skip clears the start flag, deletes the parent folder's entries and
                        // closes without setting a result, so the caller gets the default
                        // RESULT_CANCELED.
                        mBinding.skipNowr.setOnClickListener(v -> {
                            PQ_MAGIC_LatestIPManger.setVpnStart(false);
                            recursiveDelete();
                            dialog.dismiss();
                            finish();
                        });


                        if (!isFinishing()) {
                            dialog.show();
                        }
                    } else {

                        // Consent was already given earlier, so the dialog is bypassed and only
                        // the system permission step runs.
                        Intent intent = VpnService.prepare(this);
                        if (intent != null) {
                            startActivityForResult(intent, 2);

                        } else {
                            if (!isFinishing()) {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                            PQ_MAGIC_LatestIPManger.setVpnStart(false);
                            PQ_MAGIC_LatestIPManger.prepareVpn(this,false);
                            try {
                                if (progressDialog != null) {
                                    progressDialog.show();
                                }
                            } catch (Exception ignore) {
                            }
                        }
                    }
                } else {


                    // With the popup turned off, the same permission-or-start step runs directly.
                    Intent intent = VpnService.prepare(this);
                    if (intent != null) {
                        startActivityForResult(intent, 2);

                    } else {
                        if (!isFinishing()) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                        PQ_MAGIC_LatestIPManger.setVpnStart(false);
                        PQ_MAGIC_LatestIPManger.prepareVpn(this,false);
                        try {
                            if (progressDialog != null) {
                                progressDialog.show();
                            }
                        } catch (Exception ignore) {
                        }
                    }
                }

    }

    /**
     * Removes only the direct entries of the parent folder. File.delete returns false, without
     * throwing, for a non-empty subfolder, and the results are not checked.
     */
    private void recursiveDelete() {
        File file = PQ_MAGIC_Utils.getParentFolder(this);
        if (file.exists()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File file2 : listFiles) {
                    file2.delete();
                }
            }
        }
    }


    private void setLayout(View view, int i, int i2) {
        view.getLayoutParams().width = (this.width * i) / 1080;
        view.getLayoutParams().height = (this.height * i2) / 1920;
    }

    /**
     * Maps design units on a 1080-pixel-wide layout to pixels. The view must already have
     * LayoutParams, or getLayoutParams returns null.
     */
    private void setLayoutaswidth(View view, int i, int i2) {
        view.getLayoutParams().width = (this.width * i) / 1080;
        view.getLayoutParams().height = (this.width * i2) / 1080;
    }

    /**
     * prepare is called again rather than trusting the result code. A null return means permission
     * is held: the screen closes if the service already runs, or else the VPN is started and the
     * CONNECTED broadcast later finishes with RESULT_OK.
     */
    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 2) {
            if (VpnService.prepare(this) == null) {
                if (PQ_MAGIC_Utils.isMyServiceRunning(this, OpenVPNService.class)) {
                    finish();
                } else {
                    if (!isFinishing()) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    PQ_MAGIC_LatestIPManger.prepareVpn(this,false);
                    try {
                        if (progressDialog != null) progressDialog.show();
                    } catch (Exception ignore) {
                    }
                }
            } else {
                Intent intent2 = new Intent();
                setResult(RESULT_CANCELED, intent2);
                finish();
            }
        }
    }

    /**
     * The local receivers registered here are removed in onPause, so status updates reach only a
     * foreground screen.
     */
    @Override
    protected void onResume() {
        LocalBroadcastManager.getInstance(this).registerReceiver(vpnStatusReceiver, new IntentFilter("connectionState"));
        LocalBroadcastManager.getInstance(this).registerReceiver(stopReceiver, new IntentFilter("de.blinkt.openvpn.core.Service_Stop"));

        super.onResume();
        registerReceiver(this.receiver, new IntentFilter("show_dialog"));
        registerReceiver(this.internetStateRec, new IntentFilter("no_interner"));

        // Once the consent dialog exists but is hidden, the screen closes in three cases: the
        // spinner is showing with no service running, the service reports CONNECTED, or no spinner
        // is showing. While the spinner shows with the service running but not yet connected, it
        // stays open.
        if (dialog != null) {
            if (!dialog.isShowing()) {
                if (progressDialog.isShowing()) {
                    if (!PQ_MAGIC_Utils.isMyServiceRunning(this, OpenVPNService.class)) {
                        progressDialog.dismiss();
                        finish();
                    } else {
                        if (OpenVPNService.getStatus().equals("CONNECTED")) {
                            progressDialog.dismiss();
                            finish();
                        }
                    }
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(vpnStatusReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(stopReceiver);
        // Context.unregisterReceiver throws if the receiver is not registered, so these calls must
        // stay paired with the registrations in onResume.
        super.onPause();
        unregisterReceiver(this.receiver);
        unregisterReceiver(this.internetStateRec);
    }



    @Override
    public void onCredentialDataUpdate() {
        Log.i(TAG,"getDataTime start splash down " + PQ_MAGIC_Utils.getHumanDate());
        // getSplashData runs on a fresh single-thread executor, off the calling thread. shutdown
        // lets the submitted task finish and then frees the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            PQ_MAGIC_LatestDataManager.getSplashData(this);
            Log.i(TAG,"getDataTime finish splash down : " + PQ_MAGIC_Utils.getHumanDate());
        });
        executor.shutdown();
    }

    @Override
    public void onCredentialError(Exception exception) {
        Log.i(TAG, "onCredentialError: " + exception);
        finish();
    }

    @Override
    public void onlineDataGetError(Exception exception) {
        Log.i(TAG, "onlineDataGetError: " + exception);
        finish();
    }


    @Override
    public void onlineDataGetSuccess() {
        if (PQ_MAGIC_Utils.isMyServiceRunning(this, OpenVPNService.class)) {
            runOnUiThread(() -> {
                PQ_MAGIC_LatestIPManger.setVpnStart(false);
                PQ_MAGIC_LatestIPManger.prepareVpn(this,false);
                if (!isFinishing()) progressDialog.show();
            });
        } else {
            runOnUiThread(this::showDialog);
        }
    }
}
