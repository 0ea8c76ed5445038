package com.ralrobex.rmxc.ecnu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.MainActivity;
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;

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
    public void loginBySmsCodeWithCountdownWrongCodeAndEmptyPhone() {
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
        advance(1000);
        click(login.findViewById(R.id.btn_login));
        waitFor("the login", login::isFinishing);
        assertEquals("登录成功", toast());
        assertEquals("用户1234", name(me));
        assertNull(server.lastSmsCode("13800001234"));
    }
}
