// Stand-in for de.blinkt.openvpn.core.OpenVPNService of the ics-openvpn library module (OpenVPN for Android, not
// served). A VPN device is not rebuilt: the service opens no tunnel (traffic goes on unchanged) and only reports
// the states a connection passes through, WAIT, AUTH, CONNECTED, and DISCONNECTED when it is stopped, as local
// "connectionState" broadcasts with the "state" extra, the way the real service does; when it ends it sends the
// local "de.blinkt.openvpn.core.Service_Stop". Manifest: <service android:name="de.blinkt.openvpn.core.OpenVPNService"
// android:permission="android.permission.BIND_VPN_SERVICE" android:exported="false"> with an intent-filter for the
// action "android.net.VpnService".
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class OpenVPNService extends VpnService {
    private static String state = "";
    private static OpenVPNService running;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static String getStatus() {
        return state;
    }

    public static void setDefaultStatus() {
        state = "";
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        running = this;
        sendMessage("WAIT");
        handler.post(new Runnable() {
            @Override
            public void run() {
                sendMessage("AUTH");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        sendMessage("CONNECTED");
                    }
                });
            }
        });
        return START_NOT_STICKY;
    }

    /** Called by OpenVPNThread.stop(). */
    void stopVpn() {
        handler.removeCallbacksAndMessages(null);
        sendMessage("DISCONNECTED");
        stopSelf();
    }

    @Override
    public void onDestroy() {
        if (running == this) {
            running = null;
        }
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("de.blinkt.openvpn.core.Service_Stop"));
        super.onDestroy();
    }

    static OpenVPNService getRunning() {
        return running;
    }

    private void sendMessage(String newState) {
        state = newState;
        Intent intent = new Intent("connectionState");
        intent.putExtra("state", newState);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
