package com.ralrobex.rmxc.ecnu.tech.util;

import android.os.Build;

public class HuaweiUtils {

    /**
     * Whether the device is made by Huawei (including its Honor brand), which gets HMS push.
     */
    public static boolean isHuawei() {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.BRAND);
    }
}
