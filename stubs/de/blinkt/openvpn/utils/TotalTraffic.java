// Stand-in for de.blinkt.openvpn.utils.TotalTraffic of the ics-openvpn library module (OpenVPN for Android, not
// served): the traffic figures the app reads. The stand-in tunnel carries no traffic of its own.
package de.blinkt.openvpn.utils;

import java.util.Locale;

public class TotalTraffic {
    /** Bytes used today before this session (read from PropertiesService by the caller). */
    public static double lastSession = 0;
    /** Daily cap in MB; the app sets it from its remote config. */
    public static double limitInMB = 0;

    /** A byte count as text: 512 gives "512 B", 1536 "1.50 KB", 537395200 "512.50 MB". */
    public static String calc(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        double kb = bytes / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2f KB", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2f MB", mb);
        }
        return String.format(Locale.US, "%.2f GB", mb / 1024.0);
    }
}
