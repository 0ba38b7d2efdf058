/*
 * Static helpers shared by the library: the folder that holds VPN config files, a running-service
 * check, a clock-time string, a path-to-name cut, and the Constance table of preference keys,
 * folder names and broadcast actions.
 */
package com.evsanix.pqmagiclib.Utils;

import android.app.ActivityManager;
import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PQ_MAGIC_Utils {
    public static File getParentFolder(Context context) {
        // Only builds the File path, and the folder is not created here; startVpn reads config
        // files from it by bare file name.
        return new File(context.getFilesDir(), "Vpn Files");
    }

    /**
     * Find if the service is running or not
     * @param context application context
     * @param serviceClass service class
     * @return true if the service is running
     */
    public static boolean isMyServiceRunning(Context context , Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches on the fully qualified class name and returns at the first hit; returns false
        // when no running service matches.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static String getHumanDate(){
        Date date = new Date();
        // Formats the current time on a 24-hour clock in the default time zone, with no date part,
        // e.g. 14:05:09.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        return formatter.format(date);
    }


    public static String chopToName(String path){
       // Returns the text after the last '/', so "dir/sub/file.ovpn" gives "file.ovpn". With no
       // slash, lastIndexOf is -1 and the whole string comes back; a trailing slash yields an
       // empty string.
       return path.substring(path.lastIndexOf('/')+1);
    }

    public static final class Constance {


        // servers folder all server splash server
        public static final String FOLDER_ALL = "AllServerFolder";
        public static final String FOLDER_SPLASH = "SplashServerFolder";

        public static final String SHARED_PREF="shared_pref";
        public static final String LAST_UPDATED="last_updated";
        public static final String FAST_SERVER = "fastest server";
        /**
         * Format template with one %s slot for String.format.
         */
        public static final String FLAG_ENDPOINT = "https://flagpedia.net/data/flags/w702/%s.png";


        public static final String DATA_DOWNLOADED = "data_down";

        /**
         * PQ_MAGIC_LatestIPManger broadcasts NO_INT on a credential or network failure and
         * VPN_START after a successful start.
         */
        public static final String NO_INT = "no_interner";
        public static final String VPN_STOP ="vpn_stop";
        public static final String VPN_START ="vpn_start";
        public static final String SHOW_DIALOG ="show_dialog";
        public static final String PASSWORD ="pass";
    }
}
