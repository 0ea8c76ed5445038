package com.ralrobex.rmxc.ecnu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.rmxc.ecnu.tech.ui.activity.LoginActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.adapter.NewsAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Helpers of the content tests: reach a detail screen as a user does, and play the web view's part. */
abstract class ContentBase extends AppTest {

    /** From the launcher to the home feed, then a tap on the row whose title shows text; starts what it opens. */
    static <A extends Activity> A openFromFeed(String text, Class<A> screen) {
        return openFromFeed(R.id.tv_title, text, screen);
    }

    /** From the launcher to the home feed, then a tap on the row whose view id shows text; starts what it opens. */
    static <A extends Activity> A openFromFeed(int id, String text, Class<A> screen) {
        return openFromFeed(launchToMain(), id, text, screen);
    }

    /** On the home feed of main, a tap on the row whose view id shows text; starts what it opens. */
    static <A extends Activity> A openFromFeed(Activity main, int id, String text, Class<A> screen) {
        View[] found = new View[1];
        waitFor("a feed row with " + text, () -> (found[0] = rowWith(main, NewsAdapter.class, id, text)) != null);
        click(found[0]);
        return next(screen);
    }

    /** The row of a shown list (of the given adapter type) whose view id shows a text containing text, or null. */
    static View rowWith(Activity a, Class<?> adapter, int id, String text) {
        for (View v : views(root(a), v -> v instanceof RecyclerView && v.isShown() && adapter.isInstance(((RecyclerView) v).getAdapter()))) {
            for (int i = 0; i < count((RecyclerView) v); i++) {
                View row = row((RecyclerView) v, i);
                TextView t = row == null ? null : row.findViewById(id);
                if (t != null && t.isShown() && t.getText().toString().contains(text)) {
                    return row;
                }
            }
        }
        return null;
    }

    /** Waits for the web view to be given a page, then plays its part: the page starts, finishes and shows. */
    static String loadPage(WebView web) {
        waitFor("the page to be asked for", () -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        if (shadowOf(web).getWebChromeClient() != null) {
            shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        }
        return url;
    }

    /** Calls a method of the page's JS object, as the page's script does (only @JavascriptInterface methods are reachable). */
    static void callJs(WebView web, String object, String method) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface(object);
        Method m = bridge.getClass().getMethod(method);
        assertTrue(method + " is open to the page", m.isAnnotationPresent(JavascriptInterface.class));
        m.setAccessible(true);
        m.invoke(bridge);
        idle();
    }

    /** Logs in on the login screen the app just asked for, and hands its result back to the screen that asked. */
    static void loginFor(Activity asking, String phone) {
        LoginActivity login = next(LoginActivity.class);
        login(login, phone);
        shadowOf(asking).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        idle();
    }

    /** Taps the button showing text on the dialog shown last. */
    static void answer(String text) {
        click(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /** Draws a frame of the screen, as the display does; animations such as smooth scrolls step on. */
    static void frame(Activity a) {
        View root = root(a);
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * Whether the app told the list that the last page has come. The layout's own flag is read: a page
     * that comes before the layout is first laid out sets it before the default footer exists, and the
     * library does not pass it on to that footer then.
     */
    static boolean noMore(SmartRefreshLayout refresh) {
        idle();
        try {
            Field flag = SmartRefreshLayout.class.getDeclaredField("mFooterNoMoreData");
            flag.setAccessible(true);
            return flag.getBoolean(refresh);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The resource an image view was last given. */
    static int icon(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** Taps the view once, as a finger does: down, up, then the double-tap wait. */
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        advance(500);
    }
}
