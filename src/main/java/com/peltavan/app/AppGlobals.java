/*
 * Static shortcuts over AppConfig. configure stores the application Context under the
 * APPLICATION_CONTEXT name and returns the config for chaining; getApplicationContext fails until
 * AppConfig.markReady has been called.
 */
package com.peltavan.app;

import android.content.Context;

public class AppGlobals {
//配置文件
    public static AppConfig configure(Context context) {
        AppConfig.getInstance().getConfigMap().put(ConfigKeys.APPLICATION_CONTEXT.name(), context.getApplicationContext());
        return AppConfig.getInstance();
    }

    public static AppConfig getInstance() {
        return AppConfig.getInstance();
    }

    public static <T> T getValue(Object key) {
        return getInstance().getValue(key);
    }

    public static Context getApplicationContext() {
        return getValue(ConfigKeys.APPLICATION_CONTEXT.name());
    }
}
