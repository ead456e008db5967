// Stand-in for Umeng's vendor push channel (org.android.agoo, not served). A vendor channel is the
// phone maker's push service, a device part that isn't rebuilt: registering only logs.
package org.android.agoo.xiaomi;

import android.app.Application;
import android.util.Log;

public final class MiPushRegistar {
    private MiPushRegistar() {
    }

    public static void register(Application application, String appId, String appKey) {
        Log.i("MiPushRegistar", "vendor push channel not present on this device");
    }
}
