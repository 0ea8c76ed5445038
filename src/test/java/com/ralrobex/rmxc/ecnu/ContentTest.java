/*
 * Exercises the detail screens reached from the home feed (articles, picture sets, videos,
 * subjects and lives) and the collect, praise, follow and share actions on them. It checks both
 * the screens and server's counters. The web view runs no page, so the ContentBase helpers play
 * the page's part: loadPage fires the client callbacks, and callJs invokes the bridge methods. The
 * app's answers to the page are then read back as the last evaluated JavaScript. State changes are
 * checked a second time on a screen started again from the first one's intent.
 */
package com.ralrobex.rmxc.ecnu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.JsonObject;
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.CollectNewActivity;
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.MainActivity;
import com.ralrobex.rmxc.ecnu.propaganda.utils.video.switchplay.SwitchVideo;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.LiveDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewVideoDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewsDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewsPicDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SourceDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SubjectDetailsActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.adapter.NewsAdapter;
import com.ralrobex.rmxc.ecnu.tech.widget.AutoVerticalView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;


/** Articles, pictures, videos, subjects, lives and the actions on an item. */
public class ContentTest extends ContentBase {

    /**
     * The loading cover shows until the page's load callbacks have run and time has passed.
     * loadPage returns the address the web view was given, which must be server's article path for
     * n2. The read is counted on server exactly once.
     */
    @Test
    public void articlePageLoadsUnderItsCoverAndTheReadIsReported() {
        NewsDetailActivity article = openFromFeed("图书馆延长开放时间", NewsDetailActivity.class);
        View cover = article.findViewById(R.id.ll_loading);
        assertTrue(cover.isShown());
        WebView web = article.findViewById(R.id.mewebView);
        assertEquals(server.baseUrl() + "page/article/n2", loadPage(web));
        advance(1000);
        assertFalse(cover.isShown());
        waitFor("the read report", () -> server.views("n2") == 1);
    }

    /**
     * Once more than 5 related rows are in, the first must be the n1 article, and tapping it opens
     * a further article screen carrying that id.
     */
    @Test
    public void relatedNewsListedUnderTheArticleAndOneOpens() {
        NewsDetailActivity article = openFromFeed("图书馆延长开放时间", NewsDetailActivity.class);
        RecyclerView list = article.findViewById(R.id.recycler_view);
        waitFor("the related news", () -> count(list) > 5);
        assertTrue(article.findViewById(R.id.ll_news).isShown());
        View first = row(list, 0);
        assertEquals("学校召开新学期工作会议", text(first, R.id.tv_title));
        click(first);
        assertEquals("n1", next(NewsDetailActivity.class).getIntent().getStringExtra("id"));
    }

    /**
     * After the page loads and the item's state arrives (praise count "0"), the app has told the
     * page that the source is not followed. The bridge's follow method makes it tell the page
     * true. liwaDetail opens the source screen with id s4.
     */
    @Test
    public void followTheSourceFromThePageAndOpenItsPage() throws Exception {
        login("13800000001");
        NewsDetailActivity article = openFromFeed("图书馆延长开放时间", NewsDetailActivity.class);
        WebView web = article.findViewById(R.id.mewebView);
        loadPage(web);
        waitFor("the item's state", () -> "0".equals(text(root(article), R.id.tv_zan)));
        assertEquals("javascript:changeFollowState(false)", shadowOf(web).getLastEvaluatedJavascript());
        callJs(web, "AndroidJS", "follow");
        waitFor("the page to be told", () -> "javascript:changeFollowState(true)".equals(shadowOf(web).getLastEvaluatedJavascript()));
        callJs(web, "AndroidJS", "liwaDetail");
        SourceDetailActivity source = next(SourceDetailActivity.class);
        assertEquals("s4", source.getIntent().getStringExtra("id"));

        article.finish();
        WebView again = openFromFeed("图书馆延长开放时间", NewsDetailActivity.class).findViewById(R.id.mewebView);
        // loadPage runs inside the wait on each round, so the check repeats until the script given
        // to the new page reports the followed state.
        waitFor("the follow state", () -> {
            loadPage(again);
            return "javascript:changeFollowState(true)".equals(shadowOf(again).getLastEvaluatedJavascript());
        });
    }

    /**
     * With no user, the collect tap opens the login screen. The praise text is cleared first, so
     * seeing "0" again proves the item's state loaded anew after the login result came back. The
     * second tap collects, shown by the mine_shoucang icon. A restarted screen starts collected
     * and uncollects to shoucang. A third screen confirms the uncollected state once its state has
     * loaded.
     */
    @Test
    public void collectAsksToLogInFirstAndTheStateSurvivesAReopen() {
        NewsDetailActivity article = openFromFeed("图书馆延长开放时间", NewsDetailActivity.class);
        TextView praises = article.findViewById(R.id.tv_zan);
        waitFor("the item's state", () -> "0".contentEquals(praises.getText()));
        click(article.findViewById(R.id.iv_collect));
        praises.setText("");
        loginFor(article, "13800000005");
        waitFor("the state to reload after the login", () -> "0".contentEquals(praises.getText()));
        click(article.findViewById(R.id.iv_collect));
        assertEquals(R.mipmap.mine_shoucang, icon(article.findViewById(R.id.iv_collect)));

        NewsDetailActivity again = start(NewsDetailActivity.class, article.getIntent());
        waitFor("the collected state", () -> icon(again.findViewById(R.id.iv_collect)) == R.mipmap.mine_shoucang);
        click(again.findViewById(R.id.iv_collect));
        assertEquals(R.mipmap.shoucang, icon(again.findViewById(R.id.iv_collect)));
        NewsDetailActivity third = start(NewsDetailActivity.class, article.getIntent());
        waitFor("the item's state", () -> "0".equals(text(root(third), R.id.tv_zan)));
        assertEquals(R.mipmap.shoucang, icon(third.findViewById(R.id.iv_collect)));
    }

    /**
     * Tapping the praise pill raises the count from 0 to 1 and swaps the icon to praise_1. A
     * restarted screen keeps both. Tapping the icon there brings the count back to 0 with the
     * plain praise icon.
     */
    @Test
    public void praiseAndUnpraiseCountOnThePill() throws Exception {
        login("13800000006");
        NewsDetailActivity article = openFromFeed("图书馆延长开放时间", NewsDetailActivity.class);
        waitFor("the item's state", () -> "0".equals(text(root(article), R.id.tv_zan)));
        click(article.findViewById(R.id.ll_zan));
        waitFor("the praise", () -> "1".equals(text(root(article), R.id.tv_zan)));
        assertEquals(R.mipmap.praise_1, icon(article.findViewById(R.id.iv_praise)));

        NewsDetailActivity again = start(NewsDetailActivity.class, article.getIntent());
        waitFor("the praised state", () -> "1".equals(text(root(again), R.id.tv_zan)));
        assertEquals(R.mipmap.praise_1, icon(again.findViewById(R.id.iv_praise)));
        click(again.findViewById(R.id.iv_praise));
        waitFor("the unpraise", () -> "0".equals(text(root(again), R.id.tv_zan)));
        assertEquals(R.mipmap.praise, icon(again.findViewById(R.id.iv_praise)));
    }

    @Test
    public void shareToEachPlatformThroughTheDialogIsRecorded() {
        NewsDetailActivity article = openFromFeed("图书馆延长开放时间", NewsDetailActivity.class);
        int[] platforms = {R.id.tv_share_weixin, R.id.tv_share_pengyouquan, R.id.tv_share_sina, R.id.tv_share_qq};
        // Each entry pairs with the platform at the same index in platforms. null marks Weibo, for
        // which no toast is checked.
        String[] said = {"您还没有安装微信~", "您还没有安装微信~", null, "您还没有安装QQ~"};
        // Each round opens the share dialog anew, picks one platform and expects the dialog to
        // close.
        for (int i = 0; i < 4; i++) {
            click(article.findViewById(R.id.iv_share));
            Dialog dialog = ShadowDialog.getLatestDialog();
            click(dialog.findViewById(platforms[i]));
            assertFalse(dialog.isShowing());
            if (said[i] != null) {
                assertEquals(said[i], toast());
            }
        }
        // Weibo is shared without an install check: the article's own title and address go out.
        assertEquals(SHARE_MEDIA.SINA, ShareAction.last.getPlatform());
        UMWeb web = (UMWeb) ShareAction.last.getMedia();
        assertEquals("图书馆延长开放时间", web.getTitle());
        assertEquals(server.baseUrl() + "page/article/n2", web.getUrl());
        // All four picks are counted on server, including those whose app was reported as not
        // installed, so shares must reach 4.
        waitFor("the shares on the server", () -> server.shares("n2") == 4);
    }

    /**
     * The title bar shows position over total ("1 / 3"), and it and the caption follow the pager.
     * A tap on the shown PhotoView hides both bars, and a second tap brings the top bar back. tap
     * waits past the double-tap delay, so each counts as a single tap.
     */
    @Test
    public void picturesSwipeWithCaptionAndCountTapHidesTheBarsLongPressSaves() {
        NewsPicDetailActivity pictures = openFromFeed("校园春色图集", NewsPicDetailActivity.class);
        ViewPager pager = pictures.findViewById(R.id.view_pager);
        waitFor("the pictures", () -> pager.getAdapter() != null);
        assertEquals("1 / 3", text(root(pictures), R.id.tv_titlebar_name));
        assertEquals("樱花大道", text(root(pictures), R.id.tv_content));
        assertEquals("赵婷", text(root(pictures), R.id.tv_editor));
        pager.setCurrentItem(1);
        idle();
        assertEquals("2 / 3", text(root(pictures), R.id.tv_titlebar_name));
        assertEquals("湖畔晨光", text(root(pictures), R.id.tv_content));

        View photo = views(pager, v -> v instanceof PhotoView && v.isShown()).get(0);
        tap(photo);
        assertFalse(pictures.findViewById(R.id.rl_top).isShown());
        assertFalse(pictures.findViewById(R.id.re_bottom).isShown());
        tap(photo);
        assertTrue(pictures.findViewById(R.id.rl_top).isShown());
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // The output stream is registered for the images URI with id 1, which the save is expected
        // to write to. Bytes in gallery therefore show that the picture was written.
        shadowOf(pictures.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), gallery);
        photo.performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitFor("the saved picture", () -> "图片已保存到相册".equals(toast()));
        assertTrue(gallery.size() > 0);
        waitFor("the read report", () -> server.views("n4") == 1);
    }

    /**
     * The video screen plays server's address for n5 under its title. Collecting it and backing
     * out finishes the screen and counts one view. In the favourites screen, tab 1 lists that
     * video, and opening it from there plays the same address straight away.
     */
    @Test
    public void videoPlaysItsUrlWithTitleAndPlaysOnWhenHandedOver() throws Exception {
        login("13800000007");
        MainActivity main = launchToMain();
        // The same MainActivity is kept so that its me tab can be used after the video screen
        // closes.
        NewVideoDetailActivity video = openFromFeed(main, R.id.tv_title, "新生入学纪录片", NewVideoDetailActivity.class);
        SwitchVideo player = video.findViewById(R.id.video);
        waitFor("the video", () -> "新生入学纪录片".equals(text(root(video), R.id.tv_title)));
        assertEquals(server.baseUrl() + "video/n5.mp4", url(player));
        assertTrue(player.isInPlayingState());
        click(video.findViewById(R.id.iv_collect));
        waitFor("the collect", () -> icon(video.findViewById(R.id.iv_collect)) == R.mipmap.mine_shoucang);
        video.onBackPressed();
        assertTrue(video.isFinishing());
        waitFor("the read report", () -> server.views("n5") == 1);

        click(main.findViewById(R.id.rl_me));
        click(main.findViewById(R.id.ll_favorite));
        CollectNewActivity favourites = next(CollectNewActivity.class);
        click(favourites.findViewById(R.id.tv_tab_1));
        RecyclerView list = favourites.findViewById(R.id.rv_list);
        waitFor("the favourite video", () -> count(list) == 1);
        click(row(list, 0));
        SwitchVideo handedOver = next(NewVideoDetailActivity.class).findViewById(R.id.video);
        assertEquals(server.baseUrl() + "video/n5.mp4", url(handedOver));
        assertTrue(handedOver.isInPlayingState());
    }

    /**
     * The subject row is found by its flag text rather than its title. Its header shows the
     * subject's title and summary and two tabs, one per type. Switching to the second tab lists
     * its news, and a row there opens n3. Sharing to QQ from the subject reports that app as
     * missing.
     */
    @Test
    public void subjectHeaderTabsPerTypeEachListsItsNewsAndOneOpensShare() {
        SubjectDetailsActivity subject = openFromFeed(R.id.tv_subject_flag, "专题", SubjectDetailsActivity.class);
        SlidingTabLayout tabs = subject.findViewById(R.id.tab_layout);
        waitFor("the subject", () -> tabs.getTabCount() == 2);
        assertEquals("毕业季专题", text(root(subject), R.id.tv_title));
        assertEquals("记录毕业季的每一个瞬间", text(root(subject), R.id.tv_content));
        assertEquals("典礼", tabs.getTitleView(0).getText().toString());
        assertEquals("回忆", tabs.getTitleView(1).getText().toString());
        ViewPager pages = subject.findViewById(R.id.view_pager);
        // The title view's parent is the tab that takes the click.
        click((View) tabs.getTitleView(1).getParent());
        assertEquals(1, pages.getCurrentItem());
        View[] found = new View[1];
        waitFor("the second tab's news", () -> (found[0] = rowWith(subject, NewsAdapter.class, R.id.tv_title, "春季运动会圆满落幕")) != null);
        assertNotNull(rowWith(subject, NewsAdapter.class, R.id.tv_title, "校园春色图集"));
        click(found[0]);
        assertEquals("n3", next(NewsDetailActivity.class).getIntent().getStringExtra("id"));

        click(subject.findViewById(R.id.iv_flash_share));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_qq));
        assertEquals("您还没有安装QQ~", toast());
    }

    /**
     * On the second inner tab of the video tab, the lives list shows 2 rows and the ticker counts
     * them. A live added to server comes first after a refresh. Opening it shows its name in the
     * title bar and loads the l5 page in a WebView inside fl_web. The ticker's current item opens
     * a live screen with the same title.
     */
    @Test
    public void liveListRefreshesTickerCountsSoonLivesAndALiveOpensWithItsTitle() {
        MainActivity main = launchToMain();
        click(main.findViewById(R.id.rl_video));
        click((View) ((SlidingTabLayout) main.findViewById(R.id.tab_audio)).getTitleView(1).getParent());
        View page = main.findViewById(R.id.vp_preservation);
        RecyclerView lives = page.findViewById(R.id.recyclerView);
        waitFor("the lives", () -> count(lives) == 2);
        waitFor("the ticker", () -> "2 场直播即将开始".equals(text(page, R.id.advance_number)));
        JsonObject live = new JsonObject();
        live.addProperty("liveId", "l5");
        live.addProperty("liveName", "篮球联赛决赛");
        live.addProperty("liveStatus", 1);
        // server.add puts the live under "lives" so the next refresh returns it.
        server.add("lives", live);
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh();
        advance(1000);
        waitFor("the new live", () -> count(lives) == 3);
        assertEquals("篮球联赛决赛", text(row(lives, 0), R.id.tv_title));

        click(row(lives, 0));
        LiveDetailActivity room = next(LiveDetailActivity.class);
        assertEquals("篮球联赛决赛", text(root(room), R.id.tv_title_bar));
        waitFor("the live page", () -> views(room.findViewById(R.id.fl_web), v -> v instanceof WebView
                && (server.baseUrl() + "page/live/l5").equals(shadowOf((WebView) v).getLastLoadedUrl())).size() == 1);
        // The ticker's current view is read first, so the title compared is the one actually
        // shown.
        View soonLive = ((AutoVerticalView) page.findViewById(R.id.autoVerticalView)).getCurrentView();
        click(soonLive.findViewById(R.id.rl));
        assertEquals(text(soonLive, R.id.tv_live_title), text(root(next(LiveDetailActivity.class)), R.id.tv_title_bar));
    }

    /** The video a player was given. */
    private static String url(SwitchVideo player) throws Exception {
        // mUrl is declared on GSYBaseVideoPlayer, and getDeclaredField sees only the declaring
        // class's own fields, so the lookup is made on that class rather than on SwitchVideo.
        Field url = GSYBaseVideoPlayer.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        return (String) url.get(player);
    }
}
