package com.ralrobex.rmxc.ecnu.tech.app;

import android.app.Application;
import android.content.Context;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.peltavan.app.AppGlobals;

/**
 * The application: keeps the context for the helpers, readies the app-wide configuration (with the
 * API host from the system property "api.host" when set) and the logger.
 */
public class MyApplication extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        com.peltavan.app.AppConfig config = AppGlobals.configure(this);
        String apiHost = System.getProperty("api.host");
        if (apiHost != null) {
            config.setApiHost(apiHost);
        }
        config.markReady();
        Logger.addLogAdapter(new AndroidLogAdapter());
    }
}
