/*
 * Shows a paged list of news sources that the user can follow or unfollow, with pull-to-refresh
 * and load-more backed by ApiClient requests whose results arrive on the main thread. The sources
 * list is shared by the adapter and every network callback, and pageNumber and noMoreData track
 * paging across loadSources calls. Follow toggles are recorded in followStates by source id,
 * whether made from the list or from SourceDetailActivity. When leaving, any source now marked
 * followed posts a Settings event through EventBus and closes the screen.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.app.AppConfig;
import com.ralrobex.rmxc.ecnu.tech.base.BaseActivity;
import com.ralrobex.rmxc.ecnu.tech.bean.Result;
import com.ralrobex.rmxc.ecnu.tech.bean.Source;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;
import com.ralrobex.rmxc.ecnu.tech.ui.adapter.SourceListAdapter;
import com.ralrobex.rmxc.ecnu.tech.widget.MyHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;

import app.api.ApiClient;
import event.Settings;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SourceListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.header)
    MyHeader mMyHeader;

    /**
     * Source id to the follow state it was last switched to on this screen; a later toggle of the
     * same source overwrites the entry.
     */
    private HashMap<String, Boolean> followStates = new HashMap<>();
    private SourceListAdapter sourceAdapter;
    /**
     * Backing list handed to SourceListAdapter; it is mutated in place so the adapter keeps seeing
     * the same instance.
     */
    private List<Source> sources = new ArrayList<>();
    /**
     * 1-based page index of the last page requested; load-more increments it, and refresh or login
     * resets it to 1.
     */
    private int pageNumber = 1;
    /**
     * Set to true when a page comes back shorter than AppConfig.pageSize. While it is true,
     * load-more requests nothing; a refresh clears it.
     */
    private boolean noMoreData = false;
    /**
     * Row opened in SourceDetailActivity, read back in onActivityResult to flip that row's follow
     * flag.
     */
    private int clickedPosition = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 17 is the request code passed to startActivityForResult when a row is clicked.
            if (requestCode == 17)
            {
                try {
                    // A RESULT_OK from the detail screen is taken to mean the follow state changed
                    // there, so the local flag is inverted rather than refetched. An index no
                    // longer in the list, for example after a refresh shrank it, throws and is
                    // caught below.
                    sources.get(clickedPosition).setFollow(!sources.get(clickedPosition).isFollow());
                    followStates.put(sources.get(clickedPosition).getSourceId(), sources.get(clickedPosition).isFollow());
                    sourceAdapter.notifyItemChanged(clickedPosition);
                }catch (Exception e){
                    e.printStackTrace();

                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_source_list);
        findViewById(R.id.cv_place_holder).setVisibility(View.GONE);
        setTitle("");

        // mMyHeader is the bound view with id header; it is configured before any data loads.
        mMyHeader.setType(1);

        // With auto load-more off, the next page is only requested when the user drags the footer
        // up, which fires onLoadMore.
        refreshLayout.setEnableAutoLoadMore(false);

        sourceAdapter = new SourceListAdapter(this, sources,new SourceListAdapter.SourceClickListener() {
            @Override
            public void onItemClick(int pos) {
                Intent intent=new Intent(getActivity(), SourceDetailActivity.class);
                intent.putExtra("id",sources.get(pos).getSourceId());
                intent.putExtra("title",sources.get(pos).getSourceName());
                intent.putExtra("listSource",true);
                getActivity().startActivityForResult(intent,17);
                // Stored after launching; the result only arrives later, so the value is in place
                // by then.
                clickedPosition = pos;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(sourceAdapter);
        sourceAdapter.setFollowListener(new SourceListAdapter.FollowClickListener() {
            @Override
            public void onItemClick(int pos) {
                Source s = sources.get(pos);
                // The current flag is sent so the server call knows which way to switch it.
                toggleFollow(pos, s.getSourceId(), s.isFollow());
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener( new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore( @androidx.annotation.NonNull RefreshLayout refreshLayout) {

                if (!noMoreData) {
                    // Example: with pages 1 and 2 loaded, this requests page 3. If it fails,
                    // onHandleError moves pageNumber back to 2 so the next drag asks for page 3
                    // again.
                    pageNumber++;
                    loadSources(pageNumber);
                }
            }

            @Override
            public void onRefresh( @androidx.annotation.NonNull RefreshLayout refreshLayout) {
                pageNumber = 1;
                // Cleared so that load-more works again after a refresh.
                noMoreData = false;
                loadSources(pageNumber);
            }
        });

        registerLoginReceiver();

        loadSources(pageNumber);
    }


    @Override
    public boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    public boolean shouldFitSystemWindows() {
        return true;
    }

    /**
     * Fetches one page and, on success, replaces the list for page 1 or appends for later pages,
     * then ends the refresh and load-more animations.
     */
    private void loadSources(final int  page) {
        // start request
        ApiClient.getInstance().getSourceNewsList(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<List<Source>>()
        {

            @Override
            protected void onHandleSuccess(List<Source> source) {
                if (source != null) {
                    if (page == 1) {
                        sources.clear();
                    }
                    sources.addAll(source);
                    sourceAdapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                    // A short page ends paging. If pageSize were 10, a page of 7 sets noMoreData,
                    // and the footer switches to its no-more-data state.
                    if (source.size() < AppConfig.pageSize) {
                        noMoreData = true;
                    }
                    if (!noMoreData) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }

                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // Only undo the increment if no newer request has moved pageNumber since this one
                // was started.
                if (page > 1 && pageNumber == page) {
                    pageNumber = page - 1;
                }
                // Both indicators are stopped and marked failed, because the same callback serves
                // refresh and load-more.
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
        });

    }

    /**
     * Sends the current follow state to the server; on success, records the new state and
     * refetches that source so its row shows fresh server data.
     */
    private void toggleFollow(final int index, final String id, final boolean isAttented) {
        ApiClient.getInstance().toggleSourceFollow(id, isAttented).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<Result>()
        {
            @Override
            protected void onHandleSuccess(Result result) {
                if (result.isResult()) {
                    followStates.put(id, !isAttented);
                    updateSourceFollow(index, id, !isAttented);
                }
            }

        });

    }

    /**
     * Replaces the first entry whose id matches the fetched source, since the list may have been
     * reloaded or reordered since the tap. The follow flag is forced to the value just confirmed,
     * so the fetched copy's own flag is not used.
     */
    private void updateSourceFollow(final int index, final String id, final boolean follow) {
        ApiClient.getInstance().getSourceInfo(id).            subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<Source>()
        {
            @Override
            protected void onHandleSuccess(Source source) {
                if (source != null) {
                    for (int i = 0; i < sources.size(); i++) {
                        if (id.equals(sources.get(i).getSourceId())) {
                            source.setFollow(follow);
                            sources.set(i, source);
                            sourceAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
            }
        });

    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        // Paging is reset exactly as a pull-to-refresh resets it, and page 1 is reloaded.
        pageNumber = 1;
        noMoreData = false;
        loadSources(1);
    }

    /**
     * Returns true when no recorded toggle left a source followed, so the caller may go back
     * normally. Otherwise it posts Settings, finishes the activity itself and returns false.
     * Entries switched off count for nothing: following then unfollowing the same source leaves
     * false, so nothing is posted.
     */
    private boolean checkFollowChanges() {
        try {
            List<Boolean> listValue = new ArrayList<>(followStates.values());
            for (int i = 0, size = listValue.size(); i < size; i++) {
                if (listValue.get(i)) {
                    // a source was followed here: notify listeners and close
                    EventBus.getDefault().post(new Settings());
                    finish();
                    return false;
                }
            }
        } catch (Exception ignored) {
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // When checkFollowChanges returns false it has already called finish, so the default back
        // handling is skipped.
        if (checkFollowChanges()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button goes through the same follow check as the back key.
        if (item.getItemId() == android.R.id.home) {
            if (checkFollowChanges()) {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
