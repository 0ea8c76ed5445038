/*
 * A DialogFragment whose content is either a layout resource id or a ready View. Its alpha,
 * gravity, animation and cancelability are fixed at construction. Texts, click callbacks and image
 * URLs are registered by view id before showing, and onCreateView applies them through setupView
 * once the dialog window exists. Subclasses can hook in through configureWindow and initViews.
 * When the fragment is recreated from saved state, onCreate dismisses it.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.IdRes;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 弹窗 基类
 *
 */

public class BaseDialog extends DialogFragment {
    /**
     * Handler() binds to the Looper of whichever thread first loads this class, and postDelayed
     * runs its tasks on that thread.
     */
    public static final Handler MAIN_HANDLER = new Handler();
    /**
     * Must be an Integer layout id or a View; any other value, including null, makes onCreateView
     * throw.
     */
    private Object layout;
    private float alpha;
    private boolean autoDismiss;
    private boolean cancelable;
    private int animation;
    private int gravity;
    private View contentView;
    private Window window;
    /**
     * These maps are keyed by view id. Only the six-argument constructor creates them, so on an
     * instance built with no arguments, setText2, setOnClickListener2 and setImageUrl throw.
     */
    private SparseArray<String> textViews;
    private SparseArray<OnDialogClickListener> clickListeners;
    private SparseArray<String> imageUrls;
    private DialogInterface.OnKeyListener onKeyListener;

    /**
     * The fragment manager re-instantiates a dialog through this constructor; onCreate dismisses it.
     */
    public BaseDialog() {
    }

    public BaseDialog(Object view, float alpha, boolean autoDismiss, boolean cancel, int animation, int gravity) {
        layout = view;
        this.alpha = alpha;
        this.autoDismiss = autoDismiss;
        this.cancelable = cancel;
        this.animation = animation;
        this.gravity = gravity;
        clickListeners = new SparseArray<>();
        textViews = new SparseArray<>();
        imageUrls = new SparseArray<>();
    }

    public static BaseDialog create(Object view, float alpha, boolean autoDismiss, boolean cancel, int animation, int gravity) {
        return new BaseDialog(view, alpha,autoDismiss,cancel,animation,gravity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system recreates has lost its content and listeners; the screen that showed
        // it shows it again.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the window is null, setupView is skipped and onCreateView returns a null
        // contentView.
        window = getDialog().getWindow();
        if (window != null) {
            // layout 可以是布局资源 id，也可以是现成的 View
            if (layout instanceof Integer) {
                // The layout is inflated against the content frame without attaching to it, so the
                // root's layout params are resolved while the fragment still returns the view
                // itself.
                ViewGroup viewGroup = (ViewGroup) window.findViewById(android.R.id.content);
                contentView = inflater.inflate((Integer) layout, viewGroup, false);
            } else if (layout instanceof View) {
                contentView = (View) layout;
            } else {
                throw new NullPointerException("Not Layout File ");
            }
            setupView();
        }
        if (onKeyListener != null) {
            getDialog().setOnKeyListener(onKeyListener);
        }
        return contentView;
    }

    public static DialogBuilder<BaseDialog> builder() {
        return new DialogBuilder<>();
    }

    /**
     * 设置是否暗化背景
     */
    public void setDimBehind(boolean dimBehind) {
        // window is set only in onCreateView, so this call and setDimAmount have no effect before
        // the view is created.
        if (window != null) {
            if (dimBehind) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }

    /**
     * 设置按键监听
     */
    public BaseDialog setOnKeyListener2(DialogInterface.OnKeyListener listener) {
        onKeyListener = listener;
        return this;
    }

    /**
     * 设置背景暗化程度
     */
    public void setDimAmount(float amount) {
        if (window != null) {
            window.setDimAmount(amount);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting these fields to null means any later setText2 or setOnClickListener2 call on
        // this instance throws.
        if (textViews != null) {
            textViews.clear();
            textViews = null;
        }
        if (clickListeners != null) {
            clickListeners.clear();
            clickListeners = null;
        }
        if (contentView != null) {
            contentView = null;
        }
    }


    /**
     * 设置渲染文本
     */
    public BaseDialog setText2(@IdRes int id, String text) {
        textViews.put(id, text);
        return this;
    }

    /**
     * 设置 图片加载的imageview
     */
    public BaseDialog setImageUrl(@IdRes int id, String url) {
        imageUrls.put(id, url);
        return this;
    }

    /**
     * 设置点击事件
     */
    public BaseDialog setOnClickListener2(int id, OnDialogClickListener listener) {
        clickListeners.put(id, listener);
        return this;
    }

    /**
     * 设置属性
     */
    private void applyWindowAttributes() {// 对弹窗的属性进行设置 如透明度gravity等
        WindowManager.LayoutParams params = window.getAttributes();// 获取Window对象的观察窗口对应的布局配置参数
        params.alpha = alpha;// 默认为1(不透明)
        params.gravity = gravity;
        // A transparent window background leaves only the content view's own background visible.
        window.setBackgroundDrawable(new ColorDrawable(0));// 设置背景为 透明
        // The subclass hook runs before setAttributes, so the params are applied after any window
        // changes the hook makes.
        configureWindow(window);
        window.setAttributes(params);// 修改属性
    }

    protected void configureWindow(Window window) {

    }

    /**
     * 延时 运行
     */
    public void postDelayed(long delayMillis, Runnable r) {
        MAIN_HANDLER.postDelayed(r, delayMillis);
    }

    /**
     * 设置布局
     */
    private void setupView() {
        // 对弹窗的属性进行设置 如透明度gravity等
        applyWindowAttributes();
        // 初始化各种 view
        initViews(contentView);
        // initViews runs before the registered texts and listeners are applied. A text or click
        // listener registered for the same id therefore replaces what initViews set.
        setCancelable(cancelable);
        // 加载动画
        window.setWindowAnimations(animation);

        // 渲染文本内容（ 遍历装有 文本内容的 SparseArray集合 ）
        for (int i = 0; i < textViews.size(); i++) {
            View view = contentView.findViewById(textViews.keyAt(i));// 通过资源id 找到相应的 textView button 等
            // Only these two view classes receive text. An id that resolves to a plain TextView or
            // to any other view is skipped without an error.
            if (view instanceof AppCompatTextView) {// 如果该 View 属于TextView
                ((AppCompatTextView) view).setText(textViews.valueAt(i));// 则设置文本内容
            } else if (view instanceof AppCompatButton) {
                ((AppCompatButton) view).setText(textViews.valueAt(i));
            }
        }

        // 渲染点击回调（ 遍历装有 CLickListener 的 SparseArray集合）
        for (int i = 0; i < clickListeners.size(); i++) {
            // Every registered id must exist in the content view, because findViewById returns
            // null for a missing id and this line would then throw.
            contentView.findViewById(clickListeners.keyAt(i))// 找到相应的 textView  button 等
                    .setOnClickListener(new DialogClickListener(this, clickListeners.valueAt(i)));// 给文本配置点击回调
        }

        // 渲染图片
        for (int i = 0; i < imageUrls.size(); i++) {
            // The cast requires each registered id to name an ImageView. Glide.with(this) ties the
            // load to this fragment's lifecycle.
            ImageView imageView = (ImageView) contentView.findViewById(imageUrls.keyAt(i));
            Glide.with(this)
                    .load(imageUrls.valueAt(i))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        }
    }

    /**
     * 初始化 View
     */
    public void initViews(View contentView) {

    }


    public void showDialog(FragmentManager fragmentManager) {
        // The tag is a random number turned into a string, so each show normally uses a different
        // tag.
        show(fragmentManager, String.valueOf(Math.random() * 1000));
    }

    public interface OnDialogClickListener {
        void onDialogClick(BaseDialog dialog, View v);
    }

    /**
     * 弹窗选项卡点击监听
     */
    private final class DialogClickListener implements View.OnClickListener {

        private final OnDialogClickListener listener;
        private final BaseDialog dialog;

        DialogClickListener(BaseDialog dialog, OnDialogClickListener listener) {
            this.dialog = dialog;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // With autoDismiss true, the callback is skipped and the dialog simply closes. With
            // false, the callback runs and then the dialog is dismissed anyway.
            if (!autoDismiss) {
                listener.onDialogClick(dialog, v);
            }
            dismiss(); // 关闭该弹窗
        }
    }
}
