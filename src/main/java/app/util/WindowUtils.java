/*
 * Reports whether the activity window's attribute flags include FLAG_FULLSCREEN, by masking the
 * flags.
 */
package app.util;

import android.app.Activity;
import android.view.WindowManager;

public final class WindowUtils {
    public static boolean isFullScreen(Activity activity) {
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        return (attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }
}
