/*
 * Covers the home tab of MainActivity from launch: the channel pager and channel manager, the
 * first channel's mixed feed with its refresh and paging, the banner and notice strip, the inline
 * video row, the hot list and the follow page. The helpers at the top reach pages, rows and result
 * hand-offs. opened checks the next intent the app asked to start, while next and result drive
 * screens that must run. Time moves through advance, except in later, which sleeps for real. leave
 * pauses the activity and its returned runnable resumes it, so behaviour tied to being shown can
 * be checked.
 */
package com.ralrobex.rmxc.ecnu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.MainActivity;
import com.ralrobex.rmxc.ecnu.propaganda.ui.fragment.HotPushFragment;
import com.ralrobex.rmxc.ecnu.propaganda.ui.fragment.NoticeFragment;
import com.ralrobex.rmxc.ecnu.tech.ui.fragment.FollowSourceFragment;
import com.ralrobex.rmxc.ecnu.tech.ui.fragment.NewsFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.NoticeActivity;
import com.ralrobex.rmxc.ecnu.propaganda.ui.web.WebSingleActivity;
import com.ralrobex.rmxc.ecnu.propaganda.utils.video.switchplay.SwitchVideo;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.ColumnActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.LiveDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.LoginActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewVideoDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewsDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewsLivenessListActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewsPicDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SourceDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SourceListActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SubjectDetailsActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/** The home tab's channels, news feed and followed sources, from the launcher. */
public class HomeTabTest extends AppTest {

    /** The home tab's channel pages, once loaded; the permission request made at start is set aside first. */
    static ViewPager channels(MainActivity main) {
        // Every pending started intent, the permission request among them, is taken off until none
        // is left. Later calls to opened then see only the intents that come from the test's own
        // taps.
        while (nextIntent() != null) {
            idle();
        }
        // The home fragment is found by its "tab0" tag. Its pager has no adapter until the
        // channels have loaded, which is what the wait below checks.
        ViewPager pager = main.getSupportFragmentManager().findFragmentByTag("tab0").requireView().findViewById(R.id.vp_home);
        waitFor("the channels", () -> pager.getAdapter() != null);
        return pager;
    }

    /** Shows the channel page at index and gives its fragment. */
    static Fragment page(ViewPager pager, int index) {
        pager.setCurrentItem(index, false);
        idle();
        // instantiateItem gives the fragment that the adapter holds at that position; the page was
        // shown just before, so it exists by now.
        return (Fragment) pager.getAdapter().instantiateItem(pager, index);
    }

    /** The list of the channel page at index, once it shows more than min rows. */
    static RecyclerView list(ViewPager pager, int index, int min) {
        RecyclerView list = page(pager, index).requireView().findViewById(R.id.recyclerView);
        // The wait needs more than min rows, so a min of 17 returns once at least 18 are shown.
        waitFor("the rows", () -> count(list) > min);
        return list;
    }

    /** The first channel's feed, once its first page is in: banner, notice strip, hot list, ten news and five guides. */
    static RecyclerView feed(MainActivity main) {
        // Banner, notice strip and hot list are one row each, plus ten news and five guides: 1 + 1
        // + 1 + 10 + 5 = 18 rows, so the wait needs more than 17.
        return list(channels(main), 0, 17);
    }

    /** The row whose view id shows a text containing text, laid out on screen; null if none. */
    static View rowWith(RecyclerView list, int id, String text) {
        for (int i = 0; i < count(list); i++) {
            View row = row(list, i);
            // A row not laid out yet gives null, so the list is scrolled to it and asked again;
            // the search can thus reach rows that start off screen.
            if (row == null) {
                list.scrollToPosition(i);
                row = row(list, i);
            }
            TextView view = row.findViewById(id);
            // A row without the view is skipped. An empty text matches every row that has the
            // view, which the notice and hot list lookups rely on.
            if (view != null && view.getText().toString().contains(text)) {
                return row;
            }
        }
        return null;
    }

    static View rowWith(RecyclerView list, String title) {
        return rowWith(list, R.id.tv_title, title);
    }

    /** Asserts the next activity the app asked for, and the id it was given. */
    static Intent opened(Class<? extends Activity> screen, String id) {
        Intent next = nextIntent();
        assertNotNull("nothing opened; expected " + screen.getSimpleName(), next);
        // The class name and the "id" extra are compared; for WebSingleActivity that extra is a
        // page address rather than an item id.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("id"));
        return next;
    }

    /** Hands the result of child, now finished, to parent, as the system would. */
    static void result(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        // receiveResult delivers the child's result code and intent to the parent's result
        // handling, keyed by the child's intent.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** The user leaves the activity for another screen; the runnable brings them back to it. */
    static Runnable leave(Activity activity) {
        // Only the pause is performed here. The screen is left paused until the runnable runs.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        idle();
        return () -> {
            // performResume is not public, so it is reached through ReflectionHelpers with its
            // boolean and String parameters.
            ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
                    ClassParameter.from(boolean.class, true), ClassParameter.from(String.class, "back"));
            idle();
        };
    }

    /** Lets the real second pass that the app's double-tap guards wait for. */
    static void later() {
        try {
            // A real sleep is used because advance, used everywhere else, does not let this second
            // pass for the double-tap guards.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The user pulls the list down to refresh it. */
    static void pullDown(RecyclerView list) {
        // Each list sits directly inside its SmartRefreshLayout; false pulls down to refresh,
        // while pullUp passes true to load more.
        pull((SmartRefreshLayout) list.getParent(), false);
    }

    /** The user pulls the end of the list up to load more. */
    static void pullUp(RecyclerView list) {
        pull((SmartRefreshLayout) list.getParent(), true);
    }

    /** Waits for the list to hold rows rows, and for the footer to settle. */
    static void await(RecyclerView list, int rows) {
        waitFor(rows + " rows", () -> {
            // The clock moves 50 ms each round, so a page in flight keeps progressing while the
            // count is polled.
            advance(50);
            return count(list) == rows;
        });
        // A further 1000 ms lets the footer finish settling before the caller reads it.
        advance(1000);
    }

    static String footer(SmartRefreshLayout refresh) {
        // The classic footer's title text is found by the library's own view id.
        return ((TextView) refresh.getRefreshFooter().getView().findViewById(
                com.scwang.smart.refresh.footer.classics.R.id.srl_classics_title)).getText().toString();
    }

    /**
     * Each channel title must appear as text somewhere on the screen, in the listed order. The
     * pages are created as the fragment kind for their place. The fifth page, a second
     * NewsFragment, gets channel id c2 through its arguments.
     */
    @Test
    public void homeShowsOnePagePerChannelOfTheListInOrder() {
        MainActivity main = launchToMain();
        ViewPager pager = channels(main);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
            assertNotNull(withText(root(main), titles.get(i)));
        }
        assertEquals(List.of("要闻", "关注", "热推", "公告", "校园"), titles);
        Class<?>[] kinds = {NewsFragment.class, FollowSourceFragment.class, HotPushFragment.class, NoticeFragment.class, NewsFragment.class};
        for (int i = 0; i < kinds.length; i++) {
            Fragment page = page(pager, i);
            assertEquals(kinds[i], page.getClass());
            assertTrue(page.getView().isShown());
        }
        assertEquals("c2", page(pager, 4).requireArguments().getString("id"));
    }

    static List<String> names(RecyclerView tiles) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count(tiles); i++) {
            names.add(((TextView) row(tiles, i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** The user holds the tile at from, then drags it a little past the tile at to, and lets go. */
    static void drag(RecyclerView tiles, int from, int to) {
        // The layout is requested and time advanced so that both tiles have positions before any
        // coordinates are read.
        tiles.requestLayout();
        advance(100);
        View a = tiles.findViewHolderForAdapterPosition(from).itemView, b = tiles.findViewHolderForAdapterPosition(to).itemView;
        float x = a.getX() + a.getWidth() / 2f, y = a.getY() + a.getHeight() / 2f;
        float dx = b.getX() - a.getX(), dy = b.getY() - a.getY();
        long down = SystemClock.uptimeMillis();
        // The pointer goes down at the centre of tile from and is held for 1000 ms, a long press,
        // before it moves.
        tiles.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        advance(1000);
        long now = SystemClock.uptimeMillis();
        // The target lies 10 px beyond tile to in each direction of travel. For example, tiles 100
        // px apart on one row give a move of +110 in x and 0 in y, since signum(0) is 0.
        x += dx + Math.signum(dx) * 10;
        y += dy + Math.signum(dy) * 10;
        for (int step = 0; step < 2; step++) {
            tiles.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        tiles.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, x, y, 0));
        advance(1000);
    }

    /**
     * Tapping "要闻" in mine leaves it in place, so it is fixed. Tapping "热推" moves it to the end of
     * more, and tapping "科技" adds it to mine. Dragging 4 onto 3 swaps "科技" and "校园". Dragging 2
     * onto 1 changes nothing, because "关注" keeps its place.
     */
    @Test
    public void channelManagerRemovesAddsAndReordersKeepsFixedChannelsAndTheHomeTabShowsTheSavedOrder() {
        MainActivity main = launchToMain();
        channels(main);
        click(main.findViewById(R.id.iv_column));
        ColumnActivity columns = next(ColumnActivity.class);
        RecyclerView mine = columns.findViewById(R.id.rv_cur), more = columns.findViewById(R.id.rv_more);
        waitFor("the columns", () -> count(more) == 2);
        click(rowWith(mine, R.id.tv_name, "要闻"));
        click(rowWith(mine, R.id.tv_name, "热推"));
        click(rowWith(more, R.id.tv_name, "科技"));
        assertEquals(List.of("要闻", "关注", "公告", "校园", "科技"), names(mine));
        assertEquals(List.of("文化", "热推"), names(more));
        drag(mine, 4, 3);
        drag(mine, 2, 1);
        assertEquals("a fixed channel keeps its place", List.of("要闻", "关注", "公告", "科技", "校园"), names(mine));

        columns.onBackPressed();
        // Back starts the save, and the screen finishes only after it, so the wait covers the
        // save.
        waitFor("the save", columns::isFinishing);
        result(columns, main);
        // channels is called again on each round, so a pager rebuilt for the saved order is seen,
        // not the old one.
        waitFor("the saved channels", () -> {
            ViewPager pager = channels(main);
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                titles.add(pager.getAdapter().getPageTitle(i).toString());
            }
            return titles.equals(List.of("要闻", "关注", "公告", "科技", "校园"));
        });
    }

    /**
     * Each news style is found by a view that only its row layout has; the text-only row must lack
     * iv_pic. After the added news shows up, the refreshed first page is 18 rows again. Loading
     * more brings 4 rows, 22 in all, and the footer shows the library's nothing-more text.
     */
    @Test
    public void feedRefreshesOnFirstShowDrawsEachRowByTypePullsAndLoadsMoreToTheEnd() {
        MainActivity main = launchToMain();
        RecyclerView list = feed(main);
        assertNotNull("banner", row(list, 0).findViewById(R.id.banner_text));
        assertNotNull("big picture", rowWith(list, "学校召开新学期工作会议").findViewById(R.id.iv_pic1));
        assertNotNull("three pictures", rowWith(list, "春季运动会圆满落幕").findViewById(R.id.iv_pic3));
        assertNotNull("gallery", rowWith(list, "校园春色图集").findViewById(R.id.ll_pics));
        assertNotNull("inline video", rowWith(list, "新生入学纪录片").findViewById(R.id.video));
        assertNull("text only", rowWith(list, "图书馆延长开放时间").findViewById(R.id.iv_pic));
        assertNotNull("text with picture", rowWith(list, "研究团队发表新成果").findViewById(R.id.iv_pic));

        // JsonParser accepts the unquoted keys and single-quoted values written here.
        server.add("news", JsonParser.parseString("{newsId: 'n21', type: 1, style: 0, channelId: 'c1', sourceId: 's1', title: '快讯：体育馆开放预约'}").getAsJsonObject());
        pullDown(list);
        waitFor("the refreshed page", () -> {
            advance(50);
            return rowWith(list, "快讯：体育馆开放预约") != null && count(list) == 18;
        });
        pullUp(list);
        await(list, 22);
        assertNotNull(rowWith(list, "校园马拉松报名开始"));
        assertEquals(main.getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_nothing), footer((SmartRefreshLayout) list.getParent()));
    }

    /**
     * With server stopped, the load-more shows a toast. After a restart on the same port, the next
     * pull must ask for that page again, growing the list from 18 to 21. No news was added here,
     * unlike the test above, where the same paging reached 22.
     */
    @Test
    public void aLoadMoreThatFailedIsAskedForAgainByTheNextPull() throws Exception {
        RecyclerView list = feed(launchToMain());
        int port = server.getPort();
        server.stop();
        // The toast count is taken now, because launch and feed may already have shown toasts.
        int toasts = ShadowToast.shownToastCount();
        pullUp(list);
        waitFor("the failure", () -> ShadowToast.shownToastCount() > toasts);
        server.start(port);
        pullUp(list);
        await(list, 21);
        assertNotNull(rowWith(list, "学术讲座：人工智能与教育"));
        assertNotNull(rowWith(list, "校园马拉松报名开始"));
    }

    /**
     * Each feed row opens the screen for its item type with that item's id. The discover row opens
     * WebSingleActivity with a page address as its id.
     */
    @Test
    public void itemsOpenTheScreenTheirTypeNames() {
        RecyclerView list = feed(launchToMain());
        click(rowWith(list, "图书馆延长开放时间"));
        opened(NewsDetailActivity.class, "n2");
        click(rowWith(list, "校园春色图集"));
        opened(NewsPicDetailActivity.class, "n4");
        click(rowWith(list, "新生入学纪录片"));
        opened(NewVideoDetailActivity.class, "n5");
        click(rowWith(list, "毕业典礼直播"));
        opened(LiveDetailActivity.class, "l1");
        click(rowWith(list, R.id.tv_subject_flag, "专题"));
        opened(SubjectDetailsActivity.class, "n7");
        click(rowWith(list, "一站式服务大厅"));
        opened(WebSingleActivity.class, server.baseUrl() + "page/discover");
    }

    /** Waits for the banner to turn a page within one interval. */
    static void turns(ViewPager pages) {
        // Each round moves the clock 3100 ms and succeeds when the index has risen by exactly one
        // in that span.
        waitFor("the banner to turn", () -> {
            int before = pages.getCurrentItem();
            advance(3100);
            return pages.getCurrentItem() == before + 1;
        });
    }

    /**
     * Tapping the banner opens subject n7, and after a swipe the next page opens video n5. The
     * banner turns on its own while the feed is shown. Once leave pauses MainActivity, 3500 ms
     * pass without a turn, and after the resume it turns again.
     */
    @Test
    public void bannerLoopsWhileShownSwipesAndOpensByType() {
        MainActivity main = launchToMain();
        RecyclerView list = feed(main);
        View banner = row(list, 0);
        ViewPager pages = (ViewPager) ((ViewGroup) banner.findViewById(R.id.banner_text)).getChildAt(0);
        click(withText(banner, "毕业季专题"));
        opened(SubjectDetailsActivity.class, "n7");
        pages.setCurrentItem(pages.getCurrentItem() + 1);
        advance(1000);
        click(withText(banner, "新生入学纪录片"));
        opened(NewVideoDetailActivity.class, "n5");

        turns(pages);
        Runnable back = leave(main);
        int shown = pages.getCurrentItem();
        advance(3500);
        assertEquals("no turning while the feed is away", shown, pages.getCurrentItem());
        back.run();
        turns(pages);
    }

    @Test
    public void noticeStripTicksThroughTheNoticesAndOpensOne() {
        RecyclerView list = feed(launchToMain());
        // The empty text matches the first row that has a notice view, which is the strip.
        RecyclerView strip = rowWith(list, R.id.tv_notice, "").findViewById(R.id.rv_scrolltv);
        LinearLayoutManager lines = (LinearLayoutManager) strip.getLayoutManager();
        assertEquals(0, lines.findFirstCompletelyVisibleItemPosition());
        waitFor("the strip to tick", () -> {
            advance(100);
            return lines.findFirstCompletelyVisibleItemPosition() == 1;
        });
        click(lines.findViewByPosition(1).findViewById(R.id.ll_notice));
        opened(NoticeActivity.class, "a2");
    }

    /**
     * The video row is scrolled into place and then nudged by 1 px, so the list settles and goes
     * idle again. Only then is the row at the centre expected to play. It starts muted. Each tap
     * on the mute icon flips the player manager's mute flag, with the mute_on icon showing while
     * sound is on. Scrolling back to the top stops playback.
     */
    @Test
    public void videoRowPlaysWhenScrollingStopsMutesGoesFullScreenAndStopsWhenScrolledAway() {
        RecyclerView list = feed(launchToMain());
        int position = list.getChildAdapterPosition(rowWith(list, "新生入学纪录片"));
        list.scrollToPosition(position);
        list.requestLayout();
        advance(100);
        list.smoothScrollBy(0, 1);
        advance(1000);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        SwitchVideo video = row.findViewById(R.id.video);
        assertTrue("the centre row plays", video.isInPlayingState());
        assertTrue("muted at first", GSYVideoManager.instance().isNeedMute());
        ImageView mute = row.findViewById(R.id.iv_mute_out);
        click(mute);
        assertFalse(GSYVideoManager.instance().isNeedMute());
        assertEquals(R.mipmap.mute_on, shadowOf(mute.getDrawable()).getCreatedFromResId());
        click(mute);
        assertTrue(GSYVideoManager.instance().isNeedMute());
        click(video.getFullscreenButton());
        assertTrue(video.isIfCurrentIsFullscreen());

        list.smoothScrollToPosition(0);
        advance(1000);
        assertFalse("stopped once off screen", video.isInPlayingState());
    }

    @Test
    public void moduleSubjectLiveAndSourceRowsOpenTheirTargetsAndTheSourceRowFollows() {
        MainActivity main = launchToMain();
        RecyclerView list = feed(main);
        // Row 1 of the "校历" module's inner list opens a web page for source s4 instead of a native
        // screen.
        click(row(rowWith(list, R.id.tv_name, "校历").findViewById(R.id.recycler_view), 1));
        opened(WebSingleActivity.class, server.baseUrl() + "page/source/s4");
        RecyclerView subjects = rowWith(list, R.id.tv_subject_flag, "专题").findViewById(R.id.rv_news);
        click(row(subjects, 0));
        opened(SubjectDetailsActivity.class, "n7");
        // The live row's title carries a status prefix and padding spaces before the live name, so
        // the full text is compared.
        View live = rowWith(list, R.id.tv_live_title, "毕业典礼直播");
        assertEquals("正在直播   毕业典礼直播", ((TextView) live.findViewById(R.id.tv_live_title)).getText().toString());
        click(live);
        opened(LiveDetailActivity.class, "l1");

        click(rowWith(list, "推荐关注").findViewById(R.id.tv_more));
        next(SourceListActivity.class);
        // The first source row is looked up afresh on each use, because the row may be rebound
        // after a follow changes it.
        Supplier<View> first = () -> row(rowWith(list, "推荐关注").findViewById(R.id.recycler_view), 0);
        click(first.get());
        opened(SourceDetailActivity.class, "s1");
        // With no user, the follow tap opens the login screen. After logging in, the next taps
        // follow and then unfollow, shown by the button's text.
        click(first.get().findViewById(R.id.tv_follow));
        login(next(LoginActivity.class), "13900000007");
        click(first.get().findViewById(R.id.tv_follow));
        waitFor("the follow", () -> withText(first.get(), "已关注") != null);
        click(first.get().findViewById(R.id.tv_follow));
        waitFor("the unfollow", () -> withText(first.get(), "关注") != null);
    }

    @Test
    public void hotListRowAndItsMoreScreenOpenItemsByType() {
        RecyclerView list = feed(launchToMain());
        // The hot list row is the first one with a tv_newsliveness view. Its first entry opens n1,
        // and its more icon opens the full ranking of 10, where rows open by type.
        View hot = rowWith(list, R.id.tv_newsliveness, "");
        click(row(hot.findViewById(R.id.recyclerView), 0).findViewById(R.id.ll_liveness));
        opened(NewsDetailActivity.class, "n1");
        click(hot.findViewById(R.id.iv_newsliveness));
        NewsLivenessListActivity ranking = next(NewsLivenessListActivity.class);
        RecyclerView all = ranking.findViewById(R.id.recyclerView);
        waitFor("the ranking", () -> count(all) == 10);
        click(rowWith(all, "校园春色图集"));
        opened(NewsPicDetailActivity.class, "n4");
        click(rowWith(all, "新生入学纪录片"));
        opened(NewVideoDetailActivity.class, "n5");
    }

    /** From the empty follow page's "follow more", follows sources in the source list and comes back. */
    static RecyclerView followFromSourceList(MainActivity main, String... names) {
        Fragment page = page(channels(main), 1);
        View none = page.requireView().findViewById(R.id.rl_no_follow);
        // The follow page shows its empty view until a source is followed. Its button leads to the
        // source list, which holds 5 sources.
        waitFor("the empty view", none::isShown);
        click(none.findViewById(R.id.b_follow));
        SourceListActivity sources = next(SourceListActivity.class);
        RecyclerView rows = sources.findViewById(R.id.recyclerView);
        waitFor("the sources", () -> count(rows) == 5);
        for (String name : names) {
            // Each named source is followed in turn, and the text of the follow button is waited
            // on before the next one.
            click(rowWith(rows, R.id.tv_source_title, name).findViewById(R.id.tv_follow));
            waitFor("the follow", () -> "已关注".contentEquals(rowWith(rows, R.id.tv_source_title, name).<TextView>findViewById(R.id.tv_follow).getText()));
        }
        sources.onBackPressed();
        RecyclerView list = page.requireView().findViewById(R.id.recyclerView);
        // Back on the follow page, more than 2 rows means the followed feed has come, and the
        // empty view must then be hidden.
        waitFor("the followed feed", () -> count(list) > 2);
        assertFalse(none.isShown());
        return list;
    }

    /**
     * The header lists the two followed sources and a "关注更多" tile, 3 in all. The page is the
     * header, the guesses row and ten news, 12 rows. Loading more adds 2, making 14, and the
     * footer shows nothing more. A refresh goes back to 12. Loading more again reaches 14, so
     * paging starts over after a refresh.
     */
    @Test
    public void followPageShowsTheEmptyViewThenTheSourcesAndTheirFeed() {
        MainActivity main = launchToMain();
        RecyclerView list = followFromSourceList(main, "校园新闻中心", "科技前沿");
        RecyclerView header = row(list, 0).findViewById(R.id.rv_news);
        assertEquals(3, count(header));
        assertNotNull(withText(row(header, 0), "科技前沿"));
        assertNotNull(withText(row(header, 2), "关注更多"));
        assertEquals("header, guesses and a page", 12, count(list));
        assertNotNull(rowWith(list, "学校召开新学期工作会议"));

        pullUp(list);
        await(list, 14);
        assertEquals(main.getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_nothing), footer((SmartRefreshLayout) list.getParent()));
        pullDown(list);
        await(list, 12);
        pullUp(list);
        await(list, 14);
    }

    /**
     * Following "学生会" from the guesses updates its button and adds it to the header, which grows
     * from 3 to 4 tiles.
     */
    @Test
    public void guessYouLikeFollowsASourceAndFetchesAnotherBatch() {
        MainActivity main = launchToMain();
        RecyclerView list = followFromSourceList(main, "校园新闻中心", "科技前沿");
        RecyclerView guesses = row(list, 1).findViewById(R.id.rv_guss);
        waitFor("the guesses", () -> count(guesses) == 3);
        click(rowWith(guesses, R.id.tv_guss_title, "学生会").findViewById(R.id.tv_attention));
        waitFor("the follow", () -> "已关注".contentEquals(rowWith(guesses, R.id.tv_guss_title, "学生会").<TextView>findViewById(R.id.tv_attention).getText()));
        waitFor("the new source in the header", () -> count(row(list, 0).<RecyclerView>findViewById(R.id.rv_news)) == 4);
        // later gives the double-tap guard its real second before the batch button is tapped. The
        // new batch has 2 sources and no longer includes the one just followed.
        later();
        advance(1000);
        click(row(list, 1).findViewById(R.id.ll_guss));
        waitFor("another batch", () -> count(guesses) == 2 && rowWith(guesses, R.id.tv_guss_title, "学生会") == null);
        assertNotNull(rowWith(guesses, R.id.tv_guss_title, "图书馆"));
        assertNotNull(rowWith(guesses, R.id.tv_guss_title, "体育部"));
    }
}
