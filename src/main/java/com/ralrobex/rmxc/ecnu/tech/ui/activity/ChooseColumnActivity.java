/*
 * Lets the user choose which channels to follow. It first fetches the user's current columns and
 * then the full catalogue; the catalogue minus the current columns fills the "more" grid. Tapping
 * an item in either two-column grid moves it to the other list, and a long-press drag reorders the
 * current list. Fixed columns can be neither removed nor dragged. Submitting joins the current
 * list's channel ids with commas, sends them, and opens the main screen half a second after
 * success; the jump link opens the main screen without saving.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.api.ApiClient;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.MainActivity;
import com.ralrobex.rmxc.ecnu.tech.base.BaseActivity;
import com.ralrobex.rmxc.ecnu.tech.bean.Column;
import com.ralrobex.rmxc.ecnu.tech.bean.Result;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;
import com.ralrobex.rmxc.ecnu.tech.ui.adapter.ColumnManageAdapter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 对关注分类的栏目选择
 */
public class ChooseColumnActivity extends BaseActivity {
    /**
     * Grid of the columns the user will subscribe to; its items can be tapped away and reordered
     * by dragging.
     */
    @BindView(R.id.rv_cur)
    RecyclerView rvCur;

    /**
     * Grid of catalogue columns not yet chosen; tapping one adds it to the current list.
     */
    @BindView(R.id.rv_more)
    RecyclerView rvMore;

    @BindView(R.id.b_submit)
    Button submit;

    /**
     * The columns to subscribe to, in the order they are submitted; this is the list handed to
     * curAdapter, so every change here is followed by a notify call.
     */
    private List<Column> curColumns = new ArrayList<>();
    /**
     * Catalogue columns not in curColumns; this is the list handed to moreAdapter.
     */
    private List<Column> moreColumns = new ArrayList<>();
    /**
     * The catalogue as fetched, with the chosen columns removed; it serves only to build
     * moreColumns.
     */
    private List<Column> fetchedColumns = new ArrayList<>();
    /**
     * Set to true by every tap-move and drag-reorder.
     */
    private boolean changed;
    /**
     * Buffer for the comma-joined channel ids; it is reset before each submit.
     */
    private StringBuilder channelIds = new StringBuilder();
    private ColumnManageAdapter curAdapter;
    private ColumnManageAdapter moreAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_column);
        setTitle("选择你感兴趣的频道");
        // The jump link leaves for the main screen without sending any subscription.
        TextView tvRight = findViewById(R.id.tv_jump);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(MainActivity.class);
                finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays up until either the delayed success callback or the error
                // handler dismisses it.
                showProgressDialog("订阅保存中，请稍候");
                if (curColumns != null) {
                    // Clearing first keeps a second tap on submit from appending to the ids of the
                    // first.
                    channelIds.setLength(0);
                    int size = curColumns.size();
                    for (int i = 0; i < size; i++) {
                        Column bean = curColumns.get(i);
                        // Only the last id goes without a trailing comma, so ids 3, 7 and 9 give
                        // "3,7,9" and an empty list gives an empty string.
                        if (i == size - 1) {
                            channelIds.append(bean.getChannelId());
                        } else {
                            channelIds.append(bean.getChannelId() + ",");
                        }
                    }
                    // The request runs on the io scheduler and reports back on the main thread,
                    // where the dialog and the navigation are handled.
                    ApiClient.getInstance().subscribeChannels(channelIds.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NetObserver<Result>() {
                                @Override
                                protected void onHandleSuccess(Result result) {
                                    // Waits 500 ms on the main thread, then closes the dialog,
                                    // opens the main screen and finishes this one.
                                    Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(Long aLong) {
                                            dismissProgressDialog();
                                            openActivity(MainActivity.class);
                                            finish();
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });

                                }

                                @Override
                                protected void onHandleError(String msg) {
                                    super.onHandleError(msg);
                                    dismissProgressDialog();
                                }
                            });

                }
            }
        });

        // The adapters must exist before loading starts, because the load callbacks call
        // notifyDataSetChanged on them.
        initColumnLists();
        loadMyColumns();
    }

    /**
     * Replaces curColumns with the deduplicated server list, then chains loadOtherColumns so that
     * the catalogue is filtered against the current columns. That call happens even when the list
     * is null; if this request fails, the catalogue is never fetched and both grids stay empty.
     */
    private void loadMyColumns() {
        ApiClient.getInstance().getColumnList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<Column>>() {

                    @Override
                    protected void onHandleSuccess(List<Column> columns) {
                        if (columns != null) {
                            curColumns.clear();
                            curColumns.addAll(removeDuplicates(columns));
                        }
                        loadOtherColumns();
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                    }
                });

    }

    /**
     * Keeps the first occurrence of each column and preserves order, comparing with Column.equals
     * through contains, so [A, B, A, C] becomes [A, B, C].
     */
    private List<Column> removeDuplicates(List<Column> columns) {
        List<Column> list = new ArrayList<>();
        for (int i = 0; i < columns.size(); i++) {
            if (!list.contains(columns.get(i))) {
                list.add(columns.get(i));
            }
        }
        return list;
    }

    /**
     * Fills the "more" list with every catalogue column that does not equal a chosen one:
     * catalogue [A, B, C, D] with chosen [B, D] gives [A, C]. Both adapters are notified even when
     * the catalogue is null, so the current grid still shows the columns loaded before.
     */
    private void loadOtherColumns() {
        ApiClient.getInstance().getColumns().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<Column>>() {

                    @Override
                    protected void onHandleSuccess(List<Column> columns) {
                        if (columns != null) {
                            fetchedColumns.addAll(columns);
                            if (curColumns != null) {
                                fetchedColumns.removeAll(curColumns);
                                moreColumns.addAll(fetchedColumns);
                            }
                        }
                        curAdapter.notifyDataSetChanged();
                        moreAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                    }

                });

    }

    /**
     * Both grids use two columns; the current grid uses the delete item layout and the "more" grid
     * the add layout.
     */
    private void initColumnLists() {
        curAdapter = new ColumnManageAdapter(R.layout.item_choose_column_delete, curColumns, true);
        rvCur.setLayoutManager(new GridLayoutManager(this, 2));
        rvCur.setAdapter(curAdapter);
        moreAdapter = new ColumnManageAdapter(R.layout.item_choose_column_add, moreColumns, false);
        rvMore.setLayoutManager(new GridLayoutManager(this, 2));
        rvMore.setAdapter(moreAdapter);

        curAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a fixed column does nothing; any other column moves to the end of the
                // "more" list.
                Column column = curColumns.get(position);
                if (!column.isFixed()) {
                    curColumns.remove(position);
                    moreColumns.add(column);
                    curAdapter.notifyDataSetChanged();
                    moreAdapter.notifyDataSetChanged();
                    changed = true;
                }
            }
        });

        moreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any "more" item can be chosen and is appended to the end of the current list.
                Column column = moreColumns.get(position);
                moreColumns.remove(position);
                curColumns.add(column);
                curAdapter.notifyDataSetChanged();
                moreAdapter.notifyDataSetChanged();
                changed = true;
            }

        });
        // Drag handling is attached to rvCur only, so the adapter positions it reports index
        // curColumns.
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int adapterPosition = viewHolder.getAdapterPosition();
                Column column = curColumns.get(adapterPosition);
                // Null and fixed columns get no drag flags, so they cannot be picked up; swipe
                // flags are always 0, so swiping is off.
                if (column == null) return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
                if (column.isFixed()) return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
                return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Dragging starts on a long press, with no separate handle.
                return true;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int adapterPosition1 = viewHolder.getAdapterPosition();
                int adapterPosition2 = target.getAdapterPosition();
                // A column cannot be dropped onto a fixed column's slot, so fixed columns keep
                // their positions.
                Column column = curColumns.get(adapterPosition2);
                if(column.isFixed())
                    return false;
                // The column moves to the target's slot, as notifyItemMoved shows it; in the grid a
                // drag up or down passes a whole row at once, so a swap would save another order.
                curColumns.add(adapterPosition2, curColumns.remove(adapterPosition1));
                // Example: dragging A from 0 to 3 in [A, B, C, D, E] gives [B, C, D, A, E], and
                // the adapter animates the same move. Returning false means the helper's onMoved
                // callback is not run, because the list and the adapter are already updated here.
                curAdapter.notifyItemMoved(adapterPosition1, adapterPosition2);
                changed = true;
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

        });
        helper.attachToRecyclerView(rvCur);
    }

    /**
     * Back does nothing, so this screen is left only through the jump link or a successful submit.
     */
    @Override
    public void onBackPressed() {

    }
}
