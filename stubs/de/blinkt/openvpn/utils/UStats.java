// Stand-in for de.blinkt.openvpn.utils.UStats of the ics-openvpn library module (OpenVPN for Android, not served).
package de.blinkt.openvpn.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UStats {

    /** Today's date, the key of the daily traffic quota, e.g. "2024-05-31". */
    public static String getHumanDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
