// Stand-in for Umeng's vendor push channel (org.android.agoo, not served). A vendor channel is the
// phone maker's push service, a device part that isn't rebuilt: registering only logs.
package org.android.agoo.huawei;

import android.app.Application;
import android.util.Log;

public final class HuaWeiRegister {
    private HuaWeiRegister() {
    }

    public static void register(Application application) {
        Log.i("HuaWeiRegister", "vendor push channel not present on this device");
    }
}
