/*
 * Drives the "me" tab and the screens it opens, plus the forced update dialog, the first-run
 * column chooser and the manifest entry for the WeChat callback. The screens covered include SMS
 * and third-party login, profile edits, settings, feedback, about, history, favourites, likes,
 * follows, comments and messages. Most tests seed the test server first through ApiClient calls
 * made blocking with blockingFirst. They then open a screen from the tab and poll with waitFor
 * until the UI reflects that data. Some tests replace RxJava hooks, and resetRx puts them back
 * after each test. meTab, name, rowWith, names and drag are shared helpers.
 */
package com.ralrobex.rmxc.ecnu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.donkingliang.imageselector.ImageSelectorActivity;
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.CollectNewActivity;
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.LikeActivity;
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.MainActivity;
import com.ralrobex.rmxc.ecnu.propaganda.ui.web.WebSingleActivity;
import com.ralrobex.rmxc.ecnu.tech.bean.MyMessageVO;
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.AboutUsActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.CareActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.ChooseColumnActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.CollectActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.FeedbackActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.FunctionGuideActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.LoginActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.MyCommentListActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.MyInfoActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.MyMessageListActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewsDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SettingActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SourceDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SplashActivity;
import com.ralrobex.rmxc.ecnu.wxapi.WXEntryActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.api.ApiClient;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The "me" tab and the screens it opens. */
public class MeTest extends AppTest {

    /**
     * Some tests swap the computation scheduler or the error handler through RxJavaPlugins.
     * Resetting after each test keeps those hooks from reaching the next one.
     */
    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    /** launchToMain, then the "me" tab; gives its view. */
    static Fragment meTab(MainActivity main) {
        click(main.findViewById(R.id.rl_me));
        // The 300 ms advance gives the tab switch time before the fragment is looked up under its
        // tag "tab3". If the tab were not yet added, the lookup would return null.
        advance(300);
        return main.getSupportFragmentManager().findFragmentByTag("tab3");
    }

    /**
     * The header label shows the login prompt when logged out and the user's nickname when logged
     * in.
     */
    static String name(Fragment me) {
        return ((TextView) me.getView().findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void meTabShowsLoginThenTheUsersName() {
        MainActivity main = launchToMain();
        Fragment me = meTab(main);
        assertEquals("登录", name(me));
        // The login is done outside any screen. A fresh main activity builds a new tab that must
        // read it. The default nickname is the prefix plus the phone's last four digits, for
        // example 13800001234 gives 用户1234.
        login("13800001234");
        main.finish();
        me = meTab(launchToMain());
        assertEquals("用户1234", name(me));
    }

    @Test
    public void loginBySmsCodeWithCountdownWrongCodeAndEmptyPhone() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler timer, including the resend countdown, now runs on this
        // TestScheduler, so it moves only when the test advances the clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        Fragment me = meTab(launchToMain());
        click(me.getView().findViewById(R.id.ll_top));
        LoginActivity login = next(LoginActivity.class);
        TextView code = login.findViewById(R.id.tv_code);
        click(code);
        waitFor("nothing", () -> true);
        // With no phone typed, the tap must not start the countdown.
        assertTrue("an empty phone asks for no code", code.isEnabled());

        type(login.findViewById(R.id.edit_name), "13800001234");
        click(code);
        waitFor("the SMS code", () -> !code.isEnabled());
        // One second in, the label must read 60 seconds to resend. Another 60 seconds must
        // re-enable the button with its first label.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        idle();
        assertEquals("60秒后重发", code.getText().toString());
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        idle();
        assertTrue(code.isEnabled());
        assertEquals("获取验证码", code.getText().toString());

        type(login.findViewById(R.id.edit_code), "000000");
        click(login.findViewById(R.id.btn_login));
        waitFor("the refusal", () -> "验证码错误".equals(toast()));
        // A wrong code must leave the user logged out.
        assertFalse(LoginManager.getInstanceFromApp().isLoggedIn());

        // lastSmsCode gives the code the server actually sent. It is null once the login succeeds,
        // so each code works only once.
        type(login.findViewById(R.id.edit_code), server.lastSmsCode("13800001234"));
        Thread.sleep(1000); // the login button takes one tap a second
        click(login.findViewById(R.id.btn_login));
        waitFor("the login", login::isFinishing);
        assertEquals("登录成功", toast());
        assertEquals("用户1234", name(me));
        assertNull(server.lastSmsCode("13800001234"));
    }

    @Test
    public void thirdPartyLoginReportsThePlatformAppMissing() {
        Fragment me = meTab(launchToMain());
        click(me.getView().findViewById(R.id.ll_top));
        LoginActivity login = next(LoginActivity.class);
        click(login.findViewById(R.id.tv_login_wechat));
        // UMShareAPI.asked holds the platform the tapped button asked to log in with. Neither
        // platform app is installed here, so each tap must end in a toast.
        assertEquals(SHARE_MEDIA.WEIXIN, UMShareAPI.asked);
        assertEquals("您还没有安装微信~", toast());
        click(login.findViewById(R.id.tv_login_weibo));
        assertEquals(SHARE_MEDIA.SINA, UMShareAPI.asked);
        assertEquals("您还没有安装微博~", toast());
    }

    @Test
    public void changeTheAvatarFromTheAlbumAndTheNickname() throws Exception {
        login("13800001234");
        Fragment me = meTab(launchToMain());
        click(me.getView().findViewById(R.id.img_icon));
        MyInfoActivity info = next(MyInfoActivity.class);
        // The storage permission is granted before the head row is tapped.
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(info.findViewById(R.id.rl_head));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_photo));
        ImageSelectorActivity selector = next(ImageSelectorActivity.class);
        File picture = new File(info.getCacheDir(), "picked.png");
        Files.write(picture.toPath(), "a picture".getBytes());
        // The album pick is delivered in two steps. First the selector gets back the picked file
        // as the result of the intent it launched. Then its own result code and intent are
        // forwarded to the profile screen. The profile screen uploads the file, and the new head
        // URL must contain /upload/.
        shadowOf(selector).receiveResult(nextIntent(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(info).receiveResult(selector.getIntent(), shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        waitFor("the new avatar", () -> LoginManager.getInstanceFromApp().getUser().getHeadUrl().contains("/upload/"));
        assertEquals("信息修改成功", toast());

        click(info.findViewById(R.id.rl_name));
        assertTrue(info.findViewById(R.id.fl_input).isShown());
        type(info.findViewById(R.id.et_content), "小明");
        click(info.findViewById(R.id.b_send));
        // The new nickname must reach both the tab header and the profile row. The input panel
        // must be gone 200 ms later.
        waitFor("the new name", () -> "小明".equals(name(me)));
        assertEquals("小明", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        advance(200);
        assertFalse(info.findViewById(R.id.fl_input).isShown());
    }

    @Test
    public void aNicknameSentJustBeforeLeavingTheProfileIsStillTaken() {
        List<Throwable> crashes = new ArrayList<>();
        // Any error RxJava cannot deliver is collected. The profile closes right after sending,
        // yet the name must still be taken and no error may arrive.
        RxJavaPlugins.setErrorHandler(crashes::add);
        login("13800001234");
        Fragment me = meTab(launchToMain());
        click(me.getView().findViewById(R.id.img_icon));
        MyInfoActivity info = next(MyInfoActivity.class);
        click(info.findViewById(R.id.rl_name));
        type(info.findViewById(R.id.et_content), "小红");
        info.findViewById(R.id.b_send).performClick();
        close(info);
        waitFor("the new name", () -> "小红".equals(name(me)));
        assertEquals(new ArrayList<>(), crashes);
    }

    @Test
    public void logOutFromTheSettings() {
        login("13800001234");
        MainActivity main = launchToMain();
        Fragment me = meTab(main);
        click(me.getView().findViewById(R.id.tv_boot_settings));
        SettingActivity settings = next(SettingActivity.class);
        click(settings.findViewById(R.id.tv_logout));
        assertEquals("已退出登录", toast());
        assertTrue(settings.isFinishing());
        // Returning to the main activity must show the logged-out header again.
        returnTo(main);
        assertEquals("登录", name(me));
        assertFalse(LoginManager.getInstanceFromApp().isLoggedIn());
    }

    @Test
    public void feedbackRefusesEmptyTextThenSends() {
        Fragment me = meTab(launchToMain());
        click(me.getView().findViewById(R.id.tv_feed_back));
        FeedbackActivity feedback = next(FeedbackActivity.class);
        type(feedback.findViewById(R.id.et_phone), "13800001234");
        // A phone alone is not enough to send: empty content gives a toast. With content, the
        // screen finishes.
        click(feedback.findViewById(R.id.tv_send));
        assertEquals("请输入相关内容", toast());
        type(feedback.findViewById(R.id.et_content), "希望增加夜间模式");
        click(feedback.findViewById(R.id.tv_send));
        waitFor("the feedback to be sent", feedback::isFinishing);
        assertEquals("提交成功", toast());
    }

    @Test
    public void settingsOfferTheNewerReleaseAboutShowsTheServersRecordVersionAndPolicy() throws Exception {
        // The server advertises release 4, while the app reports version 1.0.1. The about record
        // gets a company name and phone to display.
        server.record("release").addProperty("latestVersion", 4);
        server.record("about").addProperty("companyName", "晨曦校园融媒工作室");
        server.record("about").addProperty("phone", "021-62238888");
        MainActivity main = launchToMain();
        waitFor("the version check", () -> main.getFragmentManager().findFragmentByTag("updateApp") != null);
        Fragment me = meTab(main);
        // The Me tab asks for the release itself; settings opened before it answers know of none.
        Intent[] open = new Intent[1];
        // Each pass moves the clock 1000 ms, taps settings and takes the intent that was started.
        // This repeats until that intent carries the Me tab's own answer, version 4.
        waitFor("the Me tab's version check", () -> {
            advance(1000); // past the button's debounce
            click(me.getView().findViewById(R.id.tv_boot_settings));
            open[0] = nextIntent();
            return open[0] != null && open[0].getIntExtra("version", 0) == 4;
        });
        SettingActivity settings = start(SettingActivity.class, open[0]);
        // Nobody is logged in, so logout is hidden. Checking for updates opens the APK's download
        // URL.
        assertFalse(settings.findViewById(R.id.tv_logout).isShown());
        click(settings.findViewById(R.id.tv_check_update));
        Intent download = nextIntent();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/files/news-1.0.1.apk"));

        click(me.getView().findViewById(R.id.tv_about_us));
        AboutUsActivity about = next(AboutUsActivity.class);
        // The name and phone come from the server's about record, and the version from the app.
        // The logo must be replaced from its mipmap placeholder once the image loads.
        waitFor("the about record", () -> "晨曦校园融媒工作室".equals(text(root(about), R.id.tv_name)));
        assertEquals("电话：021-62238888", text(root(about), R.id.tv_phone));
        assertEquals("版本 1.0.1", text(root(about), R.id.tv_version));
        ImageView logo = about.findViewById(R.id.iv_logo);
        waitFor("the logo", () -> logo.getDrawable() != null && shadowOf(logo.getDrawable()).getCreatedFromResId() != R.mipmap.logo);
        click(about.findViewById(R.id.tv_privacy));
        assertEquals("https://cms.example/privacy.html", next(WebSingleActivity.class).getIntent().getStringExtra("id"));

        int port = server.getPort();
        // With the server stopped, a new about screen must show a failure toast and fall back to
        // the app name, keeping the version. The server is then restarted on the port it had.
        server.stop();
        int toasts = ShadowToast.shownToastCount();
        AboutUsActivity offline = start(AboutUsActivity.class, null);
        waitFor("the failure", () -> ShadowToast.shownToastCount() > toasts);
        assertEquals(offline.getString(R.string.app_name), text(root(offline), R.id.tv_name));
        assertEquals("版本 1.0.1", text(root(offline), R.id.tv_version));
        server.start(port);
    }

    /**
     * Returns null when the row at that position is not laid out, so waitFor conditions can test
     * position and text without throwing.
     */
    static View rowWith(RecyclerView list, int position, String text) {
        View row = row(list, position);
        return row == null ? null : withText(row, text);
    }

    @Test
    public void historyPagedNewestFirstAndLoadsMoreAfterARefresh() {
        // Records twelve viewed items, so the history's first page is 10 rows and a pull-up adds
        // 2. The most recently recorded item must head the list.
        for (String id : new String[]{"n1", "n2", "n3", "n6", "n10", "n11", "n12", "n13", "n14", "n16", "n17", "n20"}) {
            ApiClient.getInstance().getEntityStatus(1, id).blockingFirst();
        }
        Fragment me = meTab(launchToMain());
        click(me.getView().findViewById(R.id.tv_book_history));
        CollectActivity history = next(CollectActivity.class);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = history.findViewById(R.id.refreshLayout);
        waitFor("page 1", () -> count(list) == 10 && rowWith(list, 0, "读书月活动开幕") != null);
        pull(refresh, true);
        waitFor("page 2", () -> count(list) == 12);
        // Recording one more view and refreshing must put it first. After a reset to 10 rows, a
        // pull-up must then give 13 rows, the new total.
        ApiClient.getInstance().getEntityStatus(1, "n19").blockingFirst();
        pull(refresh, false);
        waitFor("the refresh", () -> count(list) == 10 && rowWith(list, 0, "科技节图集") != null);
        pull(refresh, true);
        waitFor("page 2 again", () -> count(list) == 13);
    }

    @Test
    public void favouritesListNewsVideosAndNoticesAndOneIsRemoved() {
        login("13800001234");
        // Seeds one favourite per tab. The tabs are visited in order 1, 2, 0, each expecting only
        // its own title, so the loop ends on the tab holding the news item.
        for (String id : new String[]{"n1", "n5", "a1"}) {
            ApiClient.getInstance().favoriteNews(id, false).blockingFirst();
        }
        Fragment me = meTab(launchToMain());
        click(me.getView().findViewById(R.id.ll_favorite));
        CollectNewActivity favourites = next(CollectNewActivity.class);
        RecyclerView list = favourites.findViewById(R.id.rv_list);
        String[] titles = {"新生入学纪录片", "关于清明节放假安排的通知", "学校召开新学期工作会议"};
        int[] tabs = {R.id.tv_tab_1, R.id.tv_tab_2, R.id.tv_tab_0};
        for (int i = 0; i < 3; i++) {
            click(favourites.findViewById(tabs[i]));
            String title = titles[i];
            waitFor(title, () -> count(list) == 1 && rowWith(list, 0, title) != null);
        }
        click(row(list, 0));
        NewsDetailActivity article = next(NewsDetailActivity.class);
        ImageView collect = article.findViewById(R.id.iv_collect);
        waitFor("the collected state", () -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.mine_shoucang);
        // Tapping the filled collect icon removes the favourite on the server. Going back with the
        // article's result code must then empty the list and show the empty view.
        click(collect);
        waitFor("the server to drop it", () -> ApiClient.getInstance().getTopNews().blockingFirst().getData().isEmpty());
        article.onBackPressed();
        shadowOf(favourites).receiveResult(article.getIntent(), shadowOf(article).getResultCode(), null);
        waitFor("the list without it", () -> count(list) == 0 && favourites.findViewById(R.id.tv_empty).isShown());
    }

    @Test
    public void likesListNewsVideosAndHotPushes() {
        login("13800001234");
        // Seeds one like for each of the three tabs. Each tab must then list only its own item.
        ApiClient.getInstance().toggleEntityAction("n1", 1, false).blockingFirst();
        ApiClient.getInstance().toggleEntityAction("n5", 3, false).blockingFirst();
        ApiClient.getInstance().toggleEntityAction("h1", 6, false).blockingFirst();
        Fragment me = meTab(launchToMain());
        click(me.getView().findViewById(R.id.ll_like));
        LikeActivity likes = next(LikeActivity.class);
        RecyclerView list = likes.findViewById(R.id.rv_list);
        String[] titles = {"学校召开新学期工作会议", "新生入学纪录片", "开学第一课"};
        int[] tabs = {R.id.tv_tab_0, R.id.tv_tab_1, R.id.tv_tab_2};
        for (int i = 0; i < 3; i++) {
            click(likes.findViewById(tabs[i]));
            String title = titles[i];
            waitFor(title, () -> count(list) == 1 && rowWith(list, 0, title) != null);
        }
    }

    @Test
    public void followsListTheSourcesAndOneIsUnfollowedOnItsPage() {
        login("13800001234");
        // After following one source, the list must hold it alone.
        ApiClient.getInstance().toggleSourceFollow("s2", false).blockingFirst();
        Fragment me = meTab(launchToMain());
        click(me.getView().findViewById(R.id.ll_attention));
        CareActivity follows = next(CareActivity.class);
        RecyclerView list = follows.findViewById(R.id.recyclerView);
        waitFor("the followed source", () -> count(list) == 1 && rowWith(list, 0, "科技前沿") != null);
        click(row(list, 0));
        SourceDetailActivity source = next(SourceDetailActivity.class);
        ImageView follow = source.findViewById(R.id.iv_follow);
        waitFor("the follow state", follow::isShown);
        click(follow);
        // Unfollowing on the source page must switch the icon to its unselected image. The list
        // must reload empty even though the result is RESULT_CANCELED.
        waitFor("the unfollow", () -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.mipmap.img_attention_noselected);
        source.onBackPressed();
        assertTrue(source.isFinishing());
        shadowOf(follows).receiveResult(source.getIntent(), Activity.RESULT_CANCELED, null);
        waitFor("the empty list", () -> count(list) == 0 && follows.findViewById(R.id.ll_item_empty).isShown());
    }

    @Test
    public void myCommentsPagedToTheEndOneDeletedAndItsArticleOpened() {
        login("13800001234");
        // Posts eleven comments, the last on n2 and the rest on n1. Newest first, page 1 holds ten
        // rows topped by comment 11, and page 2 adds the eleventh row.
        for (int i = 1; i <= 11; i++) {
            ApiClient.getInstance().postComment(i == 11 ? "n2" : "n1", "评论" + i).blockingFirst();
        }
        Fragment me = meTab(launchToMain());
        click(me.getView().findViewById(R.id.ll_comment));
        MyCommentListActivity comments = next(MyCommentListActivity.class);
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = comments.findViewById(R.id.refreshLayout);
        waitFor("page 1", () -> count(list) == 10 && rowWith(list, 0, "评论11") != null);
        pull(refresh, true);
        waitFor("page 2", () -> count(list) == 11);
        // A third pull-up finds nothing more. The layout must return to state None with the list
        // still at 11.
        pull(refresh, true);
        waitFor("the end", () -> refresh.getState() == RefreshState.None);
        assertEquals(11, count(list));

        // Deleting the top row, comment 11, through the confirm dialog must leave 10 rows topped
        // by comment 10, matching the server's count. That row quotes article n1.
        click(row(list, 0).findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
        waitFor("the deletion", () -> count(list) == 10 && rowWith(list, 0, "评论10") != null);
        assertEquals(10, ApiClient.getInstance().getMyComments(1).blockingFirst().getData().size());
        click(row(list, 0).findViewById(R.id.tv_quote_entity));
        assertEquals("n1", next(NewsDetailActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void myMessagesShowAReplyWhichIsAnsweredAndItsArticleOpened() {
        login("13800000001");
        // User 0001 comments, then user 0002 replies to that comment, then user 0001 logs back in
        // to see the reply in their messages.
        String head = ApiClient.getInstance().postComment("n1", "开学真好").blockingFirst().getData().getCommentId();
        login("13800000002");
        ApiClient.getInstance().postReply(head, "", "同意").blockingFirst();
        login("13800000001");
        Fragment me = meTab(launchToMain());
        click(me.getView().findViewById(R.id.tv_push_message));
        MyMessageListActivity messages = next(MyMessageListActivity.class);
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        waitFor("the reply", () -> count(list) == 1 && rowWith(list, 0, "同意") != null);
        assertNotNull(withText(row(list, 0), "用户0002"));
        assertNotNull(withText(row(list, 0), "开学真好"));
        click(row(list, 0).findViewById(R.id.tv_reply));
        assertTrue(messages.findViewById(R.id.fl_comment).isShown());
        type(messages.findViewById(R.id.et_content), "谢谢");
        click(messages.findViewById(R.id.b_send));
        waitFor("the answer", () -> "评论成功".equals(toast()));
        // Switching to user 0002 lets the test read that user's messages and find the answer sent
        // from the list.
        login("13800000002");
        MyMessageVO answer = ApiClient.getInstance().getMyMessages(1).blockingFirst().getData().get(0);
        assertTrue(answer.getMeta().toString().contains("谢谢"));
        click(row(list, 0).findViewById(R.id.tv_quote_entity));
        assertEquals("n1", next(NewsDetailActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void forcedUpdateShowsItsNotesKeepsBackAndDownloadsWithProgress() throws Exception {
        server.record("release").addProperty("latestVersion", 4);
        server.record("release").addProperty("isForce", true);
        MainActivity main = launchToMain();
        android.app.DialogFragment[] update = new android.app.DialogFragment[1];
        waitFor("the update dialog", () -> (update[0] = (android.app.DialogFragment) main.getFragmentManager().findFragmentByTag("updateApp")) != null);
        Dialog dialog = update[0].getDialog();
        assertEquals("1. 修复已知问题\n2. 优化阅读体验", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
        // A back key must not dismiss a forced update.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue("a forced update can't be put off", dialog.isShowing());
        assertEquals(Intent.ACTION_VIEW, nextIntent().getAction());

        // The right button starts the download. It must end with an install intent for a package
        // archive whose file holds the server's APK body. The progress dialog must then be at 100
        // and closed.
        click(dialog.findViewById(R.id.btn_right));
        assertEquals("开始更新", toast());
        Intent[] install = new Intent[1];
        waitFor("the download", () -> (install[0] = nextIntent()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(new String(Files.readAllBytes(new File(install[0].getData().getPath()).toPath())).startsWith("File news-1.0.1.apk "));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
    }

    @Test
    public void firstRunColumnsAddedRemovedDraggedAndSubmittedForThisDevice() {
        SplashActivity splash = start(SplashActivity.class, null);
        // Confirming the first-run dialog and advancing 3000 ms brings up the ad. Skipping it
        // opens the guide, whose last page (index 2) leads to the column chooser.
        click(dialogView(splash).findViewById(R.id.tv_dialog_confirm));
        advance(3000);
        View skip = splash.findViewById(R.id.tv_skip);
        waitFor("the ad", skip::isShown);
        click(skip);
        FunctionGuideActivity guide = next(FunctionGuideActivity.class);
        ((ViewPager) guide.findViewById(R.id.in_viewpager)).setCurrentItem(2, false);
        idle();
        click(guide.findViewById(R.id.iv_start));
        ChooseColumnActivity chooser = next(ChooseColumnActivity.class);
        RecyclerView mine = chooser.findViewById(R.id.rv_cur);
        RecyclerView more = chooser.findViewById(R.id.rv_more);
        waitFor("the columns", () -> count(mine) == 5 && count(more) == 2);
        // The chooser starts with 5 columns in mine and 2 in more. Adding more's first column
        // gives 6 and 1, and removing mine's third gives 5 and 2. The tap on mine's first column
        // must change nothing.
        click(row(more, 0));
        click(row(mine, 2));
        click(row(mine, 0));
        assertEquals(List.of("要闻", "关注", "公告", "校园", "科技"), names(mine));
        assertEquals(List.of("文化", "热推"), names(more));
        // Dragging position 4 onto 2 moves that column to index 2. Dragging onto position 0 or
        // from position 1 must leave the order alone, since the first two columns are fixed.
        drag(mine, 4, 2);
        assertEquals(List.of("要闻", "关注", "科技", "公告", "校园"), names(mine));
        drag(mine, 2, 0);
        drag(mine, 1, 3);
        assertEquals("fixed columns keep their places", List.of("要闻", "关注", "科技", "公告", "校园"), names(mine));

        click(chooser.findViewById(R.id.b_submit));
        // Submitting opens the main activity, and its home pager must show the chosen order as
        // channel titles.
        ViewPager home = ((Fragment) awaitNext(MainActivity.class).getSupportFragmentManager().findFragmentByTag("tab0")).requireView().findViewById(R.id.vp_home);
        waitFor("the home channels", () -> home.getAdapter() != null);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < home.getAdapter().getCount(); i++) titles.add(home.getAdapter().getPageTitle(i).toString());
        assertEquals(List.of("要闻", "关注", "科技", "公告", "校园"), titles);
    }

    static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Reads each laid-out row's name label in adapter order.
        for (int i = 0; i < count(list); i++) out.add(((TextView) row(list, i).findViewById(R.id.tv_name)).getText().toString());
        return out;
    }

    /** Long-presses the tile at from, drags it a little past the tile at to and lets go. */
    static void drag(RecyclerView tiles, int from, int to) {
        // A layout pass and a short advance give both tiles view holders at the requested
        // positions before their coordinates are read.
        tiles.requestLayout();
        advance(100);
        View a = tiles.findViewHolderForAdapterPosition(from).itemView, b = tiles.findViewHolderForAdapterPosition(to).itemView;
        float dx = b.getX() - a.getX(), dy = b.getY() - a.getY();
        float x = a.getX() + a.getWidth() / 2f, y = a.getY() + a.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        tiles.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The finger is held for 1000 ms, longer than the platform's default long-press timeout,
        // so the press becomes a long press before it moves.
        advance(1000);
        // The finger overshoots the target tile by 10 px along each axis it travels. For example,
        // a target 200 px to the right means a 210 px move. On an axis with no travel, signum
        // gives 0, so there is no overshoot there.
        x += dx + Math.signum(dx) * 10;
        y += dy + Math.signum(dy) * 10;
        for (int step = 0; step < 2; step++) {
            tiles.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        tiles.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // The final advance lets the drop finish before the caller reads the order.
        advance(1000);
    }

    @Test
    public void weChatEntryIsDeclaredWhereTheSdkLooks() {
        // Builds the callback intent addressed by class name inside the wxapi package. Resolving
        // it through the package manager shows the activity is declared and exported under that
        // name.
        Intent callback = new Intent().setClassName("com.ralrobex.rmxc.ecnu", "com.ralrobex.rmxc.ecnu.wxapi.WXEntryActivity")
                .putExtra("_wxapi_command_type", 2).putExtra("_wxapi_baseresp_errcode", 0);
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(callback, 0).activityInfo;
        assertTrue(info.exported);
        assertEquals(WXEntryActivity.class.getName(), info.name);
    }
}
