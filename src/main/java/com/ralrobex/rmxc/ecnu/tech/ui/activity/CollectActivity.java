/*
 * Shows a paged news list in one of two modes chosen by the "type" intent extra: 1 shows browsing
 * history and any other value shows favourites. Both modes share one list and one adapter. page
 * and noMoreData drive pull-to-refresh and load-more, and each load either replaces newsList (page
 * 1) or appends to it. Tapping an item opens a detail screen chosen by the item's type. In mode 0
 * a long press offers to remove the item from favourites.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.propaganda.ui.web.WebSingleActivity;
import com.ralrobex.rmxc.ecnu.tech.app.AppConfig;
import com.ralrobex.rmxc.ecnu.tech.base.BaseActivity;
import com.ralrobex.rmxc.ecnu.tech.bean.News;
import com.ralrobex.rmxc.ecnu.tech.bean.Result;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;
import com.ralrobex.rmxc.ecnu.tech.ui.adapter.NewsAdapter;
import com.ralrobex.rmxc.ecnu.tech.util.ToastUtils;
import com.ralrobex.rmxc.ecnu.tech.widget.MyHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import app.api.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏与浏览历史
 */
public class CollectActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Empty-state container, shown instead of the list when a successful load leaves newsList
     * empty.
     */
    @BindView(R.id.ll_item_empty)
    LinearLayout rl_nodata;
    @BindView(R.id.tv_empty_prompt)
    TextView tv_no_data;
    /**
     * Placeholder card, hidden once a load succeeds.
     */
    @BindView(R.id.cv_place_holder)
    CardView mCardPlate;
    @BindView(R.id.header)
    MyHeader mMyHeader;
    private int type; // 0表示收藏  1表示历史
    private NewsAdapter adapter;
    private List<News> newsList = new ArrayList<>();
    /**
     * The 1-based page last requested; a failed load-more rolls it back.
     */
    private int page = 1;
    /**
     * This is set once a page comes back shorter than AppConfig.pageSize; load-more then does
     * nothing until a refresh.
     */
    private boolean noMoreData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care);
        // A missing extra defaults to 0, which gives the favourites title and text.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            setTitle("浏览历史");
            tv_no_data.setText("您还没有浏览过新闻哦~");
        } else {
            setTitle("我的收藏");
            tv_no_data.setText("您还没有收藏过哦~");
        }

        mMyHeader.setType(1);
        adapter = new NewsAdapter(this, newsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableAutoLoadMore(true);
        adapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // When the item has a single guide, the guide's type picks the screen: 2 opens
                // pictures, 4 a subject, 3 video, 99 the web page, and 5 only shows a toast;
                // anything else opens the news detail.
                Intent intent = null;

                if (newsList.get(pos).getSingleGuide() != null) {
                    int type = newsList.get(pos).getSingleGuide().getType();
                    if (type == 2) {
                        intent = new Intent(getActivity(), NewsPicDetailActivity.class);
                    } else if (type == 4) {
                        intent = new Intent(getActivity(), SubjectDetailsActivity.class);
                    } else if (type == 3) {
                        intent = new Intent(getActivity(), NewVideoDetailActivity.class);
                    } else if (type == 99) {
                        intent = new Intent(getActivity(), WebSingleActivity.class);
                    } else if (type == 5) {
                        ToastUtils.show("直播暂未开放");
                        return;
                    }else {
                        intent = new Intent(getActivity(), NewsDetailActivity.class);
                    }
                    // The guide's target is passed as the "id" extra; a null target shows an error
                    // toast and nothing is started.
                    if (newsList.get(pos).getSingleGuide().getTarget() == null) {
                        ToastUtils.show("参数错误请联系后台");
                    } else {
                        intent.putExtra("id", newsList.get(pos).getSingleGuide().getTarget());
                        Log.i("硬广连接", newsList.get(pos).getSingleGuide().getTarget());
                        getActivity().startActivity(intent);
                    }
                } else {
                    // Without a guide, the news item's own type decides: 3 opens video, 2
                    // pictures, 5 only a toast, and anything else the article; its news id goes in
                    // as "id".
                    if (newsList.get(pos).getType() == 3) {
                        intent = new Intent(getActivity(), NewVideoDetailActivity.class);
                    } else if (newsList.get(pos).getType() == 2) {
                        intent = new Intent(getActivity(), NewsPicDetailActivity.class);
                    } else if (newsList.get(pos).getType() == 5){
                        ToastUtils.show("直播暂未开放");
                        return;
                    }else {
                        intent = new Intent(getActivity(), NewsDetailActivity.class);
                    }
                    if (intent != null) {
                        intent.putExtra("id", newsList.get(pos).getNewsId());
                        getActivity().startActivity(intent);
                    }
                }

            }
        });

        // Only a type of exactly 0 gets long-press removal; history items cannot be removed.
        if (type == 0)
            adapter.setOnItemLongClickListener(new NewsAdapter.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View view, int pos) {
                    new AlertDialog.Builder(CollectActivity.this)
                            .setTitle("提示")
                            .setMessage("是否取消收藏")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The item is removed locally at once, without waiting for the
                                    // server's reply.
                                    updateCollection(newsList.get(pos).getNewsId(), true);
                                    newsList.remove(pos);
                                    adapter.notifyDataSetChanged();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).setCancelable(false).show();
                }
            });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Once noMoreData is set, load-more requests no page until a refresh clears the
                // flag.
                if (!noMoreData) {
                    page += 1;
                    loadData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and clears noMoreData, so the next result replaces
                // the list instead of extending it.
                page = 1;
                noMoreData = false;
                loadData();
            }
        });
        loadData();
    }

    /**
     * Sends the current page to the loader that matches the mode.
     */
    private void loadData() {
        if (type == 1) {
            loadHistory(page);
        } else {
            loadCollections(page);
        }
    }

    /**
     * page is captured as final so the callback knows which page it answers. Page 1 clears the
     * list before adding, and later pages append.
     */
    private void loadCollections(final int page) {
        ApiClient.getInstance().getHotNews(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<News>>() {

                    @Override
                    protected void onHandleSuccess(List<News> news) {
                        if (news != null) {
                            if (page == 1) {
                                newsList.clear();
                            }
                            newsList.addAll(news);
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                            // A short page ends paging: with a page size of 10, a page of 7 items
                            // sets noMoreData and the footer shows that there is no more data.
                            if (news.size() < AppConfig.pageSize)
                                noMoreData = true;
                            if (!noMoreData) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }

                            // The empty state depends on the whole list, not on this page, so an
                            // empty later page keeps the items already shown.
                            if (newsList.size() == 0){
                                rl_nodata.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                rl_nodata.setVisibility(View.GONE);
                            }
                        }
                        // Here the placeholder is hidden after any success, even with a null body.
                        mCardPlate.setVisibility(View.GONE);
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // A failed later page rolls page back: if page 3 fails, page returns to 2
                        // and the next load-more asks for 3 again. Page 1 is left as it is.
                        if (page > 1) {
                            CollectActivity.this.page = page - 1;
                        }
                    }
                });
    }

    /**
     * Works like loadCollections but requests through getLatestNews. Unlike loadCollections, it
     * hides the placeholder only when the body is not null.
     */
    private void loadHistory(final int page) {
        ApiClient.getInstance().getLatestNews(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<News>>() {

                    @Override
                    protected void onHandleSuccess(List<News> news) {
                        if (news != null) {
                            if (page == 1) {
                                newsList.clear();
                            }
                            newsList.addAll(news);
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                            if (news.size() < AppConfig.pageSize)
                                noMoreData = true;
                            if (!noMoreData) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }

                            if (newsList.size() == 0){
                                rl_nodata.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                rl_nodata.setVisibility(View.GONE);
                            }

                            mCardPlate.setVisibility(View.GONE);

                        }


                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (page > 1) {
                            CollectActivity.this.page = page - 1;
                        }
                    }
                });
    }

    /**
     * Sends nid with the given flag; a success is ignored, and a failure gets only NetObserver's
     * default handling, so the local list is not restored.
     */
    private void updateCollection(String nid, boolean collected) {
        ApiClient.getInstance().favoriteNews(nid, collected).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result result) {
                    }
                });
    }


    @Override
    public void onBackPressed() {
        // If a full-screen video was showing, back only leaves full screen; otherwise the screen
        // closes as usual.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return true;
    }
}
