/*
 * Shows a paged news feed built from the sources the user follows. Rows for hot banners, a
 * followed-source header, guide items and a guess row are mixed in with the news. initData binds
 * views, listeners and arguments. Each resume calls autoRefresh, whose onRefresh runs
 * refreshSources, then loadSourceList, then loadNewsPage, then buildNewsList, and loads the guess
 * list on a first or pulled refresh. newsList goes to NewsAdapter2 when it is built, is changed in
 * place, and is followed by notifyDataSetChanged. Adapter callbacks and EventBus Settings events
 * also restart the chain through refreshSources.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.api.ApiClient;
import app.keyboard.KeyboardVisibilityListener;
import event.Settings;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.news.propaganda.bean.GuessLikeBean2;
import com.ralrobex.rmxc.ecnu.propaganda.base.BaseFragmentKtx;
import com.ralrobex.rmxc.ecnu.propaganda.ui.web.WebSingleActivity;
import com.ralrobex.rmxc.ecnu.tech.Enum.NewsTypeEnum;
import com.ralrobex.rmxc.ecnu.tech.app.AppConfig;
import com.ralrobex.rmxc.ecnu.tech.bean.ContentNewsBaseVO_;
import com.ralrobex.rmxc.ecnu.tech.bean.GuidesEntity;
import com.ralrobex.rmxc.ecnu.tech.bean.HotsEntity;
import com.ralrobex.rmxc.ecnu.tech.bean.LiveEntity;
import com.ralrobex.rmxc.ecnu.tech.bean.News;
import com.ralrobex.rmxc.ecnu.tech.bean.Source;
import com.ralrobex.rmxc.ecnu.tech.bean.VideoNewsBaseVO_;
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.FeddNetObserver;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.LiveDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewVideoDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewsDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewsPicDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SourceListActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SubjectDetailsActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.adapter.NewsAdapter2;
import com.ralrobex.rmxc.ecnu.tech.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FollowSourceFragment extends BaseFragmentKtx {


    @BindView(R.id.cv_place_holder)
    CardView mCardView;
    @BindView(R.id.recyclerView)
    RecyclerView  recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_no_follow)
    LinearLayout rl_no_follow;
    @BindView(R.id.b_follow)
    Button b_follow;
    /**
     * Built in initRecyclerView, which initData calls before initAdapterCallback, because that
     * method sets a listener on this adapter.
     */
    private NewsAdapter2 adapter;
    /**
     * Set by the host and cleared in onDestroyView; it only receives scroll deltas large enough to
     * pass the thresholds in onScrolled.
     */
    private KeyboardVisibilityListener scrollListener;
    /**
     * The rows the adapter renders; this field is only assigned here, and page 1 clears it before
     * rebuilding.
     */
    private List<News> newsList = new ArrayList<>();
    private List<HotsEntity> hotsList = new ArrayList<>();
    private List<GuidesEntity> guidesList = new ArrayList<>();
    /**
     * Followed sources plus one trailing entry whose id is -1; the page-1 header row is given this
     * list.
     */
    private List<Source> sourceList = new ArrayList<>();
    /**
     * Given to the guess row; loadGuessList replaces its contents and shuffles them, and
     * evenUpdateFollow removes single items from it.
     */
    private List<GuessLikeBean2> guessList = new ArrayList<>();
    /**
     * Becomes true once a page comes back null or shorter than AppConfig.pageSize; only
     * refreshSources sets it back to false.
     */
    private boolean isLastPage;
    /**
     * The 1-based page last requested; load-more raises it before the request, and an error on
     * that same page lowers it again.
     */
    private int pageIndex = 1;
    /**
     * When true, the next successful feed page also loads the guess list and then clears this
     * flag; follow changes set it back to true.
     */
    private Boolean isFirstLoad=true;
    /**
     * Set by a pull refresh so the next successful feed page reloads the guess list, whatever
     * isFirstLoad holds.
     */
    private boolean isPullRefresh=false;
    /**
     * Next guess page to fetch; it grows after each non-empty result and goes back to 1 on an
     * empty one, so the list cycles.
     */
    private int guessPage=1;

    /**
     * Read from the "id" argument and passed as the channel id on every getChannelFeed call.
     */
    private String sourceId;
    private int tabIndex;

    @Override
    public int setView() {
        return R.layout.layout_home_follow;
    }

    @Override
    public boolean isButterKnife() {
        return true;
    }

    @Nullable
    @Override
    public Object initData(@NotNull Continuation<? super Unit> completion) {

        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice while still registered.
        EventBus.getDefault().register(this);
        initRecyclerView();
        initView();
        initAdapterCallback();

        // getArguments() must be non-null here; a missing "id" key leaves sourceId null, and that
        // null goes to the feed request.
        sourceId = getArguments().getString("id");
        tabIndex = getArguments().getInt("index");

        // A logged-in user starts with the no-follow layout hidden, while a guest sees the
        // placeholder card until a feed page loads.
        if(LoginManager.getInstanceFromApp().isLoggedIn()){
            rl_no_follow.setVisibility(View.GONE);
        }else{
            mCardView.setVisibility(View.VISIBLE);
        }

        // Of these callbacks only onHeaderMoving has a body; refresh and load-more are handled by
        // the listener set in initRecyclerView.
        refreshLayout.setOnMultiListener(new OnMultiListener() {
            @Override
            public void onHeaderMoving(RefreshHeader refreshHeader, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                if (LoginManager.getInstanceFromApp().isLoggedIn() && getITabHome() != null) {
                    // The pull fraction is scaled to an int percentage, for example percent 0.42
                    // gives 42.
                    getITabHome().onIndexChange((int) (percent * 100));
                }
            }

            @Override
            public void onHeaderReleased(RefreshHeader refreshHeader, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader refreshHeader, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader refreshHeader, boolean isSuccess) {

            }

            @Override
            public void onFooterMoving(RefreshFooter refreshFooter, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter refreshFooter, int headerHeight, int extendHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter refreshFooter, int headerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter refreshFooter, boolean isSuccess) {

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
        return super.initData(completion);
    }

    @Nullable
    @Override
    public Object initDataOnResume(@NotNull Continuation<? super Unit> completion) {

        // Each resume reloads the feed from page 1 through onRefresh and also reloads guesses,
        // because onRefresh sets isPullRefresh.
        refreshLayout.autoRefresh();

        return super.initDataOnResume(completion);
    }

    /**
     * Feed pages are only requested from loadSourceList's success path, so a refresh always
     * fetches the sources first.
     */
    private void refreshSources() {
        // The feed is loaded again from its first page.
        pageIndex = 1;
        isLastPage = false;
        loadSourceList();
    }

    public void setScrollListener(KeyboardVisibilityListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    private void initRecyclerView() {

        adapter = new NewsAdapter2(getActivity(), newsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                //滚动状态监听
                if (scrollListener != null) {
                    // Downward scrolls are reported from 20 px and upward scrolls from 50 px; for
                    // example dy 30 is reported but dy -30 is not, and dy 0 is ignored.
                    if (dy > 0) {
                        if (dy >= 20) {
                            scrollListener.onVisibilityChanged(dy);
                        } else {
                            return;
                        }
                    } else if (dy < 0) {
                        if (Math.abs(dy) >= 50) {
                            scrollListener.onVisibilityChanged(dy);
                        } else {
                            return;
                        }
                    }
                }


            }
        });
        // Turned off so that a page is only requested when the user pulls up past the footer.
        refreshLayout.setEnableAutoLoadMore(false);

        adapter.setOnItemClickListener(new NewsAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {

                Intent intent;
                // Guide rows from buildNewsList choose the screen by guide type and pass the
                // guide's target as "id"; other rows choose by news type and pass newsId.
                if (newsList.get(pos).getSingleGuide() != null) {
                    int type = newsList.get(pos).getSingleGuide().getType();
                    if (type == NewsTypeEnum.Images.getValue()) {
                        intent = new Intent(getActivity(), NewsPicDetailActivity.class);
                    } else if (type == NewsTypeEnum.Subject.getValue()) {
                        //专题
                        intent = new Intent(getActivity(), SubjectDetailsActivity.class);
                    } else if (type == NewsTypeEnum.Video.getValue()) {
                        intent = new Intent(getActivity(), NewVideoDetailActivity.class);
                    } else if (type == NewsTypeEnum.Ad.getValue() || type == NewsTypeEnum.Edidemic.getValue()) {

                        //广告 、 疫情打点
                        intent = new Intent(getActivity(), WebSingleActivity.class);
                    } else if (type == NewsTypeEnum.Live.getValue()) {
                        intent = new Intent(getActivity(), LiveDetailActivity.class);
                    } else {
                        intent = new Intent(getActivity(), NewsDetailActivity.class);
                    }


                    // A guide without a target shows an error toast and opens nothing, although
                    // the intent was already built.
                    if (newsList.get(pos).getSingleGuide().getTarget() == null) {
                        ToastUtils.showToast("系统错误请稍后重试");
                    } else {
                        intent.putExtra("id", newsList.get(pos).getSingleGuide().getTarget());
                        Log.i("硬广连接", newsList.get(pos).getSingleGuide().getTarget());
                        getActivity().startActivity(intent);
                    }
                } else {
                    if (newsList.get(pos).getType() == NewsTypeEnum.Video.getValue()) {
                        intent = new Intent(getActivity(), NewVideoDetailActivity.class);
                    } else if (newsList.get(pos).getType() == NewsTypeEnum.Images.getValue()) {
                        intent = new Intent(getActivity(), NewsPicDetailActivity.class);
                    } else if (newsList.get(pos).getType()==NewsTypeEnum.Live.getValue()){
                        intent = new Intent(getActivity(), LiveDetailActivity.class);
                    } else {
                        intent = new Intent(getActivity(), NewsDetailActivity.class);
                    }
                    intent.putExtra("id", newsList.get(pos).getNewsId());
                    getActivity().startActivity(intent);

                }

            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // The page number is raised before the request, and loadNewsPage's error handler
                // lowers it if this page fails, so the same page is asked for again.
                if (!isLastPage) {

                    pageIndex++;
                    loadNewsPage(sourceId, pageIndex);

                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The flag is read and cleared by the next successful feed page.
                isPullRefresh = true;
                refreshSources();
            }
        });

        b_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SourceListActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    //获取所有关注源
    private void loadSourceList() {
        // Clears sourceList and refills it. With at least one source it adds the -1 entry, shows
        // the feed and fetches the current page. With none it shows the no-follow layout and
        // requests no feed. Either way the refresh animation is ended, and errors end it as
        // failed.
        ApiClient.getInstance().getSources()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//将观察者切换到主线程
                .subscribe(new NetObserver<List<Source>>() {
                    @Override
                    protected void onHandleSuccess(List<Source> source) {
                        try {
                            sourceList.clear();
                            //当源数量>0才显示源布局
                            if (source != null && source.size() > 0) {
                                sourceList.addAll(source);

                                // This extra entry always sits last, after the real sources, in
                                // the header row.
                                Source more = new Source();
                                more.setSourceId("-1");
                                more.setSourceName("关注更多");
                                sourceList.add(more);

                                refreshLayout.setVisibility(View.VISIBLE);
                                rl_no_follow.setVisibility(View.GONE);

                                //请求资源列表
                                loadNewsPage(sourceId, pageIndex);
                            } else {
                                //没有关注话题
                                refreshLayout.setVisibility(View.GONE);
                                rl_no_follow.setVisibility(View.VISIBLE);
                            }
                            refreshLayout.finishRefresh();
                        } catch (Exception e) {
                            if (refreshLayout != null)
                                refreshLayout.finishRefresh();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                        if (refreshLayout != null)
                            refreshLayout.finishRefresh(false);
                    }
                });

    }

    private void loadGuessList(){
        // Has no error override, so a failed request leaves guessList and guessPage as they were.
        ApiClient.getInstance().getPropagandaList(guessPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//将观察者切换到主线程
                .subscribe(new NetObserver<List<GuessLikeBean2>>(){
                    @Override
                    protected void onHandleSuccess(List<GuessLikeBean2> list) {

                        // An empty page leaves the current guesses shown and only wraps the page
                        // counter back to 1.
                        if(list==null||list.isEmpty()){
                            guessPage=1 ;
                        }else{

                            guessList.clear();

                            guessList.addAll(list);
                            Collections.shuffle(guessList);
                            // The guess sub-adapter may not exist yet, so it is only notified when
                            // present.
                            if(adapter.guessAdapter!=null)
                            adapter.guessAdapter.notifyDataSetChanged();
                            guessPage++;
                        }
                    }
                });

    }

    //请求资源列表
    private void loadNewsPage(String id, int page) {
        // Each request keeps its own page, so a response that arrives late still knows whether it
        // was page 1.
        ApiClient.getInstance().getChannelFeed(id,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//将观察者切换到主线程
                .subscribe(new FeddNetObserver<List<News>, List<HotsEntity>, List<GuidesEntity>>() {
                    // Left empty; results arrive through the four-argument overload below, and its
                    // number argument is not used.
                    @Override
                    protected void onHandleSuccess(List<News> news) {

                    }

                    @Override
                    protected void onHandleSuccess(List<News> news, List<HotsEntity> hotsEntities, List<GuidesEntity> guidesEntities, String number) {

                        try {
                            // Only page 1 clears the list; later pages are added after the rows
                            // already there.
                            if (page == 1) {
                                //清空所有数据
                                newsList.clear();
                            }

                            buildNewsList(news, hotsEntities, guidesEntities, page);
                            adapter.notifyDataSetChanged();

                            // Guesses are fetched only after a pull refresh or a first load, never
                            // after load-more.
                            if(isPullRefresh){
                                loadGuessList();
                                isPullRefresh=false;
                            }else if(isFirstLoad){
                                isFirstLoad=false;
                                loadGuessList();
                            }

                            Log.e("debug_user",""+newsList.size());
                            //断定是否为分页最后一页
                            if (news == null || news.size() < AppConfig.pageSize) {
                                isLastPage = true;
                            }

                            //分页关闭
                            if (!isLastPage) {
                                refreshLayout.finishLoadMore();
                            } else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                            // The placeholder card stays until the first page is shown
                            // successfully.
                            mCardView.setVisibility(View.GONE);


                        } catch (Exception e) {
                            // Any failure while building the page, such as a guide index past the
                            // end, still closes the footer so paging is not stuck.
                            e.printStackTrace();
                            if (refreshLayout != null) {
                                if (!isLastPage) {
                                    refreshLayout.finishLoadMore();
                                } else {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }
                    }
                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                        // Rolls back only when the failed page is still the latest one asked for.
                        // For example, if page 3 fails while pageIndex is 3, pageIndex becomes 2
                        // and the next load-more asks for page 3 again. Page 1 is never rolled
                        // back.
                        if (page > 1 && page == pageIndex) {
                            pageIndex = page - 1;
                        }
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore(false);
                        }
                    }
                });

    }

    /**
     * Builds one page before appending it to the field newsList. The parameter shadows the field.
     * In order, the page gets: a hot banner row at index 0 if hots exist; a source-header row
     * after it, on page 1 only; and each guide at its location plus one. Afterwards, on page 1,
     * the guess row is inserted at index 1 of the whole list.
     */
    public void buildNewsList(List<News> newsList,
                              List<HotsEntity> hotsEntities,
                              List<GuidesEntity> guidesEntities,
                              int page) {

        // A null page becomes an empty list so the banner and header rows can still be built.
        if (newsList == null) {
            newsList = new ArrayList<>();
        }

        // Becomes 1 when a banner row takes index 0, so the source header goes in just after it.
        int offset = 0;
        News newsHasHotsList = new News();
        if (hotsEntities.size() > 0) {
            newsHasHotsList.setShowBanner(true);
            newsHasHotsList.setHotsEntities(hotsEntities);
            newsList.add(0, newsHasHotsList);
            offset+=1;
        } else {
            newsHasHotsList.setShowBanner(false);
        }


        if(page==1){
            News newsHasSourceList = new News();
            newsHasSourceList.setSourceList(sourceList);
            newsList.add(offset, newsHasSourceList);
        }

        //硬广加进入列表
        if (guidesEntities.size() > 0) {
            // Each guide is inserted into a list that already holds the banner, the header and
            // earlier guides. For example, with [banner, header, n0..n4] a guide with location 3
            // lands at index 4, between n1 and n2. An index past the end throws
            // IndexOutOfBoundsException, which loadNewsPage catches.
            int cheat = 0;
            for (int j = 0; j < guidesEntities.size(); j++) {
                cheat = 1;
                int location = guidesEntities.get(j).getLocation();
                News newsHasGuideData = new News();
                newsHasGuideData.setSingleGuide(guidesEntities.get(j));

                newsList.add(location + cheat, newsHasGuideData);
            }
        }

        // Later pages with hots add their own banner row at their start, in the middle of the full
        // list.
        this.newsList.addAll(newsList);

        // The guess row goes in at index 1 of the first page, after the source header.
        if(page==1){
            this.newsList.add(1,new News().setGussBeans(guessList));
        }

    }

    //硬广报文对象解析为实体
    public void parseGuideEntities(List<GuidesEntity> guidesEntities) {

        // Turns each guide's raw entity into a typed object by writing it to JSON with Gson and
        // reading it back. Type 1 becomes content, 2 and 3 become video, 4 becomes a list of News
        // and 5 becomes live. Other types keep their raw entity.
        for (int i = 0; i < guidesEntities.size(); i++) {
            int type = guidesEntities.get(i).getType();
            Object object = guidesEntities.get(i).getEntity();
            com.google.gson.Gson gson = new com.google.gson.Gson();
            if (type == 1) {
                //内容
                ContentNewsBaseVO_ contentNewsBaseVO_ = gson.fromJson(gson.toJson(object), ContentNewsBaseVO_.class);
                guidesEntities.get(i).setEntity(contentNewsBaseVO_);
            } else if (type == 2 || type == 3) {
                //视频
                VideoNewsBaseVO_ videoNewsBaseVO_ = gson.fromJson(gson.toJson(object), VideoNewsBaseVO_.class);
                guidesEntities.get(i).setEntity(videoNewsBaseVO_);
            } else if (type == 4) {
                //专题
                List<News> subjectSimpleVOList = gson.fromJson(gson.toJson(object), new com.google.gson.reflect.TypeToken<List<News>>() {}.getType());
                guidesEntities.get(i).setEntity(subjectSimpleVOList);
            } else if (type == 5) {
                //直播
                LiveEntity liveBaseVO_ = gson.fromJson(gson.toJson(object), LiveEntity.class);
                guidesEntities.get(i).setEntity(liveBaseVO_);
            }

        }
    }


    @Override
    public void onDestroyView() {
        // Detaching the adapter stops its banner task; super unbinds recyclerView.
        recyclerView.setAdapter(null);
        super.onDestroyView();
        // Cleared so the fragment stops passing scroll events to the host once its views are gone.
        scrollListener = null;
        // Paired with the register call in initData, so no Settings events reach this fragment
        // after its views are destroyed.
        EventBus.getDefault().unregister(this);
    }



    @Override
    public void loginSuccess() {
        super.loginSuccess();
        // Reloads the sources, which also decides whether the feed or the no-follow layout is
        // shown to the newly logged-in user.
        refreshSources();
    }

    //        滑动到顶部
    public void scrollToTopAndRefresh() {
        recyclerView.smoothScrollToPosition(0);
        // The argument delays the refresh by 100 ms, letting the smooth scroll start first.
        refreshLayout.autoRefresh(100);
    }

    private void initAdapterCallback() {
        // A follow change sets isFirstLoad so the rebuilt first page fetches guesses again; a
        // guess refresh fetches only the next guess page.
        adapter.setAttentionListener(new AdapterCallback() {
            @Override
            public void onFollowChanged() {
                isFirstLoad=true;
                refreshSources();
            }

            @Override
            public void onGuessRefresh() {
                loadGuessList();
            }
        });
    }

    /**
     * Refills the source list of row 0 with the fresh sources, without the -1 entry that
     * loadSourceList adds. It requires newsList to be non-empty. An empty result switches to the
     * no-follow layout instead.
     */
    public void updateSourceHeader(){
        ApiClient.getInstance().getSources()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//将观察者切换到主线程
                .subscribe(new NetObserver<List<Source>>() {
                    @Override
                    protected void onHandleSuccess(List<Source> source) {
                        if (source != null && source.size() > 0) {
                            newsList.get(0).getSourceList().clear();
                            newsList.get(0).getSourceList().addAll(source);
                            adapter.sourceAdapter.notifyDataSetChanged();
                        } else {
                            //没有关注话题
                            refreshLayout.setVisibility(View.GONE);
                            rl_no_follow.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);

                    }
                });
    }

    /**
     * Implemented in initAdapterCallback and passed to NewsAdapter2, which calls these methods.
     */
    public interface AdapterCallback {
        void onGuessRefresh() ;
        void onFollowChanged() ;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenUpdateFollow(@NotNull Settings updateFollow) {
        // Level 1 restarts the full feed with guesses. Any other level reloads the feed and
        // removes the guess at getPages(). For example, removing index 2 of 5 guesses leaves 4 and
        // rebinds the 2 items that moved up. Any exception there, such as a bad index, is caught
        // and ignored.
        if(updateFollow.getLevel()==1){
            isFirstLoad=true;
            refreshSources();
        }else{
            try {
                refreshSources();
                int position=updateFollow.getPages();
                guessList.remove(position);
                adapter.guessAdapter.notifyItemRemoved(position);
                adapter.guessAdapter.notifyItemRangeChanged(position,(guessList.size()-position));
            }catch (Exception e){

            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
