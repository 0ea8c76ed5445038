/*
 * Runs a two-state search screen: the history list in llHistory, or the results inside
 * refreshLayout, whose visibility also drives the back key. search() checks the word, records it
 * in SearchDao and loads page 1. load() picks the video or news endpoint; on success it commits
 * the page, merges the results and swaps to the results view. Loading more asks for page + 1 with
 * the same saved word. A tap on a result opens a detail screen chosen by the item's type.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.SearchHistoryAdapter;
import app.api.ApiClient;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.base.BaseActivity;
import com.ralrobex.rmxc.ecnu.tech.bean.News;
import com.ralrobex.rmxc.ecnu.tech.db.SearchDao;
import com.ralrobex.rmxc.ecnu.tech.net.api.HttpResult;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;
import com.ralrobex.rmxc.ecnu.tech.ui.adapter.NewsAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索：news, or videos when the extra "type" is "video". Each word searched is kept in the
 * search history (SearchDao), shown newest first while no result is on screen; a tap searches it
 * again.
 */
public class SearchActivity extends BaseActivity {
    private EditText etSearch;
    private View llHistory;
    private SmartRefreshLayout refreshLayout;
    private SearchDao searchDao;
    private SearchHistoryAdapter historyAdapter;
    private final List<String> history = new ArrayList<>();
    private NewsAdapter newsAdapter;
    private final List<News> results = new ArrayList<>();
    private boolean isVideo;
    /**
     * The word of the last accepted search; later pages reuse it even if the text box has been
     * edited since.
     */
    private String word = "";
    /**
     * Last page that loaded successfully; starts at 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Any other value, or no extra at all, means news search.
        isVideo = "video".equals(getIntent().getStringExtra("type"));
        searchDao = new SearchDao(this);
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint(isVideo ? "搜索视频" : "搜索新闻");
        llHistory = findViewById(R.id.ll_history);
        refreshLayout = findViewById(R.id.refreshLayout);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.tv_search).setOnClickListener(v -> search(etSearch.getText().toString().trim()));
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(etSearch.getText().toString().trim());
                return true;
            }
            // Other editor actions are not consumed.
            return false;
        });
        findViewById(R.id.tv_clear_history).setOnClickListener(v -> {
            // showHistory then re-reads the DAO, so the emptied list is shown.
            searchDao.clearSearches();
            showHistory();
        });

        historyAdapter = new SearchHistoryAdapter(history);
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            String text = history.get(position);
            etSearch.setText(text);
            search(text);
        });
        RecyclerView rvHistory = findViewById(R.id.rv_history);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        rvHistory.setAdapter(historyAdapter);

        newsAdapter = new NewsAdapter(this, results);
        newsAdapter.setOnItemClickListener((view, pos) -> open(results.get(pos)));
        RecyclerView rvResult = findViewById(R.id.rv_result);
        rvResult.setLayoutManager(new LinearLayoutManager(this));
        rvResult.setAdapter(newsAdapter);
        // Only load-more is offered; a fresh first page comes from a new search.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> load(page + 1));
        showHistory();
    }

    private void showHistory() {
        // history is the adapter's own list, so it is refilled in place, in the order the DAO
        // returns.
        history.clear();
        history.addAll(searchDao.getSearchHistory());
        historyAdapter.notifyDataSetChanged();
        llHistory.setVisibility(View.VISIBLE);
        // Results are hidden but kept; they are replaced only when the next page-1 load succeeds.
        refreshLayout.setVisibility(View.GONE);
    }

    /**
     * An empty word is refused with a toast.
     */
    private void search(String text) {
        if (TextUtils.isEmpty(text)) {
            showToast("请输入搜索内容");
            return;
        }
        word = text;
        // Recorded before loading, so a word with no matches still enters the history.
        searchDao.insertSearch(text);
        // Clears a no-more-data state left by the previous search; otherwise loading more would
        // stay blocked.
        refreshLayout.setNoMoreData(false);
        load(1);
    }

    private void load(final int requested) {
        // Video searches go to searchNewsPaged, news searches to searchNews, both with the word
        // and the page number.
        Observable<HttpResult<List<News>>> call = isVideo
                ? ApiClient.getInstance().searchNewsPaged(word, requested)
                : ApiClient.getInstance().searchNews(word, requested);
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<News>>() {
                    @Override
                    protected void onHandleSuccess(List<News> list) {
                        // page moves only on success, so a failed load-more retries the same page:
                        // at page 2 a failure keeps 2, and the next pull asks for 3 again.
                        page = requested;
                        // Page 1 replaces the list; later pages append.
                        if (requested == 1) {
                            results.clear();
                        }
                        if (list != null) {
                            results.addAll(list);
                        }
                        newsAdapter.notifyDataSetChanged();
                        llHistory.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        // A null or empty page ends paging; only an empty first page, which means
                        // no hits at all, gets the toast.
                        if (list == null || list.isEmpty()) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                            if (requested == 1) {
                                showToast("没有找到相关内容");
                            }
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        // The parent shows the toast; the footer stops spinning and page stays
                        // unchanged.
                        super.onHandleError(msg);
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    private void open(News news) {
        Class<?> target;
        // Type 2 opens the gallery screen, 3 the video screen, 4 the subject screen, 5 the live
        // screen and any other type the article screen; each gets the news id as its "id" extra.
        if (news.getType() == 2) {
            target = NewsPicDetailActivity.class;
        } else if (news.getType() == 3) {
            target = NewVideoDetailActivity.class;
        } else if (news.getType() == 4) {
            target = SubjectDetailsActivity.class;
        } else if (news.getType() == 5) {
            target = LiveDetailActivity.class;
        } else {
            target = NewsDetailActivity.class;
        }
        startActivity(new Intent(this, target).putExtra("id", news.getNewsId()));
    }

    /**
     * Back from the results shows the history again; back from the history leaves.
     */
    @Override
    public void onBackPressed() {
        // The visibility of refreshLayout tells which of the two states is on screen.
        if (refreshLayout.getVisibility() == View.VISIBLE) {
            showHistory();
        } else {
            super.onBackPressed();
        }
    }
}
