/*
 * Exercises the app's network layer against the test server in server. ApiClient calls are made
 * blocking, so each result is ready on the next line. HttpNet answers through Kotlin callbacks
 * that may arrive later, so those results are collected into a list and polled with waitFor. The
 * offline test stops the server and clears the active network, and restores both in finally.
 */
package com.ralrobex.rmxc.ecnu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralrobex.rmxc.ecnu.propaganda.net.HttpNet;
import com.ralrobex.rmxc.ecnu.tech.app.AppConfig;
import com.ralrobex.rmxc.ecnu.tech.bean.HeadComment;
import com.ralrobex.rmxc.ecnu.tech.bean.News;
import com.ralrobex.rmxc.ecnu.tech.bean.User;
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.api.ApiClient;
import kotlin.Unit;

/** The network layer against the news server, through ApiClient and HttpNet as the app calls them. */
public class NetworkTest extends AppTest {
    private static final String PHONE = "13800000000";
    private ApiClient api;

    @Before
    public void client() {
        api = ApiClient.getInstance(); // made after the host setting points at the server
    }

    /**
     * Sends a code, reads back the code the server recorded for PHONE and logs in with it;
     * sendSmsCode must run first or there is no code to read. The user goes to LoginManager and
     * the token to api, so the later calls in a test run as this user.
     */
    private User loginBySms() {
        api.sendSmsCode(PHONE).blockingFirst();
        User user = api.loginByPhone(PHONE, server.lastSmsCode(PHONE)).blockingFirst().getData();
        LoginManager.getInstanceFromApp().saveUser(user); // as LoginActivity does
        api.saveToken(user.getUserToken());
        return user;
    }

    @Test
    public void logsInCommentsCollectsAndPagesAFeed() {
        User user = loginBySms();

        Set<String> ids = new HashSet<>();
        int page = 0, size;
        // Fetches pages from 1 upward and stops at the first page shorter than AppConfig.pageSize.
        // With a page size of 10 and 23 items, pages 1 and 2 are full, page 3 holds 3, and the
        // loop ends with page at 3.
        do {
            List<News> news = api.getChannelNews("c1", ++page).blockingFirst().getData();
            size = news.size();
            // HashSet.add returns false for an id already held, so an item repeated on two pages
            // fails here.
            news.forEach(n -> assertTrue("seen twice: " + n.getNewsId(), ids.add(n.getNewsId())));
        } while (size == AppConfig.pageSize);
        // The feed must span more than one page, or paging was never exercised.
        assertTrue("one page only", page > 1);
        assertTrue(api.getChannelNews("c1", page + 1).blockingFirst().getData().isEmpty());

        String newsId = ids.iterator().next();
        api.postComment(newsId, "a comment").blockingFirst();
        // Expects the new comment first on page 1 of the comments.
        HeadComment comment = api.getNewsComments(newsId, 1).blockingFirst().getData().getList().get(0);
        assertEquals("a comment", comment.getContent());
        assertEquals(user.getUserId(), comment.getUserId());

        api.favoriteNews(newsId, false).blockingFirst();
        List<String> collected = new ArrayList<>();
        // The hooks are Kotlin lambdas and must return Unit.INSTANCE. Errors are ignored, so a
        // failed call leaves collected empty and waitFor keeps waiting.
        HttpNet.INSTANCE.collectNew(list -> {
            list.forEach(n -> collected.add(n.getNewsId()));
            return Unit.INSTANCE;
        }, error -> Unit.INSTANCE);
        waitFor("the collect list", () -> !collected.isEmpty());
        assertEquals(List.of(newsId), collected);
    }

    /** Offline, a feed page fetched before is answered from the HTTP cache. */
    @Test
    public void offlineAFeedPageFetchedBeforeComesFromTheCache() throws Exception {
        // This online fetch fills the HTTP cache that the offline fetch then reads.
        List<String> online = api.getChannelNews("c1", 1).blockingFirst().getData().stream().map(News::getNewsId).toList();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Kept so the server comes back on the same port api already points at.
        int port = server.getPort();
        server.stop();
        // With no active network the app treats itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            List<String> offline = api.getChannelNews("c1", 1).blockingFirst().getData().stream().map(News::getNewsId).toList();
            assertEquals(online, offline);
        } finally {
            shadowOf(connectivity).setActiveNetworkInfo(network);
            server.start(port);
        }
    }

    /** A business error (HTTP 200, non-zero code) reaches the error hooks of NetObserver and HttpNet, never success. */
    @Test
    public void aNonZeroCodeReachesTheErrorHook() {
        List<String> seen = new ArrayList<>();
        api.sendSmsCode(PHONE).blockingFirst();
        // blockingSubscribe runs the hooks on this thread, so the login entry is in seen before
        // the HttpNet call starts.
        api.loginByPhone(PHONE, "wrong").blockingSubscribe(new NetObserver<User>() {
            @Override
            protected void onHandleSuccess(User user) {
                seen.add("success");
            }

            @Override
            protected void onHandleError(int code, String msg) {
                seen.add(code + " " + msg);
            }
        });
        // announcementDetail takes the error hook first and the success hook second.
        HttpNet.INSTANCE.announcementDetail("no-such-notice", msg -> {
            seen.add(msg);
            return Unit.INSTANCE;
        }, notice -> {
            seen.add("success");
            return Unit.INSTANCE;
        });
        waitFor("HttpNet's error hook", () -> seen.size() == 2);
        // The login entry is error code 1 followed by the server's message; the HttpNet hook gets
        // only the message.
        assertEquals(List.of("1 验证码错误", "该公告不存在"), seen);
    }
}
