/*
 * Shows the current user's own comments as a paged list that loads further pages only on an
 * explicit pull. pageNum starts at 1 and is raised before each load-more. An empty page sets
 * noMoreData, which blocks further loads, and a failed load rolls pageNum back. The adapter holds
 * the same comments list, so changes made here followed by notifyDataSetChanged redraw it. Adapter
 * callbacks either delete a comment, removing its row only after the server succeeds, or open the
 * commented item's detail screen.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.Enum.NewsTypeEnum;
import com.ralrobex.rmxc.ecnu.tech.base.BaseActivity;
import com.ralrobex.rmxc.ecnu.tech.bean.MyComment;
import com.ralrobex.rmxc.ecnu.tech.bean.Result;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;
import com.ralrobex.rmxc.ecnu.tech.ui.adapter.MyCommentAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.api.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论界面
 */
public class MyCommentListActivity extends BaseActivity {

    /**
     * These views are assigned by MyCommentListActivity_ViewBinding.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty_prompt)
    TextView tv_no_data;
    @BindView(R.id.ll_item_empty)
    LinearLayout rl_nodata;
    @BindView(R.id.cv_place_holder)
    CardView mCardPlate;
    /**
     * The same list instance is given to the adapter, so it must be mutated in place, never
     * reassigned.
     */
    private List<MyComment> comments = new ArrayList<>();
    private MyCommentAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * One-based number of the page to request next; loadComments reads it, and the load-more and
     * error paths change it.
     */
    private int pageNum = 1;
    /**
     * Once set by an empty page it is never reset, so no further page is requested for the life of
     * this activity.
     */
    private boolean noMoreData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        setTitle("我的评论");
        // The empty-state text is set before the first load, which may reveal it.
        tv_no_data.setText("您还没有发表过评论呢~");
        initViews();
        loadComments();
    }


    @Override
    public boolean shouldFitSystemWindows() {
        return true;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return true;
    }

    private void initViews() {
        adapter = new MyCommentAdapter(this, comments);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        // Pull-to-refresh is off and load-more needs an explicit pull, as in the message list.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(false);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNum is raised before the request and lowered again on error, so a failed
                // page is asked for again on the next pull. For example, if page 3 fails, pageNum
                // goes back to 2 and the next pull requests 3.
                if (!noMoreData) {
                    pageNum++;
                    loadComments();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });


        adapter.setDeleteListener(new MyCommentAdapter.CommentDeleteListener() {
            @Override
            public void onDelete(final int pos) {
                // The position comes from the adapter and is checked against the list; an
                // out-of-range position is ignored.
                if (comments.size() > pos) {
                    MyComment model = comments.get(pos);
                    // The request uses the comment's head comment id, and the row is removed only
                    // when it succeeds.
                    deleteComment(model.getHeadCommentId(), pos);
                }
            }
        });


        adapter.setQuoteListener(new MyCommentAdapter.CommentQuoteListener() {
            @Override
            public void onQuoteClick(MyComment message, int pos) {
                // The entity type picks the detail screen: Content opens NewsDetailActivity,
                // Images opens NewsPicDetailActivity and Video opens NewVideoDetailActivity. Any
                // other type does nothing.
                if (pos < comments.size()) {
                    if (message.getEntityType().intValue() == NewsTypeEnum.Content.getValue()) {
                        Intent intent = new Intent(getActivity(), NewsDetailActivity.class);
                        intent.putExtra("id", message.getEntityId());
                        startActivity(intent);
                    } else if (message.getEntityType().intValue() == NewsTypeEnum.Images.getValue()) {
                        Intent intent = new Intent(getActivity(), NewsPicDetailActivity.class);
                        intent.putExtra("id", message.getEntityId());
                        startActivity(intent);
                    } else if (message.getEntityType().intValue() == NewsTypeEnum.Video.getValue()) {
                        Intent intent = new Intent(getActivity(), NewVideoDetailActivity.class);
                        intent.putExtra("id", message.getEntityId());
                        startActivity(intent);
                    }
                }
            }
        });

    }

    private void loadComments() {
        ApiClient.getInstance().getMyComments(pageNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<MyComment>>() {
                    @Override
                    protected void onHandleSuccess(List<MyComment> object) {
                        // Page 1 replaces the list and later pages append to it.
                        if (pageNum == 1) comments.clear();
                        comments.addAll(object);
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishRefresh();
                        // Only an empty page marks the end. A short but non-empty page still
                        // allows one more pull, and that pull's empty result shows the
                        // no-more-data footer.
                        if (object.size() <= 0)
                            noMoreData = true;
                        if (!noMoreData)
                            refreshLayout.finishLoadMore();
                        else
                            refreshLayout.finishLoadMoreWithNoMoreData();

                        // The empty view depends on the whole list, not the last page. It appears
                        // only when page 1 returns nothing.
                        if (comments.size() == 0) {
                            rl_nodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            rl_nodata.setVisibility(View.GONE);
                        }
                        // The placeholder card is hidden on every successful load; after a failed
                        // load it keeps whatever state it had.
                        mCardPlate.setVisibility(View.GONE);
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        // Page 1 is never rolled back below 1; only later pages are undone.
                        if (pageNum > 1) pageNum--;
                        refreshLayout.finishLoadMore();
                    }
                });
    }


    /**
     * index is the row captured when delete was requested, and removeComment receives it on
     * success; on error the list stays unchanged.
     */
    private void deleteComment(String headCommentId, final int index) {
        ApiClient.getInstance().likeComment(headCommentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result object) {
                        adapter.removeComment(index);
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                    }
                });
    }
}
