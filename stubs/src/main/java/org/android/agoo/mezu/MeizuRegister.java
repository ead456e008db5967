// Stand-in for Umeng's vendor push channel (org.android.agoo, not served). A vendor channel is the
// phone maker's push service, a device part that isn't rebuilt: registering only logs.
package org.android.agoo.mezu;

import android.app.Application;
import android.util.Log;

public final class MeizuRegister {
    private MeizuRegister() {
    }

    public static void register(Application application, String appId, String appKey) {
        Log.i("MeizuRegister", "vendor push channel not present on this device");
    }
}
