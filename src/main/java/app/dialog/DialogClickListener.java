/*
 * Turns a view click into an OnDialogClickListener call, handing over the dialog that bound it
 * together with the clicked view.
 */
package app.dialog;

import android.view.View;

public final class DialogClickListener implements android.view.View.OnClickListener {

    private final BaseDialog dialog;
    private final OnDialogClickListener listener;

    DialogClickListener(BaseDialog dialog, OnDialogClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        listener.onDialogClick(dialog, view);
    }
}
