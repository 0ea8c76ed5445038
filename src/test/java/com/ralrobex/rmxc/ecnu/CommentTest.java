/*
 * Drives the comment areas of the article, picture and video detail screens through their views,
 * from the home feed or a restart of the same screen, and checks what the lists, toasts and
 * dialogs show. Each test waits on the list with waitFor before acting, then clicks and types as a
 * user does. Starting the screen again with the first one's intent shows whether a post or delete
 * came back on a fresh load. A failed request comes from stopping server and restarting it on the
 * same port. The keyboard and post helpers are shared by several tests.
 */
package com.ralrobex.rmxc.ecnu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Display;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.rmxc.ecnu.tech.ui.activity.HeadCommentDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.ImageNewsHeadCommentListActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewVideoDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewsDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewsPicDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDisplay;

/** Comments and replies under an item. */
public class CommentTest extends ContentBase {

    /**
     * The article's list holds the related news first and the comments after them. With 10 related
     * rows, the first comment is at index 10. The count badge reads 11 while only 10 comments are
     * listed, so one load-more pull must add exactly one row, taking the list from 20 to 21 and
     * putting the new comment at index 20.
     */
    @Test
    public void commentsListLoadMoreJumpToThemAndBackToTop() {
        NewsDetailActivity article = openFromFeed("学校召开新学期工作会议", NewsDetailActivity.class);
        RecyclerView list = article.findViewById(R.id.recycler_view);
        waitFor("10 related news and 10 comments", () -> count(list) == 20);
        assertEquals("11", text(root(article), R.id.tv_comment_count));
        assertEquals("欢迎同学们提出建议。", text(row(list, 10), R.id.tv_content));
        SmartRefreshLayout refresh = article.findViewById(R.id.refreshLayout);
        // With true, pull asks for the next page, as pullUp in HomeTabTest does.
        pull(refresh, true);
        waitFor("the second page", () -> count(list) == 21);
        advance(1000);
        assertEquals("请各学院按时上报工作计划。", text(row(list, 20), R.id.tv_content));

        NestedScrollView page = article.findViewById(R.id.scrollview_all);
        // Tapping the comment icon scrolls the page down to the comments; the check asks only that
        // the page has left the top.
        click(article.findViewById(R.id.iv_comment));
        assertTrue(page.getScrollY() > 0);
        // The return to the top is animated, so the clock is advanced and a frame is drawn to step
        // the scroll before scrollY is compared with 0.
        click(article.findViewById(R.id.iv_top));
        advance(1000);
        frame(article);
        assertEquals(0, page.getScrollY());
    }

    /**
     * Stopping server makes the load-more fail, which shows as one toast. Restarting on the same
     * saved port keeps the app's base address valid. The next pull must ask for the second page
     * again, so the list grows from 20 to 21 rather than skipping that page.
     */
    @Test
    public void aPageOfCommentsThatFailedIsAskedForAgainOnTheNextPull() throws Exception {
        NewsDetailActivity article = openFromFeed("学校召开新学期工作会议", NewsDetailActivity.class);
        RecyclerView list = article.findViewById(R.id.recycler_view);
        waitFor("the comments", () -> count(list) == 20);
        SmartRefreshLayout refresh = article.findViewById(R.id.refreshLayout);
        int port = server.getPort();
        server.stop();
        // autoLoadMore starts the load without a gesture, so the failure is the only toast
        // expected.
        refresh.autoLoadMore();
        waitFor("the failure", () -> ShadowToast.shownToastCount() == 1);
        server.start(port);
        pull(refresh, true);
        waitFor("the second page", () -> count(list) == 21);
    }

    /**
     * With no user logged in, the first tap on the comment entry opens the login screen. loginFor
     * completes it and hands the result back, so the second tap opens the comment box. An empty
     * send is refused with a toast. A real post lands at index 10, the first comment slot after
     * the 10 related rows.
     */
    @Test
    public void postingAsksToLogInFirstAndRefusesAnEmptyComment() {
        NewsDetailActivity article = openFromFeed("学校召开新学期工作会议", NewsDetailActivity.class);
        RecyclerView list = article.findViewById(R.id.recycler_view);
        waitFor("the comments", () -> count(list) == 20);
        click(article.findViewById(R.id.rl_search));
        loginFor(article, "13800000002");
        click(article.findViewById(R.id.rl_search));
        assertTrue(article.findViewById(R.id.fl_comment).isShown());
        click(article.findViewById(R.id.b_send));
        assertEquals("内容不能为空", toast());
        type(article.findViewById(R.id.et_content), "会议内容很充实");
        click(article.findViewById(R.id.b_send));
        waitFor("the post", () -> "评论成功".equals(toast()));
        assertEquals("会议内容很充实", text(row(list, 10), R.id.tv_content));
        // The delete control shows only on the user's own comment; row 11 holds the comment that
        // was first before the post.
        assertTrue(row(list, 10).findViewById(R.id.tv_delete).isShown());
        assertFalse(row(list, 11).findViewById(R.id.tv_delete).isShown());

        // A new screen started from the same intent loads from server again, so the post must be
        // found there too.
        RecyclerView again = start(NewsDetailActivity.class, article.getIntent()).findViewById(R.id.recycler_view);
        waitFor("the comments", () -> count(again) == 20);
        assertEquals("会议内容很充实", text(row(again, 10), R.id.tv_content));
    }

    /**
     * keyboard(300) shrinks the display to open the keyboard, and keyboard(-300) gives the height
     * back. The box must stay shown while the keyboard is open and hide when it closes, with the
     * bottom bar back in view. Time is advanced after each change so that the screen's reaction
     * has run before the check.
     */
    @Test
    public void theCommentBoxStaysOpenWhileTheKeyboardShowsAndClosesWithIt() {
        login("13800000008");
        NewsDetailActivity article = openFromFeed("学校召开新学期工作会议", NewsDetailActivity.class);
        View box = article.findViewById(R.id.fl_comment);
        click(article.findViewById(R.id.rl_search));
        keyboard(article, 300);
        advance(500);
        assertTrue(box.isShown());
        keyboard(article, -300);
        advance(500);
        assertFalse(box.isShown());
        assertTrue(article.findViewById(R.id.rl_bottom).isShown());
    }

    /** The soft keyboard opens and takes px of the window's visible height (closes and gives it back if negative). */
    private static void keyboard(Activity a, int px) {
        Display display = ShadowDisplay.getDefaultDisplay();
        // The display height drops by px, so a negative px restores it. For example, 300 followed
        // by -300 returns the height to where it started.
        shadowOf(display).setHeight(display.getHeight() - px);
        // No real layout pass follows the height change, so the global layout callbacks are
        // dispatched by hand and any listener the screen registered runs now.
        root(a).getViewTreeObserver().dispatchOnGlobalLayout();
        idle();
    }

    /**
     * On the picture screen, the comments open as their own activity. After the single comment is
     * posted, cancelling the confirmation must keep that row with the placeholder hidden.
     * Confirming removes it, and row 0 then shows the empty placeholder. The one-row list of a
     * restarted screen shows the same placeholder.
     */
    @Test
    public void deletingTheOnlyCommentAfterConfirmingLeavesThePlaceholder() {
        login("13800000003");
        NewsPicDetailActivity pictures = openFromFeed("校园春色图集", NewsPicDetailActivity.class);
        click(pictures.findViewById(R.id.iv_comment));
        ImageNewsHeadCommentListActivity comments = next(ImageNewsHeadCommentListActivity.class);
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        post(comments, list, "樱花真美");

        click(row(list, 0).findViewById(R.id.tv_delete));
        answer("取消");
        assertEquals(1, count(list));
        assertFalse(row(list, 0).findViewById(R.id.fl_image).isShown());
        click(row(list, 0).findViewById(R.id.tv_delete));
        answer("删除");
        waitFor("the placeholder", () -> row(list, 0).findViewById(R.id.fl_image).isShown());
        RecyclerView again = start(ImageNewsHeadCommentListActivity.class, comments.getIntent()).findViewById(R.id.recyclerView);
        waitFor("the list", () -> count(again) == 1);
        assertTrue(row(again, 0).findViewById(R.id.fl_image).isShown());
    }

    /**
     * Tapping reply on the posted video comment opens the reply screen, headed by that comment's
     * text. Deleting the comment leaves the placeholder both on this screen and on a restarted
     * one.
     */
    @Test
    public void videoCommentsArePostedOpenTheirRepliesAndAreDeleted() {
        login("13800000009");
        NewVideoDetailActivity video = openFromFeed("新生入学纪录片", NewVideoDetailActivity.class);
        RecyclerView list = video.findViewById(R.id.recycler_view);
        post(video, list, "拍得真好");
        click(row(list, 0).findViewById(R.id.tv_reply));
        assertEquals("拍得真好", text(root(next(HeadCommentDetailActivity.class)), R.id.tv_content));
        click(row(list, 0).findViewById(R.id.tv_delete));
        answer("删除");
        waitFor("the placeholder", () -> row(list, 0).findViewById(R.id.fl_image).isShown());
        RecyclerView again = start(NewVideoDetailActivity.class, video.getIntent()).findViewById(R.id.recycler_view);
        waitFor("the comments", () -> count(again) == 1 && row(again, 0).findViewById(R.id.fl_image).isShown());
    }

    /**
     * An id of "gone" makes the video detail fail to load, which the screen reports with a toast.
     * Sending a comment afterwards gives an error toast, and the send button stays enabled so the
     * user can send again.
     */
    @Test
    public void sendingOnAVideoWhoseDetailFailedToLoadSaysSoAndKeepsSendOn() {
        login("13800000005");
        NewVideoDetailActivity video = start(NewVideoDetailActivity.class, new Intent().putExtra("id", "gone"));
        waitFor("the failed detail", () -> ShadowToast.showedToast("该视频已下线"));
        click(video.findViewById(R.id.rl_search));
        type(video.findViewById(R.id.et_content), "拍得真好");
        click(video.findViewById(R.id.b_send));
        assertTrue(ShadowToast.showedToast("数据错误，请稍后重试"));
        assertTrue(video.findViewById(R.id.b_send).isEnabled());
    }

    /**
     * The reply screen is headed by the chosen comment's text and author and starts with no
     * replies. A reply to the comment itself carries no quote. Tapping reply on that row makes the
     * next send a reply to it. The newer reply comes first, with a quote ending in " : " and the
     * quoted text.
     */
    @Test
    public void repliesOfACommentTakeRepliesToItAndToAReplyAndOwnRepliesAreDeleted() {
        login("13800000004");
        NewsDetailActivity article = openFromFeed("学校召开新学期工作会议", NewsDetailActivity.class);
        RecyclerView list = article.findViewById(R.id.recycler_view);
        waitFor("the comments", () -> count(list) == 20);
        click(row(list, 10).findViewById(R.id.tv_reply));
        HeadCommentDetailActivity replies = next(HeadCommentDetailActivity.class);
        assertEquals("欢迎同学们提出建议。", text(root(replies), R.id.tv_content));
        assertEquals("陈老师", text(root(replies), R.id.tv_name));
        RecyclerView rows = replies.findViewById(R.id.recyclerView);
        waitFor("no replies yet", () -> noMore(replies.findViewById(R.id.refreshLayout)));

        click(replies.findViewById(R.id.rl_search));
        type(replies.findViewById(R.id.et_content), "我建议延长自习室开放时间");
        click(replies.findViewById(R.id.b_send));
        waitFor("the reply", () -> count(rows) == 1);
        View reply = row(rows, 0);
        assertFalse(reply.findViewById(R.id.tv_quote_content).isShown());
        click(reply.findViewById(R.id.tv_reply));
        type(replies.findViewById(R.id.et_content), "补充：周末也开放");
        replies.findViewById(R.id.b_send).performClick();
        click(replies.findViewById(R.id.rl_search));
        waitFor("the reply to the reply", () -> count(rows) == 2);
        String quote = text(row(rows, 0), R.id.tv_quote_content);
        // The assertion message is the quote itself, so a failure prints what was shown.
        assertTrue(quote, quote.endsWith(" : 我建议延长自习室开放时间"));

        // Row 1 holds the first reply, the one that was quoted, so deleting it leaves only the
        // newer reply. On a restart, that reply's quote shows the fixed text given when its
        // original is gone.
        click(row(rows, 1).findViewById(R.id.tv_delete));
        answer("删除");
        waitFor("the delete", () -> count(rows) == 1);
        RecyclerView again = start(HeadCommentDetailActivity.class, replies.getIntent()).findViewById(R.id.recyclerView);
        waitFor("the replies", () -> count(again) == 1);
        assertEquals("补充：周末也开放", text(row(again, 0), R.id.tv_content));
        assertEquals("评论被大风吹走了", text(row(again, 0), R.id.tv_quote_content));
    }

    /** Posts text from the comment box of a screen that has no comments yet; it comes first in the list. */
    private static void post(Activity screen, RecyclerView list, String text) {
        // Waiting for the no-more flag ensures the empty first load has finished, so the
        // placeholder in row 0 is the list's whole content before the post replaces it.
        waitFor("no comments yet", () -> noMore(screen.findViewById(R.id.refreshLayout)));
        assertTrue(row(list, 0).findViewById(R.id.fl_image).isShown());
        click(screen.findViewById(R.id.rl_search));
        type(screen.findViewById(R.id.et_content), text);
        click(screen.findViewById(R.id.b_send));
        waitFor("the post", () -> "评论成功".equals(toast()));
        // A new comment takes row 0 on a list that was empty, which is why this helper needs a
        // screen with no comments yet.
        assertEquals(text, text(row(list, 0), R.id.tv_content));
    }
}
