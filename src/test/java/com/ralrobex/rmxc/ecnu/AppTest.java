package com.ralrobex.rmxc.ecnu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavan.app.AppGlobals;
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.MainActivity;
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.LoginActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SplashActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import server.NewsServer;

/**
 * Base of the app's Robolectric tests: the news server's replacement runs in this JVM on a free
 * local port, freshly seeded before each test, and the app's API host setting points at it. The
 * helpers drive the app as a user does, from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final NewsServer server;

    static {
        // Started, and the host set, before any test object exists: ApiClient reads the host once,
        // when it is first made, and that one copy serves every later test.
        try {
            server = new NewsServer().start(0);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        AppGlobals.getInstance().setApiHost(server.baseUrl());
    }

    @Before
    public void reseedServer() throws Exception {
        int port = server.getPort();
        server.stop();
        server.start(port);
        // Each test installs the app afresh; the login singleton must not keep the last install's prefs.
        java.lang.reflect.Field login = LoginManager.class.getDeclaredField("instance");
        login.setAccessible(true);
        login.set(null, null);
    }

    /**
     * Lets the calls this test set off, and what the app does with their replies, end before the next
     * test makes its app: a reply that came later would reach views of a torn-down one.
     */
    @After
    public void settle() {
        long end = System.currentTimeMillis() + 5_000;
        while (server.quietFor() < 300 && System.currentTimeMillis() < end) {
            idle();
            sleepMs(10);
        }
        idle();
        for (ActivityController<?> c : new ArrayList<>(CONTROLLERS.values())) {
            c.close();
        }
        CONTROLLERS.clear();
    }

    private static void sleepMs(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs what the main looper has due now. */
    protected static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** Lets the app's clock run for ms, running what falls due on the main looper. */
    protected static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Waits (up to 10 s of real time) for work on other threads, such as HTTP calls, to reach the
     * screen. The app's clock runs along meanwhile, so that its animations and delays play out.
     */
    protected static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            advance(10);
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            sleepMs(10);
        }
    }

    /**
     * The user pulls the list down to refresh it, or up to load more. A list still settling from its
     * last load doesn't take a pull yet, so the user pulls again.
     */
    protected static void pull(SmartRefreshLayout refresh, boolean more) {
        waitFor("the list to take the pull", () -> {
            advance(100);
            return more ? refresh.autoLoadMore() : refresh.autoRefresh();
        });
        advance(1000);
    }

    protected static <A extends Activity> A start(Class<A> activity, Intent intent) {
        Intent i = intent == null ? new Intent() : intent;
        i.setClass(RuntimeEnvironment.getApplication(), activity);
        ActivityController<A> controller = Robolectric.buildActivity(activity, i).setup();
        CONTROLLERS.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    /** The user comes back to a, which start() opened, as the screen above it closes: it is paused, stopped and resumed again. */
    protected static void returnTo(Activity a) {
        CONTROLLERS.get(a).pause().stop().restart().resume();
        idle();
    }

    /** The user leaves a, which start() opened, and the system destroys it. */
    protected static void close(Activity a) {
        a.finish();
        CONTROLLERS.remove(a).pause().stop().destroy();
    }

    /** The system recreates a, which start() opened, as on a rotation, and gives the new activity. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A recreate(A a) {
        ActivityController<A> controller = ((ActivityController<A>) CONTROLLERS.remove(a)).recreate();
        CONTROLLERS.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** The intent of the next activity the app started, or null. */
    protected static Intent nextIntent() {
        Intent i;
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // A permission request is the system's dialog, not a screen of the app.
        } while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        return i;
    }

    /** Starts the next activity the app asked for, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A next(Class<A> expected) {
        Intent i = nextIntent();
        assertNotNull("no activity was started; expected " + expected.getSimpleName(), i);
        if (!expected.getName().equals(i.getComponent().getClassName())) {
            fail("started " + i.getComponent().getClassName() + ", expected " + expected.getName());
        }
        return start(expected, i);
    }

    /** Waits until the app starts an activity, then starts it. */
    protected static <A extends Activity> A awaitNext(Class<A> expected) {
        Intent[] found = new Intent[1];
        waitFor(expected.getSimpleName() + " to be started", () -> (found[0] = nextIntent()) != null);
        if (!expected.getName().equals(found[0].getComponent().getClassName())) {
            fail("started " + found[0].getComponent().getClassName() + ", expected " + expected.getName());
        }
        return start(expected, found[0]);
    }

    /**
     * A returning user (privacy agreed, guide seen) starts the app from the launcher: the launch
     * frames play, the launch call is made, the ad is skipped if one shows, and MainActivity opens.
     */
    protected static MainActivity launchToMain() {
        LoginManager.getInstanceFromApp().markSpinchShown();
        LoginManager.getInstanceFromApp().markAppLaunched();
        SplashActivity splash = start(SplashActivity.class, null);
        advance(3000);
        View skip = splash.findViewById(R.id.tv_skip);
        waitFor("the launch call", () -> splash.isFinishing() || skip.getVisibility() == View.VISIBLE);
        if (!splash.isFinishing()) {
            click(skip);
        }
        MainActivity main = next(MainActivity.class);
        idle();
        return main;
    }

    /** Logs in through the login screen with the SMS code the server made, as a user does. */
    protected static void login(String phone) {
        login(start(LoginActivity.class, null), phone);
    }

    /** Logs in on a login screen the app opened. */
    protected static void login(LoginActivity login, String phone) {
        type(login.findViewById(R.id.edit_name), phone);
        click(login.findViewById(R.id.tv_code));
        waitFor("the SMS code", () -> server.lastSmsCode(phone) != null);
        type(login.findViewById(R.id.edit_code), server.lastSmsCode(phone));
        click(login.findViewById(R.id.btn_login));
        waitFor("the login", login::isFinishing);
        login.finish();
        idle();
    }

    protected static void type(View field, String text) {
        ((EditText) field).setText(text);
        idle();
    }

    protected static void click(View v) {
        assertNotNull("no view to click", v);
        v.performClick();
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** All views below root (root included) that match. */
    protected static List<View> views(View root, Predicate<View> match) {
        List<View> out = new ArrayList<>();
        collect(root, match, out);
        return out;
    }

    private static void collect(View v, Predicate<View> match, List<View> out) {
        if (match.test(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), match, out);
            }
        }
    }

    /** The shown view below root whose text is exactly text, or null. */
    protected static View withText(View root, String text) {
        List<View> found = views(root, v -> v instanceof TextView && v.isShown()
                && text.equals(((TextView) v).getText().toString()));
        return found.isEmpty() ? null : found.get(0);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Lays the list out again and gives the row at position, or null if it isn't on screen. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The view of the dialog fragment now shown by the activity, or null. */
    protected static View dialogView(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                Dialog d = ((DialogFragment) f).getDialog();
                return d.getWindow().getDecorView();
            }
        }
        return null;
    }
}
