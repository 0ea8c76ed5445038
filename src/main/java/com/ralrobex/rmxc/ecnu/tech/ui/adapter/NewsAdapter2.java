/*
 * Shows a mixed news feed in a RecyclerView, with one row layout per item kind: text, picture
 * sets, video, an auto-scrolling banner, subject strips, live, ad, epidemic picture, followed
 * sources and a guess-you-like grid. getItemViewType picks the kind from an item's guide, lists or
 * flags; onCreateViewHolder inflates the matching layout and holder; onBindViewHolder fills the
 * holder according to its class. Nested adapters, layout managers and the banner's scheduled
 * scroll task are kept in adapter fields that holders and binds overwrite or reuse. Row clicks go
 * to listeners set beforehand, or start detail activities with an "id" extra.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.news.propaganda.bean.GuessLikeBean2;
import com.ralrobex.rmxc.ecnu.propaganda.ui.web.WebSingleActivity;
import com.ralrobex.rmxc.ecnu.tech.Enum.NewsTypeEnum;
import com.ralrobex.rmxc.ecnu.tech.app.MyApplication;
import com.ralrobex.rmxc.ecnu.tech.bean.GuidesEntity;
import com.ralrobex.rmxc.ecnu.tech.bean.HotsEntity;
import com.ralrobex.rmxc.ecnu.tech.bean.LiveEntity;
import com.ralrobex.rmxc.ecnu.tech.bean.News;
import com.ralrobex.rmxc.ecnu.tech.manager.GlideOptions;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewVideoDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewsDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewsPicDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SourceDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SourceListActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.fragment.FollowSourceFragment;
import com.ralrobex.rmxc.ecnu.tech.widget.SmoothLinearLayoutManager;

import adapter.GuessAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The holders are inner, non-static classes because their constructors read activity and scheduler
 * and write the adapter's layout-manager and bannerTask fields.
 */
public class NewsAdapter2 extends RecyclerView.Adapter {

    /**
     * The caller's list is kept by reference, so any change to it must be followed by a notify
     * call on this adapter before the RecyclerView reads it again.
     */
    private List<News> newsList;
    /**
     * Overwritten on every Subject row bind, so it holds the list of whichever subject row was
     * bound last.
     */
    private List<News> subjectNews;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;
    private Activity activity;
    /**
     * Replaced by a new BannerAdapter on every banner bind.
     */
    private BannerAdapter hotsAdapter;
    /**
     * Replaced by a new SubjectAdapter on every subject bind.
     */
    private SubjectAdapter subjectAdapter;
    /**
     * Built once, on the first bind of a source row at position 0, then reused by later binds.
     */
    public SourceAdapter sourceAdapter;
    /**
     * Written by every SourceHolder and SubjectHolder constructor, so only the manager of the last
     * one built is held here.
     */
    private LinearLayoutManager horizontalLayoutManager;
    /**
     * Belongs to the most recently constructed BannerHolder; both the banner's scroll listener and
     * its auto-scroll task read it.
     */
    private SmoothLinearLayoutManager bannerLayoutManager;
    /**
     * Built once, on the first bind of a guess row at position 1; later binds feed it new data.
     */
    public GuessAdapter guessAdapter;
    /**
     * Receives the follow-changed callback from the guess grid and the refresh request from the
     * guess container click.
     */
    private FollowSourceFragment.AdapterCallback attentionListener;

    /**
     * Created in the constructor with a single thread. It drives the banner auto-scroll task of
     * the latest BannerHolder, and is stopped and replaced when the adapter leaves its list.
     */
    ScheduledExecutorService scheduler = null;
    /**
     * Handle of the auto-scroll task scheduled by the newest BannerHolder, so the next holder can
     * cancel it.
     */
    private ScheduledFuture<?> bannerTask;
    private List<HotsEntity> hotsEntities = new ArrayList<>();
    private List<GuidesEntity> guidesEntities = new ArrayList<>();

    /**
     * Field initializers run before this body, so scheduler is still null here and a one-thread
     * scheduled pool is created for each new adapter.
     */
    public NewsAdapter2(Activity context, List<News> newsList) {
        if (scheduler == null) {
            // 1、定时器线程，每3秒滚动一下。
            scheduler = Executors.newScheduledThreadPool(1);
        } else {
            scheduler.shutdown();
        }
        this.newsList = newsList;
        this.activity = context;
    }

    @Override
    public int getItemViewType(int position) {

        News news = newsList.get(position);
//        轮播
        if (news.getShowBanner()&&position==0) {
            return NewsTypeEnum.Banner.getValue();
        }

        // A guide takes precedence over the item's source and guess lists; a guide type that
        // matches none of the listed kinds falls through to Content at the end.
        if (news.getSingleGuide()!=null) {
            if (news.getSingleGuide().getType() == NewsTypeEnum.Content.getValue()) {
//                文本
                return NewsTypeEnum.Content.getValue();
            } else if (news.getSingleGuide().getType() == NewsTypeEnum.Images.getValue()) {
                //图集
                return NewsTypeEnum.Images.getValue();
            } else if (news.getSingleGuide().getType() == NewsTypeEnum.Video.getValue()) {
                //视频
                return NewsTypeEnum.Video.getValue();
            }  else if (news.getSingleGuide().getType() == NewsTypeEnum.Subject.getValue()) {
                //专题
                return NewsTypeEnum.Subject.getValue();
            }else if (news.getSingleGuide().getType() == NewsTypeEnum.Live.getValue()) {
//                直播
                return NewsTypeEnum.Live.getValue();
            } else if (news.getSingleGuide().getType() == NewsTypeEnum.Ad.getValue()) {
//                广告
                return NewsTypeEnum.Ad.getValue();
            }else if (news.getSingleGuide().getType() == NewsTypeEnum.Edidemic.getValue()) {
//                疫情
                return NewsTypeEnum.Edidemic.getValue();
            }
        } else {
            // The source list is tested before the guess list, so an item carrying both becomes a
            // Source row.
            if (news.getSourceList()!=null){
//                关注源
                return NewsTypeEnum.Source.getValue();
            }else if (news.getGussBeans()!=null){
                //猜你喜欢
                return NewsTypeEnum.Guss.getValue();
            }else if (news.getSingleGuide() == null&&!news.getShowBanner()) {
                // Only reached when showBanner is false; the item's own type chooses between the
                // three article layouts.
                if (news.getType() == NewsTypeEnum.Content.getValue()) {
                    //文本
                    return NewsTypeEnum.Content.getValue();
                } else if (news.getType() == NewsTypeEnum.Images.getValue()) {
                    //图集
                    return NewsTypeEnum.Images.getValue();
                } else if (news.getType() == NewsTypeEnum.Video.getValue()) {
                    //视频
                    return NewsTypeEnum.Video.getValue();
                } else {
                    // Any other own type, Live and Ad included, is shown as a Subject row.
                    return NewsTypeEnum.Subject.getValue();
                }
            }
        }
        return NewsTypeEnum.Content.getValue();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        scheduler.shutdownNow();
        scheduler = Executors.newScheduledThreadPool(1);
    }

    @Override
    public int getItemCount() {
        if (newsList != null) {
            return newsList.size();
        }
        return 0;
    }

    /**
     * The -1 and -2 passed to LayoutParams are MATCH_PARENT and WRAP_CONTENT. A hidden row is made
     * GONE and given 0 by 0 params, so it takes no space in the list. Either way the view gets
     * fresh params, so any margins set in its earlier params are dropped.
     */
    public void setItemVisibility(boolean b, View t) {
        RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(-1, -2);
        if (b) {
            param.height = -2;
            param.width = -1;
            t.setVisibility(View.VISIBLE);
        } else {
            param.height = 0;
            param.width = 0;
            t.setVisibility(View.GONE);
        }
        t.setLayoutParams(param);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == NewsTypeEnum.Content.getValue() ) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
            return new ContentHolder(view);
        } else if (viewType == NewsTypeEnum.Edidemic.getValue()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_type7, parent, false);
            return new EpidemicHolder(view);
        } else if (viewType == NewsTypeEnum.Images.getValue()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news2, parent, false);
            return new ImagesHolder(view);
        } else if (viewType == NewsTypeEnum.Video.getValue()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news3, parent, false);
            return new VideoHolder(view);
        }  else if (viewType == NewsTypeEnum.Banner.getValue()) {
//            banner
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news5, parent, false);
            // Constructing this holder cancels the previous banner's scroll task and starts a new
            // one every 3 seconds.
            return new BannerHolder(view);
        }else if (viewType==NewsTypeEnum.Subject.getValue()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news6, parent, false);
            return new SubjectHolder(view);
        }else if (viewType == NewsTypeEnum.Live.getValue()) {
//            直播
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_live, parent, false);
            return new LiveHolder(view);
        }else if (viewType == NewsTypeEnum.Ad.getValue()) {
//                广告
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news99, parent, false);
            return new AdHolder(view);
        }else if (viewType == NewsTypeEnum.Guss.getValue()) {
//               猜你喜欢
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_guss, parent, false);
            return new GuessHolder(view);
        }else if (viewType == NewsTypeEnum.Source.getValue()) {
//              关注源
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_source, parent, false);
            return new SourceHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        return new ContentHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final News bean = newsList.get(position);
        // Later binds reuse the adapter and only call notifyDataSetChanged, so the rows shown come
        // from the list object passed on the first bind.
        if (position==0&&holder instanceof SourceHolder){
            SourceHolder sourceHolder=(SourceHolder)holder;
            if (sourceAdapter==null){
                sourceAdapter=new SourceAdapter(R.layout.item_home_source_detail,bean.getSourceList());
                sourceHolder.sourceRecycler.setAdapter(sourceAdapter);
            }
            sourceAdapter.notifyDataSetChanged();
            // The listener is set again on each bind and reads the source list of this bind's
            // item. An id of "-1" opens the source list screen with no extras; any other id opens
            // that source's detail with it as "id".
            sourceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    String id=bean.getSourceList().get(i).getSourceId();
                    Intent intent=null;
                    if ("-1".equals(id)){
                        intent=new Intent(activity, SourceListActivity.class);

                    }else {
                        intent=new Intent(activity, SourceDetailActivity.class);
                        intent.putExtra("id",id);
                    }

                    activity.startActivity(intent);
                }
            });
        }else if (position==1&&holder instanceof GuessHolder){
            GuessHolder guessHolder=(GuessHolder)holder;
            // The raw List cast skips the generic check, so the elements are used as
            // GuessLikeBean2 without conversion.
            List<GuessLikeBean2> guses =(List)bean.getGussBeans();

            // On the first bind the nested adapter is built, given an inflated placeholder view,
            // attached, and wired to the refresh callback. Later binds pass the new list through
            // setNewData. attentionListener is not null-checked, so setAttentionListener must be called
            // before the callback or the container click can fire.
            if (guessAdapter==null){
                guessAdapter=new GuessAdapter(guses,activity);
                View profileView = View.inflate(activity, R.layout.item_guss_place, null);
                guessAdapter.setEmptyView(profileView);
                guessHolder.guessRecycler.setAdapter(guessAdapter);
                guessAdapter.setCallback(() -> attentionListener.onFollowChanged());
            }else {
                guessAdapter.setNewData(guses);
            }

            // Set on every bind; a tap on the container asks the attention listener to refresh the
            // guesses.
            guessHolder.guessContainer.setOnClickListener(v ->attentionListener.onGuessRefresh());
            guessAdapter.notifyDataSetChanged();
        }else{
            // Listeners are only attached when set, so a listener registered after rows were bound
            // reaches them only once they are rebound.
            if (clickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick(v, position);
                    }
                });
            }

            if (longClickListener != null) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        longClickListener.onItemLongClick(v, position);
                        // Returning true marks the long press as handled, so the short click
                        // listener is not also triggered.
                        return true;
                    }
                });
            }
            // When true, title and thumbnails are read from the guide instead of the item's own
            // fields; publish age, tags and source always come from the item.
            boolean isGuide = false;

            if (bean.getSingleGuide()!=null) {
                isGuide = true;
            }
            // The first guide thumbnail is shown, or the default drawable when there is no guide
            // or it has no thumbnails. The load is tied to the application context, so it is not
            // paused or cleared with the activity's lifecycle as the activity-bound loads below
            // are.
            if (holder instanceof EpidemicHolder) {
                if (bean.getSingleGuide()!=null){
                    if (bean.getSingleGuide().getThumbs().size()>0){
                        Glide.with(MyApplication.appContext)
                                .load(bean.getSingleGuide().getThumbs().get(0).getPicUrl())
                                .placeholder(R.drawable.big_default)
                                .into(((EpidemicHolder) holder).imageView);
                    }else {
                        Glide.with(MyApplication.appContext)
                                .load(R.drawable.big_default)
                                .into(((EpidemicHolder) holder).imageView);
                    }
                }else {
                    Glide.with(MyApplication.appContext)
                            .load(R.drawable.big_default)
                            .into(((EpidemicHolder) holder).imageView);
                }

            } else if (holder instanceof ContentHolder) {
                ContentHolder contentHolder = (ContentHolder) holder;
                contentHolder.titleView.setText(isGuide ? bean.getSingleGuide().getTitle() : bean.getStitle());
                contentHolder.timeView.setText(bean.getPubAgo());
                // Each tag is set both ways because holders are recycled; a tag made visible for
                // one item would otherwise stay on the next item bound to this holder.
                if (bean.isStick()) {
                    contentHolder.stickTag.setVisibility(View.VISIBLE);
                } else {
                    contentHolder.stickTag.setVisibility(View.GONE);
                }
                if (bean.isHot()) {
                    contentHolder.hotTag.setVisibility(View.VISIBLE);
                } else {
                    contentHolder.hotTag.setVisibility(View.GONE);
                }
                if (bean.isExclusive()) {
                    contentHolder.exclusiveTag.setVisibility(View.VISIBLE);
                } else {
                    contentHolder.exclusiveTag.setVisibility(View.GONE);
                }
                // The source name is only written when the item has a source; otherwise the view
                // keeps the text it already had.
                if (bean != null && bean.getSource() != null) {
                    contentHolder.sourceView.setText(bean.getSource().getSourceName());
                }
                // The cover is the first thumbnail, from the guide when isGuide is set, else from
                // the item. DiskCacheStrategy.ALL keeps both the downloaded and the resized image
                // on disk.
                if ((bean.getThumbs() != null && bean.getThumbs().size() > 0)||(bean.getSingleGuide()!=null&&bean.getSingleGuide().getThumbs()!=null&&bean.getSingleGuide().getThumbs().size()>0)) {

                    Glide.with(activity)
                            .load(isGuide?bean.getSingleGuide().getThumbs().get(0).getPicUrl():bean.getThumbs().get(0).getPicUrl())
                            .apply(GlideOptions.imageOptions(R.drawable.big_default))
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(contentHolder.coverImage);

                } else {
                    // The default picture also goes through Glide rather than a direct
                    // setImageResource, so it replaces any request still pending on this recycled
                    // view.
                    Glide.with(activity)
                            .load(R.drawable.big_default)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(contentHolder.coverImage);
                }

            }
            else if (holder instanceof ImagesHolder) {
                ImagesHolder imagesHolder = (ImagesHolder) holder;
                imagesHolder.titleView.setText(isGuide ? bean.getSingleGuide().getTitle() : bean.getStitle());
                imagesHolder.timeView.setText(bean.getPubAgo());

                if (isGuide) {
                    int type = bean.getSingleGuide().getType();
                }
                if (bean.isStick()) {
                    imagesHolder.stickTag.setVisibility(View.VISIBLE);
                } else {
                    imagesHolder.stickTag.setVisibility(View.GONE);
                }
                if (bean.isHot()) {
                    imagesHolder.hotTag.setVisibility(View.VISIBLE);
                } else {
                    imagesHolder.hotTag.setVisibility(View.GONE);
                }
                if (bean.isExclusive()) {
                    imagesHolder.exclusiveTag.setVisibility(View.VISIBLE);
                } else {
                    imagesHolder.exclusiveTag.setVisibility(View.GONE);
                }
                if (bean != null && bean.getSource() != null) {
                    imagesHolder.sourceView.setText(bean.getSource().getSourceName());
                }
                if (bean != null && bean.getSource() != null) {
                    imagesHolder.sourceView.setText(bean.getSource().getSourceName());
                }

                // The picture row is shown when either the item or its guide has thumbnails.
                if ((bean.getThumbs() != null && bean.getThumbs().size() != 0) || (isGuide && bean.getSingleGuide().getThumbs() != null && bean.getSingleGuide().getThumbs().size() > 0)) {
                    imagesHolder.picsContainer.setVisibility(View.VISIBLE);
                    // The first image's height is reset to the layout's original value because the
                    // single-picture case below enlarges it to 500; without the reset a recycled
                    // holder would keep 500 for two- and three-picture rows.
                    ViewGroup.LayoutParams para0 = imagesHolder.imageOne.getLayoutParams();
                    para0.height = imagesHolder.imageOneHeight;
                    imagesHolder.imageOne.setLayoutParams(para0);
                    // A guide with any thumbnails, or an item with exactly one, gets the single
                    // large picture. For example, one own thumbnail gives image one a height of
                    // 500 pixels and hides the other two.
                    if ((bean.getThumbs() != null && bean.getThumbs().size() == 1)
                            || (bean.getSingleGuide() != null && bean.getSingleGuide().getThumbs() != null && bean.getSingleGuide().getThumbs().size() > 0)
                    ) {
                        RequestOptions options = GlideOptions.imageOptions(R.drawable.big_default);
                        Glide.with(activity)
                                .load(isGuide?bean.getSingleGuide().getThumbs().get(0).getPicUrl():bean.getThumbs().get(0).getPicUrl())
                                .apply(options)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imagesHolder.imageOne);
                        imagesHolder.imageOne.setVisibility(View.VISIBLE);
                        final ViewGroup.LayoutParams para1 = imagesHolder.imageOne
                                .getLayoutParams();
                        para1.height = 500;
                        imagesHolder.imageOne
                                .setLayoutParams(para1);
                        imagesHolder.imageTwo.setVisibility(View.GONE);
                        imagesHolder.imageThree.setVisibility(View.GONE);
                    } else if (bean.getThumbs().size() == 2) {
                        RequestOptions options = GlideOptions.imageOptions(R.drawable.big_default);
                        Glide.with(activity).load(bean.getThumbs().get(0).getPicUrl()).apply(options)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imagesHolder.imageOne);
                        Glide.with(activity).load(bean.getThumbs().get(1).getPicUrl()).apply(options)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imagesHolder.imageTwo);
                        imagesHolder.imageOne.setVisibility(View.VISIBLE);
                        imagesHolder.imageTwo.setVisibility(View.VISIBLE);
                        imagesHolder.imageThree.setVisibility(View.INVISIBLE);
                    } else {
                        // Three or more thumbnails: only the first three are shown, loaded without
                        // the cross-fade or disk-cache setting used above.
                        RequestOptions options = GlideOptions.imageOptions(R.drawable.big_default);
                        Glide.with(activity).load(bean.getThumbs().get(0).getPicUrl()).apply(options).into(imagesHolder.imageOne);
                        Glide.with(activity).load(bean.getThumbs().get(1).getPicUrl()).apply(options).into(imagesHolder.imageTwo);
                        Glide.with(activity).load(bean.getThumbs().get(2).getPicUrl()).apply(options).into(imagesHolder.imageThree);
                        imagesHolder.imageOne.setVisibility(View.VISIBLE);
                        imagesHolder.imageTwo.setVisibility(View.VISIBLE);
                        imagesHolder.imageThree.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With no thumbnails at all the whole picture row is hidden.
                    imagesHolder.picsContainer.setVisibility(View.GONE);
                }

            }
            else if (holder instanceof VideoHolder) {
                VideoHolder videoHolder = (VideoHolder) holder;
                // The title goes to videoTitle, the publish age to the view held as durationView,
                // and the duration to the view held as titleView.
                videoHolder.videoTitle.setText(isGuide ? bean.getSingleGuide().getTitle() : bean.getStitle());
                videoHolder.durationView.setText(bean.getPubAgo());
                if (bean.isStick()) {
                    videoHolder.stickTag.setVisibility(View.VISIBLE);
                } else {
                    videoHolder.stickTag.setVisibility(View.GONE);
                }
                if (bean.isHot()) {
                    videoHolder.hotTag.setVisibility(View.VISIBLE);
                } else {
                    videoHolder.hotTag.setVisibility(View.GONE);
                }
                if (bean.isExclusive()) {
                    videoHolder.exclusiveTag.setVisibility(View.VISIBLE);
                } else {
                    videoHolder.exclusiveTag.setVisibility(View.GONE);
                }
                if (bean != null && bean.getSource() != null) {
                    videoHolder.sourceView.setText(bean.getSource().getSourceName());
                }
                if (bean != null && bean.getSource() != null) {
                    videoHolder.sourceView.setText(bean.getSource().getSourceName());
                }
                // Guide rows show the fixed text "30s"; other rows read the duration from the
                // item's video, which must then be non-null.
                videoHolder.titleView.setText(isGuide?"30s":bean.getVideo().getDuration());

                // No load is issued without thumbnails, so the cover keeps whatever the view last
                // showed.
                if ((bean.getThumbs() != null && bean.getThumbs().size() > 0)||(bean.getSingleGuide()!=null&&bean.getSingleGuide().getThumbs().size()>0)) {
                    RequestOptions options = GlideOptions.imageOptions(R.drawable.big_default);
                    Glide.with(activity).load(isGuide?bean.getSingleGuide().getThumbs().get(0).getPicUrl():bean.getThumbs().get(0).getPicUrl()).apply(options).into(videoHolder.coverImage);
                }
            } else if (holder instanceof BannerHolder) {
                BannerHolder bannerHolder = (BannerHolder) holder;
                // A new banner adapter and click listener are built on every bind of this row.
                hotsAdapter = new BannerAdapter(activity, bean.getHotsEntities());
                hotsAdapter.setItemClickListener(new BannerAdapter.BannerClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // The banner's positions run past the entry count, so they are reduced
                        // modulo the count; with 4 entries, position 41 selects entry 1. The type
                        // is read from the list's first item, which is this bean because banners
                        // are only produced at position 0. Ad opens the web page, Video the video
                        // detail, Images the picture detail and anything else the news detail,
                        // each with the entry's target as "id".
                        int type = newsList.get(0).getHotsEntities().get(position % bean.getHotsEntities().size()).getType();
                        if (newsList.get(0).getHotsEntities().get(position % bean.getHotsEntities().size()).getType() == NewsTypeEnum.Ad.getValue()) {
                            Intent intent = new Intent(activity, WebSingleActivity.class);
                            intent.putExtra("id", bean.getHotsEntities().get(position % bean.getHotsEntities().size()).getTarget());
                            activity.startActivity(intent);
                        }else if (newsList.get(0).getHotsEntities().get(position % bean.getHotsEntities().size()).getType() == NewsTypeEnum.Video.getValue()) {
//                            视频
                            Intent intent = new Intent(activity, NewVideoDetailActivity.class);
                            intent.putExtra("id", bean.getHotsEntities().get(position % bean.getHotsEntities().size()).getTarget());
                            activity.startActivity(intent);
                        }else if (newsList.get(0).getHotsEntities().get(position % bean.getHotsEntities().size()).getType() == NewsTypeEnum.Images.getValue()) {
//                            图集
                            Intent intent = new Intent(activity, NewsPicDetailActivity.class);
                            intent.putExtra("id", bean.getHotsEntities().get(position % bean.getHotsEntities().size()).getTarget());
                            activity.startActivity(intent);
                        } else if (newsList.get(0).getHotsEntities().get(position % bean.getHotsEntities().size()).getType() == NewsTypeEnum.Ad.getValue()) {
                            Intent intent = new Intent(activity, WebSingleActivity.class);
                            intent.putExtra("id", bean.getHotsEntities().get(position % bean.getHotsEntities().size()).getTarget());
                            activity.startActivity(intent);
                        }else {
//                            单纯的文本
                            Intent intent = new Intent(activity, NewsDetailActivity.class);
                            intent.putExtra("id", bean.getHotsEntities().get(position % bean.getHotsEntities().size()).getTarget());
                            activity.startActivity(intent);
                        }


                    }
                });

                // One indicator dot per banner entry.
                bannerHolder.indicator.setNumber(bean.getHotsEntities().size());

                bannerHolder.bannerRecycler.setAdapter(hotsAdapter);
                // Starting at ten times the entry count leaves room to swipe both ways from the
                // start; with 4 entries it starts at 40, which is entry 0.
                bannerHolder.bannerRecycler.scrollToPosition(bean.getHotsEntities().size() * 10);
                // Once scrolling settles, whether from a swipe or the timer, the first visible
                // position modulo the entry count is the dot to highlight; with 4 entries,
                // position 43 highlights dot 3.
                bannerHolder.bannerRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            int mScrolledXDistance = bannerLayoutManager.findFirstVisibleItemPosition() % (bean.getHotsEntities().size());
                            bannerHolder.indicator.setPosition(mScrolledXDistance);
                        }

                    }


                });


            } else if (holder instanceof SubjectHolder) {
                SubjectHolder subjectHolder = (SubjectHolder) holder;
                // A guide row lists the guide's entries, any other Subject row its own subject
                // list. The click handler reads the clicked row's own list.
                if (isGuide){
                    subjectNews= (List)bean.getSingleGuide().getEntity();
                    // The guide's type is written onto the first entry of its list, changing that
                    // shared object; get(0) requires the guide's list to be non-empty.
                    subjectNews.get(0).setType(bean.getSingleGuide().getType());
                    subjectHolder.titleView.setText(bean.getSingleGuide().getTitle());
                } else {
                    subjectNews = bean.getSubjectList();
                }
                final List<News> rowNews = subjectNews;
                subjectAdapter=new SubjectAdapter(R.layout.item_news6_detail,subjectNews);
                subjectHolder.newsRecycler.setAdapter(subjectAdapter);
                subjectAdapter.notifyDataSetChanged();
                subjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = new Intent(activity, NewsDetailActivity.class);
                        // Every subject entry opens the plain news detail, whatever the entry's
                        // type.
                        intent.putExtra("id", rowNews.get(position).getNewsId());
                        activity.startActivity(intent);
                    }
                });
            } else if (holder instanceof LiveHolder) {
                LiveHolder liveHolder = (LiveHolder) holder;
                // Only guide rows are filled; the entity is cast to LiveEntity and its first
                // thumbnail becomes the cover.
                if (isGuide) {
                    LiveEntity data = (LiveEntity) bean.getSingleGuide().getEntity();
                    Glide.with(activity).load(bean.getSingleGuide().getThumbs().get(0).getPicUrl()).apply(GlideOptions.imageOptions(R.drawable.big_default)).into(liveHolder.liveImage);
                    String title = bean.getSingleGuide().getTitle();
                    // 直播状态：-1 预告，0 回看，1 直播
                    if (data.getLiveStatus() == -1) {
                        //预告
                        final AnimationDrawable animationDrawable = (AnimationDrawable) liveHolder.playingIcon.getDrawable();
                        // The playing animation is stopped because this recycled holder may have
                        // been showing a running live row before.
                        animationDrawable.stop();
                        liveHolder.liveTitle.setText("预告 | " + title);
                        liveHolder.playingIcon.setVisibility(View.GONE);
                        liveHolder.advanceLayout.setVisibility(View.VISIBLE);
                        liveHolder.advanceTime.setText(data.getRemainTime());
                        liveHolder.countLayout.setVisibility(View.GONE);
                    } else if (data.getLiveStatus() == 0) {
                        //回看
                        final AnimationDrawable animationDrawable = (AnimationDrawable) liveHolder.playingIcon.getDrawable();
                        animationDrawable.stop();
                        liveHolder.liveTitle.setText("回看 | " + title);
                        liveHolder.playingIcon.setVisibility(View.GONE);
                        liveHolder.advanceLayout.setVisibility(View.GONE);
                        liveHolder.liveCount.setText(data.getTotal());
                        liveHolder.countLayout.setVisibility(View.VISIBLE);
                    } else if (data.getLiveStatus() == 1) {
                        //直播
                        liveHolder.playingIcon.setVisibility(View.VISIBLE);
                        // 获取动态图资源
                        final AnimationDrawable animationDrawable = (AnimationDrawable) liveHolder.playingIcon.getDrawable();
                        // 播放动画
                        animationDrawable.start();
                        StringBuilder sb=new StringBuilder();
                        sb.append("正在直播   ");
                        sb.append(title);
                        // The span covers indices 0 to 4, exactly the four-character prefix before
                        // the three spaces, so only the prefix is bold; changing the prefix text
                        // needs a matching end index.
                        SpannableString textSpanned1 = new SpannableString(sb.toString());
                        textSpanned1.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        liveHolder.liveTitle.setText(textSpanned1);
                        liveHolder.advanceLayout.setVisibility(View.GONE);
                        liveHolder.liveCount.setText(data.getTotal());
                        liveHolder.countLayout.setVisibility(View.VISIBLE);
                    }
                }
            }else if (holder instanceof AdHolder) {

                AdHolder adHolder = (AdHolder) holder;
                adHolder.titleView.setText(isGuide ? bean.getSingleGuide().getTitle() : bean.getStitle());
                adHolder.timeView.setText(bean.getPubAgo());
                // Hides the ad flag when the guide's type is not Ad; this branch never makes the
                // flag visible.
                if (isGuide) {
                    if (bean.getSingleGuide().getType() != NewsTypeEnum.Ad.getValue()) {
                        adHolder.bannerFlag.setVisibility(View.GONE);
                    }

                }
                if (!isGuide) {
                    adHolder.picsContainer.setVisibility(View.GONE);
                } else {
                    // The first thumbnail, taken from the guide since isGuide is set here, fills
                    // the ad picture when any exists.
                    if ((bean.getThumbs() != null && bean.getThumbs().size() == 1)
                            || (bean.getSingleGuide() != null && bean.getSingleGuide().getThumbs().size() > 0)
                                ) {
                        RequestOptions options = GlideOptions.imageOptions(R.drawable.big_default);
                        Glide.with(activity).load(isGuide?bean.getSingleGuide().getThumbs().get(0).getPicUrl():bean.getThumbs().get(0).getPicUrl()).apply(options).into(adHolder.imageView);
                    }

                }
            }
        }
    }

    /**
     * Stored only; the listener takes effect on rows bound after this call.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.clickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.longClickListener = onItemLongClickListener;
    }

    private class GuessHolder extends RecyclerView.ViewHolder {
        ImageView placeholderImage;
        RecyclerView guessRecycler;
        LinearLayout guessContainer;

        public GuessHolder(@NonNull View itemView) {
            super(itemView);

            placeholderImage = itemView.findViewById(R.id.iv_guss_place);
            guessRecycler = itemView.findViewById(R.id.rv_guss);
            guessContainer= itemView.findViewById(R.id.ll_guss);
            // Guess items are laid out four to a row.
            GridLayoutManager layoutManager=new GridLayoutManager(activity,4);
            guessRecycler.setLayoutManager(layoutManager);
        }
    }
        /**
         * The source items scroll horizontally; the manager is also stored in the adapter's shared
         * horizontalLayoutManager field.
         */
        private class SourceHolder extends RecyclerView.ViewHolder {
        RecyclerView sourceRecycler;

        public SourceHolder(@NonNull View itemView) {
            super(itemView);
            sourceRecycler = itemView.findViewById(R.id.rv_news);
            horizontalLayoutManager = new LinearLayoutManager(activity);
            horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            sourceRecycler.setLayoutManager(horizontalLayoutManager);
        }
    }

    private class BannerHolder extends RecyclerView.ViewHolder {
        RecyclerView bannerRecycler;
        LinearLayout bannerContainer;
        BannerIndicator indicator;


        public BannerHolder(View itemView) {
            super(itemView);
            bannerRecycler = itemView.findViewById(R.id.rv_news);
            // The field is replaced by every new BannerHolder, and the banner's scroll task reads
            // it.
            bannerLayoutManager = new SmoothLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
            bannerRecycler.setLayoutManager(bannerLayoutManager);
            // setHasFixedSize tells RecyclerView that content changes do not change the banner's
            // own size, so it skips relayout of the strip itself.
            bannerRecycler.setHasFixedSize(true);
            indicator = itemView.findViewById(R.id.indicator);
            // 2、设置一个滚动帮助类snap,
            androidx.recyclerview.widget.PagerSnapHelper snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
            snapHelper.attachToRecyclerView(bannerRecycler);

//            3、每3秒滚动到下一项
            if (bannerTask != null) {
                // cancel(false) lets a scroll already running finish but stops further runs, so
                // only the newest banner holder auto-scrolls.
                bannerTask.cancel(false);
            }
            // First run after 3000 ms, then every 3000 ms at a fixed rate; each run asks for one
            // position past the first visible one, which the snap helper settles on.
            bannerTask = scheduler.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // The banner is scrolled on the main thread; this task runs on the scheduler's.
                    bannerRecycler.post(() -> bannerRecycler.smoothScrollToPosition(bannerLayoutManager.findFirstVisibleItemPosition() + 1));
                }
            }, 3000, 3000, TimeUnit.MILLISECONDS);
        }
    }

    private class SubjectHolder extends RecyclerView.ViewHolder {
        RecyclerView newsRecycler;
        LinearLayout extraContainer;
        TextView titleView;
        TextView subtitleView;

        /**
         * The title view is only written for guide rows; the strip scrolls horizontally and snaps
         * one entry at a time.
         */
        public SubjectHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            newsRecycler = itemView.findViewById(R.id.rv_news);
            horizontalLayoutManager = new LinearLayoutManager(activity);
            horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            newsRecycler.setLayoutManager(horizontalLayoutManager);
            // 2、设置一个滚动帮助类snap,
            androidx.recyclerview.widget.PagerSnapHelper snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
            snapHelper.attachToRecyclerView(newsRecycler);
        }
    }

    private class LiveHolder extends RecyclerView.ViewHolder {
        TextView liveCount;
        ImageView liveImage;
        ImageView playingIcon;
        LinearLayout advanceLayout;
        TextView liveTitle;
        TextView advanceTime;
        FrameLayout countLayout;

        /**
         * The live layout's views are looked up once here; the bind switches between the preview,
         * replay and live layouts by visibility.
         */
        public LiveHolder(View itemView) {
            super(itemView);
            liveImage = itemView.findViewById(R.id.iv_live_image);
            playingIcon = itemView.findViewById(R.id.iv_playing);
            liveTitle = itemView.findViewById(R.id.tv_live_title);
            liveCount = itemView.findViewById(R.id.live_count);
            advanceLayout = itemView.findViewById(R.id.ll_advance);
            advanceTime = itemView.findViewById(R.id.tv_advance_time);
            countLayout = itemView.findViewById(R.id.fl_count);


        }
    }

    private class AdHolder extends RecyclerView.ViewHolder {
        LinearLayout picsContainer;
        ImageView imageView;
        TextView titleView, sourceView, timeView, stickTag, hotTag, exclusiveTag, bannerFlag;

        /**
         * All views of the ad layout are looked up; the bind only fills the title, time, banner
         * flag and picture.
         */
        public AdHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_pic1);
            titleView = itemView.findViewById(R.id.tv_title);
            stickTag = itemView.findViewById(R.id.tv_tag_stick);
            hotTag = itemView.findViewById(R.id.tv_tag_hot);
            exclusiveTag = itemView.findViewById(R.id.tv_tag_exclusive);
            sourceView = itemView.findViewById(R.id.tv_from);
            timeView = itemView.findViewById(R.id.tv_time);
            picsContainer = itemView.findViewById(R.id.ll_pics);
            bannerFlag = itemView.findViewById(R.id.tv_banner_flag);
        }
    }

    private class EpidemicHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public EpidemicHolder(@NonNull View itemView) {
            super(itemView);
            // The epidemic layout holds a single picture.
            imageView = (ImageView) itemView.findViewById(R.id.iv_news_type7);
        }
    }

    private class VideoHolder extends RecyclerView.ViewHolder {
        ImageView coverImage, playIcon;
        TextView titleView, sourceView, durationView, videoTitle, stickTag, hotTag, exclusiveTag;
        View lineView;

        /**
         * The layout ids do not follow the field names: tv_time is held as durationView and
         * tv_title as titleView.
         */
        public VideoHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_pic);
            playIcon = itemView.findViewById(R.id.iv_play);
            videoTitle = itemView.findViewById(R.id.tv_video_titile);
            stickTag = itemView.findViewById(R.id.tv_tag_stick);
            hotTag = itemView.findViewById(R.id.tv_tag_hot);
            exclusiveTag = itemView.findViewById(R.id.tv_tag_exclusive);
            sourceView = itemView.findViewById(R.id.tv_from);
            durationView = itemView.findViewById(R.id.tv_time);
            titleView = itemView.findViewById(R.id.tv_title);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }

    private class ContentHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView titleView, sourceView, timeView, stickTag, hotTag, exclusiveTag;
        View spaceView, lineView;

        /**
         * The space and line views are looked up here but are not changed by the bind.
         */
        public ContentHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.iv_pic);
            titleView = itemView.findViewById(R.id.tv_title);
            stickTag = itemView.findViewById(R.id.tv_tag_stick);
            hotTag = itemView.findViewById(R.id.tv_tag_hot);
            exclusiveTag = itemView.findViewById(R.id.tv_tag_exclusive);
            sourceView = itemView.findViewById(R.id.tv_from);
            timeView = itemView.findViewById(R.id.tv_time);
            lineView = itemView.findViewById(R.id.view_line);
            spaceView = itemView.findViewById(R.id.view_space);
        }
    }

    private class ImagesHolder extends RecyclerView.ViewHolder {
        ImageView imageOne, imageTwo, imageThree;
        int imageOneHeight;
        TextView titleView, sourceView, timeView, stickTag, hotTag, exclusiveTag, bannerFlag;
        LinearLayout picsContainer;
        View lineView;

        public ImagesHolder(View itemView) {
            super(itemView);
            imageOne = itemView.findViewById(R.id.iv_pic1);
            // The height is read from the freshly inflated layout params before any bind changes
            // it, giving the bind a value to restore each time.
            imageOneHeight = imageOne.getLayoutParams().height;
            imageTwo = itemView.findViewById(R.id.iv_pic2);
            imageThree = itemView.findViewById(R.id.iv_pic3);
            titleView = itemView.findViewById(R.id.tv_title);
            stickTag = itemView.findViewById(R.id.tv_tag_stick);
            hotTag = itemView.findViewById(R.id.tv_tag_hot);
            exclusiveTag = itemView.findViewById(R.id.tv_tag_exclusive);
            sourceView = itemView.findViewById(R.id.tv_from);
            timeView = itemView.findViewById(R.id.tv_time);
            picsContainer = itemView.findViewById(R.id.ll_pics);
            bannerFlag = itemView.findViewById(R.id.tv_banner_flag);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }

    public interface OnItemClickListener {
        /**
         * 点击事件
         *
         * @param view 控件
         * @param pos  position
         */
        public void onItemClick(View view, int pos);
    }

    public interface OnItemLongClickListener {
        /**
         * 长按点击事件
         *
         * @param view 控件
         * @param pos  position
         */
        public void onItemLongClick(View view, int pos);
    }

    /**
     * Must be set before a guess row is bound and used, since both the guess callback and the
     * container click call it directly.
     */
    public void setAttentionListener(FollowSourceFragment.AdapterCallback iupdateAttention) {
        this.attentionListener = iupdateAttention;
    }
}
