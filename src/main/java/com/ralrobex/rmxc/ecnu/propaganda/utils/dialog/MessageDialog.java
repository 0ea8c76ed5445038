/*
 * Title-and-message dialog backed by R.layout.dialog, which builder2 sets as the builder's view.
 * The title, message and an optional clickable SpannableString are stored by the setters and only
 * written into the views in initViews. They must therefore be set before the dialog's view is
 * created. This class's own click handler closes the dialog on confirm, and on cancel unless
 * disableCancel was called.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils.dialog;

import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.rmxc.ecnu.R;

/**
 * 普通对话框文本弹窗
 */

public class MessageDialog extends BaseDialog implements View.OnClickListener {

    private TextView tvCancel;
    private TextView tvConfirm;

    /**
     * These placeholder texts are shown when setTitle or setMessage is never called.
     */
    private String mDialogTitle = "标题";
    private String mDialogMessage = "文本";
    private boolean cancelDisabled = false;
    private SpannableString mSpannableMessage = null;

    public MessageDialog() {
    }

    public MessageDialog(Object view, float alpha, boolean autoDismiss, boolean cancel, int animation, int gravity) {
        super(view, alpha, autoDismiss, cancel, animation, gravity);

    }


    @Override
    public void initViews(View view) {
        // The layout must contain all four of these ids, otherwise a null lookup throws here or on
        // the setText calls below.
        tvCancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);// 取消键
        tvConfirm = (TextView) view.findViewById(R.id.tv_dialog_confirm);// 确认键

        // These two views use this class's onClick. Because BaseDialog.setupView runs after
        // initViews, a listener registered with setOnClickListener2 for either id replaces this
        // one.
        tvCancel.setOnClickListener(this);// 取消 监听
        tvConfirm.setOnClickListener(this); // 确定 监听

        TextView dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);// 标题
        TextView dialog_message = (TextView) view.findViewById(R.id.tv_dialog_message);// 内容
        dialog_title.setText(mDialogTitle);// 设置标题
        dialog_message.setText(mDialogMessage);// 设置消息内容
        if (mSpannableMessage != null) {
            // The spannable text goes after the plain message. LinkMovementMethod is what makes
            // its ClickableSpans respond to taps.
            dialog_message.append(mSpannableMessage);
            dialog_message.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 设置 消息对话框（可以进行消息点击）
     */
    public MessageDialog setSpannableMessage(SpannableString spannableString) {
        mSpannableMessage = spannableString;
        return this;
    }

    /**
     * 设置对话框标题
     */
    public MessageDialog setTitle(String title) {
        mDialogTitle = title;
        return this;
    }

    /**
     * 设置对话框消息内容
     */
    public MessageDialog setMessage(String message) {
        mDialogMessage = message;
        return this;
    }

    @Override
    public void onClick(View v) {
        // When cancel is disabled, a tap on cancel does nothing. Clicks on any other id do nothing
        // either.
        if (v.getId() == R.id.tv_dialog_cancel && !cancelDisabled) {
            dismiss();
        } else if (v.getId() == R.id.tv_dialog_confirm) {
            dismiss();
        }
    }

    /**
     * 使点击取消键不关闭弹窗
     */
    public MessageDialog disableCancel() {
        cancelDisabled = true;
        return this;
    }

    /**
     * 通用构建器
     */
    public static DialogBuilder<MessageDialog> builder2() {
        // Passing MessageDialog.class makes build create this class reflectively through its
        // six-argument constructor.
        return new DialogBuilder<MessageDialog>(MessageDialog.class)
                .setView(R.layout.dialog);
    }

}
