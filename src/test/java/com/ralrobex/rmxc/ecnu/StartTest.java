/*
 * Covers start-up from SplashActivity onward: the launch frames and the ad countdown, the server's
 * fuse switch, the first-run privacy dialog and guide, and the four-tab bar. It also covers the
 * version check and deep links. returningUser sets the two LoginManager marks so a start goes from
 * the splash straight to the ad. Tests that skip returningUser meet the privacy dialog first.
 * throughSplash runs the launch frames and then taps skip on the ad. Server records such as launch
 * and release are edited before the launch so the app reads the changed values.
 */
package com.ralrobex.rmxc.ecnu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.FuseActivity;
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.HotPushActivity;
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.MainActivity;
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.NoticeActivity;
import com.ralrobex.rmxc.ecnu.propaganda.ui.web.WebSingleActivity;
import com.ralrobex.rmxc.ecnu.propaganda.utils.wiget.CustomLinear;
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.ChooseColumnActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.FunctionGuideActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewsDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SourceDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SplashActivity;

import org.junit.Test;

/** From the launcher to the four tabs. */
public class StartTest extends AppTest {
    /** Starts the launcher activity (with intent, if any), lets the frames play and skips the ad. */
    private static SplashActivity throughSplash(Intent intent) {
        // A null intent starts the launcher plainly; a deep-link intent is passed through to it
        // here.
        SplashActivity splash = start(SplashActivity.class, intent);
        // 3000 ms of app time covers the launch frames, after which the ad and its skip button
        // appear, as the first test checks step by step.
        advance(3000);
        View skip = splash.findViewById(R.id.tv_skip);
        waitFor("the ad", skip::isShown);
        click(skip);
        return splash;
    }

    private static void returningUser() {
        // With both marks set a start skips the privacy dialog and the guide. The first-run test
        // leaves them unset and sees markAppLaunched's flag set only after the guide.
        LoginManager.getInstanceFromApp().markSpinchShown();
        LoginManager.getInstanceFromApp().markAppLaunched();
    }

    @Test
    public void launchPlaysFramesRegistersDeviceShowsAdAndSkips() {
        returningUser();
        SplashActivity splash = start(SplashActivity.class, null);
        View frames = splash.findViewById(R.id.iv_launcher), ad = splash.findViewById(R.id.iv_pic);
        // Right after start, only the frames view is shown.
        assertTrue("the launch frames play first", frames.isShown() && !ad.isShown());
        advance(3000);
        TextView skip = splash.findViewById(R.id.tv_skip);
        waitFor("the ad countdown", () -> skip.isShown() && skip.getText().toString().startsWith("跳过 "));
        // By the time the ad shows, the server has recorded exactly one device registration.
        assertEquals(1, server.devices().size());
        assertTrue("then the ad shows", ad.isShown() && !frames.isShown());
        // Seeing 跳过 2 proves the countdown has moved past its first value.
        waitFor("the countdown to tick", () -> "跳过 2".contentEquals(skip.getText()));
        click(skip);
        assertTrue(splash.isFinishing());
        next(MainActivity.class);
    }

    @Test
    public void launchOpensFuseScreenWhenServerSaysSo() {
        // Setting isAndroidFusing to true in the launch record sends the app to FuseActivity,
        // which shows the maintenance message, instead of the main screen.
        server.record("launch").addProperty("isAndroidFusing", true);
        returningUser();
        throughSplash(null);
        assertNotNull(withText(root(next(FuseActivity.class)), "系统维护中，暂停服务，请稍后再试"));
    }

    @Test
    public void firstRunPagesThroughGuideToColumnChooserAndSkips() {
        SplashActivity splash = start(SplashActivity.class, null);
        // Without returningUser the privacy dialog comes first, and confirming it lets the splash
        // go on to the ad.
        click(dialogView(splash).findViewById(R.id.tv_dialog_confirm));
        throughSplash(null);
        FunctionGuideActivity guide = next(FunctionGuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.in_viewpager);
        View start = guide.findViewById(R.id.iv_start);
        assertEquals(3, pager.getAdapter().getCount());
        // The loop asserts the start button is hidden before each turn to pages 1 and 2, so it
        // shows only once the last of the three pages is selected.
        for (int page = 1; page < 3; page++) {
            assertFalse(start.isShown());
            pager.setCurrentItem(page, false);
            idle();
        }
        assertTrue(start.isShown());
        click(start);
        ChooseColumnActivity chooser = next(ChooseColumnActivity.class);
        // tv_jump skips choosing columns and still reaches the main screen. By then the launched
        // flag is set, so the guide won't show on a later start.
        click(chooser.findViewById(R.id.tv_jump));
        next(MainActivity.class);
        assertTrue("the guide is shown once", LoginManager.getInstanceFromApp().isAppLaunched());
    }

    @Test
    public void privacyDeclineAskAgainPolicyLinkAgreeKept() {
        SplashActivity splash = start(SplashActivity.class, null);
        // Declining shows the consent toast and finishes the splash, so a second start is needed
        // to see the dialog again.
        click(dialogView(splash).findViewById(R.id.tv_dialog_cancel));
        assertEquals("您需要同意 <<示例学院隐私权限>> 方可使用本软件", toast());
        assertTrue(splash.isFinishing());

        splash = start(SplashActivity.class, null);
        View dialog = dialogView(splash);
        TextView message = dialog.findViewById(R.id.tv_dialog_message);
        Spanned text = (Spanned) message.getText();
        // The policy link is a ClickableSpan inside the message text. Calling onClick on the first
        // span opens the policy in WebSingleActivity, with the address in the id extra.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message);
        assertEquals("https://cms.example/privacy.html", next(WebSingleActivity.class).getIntent().getStringExtra("id"));

        click(dialog.findViewById(R.id.tv_dialog_confirm));
        assertEquals("您已同意。", toast());
        assertNull(dialogView(splash));
        // Finishing and starting again shows that the agreement is stored beyond this activity.
        splash.finish();
        splash = start(SplashActivity.class, null);
        assertNull("agreement is kept for later starts", dialogView(splash));
    }

    @Test
    public void dialogsShownWhenTheScreenIsRecreatedAreShownOnceAgainByTheScreen() {
        SplashActivity splash = start(SplashActivity.class, null);
        // A second copy of the dialog layout is shown under the tag copy before recreation. One
        // confirm afterwards must leave no dialog at all, so the copy must not come back as a
        // separate dialog.
        app.dialog.BaseDialog.builder().setContentSource(R.layout.dialog).build().show(splash.getSupportFragmentManager(), "copy");
        splash = recreate(splash);
        click(dialogView(splash).findViewById(R.id.tv_dialog_confirm));
        assertEquals("您已同意。", toast());
        assertNull("no dialog is left over", dialogView(splash));
    }

    @Test
    public void mainTabsSwitchWithAnimationAndBackTwiceLeaves() {
        MainActivity main = launchToMain();
        CustomLinear bar = main.findViewById(R.id.customLinear);
        int[] tabs = {R.id.rl_home, R.id.rl_video, R.id.rl_web, R.id.rl_me};
        int[] icons = {R.id.iv_home, R.id.iv_video, R.id.iv_web, R.id.iv_me};
        int[] titles = {R.id.tv_home_title, R.id.tv_video_title, R.id.tv_web_title, R.id.tv_me_title};
        // density turns the 45 dp and 28 dp icon sizes into pixels for the width checks.
        float dp = main.getResources().getDisplayMetrics().density;
        // Tabs are visited in the order 1, 2, 3 and then 0, so each tab is both selected and left
        // at least once.
        for (int tab : new int[]{1, 2, 3, 0}) {
            main.findViewById(tabs[tab]).performClick();
            // interceptTouch is true right after the click and false after 200 ms of app time,
            // while the icon grows.
            assertTrue("touches locked while the icon grows", bar.interceptTouch);
            advance(200);
            assertFalse(bar.interceptTouch);
            for (int i = 0; i < 4; i++) {
                ImageView icon = main.findViewById(icons[i]);
                // On density 2 the sizes are 90 px for the selected icon and 56 px for the others.
                // The delta of 1 allows for rounding.
                assertEquals(Math.round((i == tab ? 45 : 28) * dp), icon.getLayoutParams().width, 1);
                assertEquals(i == tab ? 0xFFC8102C : 0xFFBFBFBF, ((TextView) main.findViewById(titles[i])).getCurrentTextColor());
                // Each tab's fragment has the tag tab plus its index. Only the selected one may be
                // present and not hidden, and a tab never visited has no fragment yet.
                Fragment page = main.getSupportFragmentManager().findFragmentByTag("tab" + i);
                assertEquals(i == tab, page != null && !page.isHidden());
            }
            assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab" + tab).getView().isShown());
        }
        // The first back press only warns with a toast, and the second finishes the main screen.
        main.onBackPressed();
        assertEquals("再按一次退出", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void versionCheckNewerShowsDialogForcedAlsoOpensUrlOlderNothing() {
        // Each case gives the latest version and the forced flag. Version 4 unforced expects a
        // dialog and no opened URL. Version 4 forced expects a dialog without btn_left and the APK
        // URL opened. Version 2 expects neither.
        Object[][] cases = {{4, false}, {4, true}, {2, false}}; // the app is version code 3
        for (Object[] c : cases) {
            boolean newer = (int) c[0] > 3, forced = (boolean) c[1];
            server.record("release").addProperty("latestVersion", (int) c[0]);
            server.record("release").addProperty("isForce", forced);
            MainActivity main = launchToMain();
            // A one-element array lets the lambda store the fragment it finds, since a lambda
            // can't assign a local variable.
            android.app.DialogFragment[] update = new android.app.DialogFragment[1];
            // An older version never shows a dialog, so the wait then ends once 1500 ms of
            // wall-clock time have passed, leaving update[0] null.
            long until = System.currentTimeMillis() + 1500;
            waitFor("the version check", () -> (update[0] = (android.app.DialogFragment)
                    main.getFragmentManager().findFragmentByTag("updateApp")) != null || !newer && System.currentTimeMillis() > until);
            assertEquals(newer, update[0] != null);
            if (newer) {
                TextView version = update[0].getDialog().findViewById(R.id.tv_update_version);
                assertEquals("更新版本: 1.0.1", version.getText().toString());
                assertEquals("a forced update can't be put off", forced, !update[0].getDialog().findViewById(R.id.btn_left).isShown());
            }
            boolean opened = false;
            // nextIntent is called until it returns null, so every started intent is checked. This
            // also leaves none behind for the next case.
            for (Intent i; (i = nextIntent()) != null; ) {
                opened |= Intent.ACTION_VIEW.equals(i.getAction()) && i.getData().toString().endsWith("/files/news-1.0.1.apk");
            }
            assertEquals("a forced update opens its URL", forced, opened);
            // Finishing the main screen and idling ends this case before the next one changes the
            // release record.
            main.finish();
            idle();
        }
    }

    @Test
    public void updateDialogShownWhenMainIsRecreatedIsShownOnceAgain() {
        server.record("release").addProperty("latestVersion", 4);
        MainActivity first = launchToMain();
        // The dialog from the first instance is awaited before recreation so the restored copy and
        // a fresh check could both appear.
        waitFor("the update dialog", () -> first.getFragmentManager().findFragmentByTag("updateApp") != null);
        MainActivity main = recreate(first);
        waitFor("the version check again", () -> main.getFragmentManager().findFragmentByTag("updateApp") != null);
        // Exactly one fragment tagged updateApp must remain after recreation, not the restored one
        // plus a new one.
        assertEquals("one update dialog", 1, main.getFragmentManager().getFragments().stream().filter(f -> "updateApp".equals(f.getTag())).count());
    }

    @Test
    public void deepLinkOpensTheScreenOfItsHostAndType() {
        returningUser();
        // Each row is a link, the expected screen, the extra's name and the extra's value. The
        // host picks the screen, and for music the audioId is built into a web address opened by
        // WebSingleActivity.
        Object[][] links = {
                {"ecnu://news?id=n1&type=1", NewsDetailActivity.class, "id", "n1"},
                {"ecnu://energy?sourceId=s1", SourceDetailActivity.class, "id", "s1"},
                {"ecnu://music?audioId=a1", WebSingleActivity.class, "id", "https://cms.example/h5/voice/detail?audioId=a1"},
                {"ecnu://announcement?id=a1", NoticeActivity.class, "id", "a1"},
                {"ecnu://hotPush?id=h1", HotPushActivity.class, "id", "h1"}};
        for (Object[] link : links) {
            throughSplash(new Intent(Intent.ACTION_VIEW, Uri.parse((String) link[0])));
            // A deep link opens MainActivity first and the target screen after it.
            MainActivity main = next(MainActivity.class);
            @SuppressWarnings("unchecked")
            Activity screen = next((Class<Activity>) link[1]);
            assertEquals(link[3], screen.getIntent().getStringExtra((String) link[2]));
            // Both screens are finished and idle runs, so the next link starts with nothing open.
            screen.finish();
            main.finish();
            idle();
        }
    }

    @Test
    public void deepLinkWithATypeThatIsNoNumberOpensOnlyTheMainScreen() {
        returningUser();
        // type=x is not a number, so after MainActivity no further screen is started.
        throughSplash(new Intent(Intent.ACTION_VIEW, Uri.parse("ecnu://news?id=n1&type=x")));
        next(MainActivity.class);
        assertNull(nextIntent());
    }
}
