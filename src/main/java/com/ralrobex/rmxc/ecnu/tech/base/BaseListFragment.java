/*
 * Base for paged RecyclerView lists with pull-to-refresh. In onActivityCreated, setupViews creates
 * the item list, adapter and layout manager and wires swipe refresh to refreshData. It then loads
 * at once, or, when shouldLazyLoad is true, waits until the fragment is visible. The adapter asks
 * this fragment for counts, view types and item views through ListAdapter.ViewProvider. Binding
 * the footer calls onLoadMore, which advances page and calls loadData again; updateList redraws
 * the list afterwards. refreshData resets paging and clears items before loading again.
 */
package com.ralrobex.rmxc.ecnu.tech.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.ralrobex.rmxc.ecnu.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<T> extends BaseFragment implements ListAdapter.ViewProvider {


    /**
     * Built by createAdapter over the same list object as items, so changes to items appear after
     * notifyDataChanged.
     */
    protected ListAdapter adapter; //适配器
    /**
     * Page number starting at 1; onLoadMore increments it and refreshData resets it to 1.
     */
    protected int page = 1;
    protected int pageSize = 10;
    protected int startIndex;
    protected int totalCount = 0;//数据总记数
    protected List<T> items;
    private RecyclerView.LayoutManager layoutManager;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private boolean activityCreated = false;
    /**
     * True until lazyLoad has loaded once for the current view.
     */
    private boolean firstLoad = true;
    /**
     * 是否需要懒加载
     */
    public abstract boolean shouldLazyLoad();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!shouldLazyLoad()) {
            return;
        }
        // Loads only once the views exist; a hint that arrives before onActivityCreated is picked
        // up by setupViews through getUserVisibleHint.
        if (activityCreated && isVisibleToUser) {
            lazyLoad();

        }
    }

    /**
     * 懒加载，只在首次调用时加载数据
     */
    public void lazyLoad() {
        // firstLoad is cleared only here and set again by onDestroyView, so this path calls
        // loadData at most once per view.
        // refreshData and onLoadMore do not check it.
        if (firstLoad) {
            loadData();
            firstLoad = false;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
        setupViews();
    }

    @Override
    public void onDestroyView() {
        // Resetting both flags lets a view recreated from the back stack load again through
        // lazyLoad.
        activityCreated = false;
        firstLoad = true;
        super.onDestroyView();
    }

    public void setRefreshEnabled(boolean status){
        if(swipeRefreshLayout!=null){
            swipeRefreshLayout.setEnabled(status);
        }
    }

    public void setRefreshing(boolean isShow){
        if(swipeRefreshLayout!=null){
            swipeRefreshLayout.setRefreshing(isShow);
        }
    }

    public void updateList(){
        if(getActivity() == null){
            return;
        }
        // Creates and attaches an adapter if none exists yet; otherwise only redraws the existing
        // one.
        if(adapter == null){
            createAdapter();
            mRecyclerView.setAdapter(adapter);
        }else{
            notifyDataChanged();
        }
        if(swipeRefreshLayout!=null){
            if(swipeRefreshLayout.isRefreshing()){
                setRefreshing(false);
            }
        }
        // Clears the adapter's loading flag, so the next bind of the footer can trigger onLoadMore
        // again.
        adapter.setLoadingMore(false);
    }

    public abstract void loadData();

    public void onViewsReady(){

    }

    @Override
    public void onLoadMore() {
        // Example: after page 1 has loaded and the footer is bound, page becomes 2 and loadData
        // runs again; startIndex and totalCount stay unchanged.
        page++;
        loadData();
    }

    private void setupViews() {
        // A fresh list for each view; the adapter created next holds this same list.
        items = new ArrayList<>();
        setRefreshing(false);

        createAdapter();
        layoutManager = createLayoutManager();
        // When createLayoutManager returns null, a vertical LinearLayoutManager is used.
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(getContext());
        }
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refreshData();
                }
            });
        }
        onViewsReady();
        // Lazy fragments load now only if already visible, otherwise they wait for
        // setUserVisibleHint. All others load as soon as their views are ready.
        if (!shouldLazyLoad()) {
            loadData();
        } else if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    public void refreshData(){
        // Paging is reset and the old rows are cleared and redrawn before loadData runs.
        startIndex = 0;
        totalCount = 0;
        page = 1;
        if(items!=null){
            items.clear();
        }
        notifyDataChanged();
        loadData();
    }


    public void createAdapter(){
        adapter = new ListAdapter(getContext(),items);
        adapter.setViewProvider(this);
    }
    public void scrollToItem(int position) {
        if(layoutManager == null){
            return;
        }
        // Only LinearLayoutManager and its subclasses are handled; any other layout manager
        // ignores the call.
        if (layoutManager instanceof LinearLayoutManager) {
            int firstItem = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            int lastItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            // Three cases: a position at or above the first visible row is scrolled into view. A
            // row already on screen is scrolled up by its child's top offset, so it sits at the
            // top. A row below the screen is scrolled into view. Example: first visible row 3,
            // last 8, position 5 uses child index 2 and scrolls by its top.
            if (position <= firstItem) {
                mRecyclerView.scrollToPosition(position);
            } else if (position <= lastItem) {
                int top = mRecyclerView.getChildAt(position - firstItem).getTop();
                mRecyclerView.scrollBy(0, top);
            } else {
                mRecyclerView.scrollToPosition(position);
            }
        }
    }

    public void scrollToTop() {
        // Returns early when the list has no rows.
        if (items.isEmpty()) {
            return;
        }
        mRecyclerView.scrollToPosition(0);
    }

    public void setLoadingMore(boolean isLoadMore){
        // Turns the adapter's footer row on or off; binding that row triggers onLoadMore.
        adapter.setShowFooter(isLoadMore);
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return null;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }

    public void refreshItemRange(int positionStart,int itemCount){
        adapter.notifyItemRangeChanged(positionStart,itemCount);
    }
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getDataCount() {
        // The adapter uses this as its item count.
        return items.size();
    }
}
