/*
 * Lets the user manage subscribed columns in two three-wide grids: the top grid holds current
 * subscriptions and the bottom grid holds the remaining columns. On create the subscribed list is
 * fetched first, and only after it succeeds is the full list fetched, so the remainder can be
 * computed by removing the current entries. Taps move a column between the two lists and
 * long-press drag reorders the top grid; each such change sets a flag. Back press then either
 * leaves normally or, if the flag is set, uploads the ordered channel ids and closes once the
 * request settles.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.base.BaseActivity;
import com.ralrobex.rmxc.ecnu.tech.bean.Column;
import com.ralrobex.rmxc.ecnu.tech.bean.Result;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;
import com.ralrobex.rmxc.ecnu.tech.ui.adapter.ColumnSelectAdapter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.api.ApiClient;

/**
 * 订阅管理页面
 */

public class ColumnActivity extends BaseActivity {


  /**
   * Assigned from R.id.rv_cur by ColumnActivity_ViewBinding; initViews reads it, so the binding
   * has to be in place before initViews runs.
   */
  @BindView(R.id.rv_cur)
  RecyclerView rvCur;
  @BindView(R.id.rv_more)
  RecyclerView rvMore;

  /**
   * Current subscriptions in display order. This list is handed to channelAdapter and mutated in
   * place, with a notify call after each change, and its order is what gets uploaded on back
   * press.
   */
  private List<Column> curColumns = new ArrayList<>();
  /**
   * Columns offered for subscription, backing moreAdapter; filled once from allColumns minus
   * curColumns and after that changed only by taps.
   */
  private List<Column> moreColumns = new ArrayList<>();
  /**
   * Full server list, used only as scratch space for subtracting the current subscriptions.
   */
  private List<Column> allColumns = new ArrayList<>();
  private ColumnSelectAdapter channelAdapter;
  private ColumnSelectAdapter moreAdapter;

  /**
   * Set by any tap or drag and never cleared; onBackPressed uses it to choose between saving and a
   * plain exit.
   */
  private boolean modified; // 频道选择发生变化
  /**
   * Reused buffer for the comma-joined id string; onBackPressed clears it before each build.
   */
  private StringBuilder channelIds = new StringBuilder();


  @OnClick(R.id.ll_close)
  void closeOnlcik() {
    // Routing the close button through onBackPressed means closing also saves pending changes.
    onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_column);
    setTitle("订阅管理");
    // initViews must run before loading, because the load callbacks call notifyDataSetChanged on
    // the adapters it creates.
    initViews();
    loadSubscribedColumns();



  }

  @Override
  public boolean shouldFitSystemWindows() {
    return true;
  }

  @Override
  public boolean isStatusBarDarkFont() {
    return true;
  }

  /**
   * Fetches subscribed columns off the main thread and handles the result on it. On success the
   * list replaces curColumns with duplicates dropped, and then the full list is requested. On
   * error only NetObserver's default handling runs, so the full list is never fetched and both
   * grids stay empty.
   */
  private void loadSubscribedColumns() {
    ApiClient.getInstance().getColumnList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new NetObserver<List<Column>>() {
              @Override
              protected void onHandleSuccess(List<Column> result) {
                if (result != null) {
                  curColumns.clear();
                  curColumns.addAll(removeDuplicates(result)); // 过滤重复数据
                }
                // Reached even when result is null, so the second request still goes out with
                // curColumns left as it was.
                loadMoreColumns();
              }

              @Override
              protected void onHandleError(String msg) {
                super.onHandleError(msg);
              }
            });
  }


  /**
   * Keeps the first occurrence of each column by Column.equals and preserves order; for example
   * [A, B, A, C] gives [A, B, C]. Each contains check scans the result, so the cost grows with the
   * square of the list size.
   */
  private List<Column> removeDuplicates(List<Column> dockDatas) {
    List<Column> result = new ArrayList<>();
    for (int i = 0; i < dockDatas.size(); i++) {
      if (!result.contains(dockDatas.get(i))) {  //判断是否包含重复的内容
        result.add(dockDatas.get(i));
      }
    }
    return result;
  }

  /**
   * On success, appends the full list to allColumns, removes every element equal to a current
   * subscription and copies what remains into moreColumns. For example, all [A, B, C, D] with
   * current [B, D] leaves [A, C]. Both adapters are refreshed afterwards even if result was null,
   * and this refresh is what first shows the top grid.
   */
  private void loadMoreColumns() {
    ApiClient.getInstance().getColumns()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new NetObserver<List<Column>>() {
              @Override
              protected void onHandleSuccess(List<Column> result) {
                if (result != null) {
                  allColumns.addAll(result);
                  if (curColumns != null) {
                    allColumns.removeAll(curColumns);
                    moreColumns.addAll(allColumns);
                  }
                }
                channelAdapter.notifyDataSetChanged();
                moreAdapter.notifyDataSetChanged();
              }

              @Override
              protected void onHandleError(String msg) {
                super.onHandleError(msg);
              }
            });


  }

  /**
   * Both grids use three columns, and their adapters wrap the shared lists; the boolean passed to
   * ColumnSelectAdapter is true for the current grid and false for the recommended one.
   */
  private void initViews(){
    // 用户频道
    channelAdapter =
            new ColumnSelectAdapter(R.layout.item_column_delete, curColumns,true);
    rvCur.setLayoutManager(new GridLayoutManager(this, 3));
    rvCur.setAdapter(channelAdapter);

    // 频道推荐
    moreAdapter = new ColumnSelectAdapter(R.layout.item_column_add, moreColumns,false);
    rvMore.setLayoutManager(new GridLayoutManager(this, 3));
    rvMore.setAdapter(moreAdapter);

    channelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Column column=curColumns.get(position);
        // Fixed columns ignore taps and stay subscribed; any other column moves to the end of
        // moreColumns.
        if (!column.isFixed()) {
          curColumns.remove(position);
          moreColumns.add(column);
          channelAdapter.notifyDataSetChanged();
          moreAdapter.notifyDataSetChanged();
          modified = true;
        }

      }
    });

    moreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Any recommended column can be added. It is appended at the end of the current list, so
        // placing it elsewhere takes a drag afterwards.
        Column column= moreColumns.get(position);
        moreColumns.remove(position);
        curColumns.add(column);
        channelAdapter.notifyDataSetChanged();
        moreAdapter.notifyDataSetChanged();
        modified = true;
      }
    });


    // 拖动排序
    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
      @Override
      public boolean isLongPressDragEnabled() {
        return true;
      }

      @Override
      public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only non-fixed items in the top grid get drag directions, and swipe flags are 0, so
        // swiping is disabled.
        int dragFlags = 0;
        int fromPosition = viewHolder.getAdapterPosition();
        Column column = curColumns.get(fromPosition);
        if (column != null && !column.isFixed()) {
          dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags, 0);
      }

      @Override
      public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                          RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // A drop onto a fixed column is refused, so fixed columns keep their slots; the dragged
        // item itself was already checked in getMovementFlags.
        Column column = curColumns.get(toPosition);
        if (column.isFixed()) {
          return false;
        }
        // A move, as notifyItemMoved shows it: a drag up or down the grid passes a whole row.
        curColumns.add(toPosition, curColumns.remove(fromPosition));
        channelAdapter.notifyItemMoved(fromPosition, toPosition);
        modified = true;
        return false;
      }

      @Override
      public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

      }
    });
    // Attached only to rvCur, so the recommended grid cannot be reordered.
    helper.attachToRecyclerView(rvCur);

  }


  @Override
  public void onBackPressed() {
    // Without changes the normal back behavior runs; with changes the exit waits for the save
    // request instead.
    if (modified) {
      showProgressDialog("订阅保存中，请稍候");
      Intent intent = new Intent();
     // The result is set before the request, so the caller receives RESULT_OK whether or not the
     // save succeeds.
     this.setResult(Activity.RESULT_OK, intent);

      if (curColumns != null) {
        channelIds.setLength(0);
        int size = curColumns.size();
        // Builds the ids in current display order, with commas only between entries; ids 3, 7 and
        // 9 give "3,7,9".
        for (int i = 0; i < size; i++) {
          Column bean = curColumns.get(i);
          if (i == size - 1) {
            channelIds.append(bean.getChannelId());
          } else {
            channelIds.append(bean.getChannelId() + ",");
          }

        }



           ApiClient.getInstance().subscribeChannels(channelIds.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new NetObserver<Result>() {
          @Override
          protected void onHandleSuccess(Result result) {

            // On success the progress dialog stays up for a further 2000 ms before the page closes
            // on the main thread.
            Observable.timer(2000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                      }

                      @Override
                      public void onNext(Long aLong) {
                        dismissProgressDialog();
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
            // On failure the page still closes after NetObserver's default error handling, keeping
            // the RESULT_OK already set.
            super.onHandleError(msg);
            dismissProgressDialog();
            finish();
          }
        });
      }
    } else {
      super.onBackPressed();
    }

  }
}
