package com.ralrobex.rmxc.ecnu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewsDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SourceDetailActivity;

import org.junit.Test;

/** Issue 8: articles, pictures, videos, subjects, lives and the actions on an item. */
public class ContentTest extends ContentBase {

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

    @Test
    public void followTheSourceFromThePageAndOpenItsPage() throws Exception {
        login("13800000001");
        NewsDetailActivity article = openFromFeed("图书馆延长开放时间", NewsDetailActivity.class);
        WebView web = article.findViewById(R.id.mewebView);
        loadPage(web);
        assertEquals("javascript:changeFollowState(false)", shadowOf(web).getLastEvaluatedJavascript());
        callJs(web, "AndroidJS", "follow");
        waitFor("the page to be told", () -> "javascript:changeFollowState(true)".equals(shadowOf(web).getLastEvaluatedJavascript()));
        callJs(web, "AndroidJS", "liwaDetail");
        SourceDetailActivity source = next(SourceDetailActivity.class);
        assertEquals("s4", source.getIntent().getStringExtra("id"));

        article.finish();
        WebView again = openFromFeed("图书馆延长开放时间", NewsDetailActivity.class).findViewById(R.id.mewebView);
        waitFor("the follow state", () -> {
            loadPage(again);
            return "javascript:changeFollowState(true)".equals(shadowOf(again).getLastEvaluatedJavascript());
        });
    }
}
