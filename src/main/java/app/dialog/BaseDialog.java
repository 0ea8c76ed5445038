/*
 * Shows a DialogFragment whose content is a layout id or a ready View, and fills it with text,
 * image URLs and click listeners keyed by view id. Settings come in through create or a
 * DialogBuilder, and the id maps are filled before the dialog is shown. onCreateView then resolves
 * the content and runs setupViews. setupViews applies the window attributes, calls the
 * onWindowReady and onContentReady hooks, and then binds the maps to the content. Delayed tasks go
 * through one static handler, and each dialog's own posts are removed when it is destroyed.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class BaseDialog extends DialogFragment
{
	/**
	 * Static, so one handler is shared by every dialog instance; onDestroy clears only the posts
	 * made through that dialog's postDelayed.
	 */
	public static final Handler handler = new Handler();

	/**
	 * Holds an Integer layout id (an int passed here is boxed) or a View; onCreateView throws for
	 * null or any other type.
	 */
	private Object contentSource;
	/**
	 * Only the six-argument constructor creates these three maps, so the setters need an instance
	 * made by create or a builder. Putting the same id twice replaces the earlier value.
	 */
	private SparseArray<String> textMap;
	private SparseArray<String> imageUrls;
	private SparseArray<OnDialogClickListener> clickListeners;

	private View contentView;

	/**
	 * {@link #dimAmount} 窗口的透明度
	 * {@link #cancelable} 是否可取消
	 * {@link #autoDismiss} 为true时不注册点击事件
	 * {@link #animation} 对话框出现时的动画
	 * {@link #gravity} 在window中位置
	 */
	private float widthPercent = -1;
	private boolean autoDismiss;
	private boolean cancelable;
	private int gravity;
	private int animation;
	private float dimAmount;

	private Window window;
	private Activity activity = null;

	/**
	 * The fragment manager re-instantiates a dialog through this constructor; onCreate dismisses it.
	 */
	public BaseDialog() {
	}

	/**
	 * Package-private, so code outside the package gets instances from create or a builder.
	 */
	BaseDialog(Object contentView, float dimAmount, boolean autoDismiss, boolean cancelable, int animation, int gravity) {
		this.contentSource = contentView;
		this.dimAmount = dimAmount;
		this.autoDismiss = autoDismiss;
		this.cancelable = cancelable;
		this.animation = animation;
		this.gravity = gravity;
		clickListeners = new SparseArray<>();
		textMap = new SparseArray<>();
		imageUrls = new SparseArray<>();
	}

	public static BaseDialog create(Object contentView, float dimAmount, boolean autoDismiss, boolean cancelable, int animation, int gravity) {
		return new BaseDialog(contentView, dimAmount, autoDismiss, cancelable, animation, gravity);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A dialog the system recreates has lost its content and listeners; the code that showed it
		// can show it again.
		if(savedInstanceState != null) {
			dismiss();
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The window is stored here and nowhere else, so setDimEnabled and setDimAmount do nothing
		// before the view is created.
		if((window = getDialog().getWindow()) != null) {
			if(contentSource instanceof Integer) {
				//对话框的内容
				contentView = inflater.inflate((int) contentSource, (ViewGroup) window.findViewById(android.R.id.content), false);
			} else if(contentSource instanceof View) {
				contentView = (View) contentSource;
			} else {
				throw new NullPointerException("Not Layout File ");
			}
			setupViews();
		}
		// If the dialog has no window, setupViews is skipped and the returned view may be null.
		return contentView;
	}

	/**
	 * The builder has no dialog class, so its build goes through create.
	 */
	public static DialogBuilder<BaseDialog> builder() {
		return new DialogBuilder<BaseDialog>();
	}

	/**
	 * window已经创建好了，如果想要手动调整window的其他参数则可以重写该方法
	 *
	 * @see #onContentReady(View)
	 */
	protected void onWindowReady(Window window) {

	}

	/**
	 * 设置是否启用window的dim属性
	 */
	public void setDimEnabled(boolean enableDim) {
		if(window != null) {
			if(enableDim) {
				window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			} else {
				window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			}
		}
	}

	/**
	 * @see #setDimEnabled(boolean)
	 */
	public void setDimAmount(float amount) {
		if(window != null) {
			window.setDimAmount(amount);
		}
	}

	/**
	 * Values are read only in setupViews, so calls made after the view exists have no effect;
	 * textMap and clickListeners are kept, so a dialog shown again binds them again.
	 */
	public BaseDialog setText3(@IdRes int viewid, String value) {
		textMap.put(viewid, value);
		return this;
	}

	public BaseDialog setImageUrl(@IdRes int viewid, String url) {
		imageUrls.put(viewid, url);
		return this;
	}

	public BaseDialog setClickListener(int viewid, OnDialogClickListener listener) {
		clickListeners.put(viewid, listener);
		return this;
	}

	public BaseDialog setActivityWidth(Activity activity, float widthPercent) {
		this.widthPercent = widthPercent;
		this.activity = activity;
		return this;
	}

	private void applyWindowAttributes() {
		WindowManager.LayoutParams mWindowAttrs = window.getAttributes();
		// With the default widthPercent of -1 the width is left alone. Otherwise it is the screen
		// width times the fraction, for example 1080 × 0.8 = 864 pixels.
		if(this.activity != null && this.widthPercent >= 0) {
			mWindowAttrs.width = (int) (getScreenWidth(activity) * this.widthPercent);
		}
		// The dimAmount value becomes the opacity of the whole window. The builder's default of 1
		// leaves it fully opaque.
		mWindowAttrs.alpha = this.dimAmount;
		mWindowAttrs.gravity = gravity;
		// A transparent window background leaves only the content view's own background visible.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setAttributes(mWindowAttrs);
	}

	public static int getScreenWidth(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		android.graphics.Point outSize = new android.graphics.Point();
		display.getSize(outSize);
		return outSize.x;
	}

	/**
	 * @see Handler#postDelayed(Runnable, long)
	 */
	public void postDelayed(long delayMillis, Runnable r) {
		// The dialog itself is the token, so onDestroy can remove exactly these posts. The delay
		// is measured on the uptime clock.
		handler.postAtTime(r, this, SystemClock.uptimeMillis() + delayMillis);
	}

	/**
	 * 内容视图已经准备好了，如果想要手动设置内容可以重写该方法
	 *
	 * @see #onWindowReady(Window)
	 */
	public void onContentReady(View contentView) {

	}

	private void setupViews() {
		// The attributes are applied first so the hooks see the adjusted window. Text and
		// listeners are bound after the hooks, so textMap values override text a subclass set in
		// onContentReady.
		applyWindowAttributes();

		onWindowReady(window);
		onContentReady(contentView);

		setCancelable(cancelable);

		// 对话框出现时的动画
		window.setWindowAnimations(animation);

		//填充中所有的TextView的文字
		for(int i = 0; i < textMap.size(); i++) {
			// Ids that are not found, or whose view is neither of the two types below, are skipped
			// without error.
			View view = contentView.findViewById(textMap.keyAt(i));
			if(view instanceof AppCompatTextView) {
				((AppCompatTextView) view).setText(textMap.valueAt(i));
			} else if(view instanceof AppCompatButton) {
				((AppCompatButton) view).setText(textMap.valueAt(i));
			}
		}

		//未开启自动消失时注册所有的点击事件
		if(!autoDismiss) {
			for(int i = 0; i < clickListeners.size(); i++) {
				// Each id must exist in the content view; otherwise findViewById returns null and
				// this call throws.
				contentView.findViewById(clickListeners.keyAt(i)).setOnClickListener(new DialogClickListener(this, clickListeners.valueAt(i)));
			}
		}

		for(int i = 0; i < imageUrls.size(); i++) {
			ImageView imageView = contentView.findViewById(imageUrls.keyAt(i));
			// Glide.with(this) ties each load to this fragment's lifecycle, and
			// DiskCacheStrategy.ALL caches both the source image and the resized result.
			Glide.with(this).load(imageUrls.valueAt(i)).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(contentView != null) {
			contentView = null;
		}
		if (activity != null) {
			activity = null;
		}
		// Because the handler is shared, the token limits removal to runnables this dialog posted
		// through postDelayed.
		handler.removeCallbacksAndMessages(this);
	}
}
