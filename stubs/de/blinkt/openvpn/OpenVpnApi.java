// Stand-in for de.blinkt.openvpn.OpenVpnApi of the ics-openvpn library module (OpenVPN for Android, not served).
// A VPN device is not rebuilt: this starts the stand-in OpenVPNService, which opens no tunnel and only reports the
// connection states (see OpenVPNService).
package de.blinkt.openvpn;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import de.blinkt.openvpn.core.OpenVPNService;

public class OpenVpnApi {

    /**
     * Starts a connection with the inline .ovpn text as profile sCountry, logging in with userName/pw. The
     * stand-in service uses none of them: it opens no tunnel.
     */
    public static void startVpn(Context context, String inlineConfig, String sCountry, String sPath, String userName, String pw) throws RemoteException {
        context.startService(new Intent(context, OpenVPNService.class));
    }
}
