package com.ralrobex.rmxc.ecnu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.rmxc.ecnu.tech.ui.activity.LoginActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.adapter.NewsAdapter;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.List;

/** Helpers of the content tests (issue 8): reach a detail screen as a user does, and play the web view's part. */
abstract class ContentBase extends AppTest {

    /** From the launcher to the home feed, then a tap on the row showing text; starts what it opens. */
    static <A extends Activity> A openFromFeed(String text, Class<A> screen) {
        Activity main = launchToMain();
        View[] found = new View[1];
        waitFor("a feed row with " + text, () -> (found[0] = rowWith(main, NewsAdapter.class, text)) != null);
        click(found[0]);
        return next(screen);
    }

    /** The tappable row of a shown list (of the given adapter type) with a text view containing text, or null. */
    static View rowWith(Activity a, Class<?> adapter, String text) {
        for (View v : views(root(a), v -> v instanceof RecyclerView && v.isShown() && adapter.isInstance(((RecyclerView) v).getAdapter()))) {
            for (int i = 0; i < count((RecyclerView) v); i++) {
                View row = row((RecyclerView) v, i);
                if (row != null && row.hasOnClickListeners() && !views(row, t -> t instanceof TextView && t.isShown()
                        && ((TextView) t).getText().toString().contains(text)).isEmpty()) {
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

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static List<View> texts(View root, String text) {
        return views(root, t -> t instanceof TextView && t.isShown() && ((TextView) t).getText().toString().contains(text));
    }
}
