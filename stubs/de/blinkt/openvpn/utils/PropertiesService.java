// Stand-in for de.blinkt.openvpn.utils.PropertiesService of the ics-openvpn library module (OpenVPN for Android,
// not served): the traffic used per day, kept in SharedPreferences by the VPN service. The stand-in service carries
// no traffic, so it records none.
package de.blinkt.openvpn.utils;

import android.content.Context;

public class PropertiesService {
    private static final String PREFS = "de.blinkt.openvpn.traffic";

    /** Bytes used on the given day as text, or "" when none is recorded. */
    public static String getDailyQuota(Context context, String date) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(date, "");
    }
}
