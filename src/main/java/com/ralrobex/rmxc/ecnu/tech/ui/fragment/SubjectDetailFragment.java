/*
 * Lists the news of one subject. onViewCreated reads "newsId" and "subjectId" from the arguments,
 * initView connects a RecyclerView to a NewsAdapter that shares newsList, and loadData makes one
 * request for page 1 whose results are appended to that list. Pull-to-refresh and load-more are
 * both off, so the screen holds that single page until the fragment is recreated. A tap on a row
 * opens NewsDetailActivity for that news item.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.propaganda.base.BaseFragmentKtx;
import com.ralrobex.rmxc.ecnu.tech.bean.News;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewsDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.adapter.NewsAdapter;
import com.ralrobex.rmxc.ecnu.tech.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.api.ApiClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题详情
 */
public class SubjectDetailFragment extends BaseFragmentKtx {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private String newsId;
    private String subjectId;
    /**
     * The adapter holds this list by reference, so adding to it and notifying the adapter is
     * enough to update the rows.
     */
    private List<News> newsList = new ArrayList<>();
    private NewsAdapter newsAdapter;


    @Override
    public int setView() {
        return R.layout.smart_recycler_view_withscroll;
    }

    @Override
    public boolean isButterKnife() {
        return true;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be created with an arguments Bundle; a missing key is passed on to the
        // request as null.
        newsId = getArguments().getString("newsId");
        subjectId = getArguments().getString("subjectId");
        // initView must come first so that newsAdapter exists before the request can complete.
        initView();
        loadData();
    }

    protected void initView() {
        newsAdapter = new NewsAdapter(getActivity(), newsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                Intent intent = new Intent(requireContext(), NewsDetailActivity.class);
                // pos indexes newsList, which holds exactly the rows the adapter shows.
                intent.putExtra("id", newsList.get(pos).getNewsId());
                startActivity(intent);
            }
        });

        // Only page 1 is ever requested, so both gestures stay off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    private void loadData() {
        fetchNews(newsId, subjectId);
    }

    private void fetchNews(String newsId, String subjectId) {
        // The third argument is the page number, fixed at 1. The request runs on the io scheduler,
        // and results come back on the main thread because they touch the adapter.
        ApiClient.getInstance().getSubjectNews(newsId, subjectId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程更显UI
                .subscribe(new NetObserver<List<News>>() {
                    @Override
                    protected void onHandleSuccess(List<News> homeList) {
                        // Null and empty results both show "暂无数据" and leave the list unchanged.
                        if (homeList == null || homeList.isEmpty()) {
                            ToastUtils.show("暂无数据");
                        } else {
                            newsList.addAll(homeList);
                            newsAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        // Errors get only NetObserver's default handling, and the list stays
                        // empty.
                        super.onHandleError(code, msg);


                    }

                });
    }

}
