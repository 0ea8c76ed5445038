/*
 * Builds a confirm dialog in two phases. setTitle and setMessage only store strings; create
 * inflates the layout, fills the title and message, and keeps the two button views.
 * setNegativeButton and setPositiveButton then write text and listeners straight onto those views.
 * The button fields stay null until create runs, so calling either button setter first throws
 * NullPointerException.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.rmxc.ecnu.R;

/**
 * A confirm dialog: title (hidden when empty), message, and a negative and a positive button.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The buttons are set after create(), on the views create() made.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        /**
         * Set by create and replaced by each later create, so the button setters always act on the
         * views of the most recently created dialog.
         */
        private TextView negativeView;
        private TextView positiveView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public CustomDialog create(int themeResId) {
            CustomDialog dialog = new CustomDialog(context, themeResId);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog, null);
            TextView titleView = view.findViewById(R.id.tv_dialog_title);
            titleView.setText(title);
            // A null or "" title hides the title row; the message row is always shown.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(message);
            negativeView = view.findViewById(R.id.tv_dialog_cancel);
            positiveView = view.findViewById(R.id.tv_dialog_confirm);
            dialog.setContentView(view);
            return dialog;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            negativeView.setText(text);
            // The listener replaces any click handling, and nothing here dismisses the dialog, so
            // the listener has to call dismiss itself.
            negativeView.setOnClickListener(listener);
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            positiveView.setText(text);
            positiveView.setOnClickListener(listener);
            return this;
        }
    }
}
