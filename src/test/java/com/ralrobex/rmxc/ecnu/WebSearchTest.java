/*
 * Exercises the video tab, news and video search with its stored history, the discover tab's web
 * view and WebSingleActivity pages. It also covers the JS object those pages call. Before each
 * test the SearchDbHelper singleton is cleared by reflection, so no history carries over. Web
 * pages are reached through openPageFromDiscover, which passes an address to the discover page's
 * JS object. The WebView and its JS object are then read through Robolectric's WebView shadow.
 * settle moves the app clock inside each wait for screens that animate, and search types a word
 * and waits for rows.
 */
package com.ralrobex.rmxc.ecnu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiClient;

import com.flyco.tablayout.SlidingTabLayout;
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.CollectNewActivity;
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.MainActivity;
import com.ralrobex.rmxc.ecnu.propaganda.ui.web.AndroidInterface;
import com.ralrobex.rmxc.ecnu.propaganda.ui.web.WebSingleActivity;
import com.ralrobex.rmxc.ecnu.tech.db.SearchDao;
import com.ralrobex.rmxc.ecnu.tech.db.SearchDbHelper;
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.LoginActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewVideoDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SearchActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Videos, lives, search, the discover page and in-app web pages. */
public class WebSearchTest extends AppTest {

    /** The search history's database helper is a process-wide singleton: a new install gets a new one. */
    @Before
    public void freshSearchDatabase() throws Exception {
        // The field is static, so set is given a null target, and the value null clears the
        // singleton before the app asks for a helper.
        Field instance = SearchDbHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void videoTabSwitchesPagesAndTheSelectedTitleGrows() {
        MainActivity main = launchToMain();
        click(main.findViewById(R.id.rl_video));
        SlidingTabLayout tabs = main.findViewById(R.id.tab_audio);
        // sp divides the pixel size by scaledDensity, so the selected first title reads 21 sp and
        // the unselected one less.
        assertEquals(21f, sp(tabs.getTitleView(0)), 0.1);
        assertTrue(sp(tabs.getTitleView(1)) < 21f);
        // The title's parent is the tab view that takes the click.
        click((View) tabs.getTitleView(1).getParent());
        assertEquals(16f, sp(tabs.getTitleView(0)), 0.1);
        assertEquals(21f, sp(tabs.getTitleView(1)), 0.1);
        // The lives list sits inside the vp_preservation pager, and its first row should carry the
        // seeded live's title.
        RecyclerView lives = main.findViewById(R.id.vp_preservation).findViewById(R.id.recyclerView);
        waitFor("the lives", () -> count(lives) > 0);
        assertNotNull(withText(row(lives, 0), "毕业典礼直播"));
    }

    @Test
    public void videoFeedShowsHotsGuessAndVideosRefreshesLoadsMoreAndOpensAVideo() {
        MainActivity main = launchToMain();
        click(main.findViewById(R.id.rl_video));
        RecyclerView list = main.findViewById(R.id.rv_video);
        SmartRefreshLayout refresh = main.findViewById(R.id.swipe_refresh);
        // The feed is expected to have five rows: row 0 holds the hot videos with their header,
        // row 1 the guess header, and row 2 onward single videos.
        settle("the video feed", () -> count(list) == 5 && !refresh.isRefreshing());
        assertNotNull(withText(row(list, 0), "热门视频"));
        assertNotNull(withText(row(list, 0), "机器人比赛精彩瞬间"));
        assertNotNull(withText(row(list, 1), "猜你喜欢"));
        assertNotNull(withText(row(list, 2), "新生入学纪录片"));
        refresh.autoRefresh();
        // A refresh keeps five rows, and loading more after the last page adds none, so the count
        // stays at five.
        settle("the refresh", () -> !refresh.isRefreshing() && count(list) == 5);
        refresh.autoLoadMore();
        settle("the next page", () -> !refresh.isLoading());
        settle("the rows after the last page", () -> count(list) == 5);
        // Row 2 is video n5, and opening it starts NewVideoDetailActivity with that id.
        click(row(list, 2));
        Intent open = nextIntent();
        assertEquals(NewVideoDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("n5", open.getStringExtra("id"));
    }

    @Test
    public void searchVideosFromTheVideoTabAndOpenOne() {
        MainActivity main = launchToMain();
        click(main.findViewById(R.id.rl_video));
        click(main.findViewById(R.id.llSearch));
        SearchActivity search = next(SearchActivity.class);
        // Searching from the video tab finds one result for 校园, the video n15.
        RecyclerView results = search(search, "校园");
        assertEquals(1, count(results));
        click(row(results, 0));
        Intent open = nextIntent();
        assertEquals(NewVideoDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("n15", open.getStringExtra("id"));
    }

    @Test
    public void searchNewsRefusesAnEmptyWordAndOpensAResult() {
        MainActivity main = launchToMain();
        click(main.findViewById(R.id.iv_float_search));
        SearchActivity search = next(SearchActivity.class);
        // An empty word shows a toast and stores nothing in the search history.
        click(search.findViewById(R.id.tv_search));
        assertEquals("请输入搜索内容", toast());
        assertTrue(new SearchDao(search).getSearchHistory().isEmpty());
        RecyclerView results = search(search, "运动会");
        assertEquals(1, count(results));
        click(row(results, 0));
        assertEquals("n3", nextIntent().getStringExtra("id"));
    }

    @Test
    public void searchHistoryNewestFirstKeptTapToSearchAgainAndClear() {
        MainActivity main = launchToMain();
        click(main.findViewById(R.id.iv_float_search));
        SearchActivity search = next(SearchActivity.class);
        search(search, "讲座");
        search(search, "运动会");
        // The history is checked on a fresh SearchActivity, so it must come back from the
        // database, newest first.
        search.finish();
        click(main.findViewById(R.id.iv_float_search));
        search = next(SearchActivity.class);
        RecyclerView history = search.findViewById(R.id.rv_history);
        assertEquals(2, count(history));
        assertNotNull(withText(row(history, 0), "运动会"));
        assertNotNull(withText(row(history, 1), "讲座"));
        // Tapping an entry runs that search again and shows its results.
        click(row(history, 1));
        RecyclerView results = search.findViewById(R.id.rv_result);
        SearchActivity s = search;
        waitFor("the results", () -> s.findViewById(R.id.refreshLayout).isShown());
        assertNotNull(withText(row(results, 0), "学术讲座：人工智能与教育"));
        // Back from the results returns to the history, where clearing empties both the list and
        // the database.
        search.onBackPressed();
        click(search.findViewById(R.id.tv_clear_history));
        assertEquals(0, count(history));
        assertTrue(new SearchDao(search).getSearchHistory().isEmpty());
    }

    @Test
    public void discoverTabLoadsTheHomeUrlAndTellsThePageWhenLeft() {
        MainActivity main = launchToMain();
        click(main.findViewById(R.id.rl_web));
        advance(500);
        WebView web = webView(main);
        // The discover tab loads page/discover from the server's base URL.
        assertEquals(server.baseUrl() + "page/discover", shadowOf(web).getLastLoadedUrl());
        click(main.findViewById(R.id.rl_me));
        // Leaving the tab tells the page by running switchTab() through evaluateJavascript.
        assertEquals("switchTab()", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void webPageShowsItsTitleAsksThePageOnBackAndCloses() {
        WebSingleActivity page = openPageFromDiscover(launchToMain());
        WebView web = webView(page);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "学校召开新学期工作会议");
        assertEquals("学校召开新学期工作会议", text(page, R.id.tv_title_bar));
        // With canGoBack set, the back button first asks the page by running goBack(). An answer
        // of null then makes the activity call the WebView's goBack once and stay open.
        shadowOf(web).setCanGoBack(true);
        click(page.findViewById(R.id.iv_bar_left));
        assertEquals("goBack()", shadowOf(web).getLastEvaluatedJavascript());
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        advance(1000);
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_close).getVisibility());
        // Close returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes the page.
        click(page.findViewById(R.id.iv_close));
        Intent back = nextIntent();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(page.isFinishing());
    }

    @Test
    public void webPageGetsTheUserIdAndALoginFromThePageComesBack() {
        MainActivity main = launchToMain();
        WebSingleActivity page = openPageFromDiscover(main);
        WebView web = webView(page);
        // While logged out, the page address carries no app_uid parameter.
        assertFalse(shadowOf(web).getLastLoadedUrl().contains("app_uid"));
        // The page's login call opens LoginActivity, and after logging in the page is sent the
        // user id through userInfo.
        jsObject(web).login();
        LoginActivity login = next(LoginActivity.class);
        login(login, "13800000009");
        String id = LoginManager.getInstanceFromApp().getUserId();
        assertEquals("userInfo(\"" + id + "\")", shadowOf(web).getLastEvaluatedJavascript());
        click(page.findViewById(R.id.iv_bar_left));
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertTrue(page.isFinishing());
        WebView again = webView(openPageFromDiscover(main));
        // A page opened after login has ?app_uid= and the id appended to its address.
        assertTrue(shadowOf(again).getLastLoadedUrl().endsWith("?app_uid=" + id));
    }

    @Test
    public void jsObjectSavesAnImageSharesOpensADetailAndSetsTheTitle() {
        WebSingleActivity page = openPageFromDiscover(launchToMain());
        WebView web = webView(page);
        AndroidInterface js = jsObject(web);
        js.pageTitle("图片");
        assertEquals("图片", text(page, R.id.tv_title_bar));
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // The content resolver's stream for image id 1 under the external images URI is captured,
        // so the written bytes can be compared.
        shadowOf(page.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved);
        js.saveImage("data:image/png;base64,AAEC");
        assertArrayEquals(new byte[] {0, 1, 2}, saved.toByteArray());
        // The page learns the result from a javascript: URL that calls saveImageFinish with true
        // as its first argument.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:saveImageFinish(true,"));
        js.shareInfo("标题", "内容", server.baseUrl() + "page/article/n1", "");
        // shareInfo stores what to share and showShare opens the share dialog; idle lets the
        // dialog appear before its first target is tapped.
        js.showShare(true);
        idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_weixin));
        assertEquals("您还没有安装微信~", toast());
        // Type 3 opens the video screen for n5, while openPageFromDiscover uses 99 for an address
        // opened in WebSingleActivity.
        js.enterDetail(3, "n5");
        Intent open = nextIntent();
        assertEquals(NewVideoDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("n5", open.getStringExtra("id"));
    }

    @Test
    public void aVideoUncollectedOnItsScreenLeavesTheFavourites() {
        MainActivity main = launchToMain();
        login("13800000011");
        // blockingFirst waits for the call's first result, so the favourite is stored before any
        // screen loads.
        ApiClient.getInstance().favoriteNews("n5", false).blockingFirst();
        click(main.findViewById(R.id.rl_me));
        advance(500);
        click(main.findViewById(R.id.ll_favorite));
        CollectNewActivity favourites = next(CollectNewActivity.class);
        click(favourites.findViewById(R.id.tv_tab_1));
        RecyclerView list = favourites.findViewById(R.id.rv_list);
        waitFor("the favourite video", () -> count(list) == 1);
        click(row(list, 0));
        NewVideoDetailActivity video = next(NewVideoDetailActivity.class);
        ImageView collect = video.findViewById(R.id.iv_collect);
        // The icon's resource shows the state: mine_shoucang while collected and shoucang once
        // uncollected.
        waitFor("the collected state", () -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.mine_shoucang);
        click(collect);
        waitFor("the video to leave the favourites", () -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.shoucang);
        video.onBackPressed();
        // Going back is expected to reload the favourites without the video.
        waitFor("the favourites without it", () -> count(list) == 0);
    }

    @Test
    public void webPageWithoutAnAddressCloses() {
        // Built with no intent extras, the page has no address and finishes during create.
        WebSingleActivity page = org.robolectric.Robolectric.buildActivity(WebSingleActivity.class).create().get();
        assertTrue(page.isFinishing());
    }

    /** The discover page hands a web address to the JS object, which opens it in the app. */
    private static WebSingleActivity openPageFromDiscover(MainActivity main) {
        click(main.findViewById(R.id.rl_web));
        advance(500);
        jsObject(webView(main)).enterDetail(99, server.baseUrl() + "page/article/n1");
        return next(WebSingleActivity.class);
    }

    private static RecyclerView search(SearchActivity search, String word) {
        type(search.findViewById(R.id.et_search), word);
        click(search.findViewById(R.id.tv_search));
        RecyclerView results = search.findViewById(R.id.rv_result);
        // Both the results layout and at least one row are required, so a search with no hits
        // never passes this wait.
        waitFor("the results", () -> search.findViewById(R.id.refreshLayout).isShown() && count(results) > 0);
        return results;
    }

    private static WebView webView(Activity a) {
        // Only a shown WebView counts, and the first one found is used.
        return (WebView) views(root(a), v -> v instanceof WebView && v.isShown()).get(0);
    }

    private static AndroidInterface jsObject(WebView web) {
        // wpy is the name the JS object is registered under on the WebView.
        return (AndroidInterface) shadowOf(web).getJavascriptInterface("wpy");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static float sp(TextView v) {
        // scaledDensity includes the font scale, so the result is in sp.
        return v.getTextSize() / v.getResources().getDisplayMetrics().scaledDensity;
    }

    /** Like waitFor, letting the app's clock run too (for animations). */
    private static void settle(String what, BooleanSupplier done) {
        // Each poll moves the clock 100 ms before checking, so animations and delayed posts keep
        // running during a long wait.
        waitFor(what, () -> {
            advance(100);
            return done.getAsBoolean();
        });
    }
}
