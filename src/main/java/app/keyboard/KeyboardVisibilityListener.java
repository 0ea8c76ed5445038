package app.keyboard;

/**
 * Called with a height value when keyboard visibility changes.
 */
public interface KeyboardVisibilityListener {
    void onVisibilityChanged(int keyboardHeight);
}
