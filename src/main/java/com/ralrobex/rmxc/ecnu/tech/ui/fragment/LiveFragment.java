/*
 * Shows a pull-to-refresh list of lives plus a header strip announcing upcoming ones, each fed by
 * its own network call. Views arrive through ButterKnife binding, and initView wires the adapter
 * and the refresh listener. Both initDataOnResume and a pull-down refresh call loadAdvanceList and
 * loadLiveList. Requests run on the IO scheduler and deliver on the main thread. There, the
 * success handlers rewrite liveList or advanceList and then notify the adapter or the scrolling
 * AutoVerticalView. The list handler also closes the refresh and load-more states, hides the
 * placeholder card and toggles the empty-state view.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.api.ApiClient;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.propaganda.base.BaseFragmentKtx;
import com.ralrobex.rmxc.ecnu.tech.app.AppConfig;
import com.ralrobex.rmxc.ecnu.tech.bean.LiveEntity;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.LiveDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.adapter.LiveAdapter;
import com.ralrobex.rmxc.ecnu.tech.widget.AutoVerticalView;
import com.ralrobex.rmxc.ecnu.tech.widget.MyHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * 直播
 */
public class LiveFragment extends BaseFragmentKtx {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.autoVerticalView)
    AutoVerticalView autoVerticalView;
    @BindView(R.id.advance_number)
    TextView advanceNumber;
    @BindView(R.id.ll_advance_list)
    LinearLayout linearLayout;
    @BindView(R.id.ll_advance)
    LinearLayout ll_advance;
    @BindView(R.id.header)
    MyHeader mMyHeader;

    @BindView(R.id.ca_place_holder)
    CardView mCardView;

    @BindView(R.id.ll_item_empty)
    LinearLayout llItemEmpty;

    private LiveAdapter liveAdapter;
    /**
     * Handed to LiveAdapter by reference, so it is cleared and refilled in place rather than
     * replaced, and every change is followed by notifyDataSetChanged.
     */
    private List<LiveEntity> liveList = new ArrayList<>();
    /**
     * Backs the upcoming strip; its click handler indexes into this list, so the list must match
     * what autoVerticalView was given.
     */
    private List<LiveEntity> advanceList = new ArrayList<>();

    /**
     * Reset to 1 on pull-down refresh; loadLiveList reads its own parameter of the same name, not
     * this field.
     */
    private int page = 1;

    /**
     * Set to true once a reply holds fewer than AppConfig.pageSize items or none at all, and then
     * makes the footer report no more data.
     */
    private boolean noMoreData;

    @Override
    public int setView() {
        return R.layout.fragment_live;
    }

    @Override
    public boolean isButterKnife() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        mMyHeader.setType(1);
    }
    /**
     * 设置View
     */
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The bounds check skips clicks on an index that is past the end of liveList;
        // LiveDetailActivity receives the live's id and name under the extras keys id and title.
        liveAdapter = new LiveAdapter(getActivity(), liveList, postion -> {
            if (postion < liveList.size()) {
                LiveEntity liveEntity = liveList.get(postion);
                Intent intent = new Intent(getContext(), LiveDetailActivity.class);
                intent.putExtra("id", liveEntity.getLiveId());
                intent.putExtra("title", liveEntity.getLiveName());
                getContext().startActivity(intent);
            }
        });
        recyclerView.setAdapter(liveAdapter);
        // Load-more is switched off just after, so only a pull-down refresh triggers requests, and
        // the list is always asked for page 1.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Only ends the refresh state; no further page is fetched here.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadLiveList(1);
                loadAdvanceList();

            }
        });
    }

    /**
     * 刷新
     *
     */
    @Override
    @org.jetbrains.annotations.Nullable
    public Object initDataOnResume(@org.jetbrains.annotations.NotNull Continuation<? super Unit> p1) {
        // Runs on every resume, so both lists are fetched again each time the fragment comes back,
        // before delegating to the base suspend implementation.
        loadData();
        return super.initDataOnResume(p1);
    }
    private void loadData() {
        loadAdvanceList();
        loadLiveList(1);
    }
    /**
     * 加载直播列表
     */
    private void loadLiveList(int page) {
        // Subscribing on the IO scheduler keeps the request off the main thread, while observing
        // on the main thread lets the handlers touch views directly.
        ApiClient.getInstance()
                .getLiveList(page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<LiveEntity>>() {
                    @Override
                    protected void onHandleSuccess(List<LiveEntity> livedBeen) {
                        if (livedBeen != null && livedBeen.size() > 0) {
                            // Here page is the method parameter, so only a first-page reply
                            // replaces the list, and other pages would append. Example: with
                            // pageSize 10, a reply of 7 items marks the end, and the footer shows
                            // no more data.
                            if (page == 1)
                                liveList.clear();
                            liveList.addAll(livedBeen);
                            liveAdapter.notifyDataSetChanged();
                            if (livedBeen.size() < AppConfig.pageSize)
                                noMoreData = true;
                            if (!noMoreData) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }

                        } else {
                            // An empty or null reply counts as the end of the list, so the footer
                            // always ends in the no-more-data state here.
                            noMoreData = true;
                            if (!noMoreData) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                        // Ends the pull-down spinner in both branches and hides the placeholder
                        // card shown before the first result. The empty view shows only while
                        // liveList has no items.
                        refreshLayout.finishRefresh();
                        mCardView.setVisibility(View.GONE);
                        if(liveList.size()>0){
                            llItemEmpty.setVisibility(View.GONE);
                        }else {
                            llItemEmpty.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                        // Stops the spinner so a failed request does not leave it running;
                        // liveList keeps its previous contents.
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * 即将开始的直播
     */
    private void loadAdvanceList() {
        ApiClient.getInstance()
                .getLiveAll()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<LiveEntity>>() {
                    @Override
                    protected void onHandleSuccess(List<LiveEntity> livedBeen) {
                        if (livedBeen != null && livedBeen.size() > 0) {
                            ll_advance.setVisibility(View.VISIBLE);
                            // Clearing and refilling keeps the same list instance the click
                            // listener below reads from.
                            advanceList.clear();
                            advanceList.addAll(livedBeen);
                            String advanceString = advanceList.size() + " 场直播即将开始";
                            SpannableString spanned = new SpannableString(advanceString);
                            // The suffix " 场直播即将开始" is 8 characters including the space, so the
                            // span colours only the count digits. Example: 3 items give a
                            // 9-character text, which is coloured from index 0 to 1.
                            spanned.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorText_B70031)), 0, advanceString.length() - 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            advanceNumber.setText(spanned);
                            // The listener is reattached on every successful load; it looks up the
                            // clicked position in advanceList.
                            autoVerticalView.setViews(advanceList);
                            autoVerticalView.setOnItemClickListener(new AutoVerticalView.OnItemClickListener() {
                                @Override
                                public void onItemClick(int postion) {
                                    LiveEntity liveEntity = advanceList.get(postion);
                                    Intent intent = new Intent(getContext(), LiveDetailActivity.class);
                                    intent.putExtra("id", liveEntity.getLiveId());
                                    intent.putExtra("title", liveEntity.getLiveName());
                                    getContext().startActivity(intent);
                                }
                            });
                        } else {
                            // A null or empty reply hides the whole upcoming strip.
                            ll_advance.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        // On failure the strip keeps whatever it showed before.
                        super.onHandleError(code, msg);
                    }
                });
    }
}
