/*
 * Collects dialog settings, starting from defaults of alpha 1, no auto-dismiss, cancelable,
 * animation 0 and gravity 0, and build passes them to a dialog constructor. When a class was
 * given, reflection looks up its public constructor with exactly BaseDialog's six parameter types.
 * When no class was given, a plain BaseDialog is created.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils.dialog;

import androidx.annotation.StyleRes;

import java.lang.reflect.Constructor;

/**
 * 对话框构建器
 *
 */

public class DialogBuilder<T> {
    private Object view;
    private float alpha = 1.0f;
    private boolean autoDismiss = false;
    private boolean cancelable = true;
    private int animation = 0;
    /**
     * Only the one-argument constructor sets this. When it stays null, build returns a BaseDialog.
     */
    public Class<T> clazz;
    private int gravity;

    public DialogBuilder() {
    }

    public DialogBuilder(Class<T> clazz) {
        this.clazz = clazz;
    }

    public DialogBuilder<T> setView(Object view) {
        this.view = view;
        return this;
    }

    public DialogBuilder<T> setAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public DialogBuilder<T> setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public DialogBuilder<T> setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder<T> setAnimation(@StyleRes int animation) {
        this.animation = animation;
        return this;
    }

    public DialogBuilder<T> setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public T build() {
        if (clazz != null) {
            try {
                // getConstructor finds public constructors only. The primitive class literals must
                // match the declared parameter types exactly, so a subclass without this signature
                // fails here.
                Constructor<T> constructor = clazz.getConstructor(Object.class, float.class, boolean.class, boolean.class, int.class, int.class);
                return constructor.newInstance(view, alpha, autoDismiss, cancelable, animation, gravity);
            } catch (Exception e) {
                // Every reflective failure is rethrown unchecked, carrying only the cause's
                // message text.
                throw new RuntimeException("创建 " + clazz.getName() + " 失败，原因可能是构造参数有问题：" + e.getMessage());
            }
        } else {
            // The cast is unchecked. If T is not a supertype of BaseDialog, the ClassCastException
            // appears where the caller stores the result.
            return (T) BaseDialog.create(view, alpha, autoDismiss, cancelable, animation, gravity);
        }
    }
}
