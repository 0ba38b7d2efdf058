// Stand-in for de.blinkt.openvpn.core.OpenVPNThread of the ics-openvpn library module (OpenVPN for Android, not
// served): stop() ends the running stand-in connection, if any.
package de.blinkt.openvpn.core;

public class OpenVPNThread {

    public static void stop() {
        OpenVPNService service = OpenVPNService.getRunning();
        if (service != null) {
            service.stopVpn();
        }
    }
}
