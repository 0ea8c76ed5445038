/*
 * Drives the app from the home tab's follow page into the recommended-source list and into a
 * single source's page. It checks paging, follow and unfollow, and how a follow made on a source's
 * page returns to its row. Each test first adds sources or news to the test server, then calls
 * sourceList. That helper launches to the main screen, turns the home pager to its second page and
 * taps the follow-more button. followMore is set there and read again at the end of the first
 * test, once the list has closed.
 */
package com.ralrobex.rmxc.ecnu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.MainActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SourceDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SourceListActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The recommended sources and a source's page, reached from the home tab's follow page. */
public class SourcesTest extends AppTest {

    /** Publishes sources s6.. up to sN, so that the recommended list has more than a page. */
    static void moreSources(int last) {
        // Numbering starts at 6 because the second test expects six rows after moreSources(6),
        // with 来源6 as the last one, so five sources come from the server's seed. When last is
        // below 6 the loop adds nothing.
        for (int i = 6; i <= last; i++) {
            JsonObject source = new JsonObject();
            source.addProperty("sourceId", "s" + i);
            source.addProperty("sourceName", "来源" + i);
            source.addProperty("intro", "");
            server.add("sources", source);
        }
    }

    /** The home tab's follow page's "follow more" button, shown while nothing is followed. */
    static View followMore;

    /** From the launcher to the home tab's follow page, which has none yet, and its "follow more" button. */
    static SourceListActivity sourceList() {
        MainActivity main = launchToMain();
        // The home tab is reached by its fragment tag tab0, the same tag scheme StartTest checks
        // for all four tabs.
        ViewPager pager = main.getSupportFragmentManager().findFragmentByTag("tab0").requireView().findViewById(R.id.vp_home);
        // setCurrentItem and instantiateItem below both need the adapter, so the test waits for
        // the channels to set it first.
        waitFor("the channels", () -> pager.getAdapter() != null);
        // Page index 1 is the follow page. Passing false turns the page without a scroll
        // animation, and idle runs the queued work that attaches the page's fragment.
        pager.setCurrentItem(1, false);
        idle();
        // Asks the adapter for the page-1 fragment so its view can be searched for b_follow.
        followMore = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).requireView().findViewById(R.id.b_follow);
        // isShown is true only while the button and every ancestor are visible and attached.
        waitFor("the empty follow page", followMore::isShown);
        click(followMore);
        return next(SourceListActivity.class);
    }

    /**
     * Reads a row's follow label; the tests compare it with 已关注 for followed and with 关注 for not
     * followed.
     */
    static String follow(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_follow)).getText().toString();
    }

    @Test
    public void recommendedSourcesPagedFollowedFromTheListAndTheRowShowsTheDetailsChange() {
        // Seven more sources on top of the seeded five make twelve, so page 1 holds ten rows and
        // page 2 adds the last two.
        moreSources(12);
        SourceListActivity sources = sourceList();
        RecyclerView list = sources.findViewById(R.id.recyclerView);
        waitFor("page 1", () -> count(list) == 10);
        // This is the same title the third test expects on the page it opens from row 0.
        assertEquals("校园新闻中心", ((TextView) row(list, 0).findViewById(R.id.tv_source_title)).getText().toString());
        pull(sources.findViewById(R.id.refreshLayout), true);
        waitFor("page 2", () -> count(list) == 12);

        // Two taps on the same row's button toggle it to 已关注 and back to 关注, so row 0 ends
        // unfollowed.
        click(row(list, 0).findViewById(R.id.tv_follow));
        waitFor("the follow", () -> "已关注".equals(follow(list, 0)));
        click(row(list, 0).findViewById(R.id.tv_follow));
        waitFor("the unfollow", () -> "关注".equals(follow(list, 0)));

        // Row 1 is opened instead of row 0, so the follow made on the detail page can't be
        // confused with the toggle above.
        click(row(list, 1));
        SourceDetailActivity detail = next(SourceDetailActivity.class);
        View followOnPage = detail.findViewById(R.id.iv_follow);
        waitFor("the follow state", followOnPage::isShown);
        click(followOnPage);
        // The icon has no text, so its state is read from the resource id its drawable was made
        // from.
        waitFor("the follow", () -> shadowOf(((ImageView) followOnPage).getDrawable()).getCreatedFromResId() == R.mipmap.img_attention_selected);
        detail.onBackPressed();
        // receiveResult matches detail.getIntent() with the list's earlier request and hands the
        // detail's result code back. idle then lets the list update before the label is read.
        shadowOf(sources).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        idle();
        assertEquals("已关注", follow(list, 1));
        sources.onBackPressed();
        assertTrue(sources.isFinishing());
        // The follow page is expected to stop showing its follow-more button now that row 1's
        // source is followed.
        waitFor("the follow page to show what is followed", () -> !followMore.isShown());
    }

    @Test
    public void aSourceWhoseFollowStateNeverLoadedReportsNoChangeToTheList() throws Exception {
        moreSources(6);
        SourceListActivity sources = sourceList();
        RecyclerView list = sources.findViewById(R.id.recyclerView);
        waitFor("the sources", () -> count(list) == 6);
        assertEquals("来源6", ((TextView) row(list, 5).findViewById(R.id.tv_source_title)).getText().toString());
        // The port is kept so that the app's base URL still reaches the restarted server.
        int port = server.getPort();
        server.stop();
        server.start(port); // back from its seed, without 来源6

        // The list still shows 来源6, so opening it asks for a source the server no longer has.
        click(row(list, 5));
        SourceDetailActivity detail = next(SourceDetailActivity.class);
        waitFor("the refusal", () -> "该来源不存在".equals(toast()));
        detail.onBackPressed();
        // The refused detail page reports RESULT_CANCELED, and row 5 keeps its unfollowed label
        // after that result comes back.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());
        shadowOf(sources).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        idle();
        assertEquals("关注", follow(list, 5));
    }

    @Test
    public void sourcePageShowsItsHeaderPagesItsNewsFollowsAndSharesLinkAndCard() {
        // Four news items with sourceId s1 join the source's seeded news. The header later shows
        // 资讯：11 and the list stops at eleven, so seven items come from the seed and page 1 holds
        // ten.
        for (int i = 1; i <= 4; i++) {
            JsonObject news = new JsonObject();
            news.addProperty("newsId", "x" + i);
            news.addProperty("type", 1);
            news.addProperty("channelId", "c4");
            news.addProperty("sourceId", "s1");
            news.addProperty("ago", 3000 + i);
            news.addProperty("title", "档案" + i);
            server.add("news", news);
        }
        SourceListActivity sources = sourceList();
        RecyclerView rows = sources.findViewById(R.id.recyclerView);
        waitFor("the sources", () -> count(rows) > 0);
        click(row(rows, 0));
        SourceDetailActivity detail = next(SourceDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // The header fields and page 1 are checked in one wait, so the test goes on only when both
        // have arrived.
        waitFor("the header and page 1", () -> count(list) == 10 && detail.findViewById(R.id.iv_follow).isShown()
                && "校园新闻中心".contentEquals(((TextView) detail.findViewById(R.id.tv_title)).getText()));
        assertEquals("关注：120   资讯：11", ((TextView) detail.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("简介：学校新闻与重要通知", ((TextView) detail.findViewById(R.id.tv_info)).getText().toString());
        NestedScrollView scroll = detail.findViewById(R.id.nestedScrollView);
        // The first pass loads page 2 and reaches eleven rows. The second pass checks that
        // scrolling past the last item still leaves eleven. advance(100) moves the app clock
        // before each scroll.
        for (int i = 0; i < 2; i++) {
            advance(100);
            // Scrolling to the child's height minus the scroll view's own height brings its bottom
            // edge into view.
            scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
            waitFor("page 2", () -> count(list) == 11);
        }

        ImageView follow = detail.findViewById(R.id.iv_follow);
        click(follow);
        // Following also raises the header's follower count from 120 to 121.
        waitFor("the follow", () -> shadowOf(follow.getDrawable()).getCreatedFromResId() == R.mipmap.img_attention_selected
                && ((TextView) detail.findViewById(R.id.tv_desc)).getText().toString().startsWith("关注：121"));

        click(detail.findViewById(R.id.iv_flash_share));
        // No app for either share target exists under Robolectric, so each share ends in its
        // not-installed toast.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_weixin));
        assertEquals("您还没有安装微信~", toast());
        click(detail.findViewById(R.id.iv_qrcode));
        // The QR code button opens a second dialog holding the card, and getLatestDialog now
        // returns that one.
        View card = ShadowDialog.getLatestDialog().findViewById(R.id.rl_share);
        assertTrue(card.isShown());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_qq));
        assertEquals("您还没有安装QQ~", toast());
    }
}
