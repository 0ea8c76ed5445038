package com.ralrobex.rmxc.ecnu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.MainActivity;
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager;
import com.donkingliang.imageselector.ImageSelectorActivity;
import com.ralrobex.rmxc.ecnu.propaganda.ui.web.WebSingleActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.AboutUsActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.FeedbackActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.LoginActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.MyInfoActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** Issue 9: the "me" tab and the screens it opens. */
public class MeTest extends AppTest {

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    /** launchToMain, then the "me" tab; gives its view. */
    static Fragment meTab(MainActivity main) {
        click(main.findViewById(R.id.rl_me));
        advance(300);
        return main.getSupportFragmentManager().findFragmentByTag("tab3");
    }

    static String name(Fragment me) {
        return ((TextView) me.getView().findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void meTabShowsLoginThenTheUsersName() {
        MainActivity main = launchToMain();
        Fragment me = meTab(main);
        assertEquals("登录", name(me));
        login("13800001234");
        main.finish();
        me = meTab(launchToMain());
        assertEquals("用户1234", name(me));
    }

    @Test
    public void loginBySmsCodeWithCountdownWrongCodeAndEmptyPhone() throws Exception {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        Fragment me = meTab(launchToMain());
        click(me.getView().findViewById(R.id.ll_top));
        LoginActivity login = next(LoginActivity.class);
        TextView code = login.findViewById(R.id.tv_code);
        click(code);
        waitFor("nothing", () -> true);
        assertTrue("an empty phone asks for no code", code.isEnabled());

        type(login.findViewById(R.id.edit_name), "13800001234");
        click(code);
        waitFor("the SMS code", () -> !code.isEnabled());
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
        assertFalse(LoginManager.getInstanceFromApp().isLoggedIn());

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
        assertEquals("您还没有安装微信~", toast());
        click(login.findViewById(R.id.tv_login_weibo));
        assertEquals("您还没有安装微博~", toast());
        assertFalse(LoginManager.getInstanceFromApp().isLoggedIn());
    }

    @Test
    public void changeTheAvatarFromTheAlbumAndTheNickname() throws Exception {
        login("13800001234");
        Fragment me = meTab(launchToMain());
        click(me.getView().findViewById(R.id.img_icon));
        MyInfoActivity info = next(MyInfoActivity.class);
        shadowOf(info.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(info.findViewById(R.id.rl_head));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_photo));
        ImageSelectorActivity selector = next(ImageSelectorActivity.class);
        File picture = new File(info.getCacheDir(), "picked.png");
        Files.write(picture.toPath(), "a picture".getBytes());
        shadowOf(selector).receiveResult(nextIntent(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(info).receiveResult(selector.getIntent(), shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        waitFor("the new avatar", () -> LoginManager.getInstanceFromApp().getUser().getHeadUrl().contains("/upload/"));
        assertEquals("信息修改成功", toast());

        click(info.findViewById(R.id.rl_name));
        assertTrue(info.findViewById(R.id.fl_input).isShown());
        type(info.findViewById(R.id.et_content), "小明");
        click(info.findViewById(R.id.b_send));
        waitFor("the new name", () -> "小明".equals(name(me)));
        assertEquals("小明", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        advance(200);
        assertFalse(info.findViewById(R.id.fl_input).isShown());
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
        click(feedback.findViewById(R.id.tv_send));
        assertEquals("请输入相关内容", toast());
        type(feedback.findViewById(R.id.et_content), "希望增加夜间模式");
        click(feedback.findViewById(R.id.tv_send));
        waitFor("the feedback to be sent", feedback::isFinishing);
        assertEquals("提交成功", toast());
    }

    @Test
    public void settingsOfferTheNewerReleaseAndClearTheCacheAboutShowsVersionAndPolicy() throws Exception {
        server.record("release").addProperty("latestVersion", 4);
        MainActivity main = launchToMain();
        waitFor("the version check", () -> main.getFragmentManager().findFragmentByTag("updateApp") != null);
        Thread.sleep(200);
        idle();
        Fragment me = meTab(main);
        click(me.getView().findViewById(R.id.tv_boot_settings));
        SettingActivity settings = next(SettingActivity.class);
        assertFalse(settings.findViewById(R.id.tv_logout).isShown());
        click(settings.findViewById(R.id.tv_check_update));
        Intent download = nextIntent();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/files/news-1.0.1.apk"));
        click(settings.findViewById(R.id.tv_clear_cache));
        assertEquals("缓存已清除", toast());

        click(me.getView().findViewById(R.id.tv_about_us));
        AboutUsActivity about = next(AboutUsActivity.class);
        assertEquals("版本 1.0.1", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        click(about.findViewById(R.id.tv_privacy));
        assertEquals("https://cms.example/privacy.html", next(WebSingleActivity.class).getIntent().getStringExtra("id"));
    }
}
