/*
 * Callback for a click on a view inside a BaseDialog, given both the dialog and the view.
 */
package app.dialog;

import android.view.View;

public interface OnDialogClickListener {
	void onDialogClick(BaseDialog dialog, View view);
}
