/*
 * Starts and stops an OpenVPN tunnel, keeping the result in static state shared across the app.
 * prepareVpn is the entry point. It first checks the credential-loading flag from
 * PQ_MAGIC_LatestDataManager. Then it either reads the selected config file and hands its text to
 * OpenVpnApi, or stops the running OpenVPNThread. The static vpnStart flag and country string hold
 * the outcome and are read back through the getters, while broadcasts whose actions come from
 * PQ_MAGIC_Utils.Constance tell receivers what happened.
 */
package com.evsanix.pqmagiclib.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import de.blinkt.openvpn.OpenVpnApi;
import de.blinkt.openvpn.core.OpenVPNThread;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class PQ_MAGIC_LatestIPManger {
    private static final String TAG = "VpnManger";
    /**
     * Set by startVpn after a successful start, or from outside through setCountry; null until one
     * of those runs.
     */
    private static String country;
    private static boolean vpnStart = false;

    public static void setCountry(String country) {
        PQ_MAGIC_LatestIPManger.country = country;
    }

    /**
     * Start is treated as the current state: false asks for a connection and true asks for a
     * disconnect. vpnStart is copied from Start first, so it stays unchanged when startVpn or
     * stopVpn fails and flips only when they succeed.
     */
    public static void prepareVpn(Context activity, boolean Start) {
       // Check if loading server data fail
        if (PQ_MAGIC_LatestDataManager.isLoadingCredentialDataFail()) {
            Toast.makeText(activity.getApplicationContext(),"Failed to get data from firebase",Toast.LENGTH_SHORT).show();
            Log.i(TAG, "prepareVpn: Make sure to implement firebase");
            // Receivers get the same NO_INT action that the no-network branch below sends.
            activity.sendBroadcast(new Intent().setAction(PQ_MAGIC_Utils.Constance.NO_INT));
        }else {
            vpnStart = Start;
            if (!Start) {
                if (PQ_MAGIC_LatestDataManager.checkNetwork(activity)) {
                    // prepare returns null only when the user has already granted VPN permission;
                    // a non-null intent leads to no action here.
                    Intent intent = VpnService.prepare(activity);
                    if (intent == null) startVpn(activity);//have already permission
                } else {
                    Toast.makeText(activity, "you have no internet connection !!", Toast.LENGTH_LONG).show();
                    activity.sendBroadcast(new Intent().setAction(PQ_MAGIC_Utils.Constance.NO_INT));
                }
            } else if (stopVpn()) {
                Toast.makeText(activity, "Disconnect Successfully", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Read the selected config file.
     * Start the vpn service with the selected vpn configuration.
     * Delete the file after starting vpn.
     */
    private static void startVpn(Context activity) {
        File selectedFile = null;
        String path = null;
        BufferedReader br = null;
        try {
            // Only the final path segment is used, e.g. "servers/a.ovpn" resolves to "a.ovpn"
            // inside the Vpn Files folder under the app's files directory; a null path returns
            // before any file is touched.
            path = PQ_MAGIC_LatestDataManager.getSelectedSplash();
            if (path == null) {
                return;
            }
            FileInputStream ims;
            String name = path.substring(path.lastIndexOf('/') + 1);
            selectedFile = new File(PQ_MAGIC_Utils.getParentFolder(activity), name);
            ims = new FileInputStream(selectedFile);

            InputStreamReader ir = new InputStreamReader(ims);
            br = new BufferedReader(ir);
            String line;
            StringBuilder returnString = new StringBuilder();
            // Each line is re-terminated with "\n" because readLine strips line endings, so the
            // config text keeps its line structure.
            while ((line = br.readLine()) != null) {
                returnString.append(line).append("\n");
            }
            br.readLine();
            String config = returnString.toString();
            // The stored password is passed for both credential arguments.
            OpenVpnApi.startVpn(activity, config, "Protected", path, PQ_MAGIC_LatestDataManager.getPASSWORD(), PQ_MAGIC_LatestDataManager.getPASSWORD());
            vpnStart = true;
            // country takes the config file name here; the finally block deletes that file.
            country = name;

            // Sent only when OpenVpnApi.startVpn returns without throwing; an IOException or
            // RemoteException skips it and leaves vpnStart false.
            activity.sendBroadcast(new Intent().setAction(PQ_MAGIC_Utils.Constance.VPN_START));
        } catch (IOException | RemoteException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The config file is deleted whether or not the start succeeded, so each copy serves
            // one attempt and a later start needs it written again.
            if (selectedFile != null && selectedFile.exists()) {
                selectedFile.delete();
            }
        }
    }

    /**
     * Returns false, leaving vpnStart true, if OpenVPNThread.stop throws any exception; prepareVpn
     * shows its toast only on true.
     */
    private static boolean stopVpn() {
        try {
            OpenVPNThread.stop();
            vpnStart = false;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public static boolean isVpnStart() {
        return vpnStart;
    }

    public static void setVpnStart(boolean vpnStart) {
        PQ_MAGIC_LatestIPManger.vpnStart = vpnStart;
    }

    public static String getCountry() {
        return country;
    }
}
