package app.keyboard;

/**
 * Called with a list's scroll distance dy when it scrolls far enough to show or hide a bar.
 */
public interface KeyboardVisibilityListener {
    void onVisibilityChanged(int dy);
}
