/*
 * Shows one channel's news feed as a pull-to-refresh list. It keeps a single `newsList` that the
 * adapter also holds, and adds synthetic rows for the banner, guides, notice and 24-hour hot items
 * to it. A refresh sets `page` to 1, and `loadNews` then replaces the list; load-more raises
 * `page` and appends. For the first tab, a successful load then requests notices and, on the first
 * page, the hot row; both are inserted near the top. Scroll callbacks autoplay the video in the
 * middle visible row and release a playing video once it leaves the screen. Lifecycle overrides
 * pause, resume and release playback through flags kept on the adapter.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.propaganda.base.BaseFragmentKtx;
import com.ralrobex.rmxc.ecnu.propaganda.ui.tab.TabHomeFragment;
import com.ralrobex.rmxc.ecnu.propaganda.ui.web.WebSingleActivity;
import com.ralrobex.rmxc.ecnu.propaganda.utils.video.switchplay.SwitchVideo;
import com.ralrobex.rmxc.ecnu.tech.app.AppConfig;
import com.ralrobex.rmxc.ecnu.tech.bean.ContentNewsBaseVO_;
import com.ralrobex.rmxc.ecnu.tech.bean.GuidesEntity;
import com.ralrobex.rmxc.ecnu.tech.bean.HotsEntity;
import com.ralrobex.rmxc.ecnu.tech.bean.LiveEntity;
import com.ralrobex.rmxc.ecnu.tech.bean.News;
import com.ralrobex.rmxc.ecnu.tech.bean.NewsLiveness;
import com.ralrobex.rmxc.ecnu.tech.bean.Notice;
import com.ralrobex.rmxc.ecnu.tech.bean.VideoNewsBaseVO_;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.FeddNetObserver;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.LiveDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewVideoDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewsDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewsPicDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SubjectDetailsActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.adapter.NewsAdapter;
import com.ralrobex.rmxc.ecnu.tech.util.ToastUtils;
import com.ralrobex.rmxc.ecnu.tech.widget.FastScrollLinearLayoutManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import app.api.ApiClient;
import app.keyboard.KeyboardVisibilityListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * 新闻列表页面
 */
public class NewsFragment extends BaseFragmentKtx {

    /**
     * These four views are set by the NewsFragment_ViewBinding constructor and set back to null by
     * its unbind, so they can only be used while that binding is in place.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.cv_place_holder)
    CardView mCardView;
    @BindView(R.id.ll_item_empty)
    LinearLayout llItemEmpty;

    private NewsAdapter adapter;
    /**
     * The adapter is given this same list object, so every add or clear here changes what the
     * adapter shows once notifyDataSetChanged runs. Besides plain news it holds synthetic News
     * rows flagged as banner, guide, notice or liveness.
     */
    private List<News> newsList = new ArrayList<>();

    /**
     * Set when a page returns fewer than AppConfig.pageSize items and cleared by a first-page
     * load. While true, pulling the footer only reports that there is nothing more.
     */
    private boolean noMoreData; //没有更多数据
    /**
     * One-based page number. It is raised before a load-more request, and onHandleError lowers it
     * again when that request fails.
     */
    private int page = 1;
    /**
     * Cleared on every first-page load so that each refresh can add the notice row once more.
     */
    private boolean noticeLoaded;

    /**
     * Receives the vertical scroll delta from onScrolled, but only for moves large enough to pass
     * the thresholds there.
     */
    private KeyboardVisibilityListener listener;
    private FastScrollLinearLayoutManager layoutManager;
    private String channelId;

    /**
     * Tab position taken from the arguments. Only tab 0 requests notices and the hot row.
     */
    private int index;
    private int counter = 0;

    @Override
    public int setView() {
        return R.layout.smart_recycler_view;
    }

    @Override
    public boolean isButterKnife() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        registerLoginReceiver();
        // Reading the arguments after initViews is fine: initViews only registers listeners, and
        // those read channelId and index only when they fire later.
        channelId = getArguments().getString("id");
        index = getArguments().getInt("index", 0);

        refreshLayout.setOnMultiListener(new OnMultiListener() {
            @Override
            public void onHeaderStartAnimator(RefreshHeader refreshLayout, int headerHeight, int extendHeight) {
            }

            @Override
            public void onHeaderMoving(RefreshHeader refreshHeader, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Forwards the header pull as a whole number. For example, a percent of 0.42
                // becomes 42 because the cast drops the fraction.
                if (getITabHome() != null) {
                    getITabHome().onIndexChange((int) (percent * 100));
                }

            }

            @Override
            public void onHeaderFinish(RefreshHeader refreshLayout, boolean success) {
            }

            @Override
            public void onHeaderReleased(RefreshHeader refreshLayout, int headerHeight, int extendHeight) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter refreshLayout, int headerHeight, int extendHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter refreshLayout, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter refreshLayout, boolean success) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

            }
        });
    }

    @org.jetbrains.annotations.Nullable
    @Override
    public Object initDataOnResume(@org.jetbrains.annotations.NotNull Continuation<? super Unit> completion) {
        // Starting an automatic refresh sends the load through onRefresh, so page is reset to 1
        // and the list is replaced, not appended to.
        refreshLayout.autoRefresh();
        return super.initDataOnResume(completion);
    }

    public void setListener(KeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        // On idle, this picks a video to autoplay and shows the parent's floating view. While
        // scrolling, it slides that view mostly off screen and releases any video that has left
        // the visible range.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@org.jetbrains.annotations.NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    if (getParentFragment() != null) {
                        // The cast assumes the parent fragment is a TabHomeFragment. The animation
                        // moves the floating view back to no offset.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(((TabHomeFragment) getParentFragment()).floatingView, "translationX", 0);
                        animator.start();
                    }

                    //得到当前显示的第一个和最后一个item的位置
                    int lastChildView = layoutManager.findLastVisibleItemPosition();
                    int firstChildView = layoutManager.findFirstVisibleItemPosition();

                    // When the first visible position is 0 or 1, the top of the list is showing,
                    // and no video is autoplayed.
                    if (firstChildView <= 1) {
                        //第一项大幅播放的是banner, 跳过
                        return;
                    }

                    int centerItemPosition = 0;

                    // Example: first visible 3 and last visible 7 give sum 4 and centre position
                    // 5. Integer division rounds an odd sum down, so first 3 and last 6 give
                    // position 4.
                    int sum = lastChildView - firstChildView;
                    if (sum > 1) {
                        centerItemPosition = sum / 2 + firstChildView;
                    } else if (sum == 1) {
                        View lastCompletelyView = layoutManager.findViewByPosition(lastChildView);
                        View firstCompletelyView = layoutManager.findViewByPosition(firstChildView);
                        // With exactly two rows visible, the one with the larger visible share
                        // wins. On a tie the last one is chosen.
                        centerItemPosition = getVisibleHeightPercent(firstCompletelyView) > getVisibleHeightPercent(lastCompletelyView)
                                ? firstChildView : lastChildView;
                    } else {
                        // 只有一个可见item时，选择该item
                        centerItemPosition = lastChildView;
                    }

                    // findViewByPosition can return null when the row is not laid out, so the
                    // check below skips autoplay in that case.
                    View itemView = layoutManager.findViewByPosition(centerItemPosition);

                    if (itemView != null) {
                        // Only rows whose layout contains the R.id.video player start playback.
                        // Other row types are left alone.
                        SwitchVideo jzvdStd = itemView.findViewById(R.id.video);
                        if (jzvdStd != null) {
                            //自动播放视频
                            jzvdStd.startPlayLogic();
                        }
                    }
                } else {
                    if (getParentFragment() != null) {
                        // While dragging or flinging, the floating view shifts right by four
                        // fifths of its width. For example, a width of 101 gives 404 / 5 = 80 with
                        // integer division.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(((TabHomeFragment) getParentFragment()).floatingView, "translationX",
                                ((TabHomeFragment) getParentFragment()).floatingView.getWidth() * 4 / 5);
                        animator.start();
                    }
                }
            }

            @Override
            public void onScrolled(@org.jetbrains.annotations.NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //正在播放的视频滑出屏幕时停止播放
                int positionFirstvisible = layoutManager.findFirstVisibleItemPosition();
                int positionLastvisible = layoutManager.findLastVisibleItemPosition();
                // The adapter records which position is playing. Once that position is outside the
                // visible range, the player is released, but only if its tag says it is still
                // active.
                if ((adapter.playingPosition < positionFirstvisible || adapter.playingPosition > positionLastvisible)) {
                    if (adapter.playingVideo != null && (boolean) adapter.playingVideo.getTag()) {
                        // Setting the tag to false before releasing stops later scroll events from
                        // releasing the same player again.
                        adapter.playingVideo.setTag(false);
                        adapter.playingVideo.release();
                        GSYVideoManager.releaseAllVideos();
                    }
                }

                // Small moves are ignored so the listener is not flooded. Down needs dy of at
                // least 20 and up needs at least 50 in magnitude. For example, dy 15 is dropped,
                // dy -60 is passed on, and dy 0 always returns.
                if (listener != null) {
                    if (dy > 0) {
                        if (dy < 20)
                            return;
                    } else if (dy < 0) {
                        if (Math.abs(dy) < 50)
                            return;
                    } else
                        return;
                    listener.onVisibilityChanged(dy);
                }
            }
        });

        // Load-more is allowed even when the list does not fill the screen, but never starts on
        // its own; the user has to pull the footer.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (!noMoreData) {
                    // The page is raised before the request. If the request fails, loadNews's
                    // error handler lowers it so the same page is asked for again next time.
                    page++;
                    loadNews(channelId, page);
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Only the page number is reset here. The old rows stay on screen until loadNews
                // receives page 1 and clears the list.
                page = 1;
                try {
                    if (adapter.playingVideo != null) {
                        adapter.playingVideo.release();
                    }
                    GSYVideoManager.releaseAllVideos();
                    loadNews(channelId, page);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // NewsAdapter receives the same newsList reference, which is why later code calls
        // notifyDataSetChanged directly after changing the list.
        adapter = new NewsAdapter(getMActivity(),
                newsList);
        recyclerView.setAdapter(adapter);

        // layoutManager is set before any scroll event can arrive, so the scroll callbacks above
        // can use the field without a null check.
        layoutManager = new FastScrollLinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);

        adapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Guide rows route by their guide type: 2 pictures, 4 subject, 3 video, 99 or 6
                // web page, 5 live, anything else the article page. Each passes the guide's target
                // as "id".
                if (newsList.get(pos).getSingleGuide() != null) {
                    Intent intent = null;
                    int type = newsList.get(pos).getSingleGuide().getType();
                    if (type == 2) {
                        intent = new Intent(getActivity(), NewsPicDetailActivity.class);
                    } else if (type == 4) {
                        //专题
                        intent = new Intent(getActivity(), SubjectDetailsActivity.class);
                    } else if (type == 3) {
                        SwitchVideo videoJzvdStd = view.findViewById(R.id.video);
                        if (videoJzvdStd != null) {

                            // isMuted marks that the user is leaving for the video detail screen.
                            // onPause then skips pausing the inline player, and onResume resets it
                            // on return.
                            adapter.isMuted = true;
                            // A different inline video that is still playing is released first, so
                            // only the one that was tapped remains.
                            if (videoJzvdStd != adapter.playingVideo && adapter.playingVideo != null) {
                                GSYVideoManager.releaseAllVideos();
                                adapter.playingVideo.release();
                                adapter.isVideoHandled = true;
                            }
                        }

                        intent = new Intent(getActivity(), NewVideoDetailActivity.class);
                    } else if (type == 99 || type == 6) {
                        intent = new Intent(getActivity(), WebSingleActivity.class);
                    } else if (type == 5) {
                        intent = new Intent(getActivity(), LiveDetailActivity.class);
                    } else {
                        intent = new Intent(getActivity(), NewsDetailActivity.class);
                    }
                    // When the guide target is null, nothing happens at all. An empty target shows
                    // the offline toast instead of opening the screen.
                    if (newsList.get(pos).getSingleGuide().getTarget() != null) {
                        intent.putExtra("id", newsList.get(pos).getSingleGuide().getTarget());
                        Log.i("硬广连接", newsList.get(pos).getSingleGuide().getTarget());
                        String id1 = newsList.get(pos).getSingleGuide().getTarget();
                        if (id1 != null && !id1.equals("")) {
                            getActivity().startActivity(intent);
                        } else {
                            ToastUtils.showToast("该资讯已下线");
                        }

                    }
                } else {
                    Intent intent;
                    // Plain news rows route by news type: 3 video, 2 pictures, 5 live, otherwise
                    // the article page. They pass getNewsId as "id".
                    if (newsList.get(pos).getType() == 3) {
                        intent = new Intent(getMActivity(), NewVideoDetailActivity.class);
                    } else if (newsList.get(pos).getType() == 2) {
                        intent = new Intent(getActivity(), NewsPicDetailActivity.class);
                    } else if (newsList.get(pos).getType() == 5) {
                        intent = new Intent(getActivity(), LiveDetailActivity.class);
                    } else {
                        intent = new Intent(getActivity(), NewsDetailActivity.class);
                    }
                    intent.putExtra("id", newsList.get(pos).getNewsId());

                    String id = newsList.get(pos).getNewsId();
                    if (id != null && !id.equals("")) {
                        getActivity().startActivity(intent);
                    } else {
                        ToastUtils.showToast("该资讯已下线");
                    }

                }
            }
        });
    }

    /**
     * Runs the channel request on the IO scheduler and handles the result on the main thread. The
     * page parameter hides the field, which lets onHandleError compare the requested page with the
     * current one.
     */
    private void loadNews(String id, int page) {
        ApiClient.getInstance().getChannelNews(id, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FeddNetObserver<List<News>, List<HotsEntity>, List<GuidesEntity>>() {
                    @Override
                    protected void onHandleSuccess(List<News> news, List<HotsEntity> hotsEntities, List<GuidesEntity> guidesEntities, String message) {
                        try {
                            if (news != null) {
                                // A first page clears the list and both flags before appending, so
                                // a refresh replaces the feed rather than extending it.
                                if (page == 1) {
                                    newsList.clear();
                                    noticeLoaded = false;
                                    noMoreData = false;
                                }

                                // appendNews inserts banner and guide rows into this same news
                                // list, so its size has to be read before that call.
                                int fetched = news.size();
                                // Guide entities have to be converted into their typed objects
                                // before appendNews wraps them into rows for the adapter.
                                parseGuideEntities(guidesEntities);
                                appendNews(news, hotsEntities, guidesEntities);

                                adapter.notifyDataSetChanged();

                                refreshLayout.finishRefresh();
                                //设置是否显示布局
                                mCardView.setVisibility(View.GONE);
                                // A short page of news items, counted before the banner and
                                // guide rows were inserted, is the last one.
                                if (fetched < AppConfig.pageSize) {
                                    noMoreData = true;
                                }
                                // When noMoreData is true, the footer shows its no-more-data
                                // state, and later pulls end at once without a request.
                                if (!noMoreData) {
                                    refreshLayout.finishLoadMore();
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }

                                // The notice is requested only after the list has been filled,
                                // because loadNotice adds its row only to a non-empty list. The
                                // notice and hot-row requests run separately, so the order of the
                                // rows near the top depends on which answer arrives first.
                                if (index == 0 && !noticeLoaded) {
                                    loadNotice();
                                }
                                // The 24-hour hot row joins the first channel once per refresh.
                                if (index == 0 && page == 1) {
                                    loadLiveness();
                                }
                            } else {
                                // A null result leaves the list unchanged and only stops both
                                // indicators.
                                ToastUtils.showToast("暂无数据");
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore();
                            }
                        } catch (Exception e) {
                            // The views may already be unbound when the answer arrives, hence the
                            // null check before stopping the indicators.
                            if (refreshLayout != null) {
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadMore(false);
                            }
                            e.printStackTrace();
                        }

                    }

                    @Override
                    protected void onHandleSuccess(List<News> allObjectEntity) {

                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                        // Example: if a load of page 3 fails while the field is still 3, the field
                        // goes back to 2 and the next pull asks for page 3 again. If a refresh has
                        // set the field to 1 in the meantime, it is left alone.
                        if (page > 1 && NewsFragment.this.page == page) {
                            NewsFragment.this.page = page - 1;
                        }
                    }
                });
    }

    /**
     * Wraps the hot items in one synthetic News row flagged as liveness and puts it at index 1,
     * just after the first row. That row is the banner when one exists.
     */
    private void loadLiveness() {
        ApiClient.getInstance().getNewsLiveness()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<NewsLiveness>>() {
                    @Override
                    protected void onHandleSuccess(List<NewsLiveness> news) {
                        // The list must hold at least one row, because add at index 1 requires a
                        // size of at least 1.
                        if (news != null && news.size() > 0 && newsList.size() > 0) {
                            News newsLiveness = new News();
                            newsLiveness.setNewsLivenessList(news);
                            newsLiveness.setLiveness(true);
                            newsList.add(1, newsLiveness);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);

                    }
                });
    }

    /**
     * Builds one notice row and places it at index 1 when the first row is the banner, otherwise
     * at index 0.
     */
    private void loadNotice() {
        ApiClient.getInstance().getNotices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<Notice>>() {
                    @Override
                    protected void onHandleSuccess(List<Notice> list) {
                        if (list != null && !list.isEmpty()) {
                            News notice = new News();
                            notice.setNoticeList(list);
                            notice.setNotice(true);

                            //添加到第一项
                            if (newsList != null && !newsList.isEmpty()) {
                                //大幅播放
                                if (newsList.get(0).getShowBanner())
                                {
                                    newsList.add(1, notice);
                                }
                                else {
                                    newsList.add(0, notice);
                                }

                                adapter.notifyDataSetChanged();
                            }

                            // This flag becomes true for any non-empty answer, even when newsList
                            // was empty and no row was added.
                            noticeLoaded = true;
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                    }
                });
    }

    //将大幅与硬广插入到新闻列表中
    public void appendNews(List<News> newsList, List<HotsEntity> hotsEntities, List<GuidesEntity> guidesEntities) {
        // The list passed in is changed in place before it is appended, and the parameter hides
        // the field of the same name. The banner row goes to index 0 only when hot entities exist.
        News newsHasHotsList = new News();
        if (hotsEntities != null && !hotsEntities.isEmpty()) {
            newsHasHotsList.setShowBanner(true);
            newsHasHotsList.setHotsEntities(hotsEntities);
            newsList.add(0, newsHasHotsList);
        } else {
            newsHasHotsList.setShowBanner(false);
        }

        if (guidesEntities != null && !guidesEntities.isEmpty()) {
            // Guide locations count from the first news item, so a banner adds one. For example,
            // location 3 with a banner lands at index 4. Guides are inserted in order, so a later
            // insert can push earlier ones down.
            int plus = newsHasHotsList.getShowBanner()
                    ? 1 : 0;
            for (int i = 0; i < guidesEntities.size(); i++) {
                int location = guidesEntities.get(i).getLocation();
                News newsHasGuideData = new News();
                newsHasGuideData.setSingleGuide(guidesEntities.get(i));
                // A location larger than the list size throws IndexOutOfBoundsException. loadNews
                // catches it and stops the refresh without showing the page.
                newsList.add(location + plus, newsHasGuideData);
            }
        }
        // Only at this point do the new rows reach the field list that the adapter reads.
        this.newsList.addAll(newsList);

        // The empty view is based on the whole feed, not just this page.
        if (this.newsList.size() > 0) {
            llItemEmpty.setVisibility(View.GONE);
        } else {
            llItemEmpty.setVisibility(View.VISIBLE);
        }
    }

    //根据类型解析硬广
    public void parseGuideEntities(List<GuidesEntity> guidesEntities) {
        // Each guide's entity is turned into a typed object chosen by its type: 2 and 3 become
        // video items, 1 an article, 4 a list of News and 5 a live entry. Any other type keeps its
        // entity unchanged.
        if (guidesEntities != null && !guidesEntities.isEmpty()) {
            for (int i = 0; i < guidesEntities.size(); i++) {
                int type = guidesEntities.get(i).getType();
                Object object = guidesEntities.get(i).getEntity();
                // A new Gson instance is made for each guide. It holds no state between the
                // conversions.
                Gson gson = new Gson();
                switch (type) {
                    case 2:
                    case 3:
                        // Serialising the generic object back to JSON and parsing it into the
                        // target class is how the loose entity becomes a typed one.
                        VideoNewsBaseVO_ videoNewsBaseVO_ = gson.fromJson(gson.toJson(object), VideoNewsBaseVO_.class);
                        guidesEntities.get(i).setEntity(videoNewsBaseVO_);
                        break;
                    case 1:
                        ContentNewsBaseVO_ contentNewsBaseVO_ = gson.fromJson(gson.toJson(object), ContentNewsBaseVO_.class);
                        guidesEntities.get(i).setEntity(contentNewsBaseVO_);
                        break;
                    case 4:  //专题
                        List<News> subjectSimpleVOList = gson.fromJson(gson.toJson(object), new TypeToken<List<News>>() {
                        }.getType());
                        guidesEntities.get(i).setEntity(subjectSimpleVOList);
                        break;
                    case 5:  //直播
                        LiveEntity liveBaseVO_ = gson.fromJson(gson.toJson(object), LiveEntity.class);
                        guidesEntities.get(i).setEntity(liveBaseVO_);
                        break;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Detaching the adapter stops its notice and liveness tasks; super unbinds recyclerView.
        recyclerView.setAdapter(null);
        super.onDestroyView();
        this.listener = null;

        // With the adapter cleared, the lifecycle and configuration methods below do nothing until
        // a new view creates another adapter.
        adapter = null;
    }

    public void scrollToTopAndRefresh() {
        recyclerView.smoothScrollToPosition(0);
        // The refresh starts after a 100 ms delay, while the smooth scroll to the top is still
        // running.
        refreshLayout.autoRefresh(100);
    }

    @Override
    public void onResumeAgain() {
        super.onResumeAgain();
        if (adapter != null) {
            // The banner carousel runs only while the fragment is shown: it restarts here and
            // stops in onPauseExtra.
            adapter.startBannerLoop();
        }
    }

    @Override
    public void onPauseExtra() {
        super.onPauseExtra();
        if (adapter != null) {
            adapter.stopBannerLoop();
        }
    }

    /**
     * Returns the visible share of a row as a percentage. For example, 150 visible pixels of a
     * 300-pixel row gives 50.0. When getLocalVisibleRect reports the view as not visible at all,
     * the result is 0.
     */
    private double getVisibleHeightPercent(View view) {
        Rect itemRect = new Rect();
        Boolean isParentViewEmpty = view.getLocalVisibleRect(itemRect);
        // 找到可视部分的占比
        double visibleHeight = itemRect.height();
        int height = view.getMeasuredHeight();
        double viewVisibleHeightPercentage = (visibleHeight / height) * 100;

        if (isParentViewEmpty) {
            return viewVisibleHeightPercentage;
        } else {
            return 0f;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            if (adapter != null) {
                adapter.isVideoPaused = false;
                // Coming back from the video detail screen, where isMuted was set, resets the
                // inline player instead of resuming it.
                if (adapter.isMuted) {
                    adapter.isMuted = false;
                    adapter.playingVideo.release();
                    adapter.playingVideo.onVideoReset();
                    adapter.orientationUtils.setEnable(true);
                } else {
                    // Any other resume only marks the video as active again, which
                    // onConfigurationChanged checks.
                    adapter.isVideoActive = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {

            if (adapter != null) {
                // When leaving for the video detail screen, the inline player is left as it is,
                // and onResume resets it later.
                if (adapter.isMuted) {
                    return;
                }
                // Pausing also turns off rotation handling and sets isVideoPaused, so a rotation
                // while paused does not switch to full screen.
                if (adapter.playingVideo != null && adapter.orientationUtils != null) {
                    adapter.playingVideo.onVideoPause();
                    adapter.isVideoActive = false;
                    adapter.orientationUtils.setEnable(false);
                    adapter.isVideoPaused = true;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adapter != null) {
            GSYBaseVideoPlayer videoPlayer = adapter.playingVideo;
            //如果旋转了就全屏
            if (videoPlayer != null) {
                // Full screen follows rotation only when the video is active and not paused. Both
                // flags are kept in step by onResume and onPause.
                if (adapter.isVideoActive && !adapter.isVideoPaused) {
                    videoPlayer.onConfigurationChanged(requireActivity(), newConfig, adapter.orientationUtils, true, true);
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isVideoActive is cleared and every GSY player is released when the fragment is
        // destroyed.
        if (adapter != null) {
            adapter.isVideoActive = false;
            GSYVideoManager.releaseAllVideos();
        }
    }
}
