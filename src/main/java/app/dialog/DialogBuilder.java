/*
 * Gathers dialog settings and builds either a plain BaseDialog through BaseDialog.create or an
 * instance of a given subclass. The subclass is created through its public six-argument
 * constructor found by reflection.
 */
package app.dialog;

import androidx.annotation.StyleRes;

import java.lang.reflect.Constructor;

public class DialogBuilder<T> {
	private Object contentSource;
	/**
	 * Passed as dimAmount, which BaseDialog uses as the window opacity; 1 means opaque.
	 */
	private float alpha = 1;
	private boolean autoDismiss = false;
	private boolean cancelable = true;
	private int gravity;
	private int animation = 0;
	public Class<T> dialogClass = null;

	public DialogBuilder() {
	}

	public DialogBuilder(Class<T> dialogClass) {
		this.dialogClass = dialogClass;
	}

	public DialogBuilder<T> setContentSource(Object view) {
		contentSource = view;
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
		if(dialogClass != null) {
			try {
				// getConstructor finds only a public constructor with exactly these parameter
				// types, like the one SpinnerDialog declares. Any failure to find it or to run it
				// is rethrown as a RuntimeException carrying the cause's message.
				Constructor<T> constructor = dialogClass.getConstructor(Object.class, float.class, boolean.class, boolean.class, int.class, int.class);
				return constructor.newInstance(contentSource, alpha, autoDismiss, cancelable, animation, gravity);
			} catch(Exception e) {
				throw new RuntimeException("创建 " + dialogClass.getName()
						+ " 失败，原因可能是构造参数有问题：" + e.getMessage());
			}
		}
		// This cast is unchecked; without a dialog class, T is only correct when it is BaseDialog,
		// as builder() sets up.
		return (T) BaseDialog.create(contentSource, alpha, autoDismiss, cancelable, animation, gravity);
	}
}
