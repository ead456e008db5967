// Stand-in: the served Umeng push 6.0.1 names this callback IUmengRegisterCallback; later SDKs
// call it UPushRegisterCallback, the name the project uses.
package com.umeng.message.api;

import com.umeng.message.IUmengRegisterCallback;

public interface UPushRegisterCallback extends IUmengRegisterCallback {
}
