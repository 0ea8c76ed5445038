/*
 * Watches an activity's decor view for layout changes and compares the height of the visible frame
 * against the last recorded height. A drop of more than 200 pixels is reported as the keyboard
 * shown, and a rise of more than 200 pixels as the keyboard hidden. Each report passes the size of
 * the change. The static setOnSoftKeyBoardChangeListener is the only way to attach a listener.
 */
package app.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListener {
	private View decorView;
	/**
	 * Holds the last recorded visible frame height in pixels; 0 means none has been recorded yet.
	 */
	int keyboardHeight;
	private OnSoftKeyBoardChangeListener changeListener;

	public SoftKeyBoardListener(Activity activity) {
		//获取最顶层的view，然后获取上部矩形，通过矩形的高度变化判断键盘是弹出和收起
		decorView = activity.getWindow().getDecorView();
		decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				decorView.getWindowVisibleDisplayFrame(rect);
				int visibleHeight = rect.height();
				System.out.println("" + visibleHeight);
				// The first layout only records the starting height.
				if(keyboardHeight == 0) {
					keyboardHeight = visibleHeight;
					return;
				}
				if(keyboardHeight == visibleHeight) {
					return;
				}
				// For example, a change from 2000 to 1200 reports shown(800) and stores 1200;
				// going back to 2000 then reports hidden(800). Changes of 200 or less leave the
				// stored height as it is.
				if(keyboardHeight - visibleHeight > 200) {
					if(changeListener != null) {
						changeListener.onKeyboardShown(keyboardHeight - visibleHeight);
					}
					keyboardHeight = visibleHeight;
					return;
				}
				if(visibleHeight - keyboardHeight > 200) {
					if(changeListener != null) {
						changeListener.onKeyboardHidden(visibleHeight - keyboardHeight);
					}
					keyboardHeight = visibleHeight;
					return;
				}
			}
		});
	}

	/**
	 * 设置键盘变化监听
	 *
	 * @param listener
	 */
	private void setChangeListener(OnSoftKeyBoardChangeListener listener) {
		this.changeListener = listener;
	}

	/**
	 * 添加键盘变化监听
	 *
	 * @param activity
	 * @param listener
	 */
	public static void setOnSoftKeyBoardChangeListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
		// Each call adds another global layout listener to the decor view, so two calls for one
		// activity create two separate watchers.
		SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
		softKeyBoardListener.setChangeListener(listener);
	}

	/**
	 * 键盘变化监听器接口
	 */
	public interface OnSoftKeyBoardChangeListener {
		void onKeyboardShown(int height);

		void onKeyboardHidden(int hegiht);
	}

}
