/*
 * Drives the home tab's hot-push feed and the picture screens it opens through the app's UI,
 * against the test server inherited from AppTest. Each test launches to the main activity and
 * reaches the feed through hotPushes. It then taps, pulls and waits on views to check paging,
 * praise, download and recreation. The praise test carries state across three screens. A praise
 * made on the full-screen pictures is expected back on the picture list as an activity result, and
 * on the feed once the main activity is returned to.
 */
package com.ralrobex.rmxc.ecnu;

import static com.ralrobex.rmxc.ecnu.HomeTabTest.await;
import static com.ralrobex.rmxc.ecnu.HomeTabTest.channels;
import static com.ralrobex.rmxc.ecnu.HomeTabTest.footer;
import static com.ralrobex.rmxc.ecnu.HomeTabTest.later;
import static com.ralrobex.rmxc.ecnu.HomeTabTest.leave;
import static com.ralrobex.rmxc.ecnu.HomeTabTest.page;
import static com.ralrobex.rmxc.ecnu.HomeTabTest.pullDown;
import static com.ralrobex.rmxc.ecnu.HomeTabTest.pullUp;
import static com.ralrobex.rmxc.ecnu.HomeTabTest.result;
import static com.ralrobex.rmxc.ecnu.HomeTabTest.rowWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.HotPushActivity;
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.HotPushDetailActivity;
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.MainActivity;
import com.ralrobex.rmxc.ecnu.propaganda.ui.fragment.SpaperFragment;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.LoginActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

/** The hot-push page of the home tab, and a hot push's pictures. */
public class HotPushTest extends AppTest {

    /**
     * The feed is the home tab's third channel page (index 2). Callers pass the row count the
     * server's data should give: 4 with the server's own hot pushes, 25 for a full first page once
     * more are seeded.
     */
    static RecyclerView hotPushes(MainActivity main, int rows) {
        RecyclerView list = page(channels(main), 2).requireView().findViewById(R.id.rv_hot_push);
        await(list, rows);
        return list;
    }

    @Test
    public void hotPushFeedShowsTagsAndPraiseRefreshesAndLoadsMoreByPagesOf25() {
        // Seeds 26 more hot pushes, h5 to h30, each with one png attachment. Added to the 4 the
        // server already holds, that makes 30. A first page of 25 is therefore full, and one
        // pull-up brings the last five.
        for (int i = 5; i <= 30; i++) {
            server.add("hotpushes", JsonParser.parseString("{newsId: 'h" + i + "', stitle: '海报" + i + "', author: '宣传部', sourceId: 's1', tags: '',"
                    + " ago: " + (3000 + i) + ", attaches: [{intro: '海报', ext: 'png'}]}").getAsJsonObject());
        }
        MainActivity main = launchToMain();
        RecyclerView list = hotPushes(main, 25);
        View first = rowWith(list, "开学第一课");
        assertEquals("宣传部", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        // The existing item's tags are expected as two chips in its flow layout, while the seeded
        // items have empty tags.
        assertEquals(2, ((ViewGroup) first.findViewById(R.id.flow_push)).getChildCount());
        assertFalse("no praise yet", first.findViewById(R.id.tv_zan).isShown());
        pullUp(list);
        await(list, 30);
        // After the second page brings the total to 30, there is nothing left to load, so the
        // footer must show the library's no-more-data text.
        assertEquals(main.getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_nothing), footer((SmartRefreshLayout) list.getParent()));
        // A pull-down must shrink the list back to the first 25, and a new pull-up must reach 30
        // again, so a refresh restarts paging rather than appending to the old pages.
        pullDown(list);
        await(list, 25);
        pullUp(list);
        await(list, 30);
    }

    @Test
    public void hotPushPicturesShowFullScreenSwipePraiseDownloadAndCloseAndTheFeedShowsThePraise() {
        MainActivity main = launchToMain();
        RecyclerView list = hotPushes(main, 4);
        click(rowWith(list, "开学第一课"));
        HotPushActivity push = next(HotPushActivity.class);
        RecyclerView pictures = push.findViewById(R.id.rv_pic);
        waitFor("the pictures", () -> count(pictures) == 2);
        // Tapping the second picture (position 1) must open the full-screen pager on that same
        // position.
        click(row(pictures, 1));
        HotPushDetailActivity detail = next(HotPushDetailActivity.class);
        ViewPager pages = detail.findViewById(R.id.vphotPush);
        waitFor("the pages", () -> pages.getAdapter() != null);
        assertEquals(1, pages.getCurrentItem());
        pages.setCurrentItem(0);
        idle();
        View bars = detail.findViewById(R.id.ll_bottom);
        // Two taps on the image must hide the bottom bars and then show them again.
        click(pages.getChildAt(0).findViewById(R.id.iv_detail));
        assertFalse(bars.isShown());
        later();
        click(pages.getChildAt(0).findViewById(R.id.iv_detail));
        assertTrue(bars.isShown());

        TextView praises = detail.findViewById(R.id.tv_zan);
        // A praise while logged out leads to the login screen and is not counted. After logging
        // in, three taps must give 1, 0, 1, so each tap toggles the praise.
        click(detail.findViewById(R.id.ll_zan));
        login(next(LoginActivity.class), "13900000013");
        for (String count : new String[]{"1", "0", "1"}) {
            later();
            click(detail.findViewById(R.id.ll_zan));
            waitFor("the praise count " + count, () -> count.contentEquals(praises.getText()));
        }

        later();
        // The download must end with a success toast and an ACTION_VIEW intent of type image/png
        // for the saved picture.
        click(detail.findViewById(R.id.ll_download));
        waitFor("the download", () -> "下载成功".equals(toast()));
        Intent view = nextIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/png", view.getType());

        later();
        click(detail.findViewById(R.id.ll_close));
        // Closing the detail hands its result to the picture list, whose praise count must then
        // read 1.
        result(detail, push);
        assertEquals("1", ((TextView) push.findViewById(R.id.tv_zan)).getText().toString());
        push.finish();
        leave(main).run();
        // The feed row is polled in 50 ms steps until it shows the praise count of 1, which was
        // made on another screen.
        waitFor("the feed's praise", () -> {
            advance(50);
            View row = rowWith(list, "开学第一课");
            return row.findViewById(R.id.tv_zan).isShown() && "1".contentEquals(((TextView) row.findViewById(R.id.tv_zan)).getText());
        });
    }

    @Test
    public void hotPushPicturesComeBackAfterRecreationWithTheirImageAndTaps() {
        MainActivity main = launchToMain();
        click(rowWith(hotPushes(main, 4), "开学第一课"));
        HotPushActivity push = next(HotPushActivity.class);
        RecyclerView pictures = push.findViewById(R.id.rv_pic);
        waitFor("the pictures", () -> count(pictures) == 2);
        click(row(pictures, 0));
        HotPushDetailActivity detail = next(HotPushDetailActivity.class);
        waitFor("the pages", () -> ((ViewPager) detail.findViewById(R.id.vphotPush)).getAdapter() != null);
        // The fragment is added by tag before recreation, so the recreated activity's fragment
        // manager can find it again under "paper". It must then load its picture from the test
        // server's URL.
        detail.getSupportFragmentManager().beginTransaction().add(new SpaperFragment(null, server.baseUrl() + "img/logo.png"), "paper").commitNow();
        HotPushDetailActivity again = recreate(detail);
        ImageView paper = again.getSupportFragmentManager().findFragmentByTag("paper").requireView().findViewById(R.id.photoview);
        waitFor("the newspaper page", () -> paper.getDrawable() != null);
        ViewPager pages = again.findViewById(R.id.vphotPush);
        waitFor("the pages", () -> pages.getAdapter() != null && pages.getChildCount() > 0);
        ImageView image = pages.getChildAt(0).findViewById(R.id.iv_detail);
        // A drawable created from big_default is the placeholder, so a different source means the
        // real picture has loaded after recreation.
        waitFor("the image", () -> image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.big_default);
        click(image);
        assertFalse("a tap hides the bars", again.findViewById(R.id.ll_bottom).isShown());
    }
}
