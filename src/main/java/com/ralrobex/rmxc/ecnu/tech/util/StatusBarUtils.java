/*
 * Sets the status bar colour on every API level and, from API 23 on, switches between dark and
 * light status bar icons through the light-status-bar flag.
 */
package com.ralrobex.rmxc.ecnu.tech.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;

public class StatusBarUtils {

    /**
     * Colours the status bar with colorRes; darkFont asks for dark icons and text (API 23+).
     */
    public static void setStatusBar(Activity activity, boolean darkFont, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // The current flags are read first, so only the light-status-bar bit changes and the
            // other bits stay as they are.
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
