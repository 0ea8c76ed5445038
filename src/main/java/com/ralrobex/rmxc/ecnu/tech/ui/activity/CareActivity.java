/*
 * Lists the sources the user follows. The sources list is shared by the adapter and the loader:
 * every load clears and refills it, notifies the adapter, then showState ends the pull-to-refresh
 * and toggles the empty view. Loads run at creation, on pull-to-refresh and each time the source
 * page returns.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.base.BaseActivity;
import com.ralrobex.rmxc.ecnu.tech.bean.Source;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;
import com.ralrobex.rmxc.ecnu.tech.ui.adapter.CareSourceAdapter;
import com.ralrobex.rmxc.ecnu.tech.widget.MyHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 我的关注: the followed sources (ApiClient.getSources). A row opens the source's page, where it
 * can be unfollowed; coming back reloads the list.
 */
public class CareActivity extends BaseActivity {

    /**
     * The same list instance the adapter holds, so it is changed in place and never reassigned.
     */
    private final List<Source> sources = new ArrayList<>();
    private CareSourceAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_care);
        setTitle("我的关注");
        ((MyHeader) findViewById(R.id.header)).setType(1);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is offered; the whole list comes in one call with no paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> loadSources());
        adapter = new CareSourceAdapter(R.layout.item_care, sources);
        adapter.setOnItemClickListener((a, view, position) -> {
            Intent intent = new Intent(this, SourceDetailActivity.class);
            intent.putExtra("id", sources.get(position).getSourceId());
            // Started for a result so onActivityResult can reload after the user may have
            // unfollowed.
            startActivityForResult(intent, REQUEST_SOURCE);
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadSources();
    }

    private void loadSources() {
        ApiClient.getInstance().getSources().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<Source>>() {
                    @Override
                    protected void onHandleSuccess(List<Source> list) {
                        sources.clear();
                        // A null list is treated as empty.
                        if (list != null) {
                            sources.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                        showState();
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        showState();
                    }
                });
    }

    private void showState() {
        refreshLayout.finishRefresh();
        // The placeholder is hidden after the first answer, whether it succeeded or failed.
        findViewById(R.id.cv_place_holder).setVisibility(View.GONE);
        // For example, zero followed sources shows ll_item_empty; one or more hide it.
        findViewById(R.id.ll_item_empty).setVisibility(sources.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever resultCode is, so backing out without a change also refetches.
        if (requestCode == REQUEST_SOURCE) {
            loadSources();
        }
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return true;
    }

    private static final int REQUEST_SOURCE = 1;
}
