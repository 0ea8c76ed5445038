/*
 * Keeps at most one horizontal ProgressDialog in a static field. Showing a new one first dismisses
 * the old one, setProgress moves its bar, and cancel dismisses it and clears the field.
 */
package com.ralrobex.rmxc.ecnu.tech.net;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one horizontal progress dialog shown while the app update downloads.
 */
public class HProgressDialogUtils {
    private static ProgressDialog dialog;

    public static void showHorizontalProgressDialog(Activity activity, String title, boolean cancelable) {
        // Dismisses any earlier dialog so two never stack.
        cancel();
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle(title);
        dialog.setMax(100);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    /**
     * progress is a percentage, 0..100.
     */
    public static void setProgress(int progress) {
        // After cancel the field is null, so late progress calls are ignored.
        if (dialog != null) {
            dialog.setProgress(progress);
        }
    }

    public static void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
