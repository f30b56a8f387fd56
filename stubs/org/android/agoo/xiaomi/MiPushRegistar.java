// Stand-in for org.android.agoo.xiaomi.MiPushRegistar (Aliyun/Umeng push SDK, Xiaomi channel):
// only the device check, which answers whether this is a Xiaomi phone.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.os.Build;

public class MiPushRegistar {

    public static boolean checkDevice(Context context) {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
