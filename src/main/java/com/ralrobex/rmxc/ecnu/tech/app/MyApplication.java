package com.ralrobex.rmxc.ecnu.tech.app;

import android.app.Application;
import android.content.Context;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.peltavan.app.AppGlobals;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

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
        // The refresh layout's kernel has no built-in header or footer; a layout without its own gets these.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }
}
