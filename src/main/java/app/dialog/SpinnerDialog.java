/*
 * Extends BaseDialog to spin the image with id img_dialog_spin endlessly as soon as the content is
 * ready. It also turns off the window dim. The rotation stops when the image leaves the window and
 * restarts when it returns. builder3 returns a builder that creates this class through its public
 * six-argument constructor.
 */
package app.dialog;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.ralrobex.rmxc.ecnu.R;

public class SpinnerDialog extends BaseDialog {
	private int spinWidth = 60;
	private int spinHeight = 60;
	private int duration = 1000;
	private int spinnerRes = R.mipmap.img_circle;

	public SpinnerDialog() {
	}

	/**
	 * Must stay public, because DialogBuilder.build finds it with getConstructor.
	 */
	public SpinnerDialog(Object contentView, float dimAmount, boolean autoDismiss, boolean cancelable, int animation, int gravity) {
		super(contentView, dimAmount, autoDismiss, cancelable, animation, gravity);
	}

	public static DialogBuilder<SpinnerDialog> builder3() {
		return new DialogBuilder<>(SpinnerDialog.class);
	}

	public SpinnerDialog setSpinWidth(int width) {
		this.spinWidth = width;
		return this;
	}

	public SpinnerDialog setSpinHeight(int height) {
		this.spinHeight = height;
		return this;
	}

	@Override
	public void onContentReady(View contentView) {
		ImageView imageView = contentView.findViewById(R.id.img_dialog_spin);
		// The image turns one full circle every duration milliseconds at a constant speed, since
		// the interpolator is linear and the repeat count infinite. duration is read here, so
		// setDuration only takes effect if called before the dialog is shown.
		final ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", 0, 360);
		animator.setRepeatCount(ObjectAnimator.INFINITE);
		animator.setDuration(duration);
		animator.setInterpolator(new LinearInterpolator());
		animator.start();
		// Cancelling on detach stops the endless animation. A cancelled animator reports itself as
		// not started, so reattaching starts it again.
		imageView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				if (!animator.isStarted()) {
					animator.start();
				}
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				animator.cancel();
			}
		});

		// The window is already set when this hook runs, so the dim flag really is cleared.
		setDimEnabled(false);
	}

	public SpinnerDialog setDuration(int time) {
		this.duration = time;
		return this;
	}

	public SpinnerDialog setSpinnerResource(int resouce) {
		this.spinnerRes = resouce;
		return this;
	}

	@Override
	protected void onWindowReady(Window window) {
		super.onWindowReady(window);
	}
}
