/*
 * Shows a ranked list of news items fetched from the server and opens the matching detail screen
 * when an item is tapped. onCreate sets the layout and title, builds the adapter around
 * livenessList with a click listener, wires up the RecyclerView and then starts the load.
 * loadLivenessList fetches on an IO thread and refills the same list on the main thread, then
 * tells the adapter to redraw.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.api.ApiClient;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.base.BaseActivity;
import com.ralrobex.rmxc.ecnu.tech.bean.NewsLiveness;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;
import com.ralrobex.rmxc.ecnu.tech.ui.adapter.NewsLivenessAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: NewsLivenessListActivity
 * @Description: 24小时热榜列表
 *
 */
public class NewsLivenessListActivity extends BaseActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Passed to the adapter at construction and afterwards only cleared and refilled in place,
     * never reassigned.
     */
    private List<NewsLiveness> livenessList = new ArrayList<>();
    private NewsLivenessAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsliveness_list);
        setTitle("24小时热榜");
        adapter = new NewsLivenessAdapter(this, livenessList, new NewsLivenessAdapter.LivenessClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos indexes livenessList directly, so it must be a current position in the list.
                NewsLiveness rankBean = livenessList.get(pos);
                Intent intent = null;
                // Type picks the screen: 1 opens NewsDetailActivity, 2 opens NewsPicDetailActivity
                // and 3 opens NewVideoDetailActivity. Any other value leaves intent null, and the
                // tap is ignored below.
                if (rankBean.getType() == 1) {
                    intent = new Intent(NewsLivenessListActivity.this, NewsDetailActivity.class);
                } else if (rankBean.getType() == 2) {
                    intent = new Intent(NewsLivenessListActivity.this, NewsPicDetailActivity.class);
                } else if (rankBean.getType() == 3) {
                    intent = new Intent(NewsLivenessListActivity.this, NewVideoDetailActivity.class);
                }
                if (intent == null) {
                    return;
                }
                // Every detail screen receives the item's news id under the key id.
                intent.putExtra("id", rankBean.getNewsId());
                startIntent(intent);
            }
        });


        // The bound recyclerView is read here, so it must already be populated from the layout set
        // above.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        loadLivenessList();
    }

    private void loadLivenessList() {
        // The request runs on the IO scheduler and results arrive on the main thread, where
        // changing the list and notifying the adapter is allowed.
        ApiClient.getInstance().getNewsLiveness()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<NewsLiveness>>() {
                    @Override
                    protected void onHandleSuccess(List<NewsLiveness> rankBeans) {
                        // A null result keeps whatever was shown before; an empty list clears the
                        // screen.
                        if (rankBeans != null) {
                            livenessList.clear();
                            livenessList.addAll(rankBeans);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        // Errors go to the base observer's handling, and the current list stays as
                        // it was.
                        super.onHandleError(msg);
                    }
                });
    }
}
