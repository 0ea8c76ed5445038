/*
 * Feeds a RecyclerView with News items, choosing one of many row layouts for each item and binding
 * it. getItemViewType picks a view type from the item's notice, liveness and banner flags, its own
 * type and style, or the type and style of its attached single guide. onCreateViewHolder then
 * inflates the matching layout and holder, and onBindViewHolder fills the row by holder class.
 * Adapter-level fields hold state that several rows share: the banner pager with its two
 * background layers and slide animators, the one video player currently tracked, and a scheduler
 * on which the notice and liveness rows auto-scroll. getItemViewType also stores the notice and
 * liveness lists that those scheduled tasks read, so it must run for such a row before its task
 * has data. Hosts drive the banner with startBannerLoop and stopBannerLoop, and detaching from the
 * list replaces the scheduler.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.NoticeActivity;
import com.ralrobex.rmxc.ecnu.propaganda.ui.web.WebSingleActivity;
import com.ralrobex.rmxc.ecnu.propaganda.utils.DensityKt;
import com.ralrobex.rmxc.ecnu.propaganda.utils.GuideUtils;
import com.ralrobex.rmxc.ecnu.propaganda.utils.glide.GlideHelper;
import com.ralrobex.rmxc.ecnu.propaganda.utils.video.switchplay.SwitchVideo;
import com.ralrobex.rmxc.ecnu.tech.app.MyApplication;
import com.ralrobex.rmxc.ecnu.tech.bean.GuidesEntity;
import com.ralrobex.rmxc.ecnu.tech.bean.HotsEntity;
import com.ralrobex.rmxc.ecnu.tech.bean.LiveEntity;
import com.ralrobex.rmxc.ecnu.tech.bean.News;
import com.ralrobex.rmxc.ecnu.tech.bean.NewsLiveness;
import com.ralrobex.rmxc.ecnu.tech.bean.Notice;
import com.ralrobex.rmxc.ecnu.tech.bean.Result;
import com.ralrobex.rmxc.ecnu.tech.bean.Source;
import com.ralrobex.rmxc.ecnu.tech.bean.Thumbs;
import com.ralrobex.rmxc.ecnu.tech.manager.GlideOptions;
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewVideoDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewsDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewsLivenessListActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.NewsPicDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SourceDetailActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SourceListActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SubjectDetailsActivity;
import com.ralrobex.rmxc.ecnu.tech.widget.CenterAlignImageSpan;
import com.ralrobex.rmxc.ecnu.tech.widget.SmoothLinearLayoutManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.zhpan.bannerview.BannerViewPager;

import app.api.ApiClient;
import feature.main.app.adapter.common.banner.holder.TextBannerHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 新闻列表适配器
 */

public class NewsAdapter extends RecyclerView.Adapter {

    /**
     * View-type keys that connect getItemViewType to onCreateViewHolder. They only need to be
     * distinct from one another. TYPE_NEWS and TYPE_TEXT_ALT both build a NewsHolder, and so does
     * any key that onCreateViewHolder does not list.
     */
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_NEWS = 1;
    private static final int TYPE_TEXT = 10;
    private static final int TYPE_TEXT_ALT = 11;
    private static final int TYPE_THREE_IMAGE = 12;
    private static final int TYPE_BIG_IMAGE = 13;
    private static final int TYPE_NEWS_TWO = 2;
    private static final int TYPE_VIDEO = 3;
    private static final int TYPE_HORIZONTAL_LIST = 4;
    private static final int TYPE_LIVE = 5;
    private static final int TYPE_SUBJECT = 6;
    private static final int TYPE_IMAGE_TEXT = 99;
    private static final int TYPE_NOTICE = 198;
    private static final int TYPE_LIVENESS = 199;
    private static final int TYPE_SINGLE_IMAGE = 7;
    private static final int TYPE_AUDIO_VIDEO = 88;
    private static final int TYPE_MODULE = 197;
    private static final int TYPE_XIAOQING = 196;
    private static final int TYPE_YAOWEN = 195;
    private static final int TYPE_SOURCE = 194;
    public static final int VIEW_TYPE_BASE_100 = 100;
    public static final int VIEW_TYPE_BASE_200 = 200;
    public static final int VIEW_TYPE_BASE_300 = 300;

    /**
     * Shared by notice and liveness holders. Each holder created replaces its kind's repeating
     * task on it. It is stopped and replaced when the adapter leaves its list.
     */
    ScheduledExecutorService scheduler = null;
    /**
     * Used for Glide loads, for inflating inner adapters and for starting activities. The banner
     * and video branches cast it to Activity, so those rows need an Activity context.
     */
    private Context context;
    private List<News> newsList;

    /**
     * Index of the liveness item the auto-scroll task last moved to. Only that task, running on
     * the scheduler thread, reads or writes it.
     */
    private int livenessIndex = 0;
    private ScheduledFuture<?> livenessTask;
    /**
     * Set only by getItemViewType when it meets a liveness item, never by onBindViewHolder. The
     * liveness task reads it from the scheduler thread.
     */
    private List<NewsLiveness> livenessList;
    private SmoothLinearLayoutManager livenessLayoutManager;

    /**
     * Index of the notice the notice task last scrolled to. It follows the same rules as
     * livenessIndex, with a 3000 ms period.
     */
    private int noticeIndex = 0;
    private ScheduledFuture<?> noticeTask;
    private List<Notice> noticeList;
    private SmoothLinearLayoutManager noticeLayoutManager;

    private float bannerImageX;
    private float bannerImageY;
    /**
     * Set when a drag starts a background slide and cleared in onPageSelected, so a page change
     * starts at most one slide animation.
     */
    private volatile boolean isBannerScrolling = false;
    /**
     * Offset reported by the previous onPageScrolled call. Comparing it with the new offset tells
     * which way the user is dragging.
     */
    private float lastPositionOffset;
    private int currentPage;
    /**
     * Screen width read from GuideUtils during the banner bind. Both slide animations move the
     * background layers this far.
     */
    private int slideDistance;
    /**
     * Assigned in BannerHolder's constructor, not in onBindViewHolder. Only one pager is tracked,
     * the one from the most recently created banner holder.
     */
    private BannerViewPager<String, TextBannerHolder> bannerPager;
    private ImageView bannerImageA;
    private ImageView bannerImageB;
    /**
     * Each animator set is built on first use and then reused. Its start and end values are fixed
     * from the translations and slideDistance that held at build time.
     */
    private AnimatorSet slideLeftAnimator;
    private AnimatorSet slideRightAnimator;
    private SmoothLinearLayoutManager smoothLayoutManager;
    private List<HotsEntity> hotsList = new ArrayList<>();
    private List<GuidesEntity> guidesList = new ArrayList<>();
    /**
     * moduleItems, xiaoqingItems, yaowenItems, sourceItems and subjectItems each hold the item
     * list of the most recently bound row of their kind. The inner click handlers read the list
     * of their own row instead.
     */
    private List<GuidesEntity.ThumbsEntity> moduleItems = new ArrayList<>();
    private List<GuidesEntity.ThumbsEntity> xiaoqingItems = new ArrayList<>();
    private List<GuidesEntity.ThumbsEntity> yaowenItems = new ArrayList<>();
    private List<GuidesEntity.ThumbsEntity> sourceItems = new ArrayList<>();
    private List<GuidesEntity.ThumbsEntity> subjectItems = new ArrayList<>();
    /**
     * Built once by the two-argument constructor. Every stick title shares it, and it replaces the
     * first of the two leading spaces that the bind adds.
     */
    private CenterAlignImageSpan stickSpan;
    private BannerAdapter newsSubAdapter;
    /**
     * Each of these inner adapters is recreated on every bind of its row kind, so the field only
     * points to the one most recently bound.
     */
    private NewsAdapter3 horizontalNewsAdapter;
    private LinearLayoutManager horizontalLayoutManager;
    private LinearLayoutManager subjectLayoutManager;
    private GuideAdapter subjectAdapter;
    private GuideImageAdapter moduleAdapter;
    private GuideThumbAdapter xiaoqingAdapter;
    private GuideTitleAdapter yaowenAdapter;
    private GuideFollowAdapter sourceAdapter;
    private LivenessAdapter livenessAdapter;
    private NoticeAdapter noticeAdapter;

    /**
     * Set by the host. A row gets these listeners only when it is bound after they are set, and
     * liveness rows never get them.
     */
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    int pendingCount = 0;


    /**
     * A row already bound while this was null gets the listener only after it is bound again.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * position is the adapter position captured when the row was bound, not looked up at click
     * time.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * The scheduler field starts as null, so this creates a single-thread scheduled pool for the
     * notice and liveness tasks. It also prepares the stick icon span.
     */
    public NewsAdapter(Context context, List<News> newsList) {
        if (scheduler == null) {
            scheduler = Executors.newScheduledThreadPool(1);
        } else {
            scheduler.shutdown();
        }
        this.newsList = newsList;
        this.context = context;
        // An ImageSpan draws its drawable at the drawable's bounds. Setting them to the minimum
        // size gives the stick icon a size within the title line.
        Drawable stickDrawable = context.getDrawable(R.mipmap.tv_top);
        stickDrawable.setBounds(0, 0, stickDrawable.getMinimumWidth(), stickDrawable.getMinimumHeight());
        stickSpan = new CenterAlignImageSpan(stickDrawable);
    }

    /**
     * Also takes the hot and guide lists. When the two-argument constructor is used instead, those
     * fields stay as the empty lists from their initializers.
     */
    public NewsAdapter(Context context, List<News> newsList,
                       List<HotsEntity> hotsList,
                       List<GuidesEntity> guidesList) {
        this.newsList = newsList;
        this.hotsList = hotsList;
        this.guidesList = guidesList;
        this.context = context;
    }

    /**
     * Some holder constructors have side effects. BannerHolder sets bannerPager, the horizontal
     * and subject holders replace shared layout-manager fields, and the liveness and notice
     * holders schedule their repeating tasks when they are created.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_NEWS || viewType == TYPE_TEXT_ALT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
            return new NewsHolder(view);
        } else if (viewType == TYPE_THREE_IMAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_type_1_2, parent, false);
            return new ThreeImageHolder(view);
        } else if (viewType == TYPE_BIG_IMAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_type_1_3, parent, false);
            return new BigImageHolder(view);
        } else if (viewType == TYPE_BANNER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner, parent, false);
            return new BannerHolder(view);
        } else if (viewType == TYPE_TEXT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_type_1_0, parent, false);
            return new NewsTextHolder(view);
        } else if (viewType == TYPE_SINGLE_IMAGE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_type7, parent, false);
            return new SingleImageHolder(view);
        } else if (viewType == TYPE_AUDIO_VIDEO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio_video_layout, parent, false);
            return new AudioVideoHolder(view);
        } else if (viewType == TYPE_NEWS_TWO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news2, parent, false);
            return new ThreeThumbHolder(view);
        } else if (viewType == TYPE_VIDEO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_audio_video, parent, false);
            return new VideoHolder(view);
        } else if (viewType == TYPE_HORIZONTAL_LIST) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news4, parent, false);
            return new HorizontalNewsHolder(view);
        } else if (viewType == TYPE_SUBJECT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news6, parent, false);
            return new SubjectHolder(view);
        } else if (viewType == TYPE_LIVE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_live, parent, false);
            return new LiveHolder(view);
        } else if (viewType == TYPE_IMAGE_TEXT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news99, parent, false);
            return new ImageTextHolder(view);
        } else if (viewType == TYPE_LIVENESS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_liveness_list, parent, false);
            return new LivenessListHolder(view);
        } else if (viewType == TYPE_NOTICE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_notice, parent, false);
            return new NoticeListHolder(view);
        } else if (viewType == TYPE_MODULE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_module_rv, parent, false);
            return new ModuleListHolder(view);
        } else if (viewType == TYPE_XIAOQING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xiaoqing_rv, parent, false);
            return new XiaoqingListHolder(view);
        } else if (viewType == TYPE_YAOWEN) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xiaoqing_rv, parent, false);
            return new YaowenListHolder(view);
        } else if (viewType == TYPE_SOURCE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_source_y, parent, false);
            return new SourceListHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
            return new NewsHolder(view);
        }
    }

    /**
     * Dispatches on the holder's class rather than on viewType. Listeners created here capture
     * position and bean as they are at bind time, so a row that moves without being rebound acts
     * on its old item.
     */
    @SuppressLint({"SetTextI18n", "WrongConstant"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final News bean = newsList.get(position);
        // Liveness rows skip the outer click and long-click listeners. Their inner items and their
        // more icon carry their own clicks.
        if (!bean.getLiveness()) {

            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(v, position);
                    }
                });
            }

            if (itemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        itemLongClickListener.onItemLongClick(v, position);
                        // Returning true consumes the long press, so no click is delivered after
                        // it.
                        return true;
                    }
                });
            }
        }

        // A guide-backed item takes its title and thumbnails from the single guide instead of from
        // the item itself.
        boolean isGuide = bean.getSingleGuide() != null;
        if (holder instanceof NewsHolder) {
            ((NewsHolder) holder).timeView.setText(bean.getPubAgo());

            String title = isGuide ? bean.getSingleGuide().getTitle() : bean.getStitle();
            // Example: for the title "Hi" the text becomes "  Hi". The span covers index 0, so the
            // icon replaces the first space and the second space separates the icon from the
            // title.
            if (bean.isStick()) {
                SpannableString spannableString = new SpannableString("  " + title);
                spannableString.setSpan(stickSpan, 0, 1, 1);
                ((NewsHolder) holder).titleView.setText(spannableString);
            } else {
                ((NewsHolder) holder).titleView.setText(title);
            }

            // Both branches set visibility because holders are recycled. Without the GONE branch,
            // a row could keep a tag left over from an earlier item.
            if (bean.isHot()) {
                ((NewsHolder) holder).hotTag.setVisibility(View.VISIBLE);
            } else {
                ((NewsHolder) holder).hotTag.setVisibility(View.GONE);
            }

            if (bean.isExclusive()) {
                ((NewsHolder) holder).exclusiveTag.setVisibility(View.VISIBLE);
            } else {
                ((NewsHolder) holder).exclusiveTag.setVisibility(View.GONE);
            }

            // With no source, the source views are hidden. With a
            // source, a non-empty logo URL switches from the plain from-text to the logo row, and
            // an empty one switches back.
            Source source = bean.getSource();
            if (source != null) {
                String sourceLogo = source.getSourceLogoUrl();
                String sourceName = source.getSourceName();
                if (TextUtils.isEmpty(sourceLogo)) {
                    ((NewsHolder) holder).fromView.setText(sourceName);
                    ((NewsHolder) holder).fromView.setVisibility(View.VISIBLE);
                    ((NewsHolder) holder).sourceLayout.setVisibility(View.GONE);
                } else {
                    ((NewsHolder) holder).fromView.setVisibility(View.GONE);
                    ((NewsHolder) holder).sourceView.setText(sourceName);
                    Glide.with(context)
                            .load(sourceLogo)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.img_default_red)
                            .into(((NewsHolder) holder).sourceLogo);
                    ((NewsHolder) holder).sourceLayout.setVisibility(View.VISIBLE);
                }
            } else {
                ((NewsHolder) holder).fromView.setVisibility(View.GONE);
                ((NewsHolder) holder).sourceLayout.setVisibility(View.GONE);
            }

            // The image is loaded if either the item's own thumbs or the guide's thumbs are
            // non-empty. The URL comes from the guide whenever the item is a guide. Otherwise the
            // default drawable is loaded, which replaces any picture left from recycling.
            if ((bean.getThumbs() != null && bean.getThumbs().size() > 0)
                    || (bean.getSingleGuide() != null
                    && bean.getSingleGuide().getThumbs() != null
                    && bean.getSingleGuide().getThumbs().size() > 0)) {
                Glide.with(context)
                        .load(isGuide ? bean.getSingleGuide().getThumbs().get(0).getPicUrl() : bean.getThumbs().get(0).getPicUrl())
                        .apply(GlideOptions.imageOptions(R.drawable.big_default))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(((NewsHolder) holder).picView);
            } else {
                Glide.with(context)
                        .load(R.drawable.big_default)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(((NewsHolder) holder).picView);
            }
            // A non-empty theme shows the red dot and the tip text. An empty or null theme hides
            // both.
            if (TextUtils.isEmpty(bean.theme)) {
                ((NewsHolder) holder).redDot.setVisibility(View.GONE);
                ((NewsHolder) holder).tipView.setVisibility(View.GONE);
            } else {
                ((NewsHolder) holder).redDot.setVisibility(View.VISIBLE);
                ((NewsHolder) holder).tipView.setText(bean.theme);
                ((NewsHolder) holder).tipView.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof ThreeImageHolder) {
            // Title, tags, source and theme follow the same rules as the NewsHolder branch. The
            // difference is the three fixed thumbnails.
            ThreeImageHolder holderMapImage = (ThreeImageHolder) holder;
            holderMapImage.timeView.setText(bean.getPubAgo());

            Source source = bean.getSource();
            if (source != null) {
                String sourceLogo = source.getSourceLogoUrl();
                String sourceName = source.getSourceName();
                if (TextUtils.isEmpty(sourceLogo)) {
                    holderMapImage.fromView.setText(sourceName);
                    holderMapImage.fromView.setVisibility(View.VISIBLE);
                    holderMapImage.sourceLayout.setVisibility(View.GONE);
                } else {
                    holderMapImage.fromView.setVisibility(View.GONE);
                    holderMapImage.sourceView.setText(sourceName);
                    Glide.with(context)
                            .load(sourceLogo)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.img_default_red)
                            .into(holderMapImage.sourceLogo);
                    holderMapImage.sourceLayout.setVisibility(View.VISIBLE);
                }
            } else {
                holderMapImage.fromView.setVisibility(View.GONE);
                holderMapImage.sourceLayout.setVisibility(View.GONE);
            }

            if (bean.isHot()) {
                holderMapImage.hotTag.setVisibility(View.VISIBLE);
            } else {
                holderMapImage.hotTag.setVisibility(View.GONE);
            }

            String title = isGuide ? bean.getSingleGuide().getTitle() : bean.getStitle();
            if (bean.isStick()) {
                SpannableString spannableString = new SpannableString("  " + title);
                spannableString.setSpan(stickSpan, 0, 1, 1);
                holderMapImage.titleView.setText(spannableString);
            } else {
                holderMapImage.titleView.setText(title);
            }

            if (bean.isExclusive()) {
                holderMapImage.exclusiveTag.setVisibility(View.VISIBLE);
            } else {
                holderMapImage.exclusiveTag.setVisibility(View.GONE);
            }

            // The loads run in order from index 0 to 2. With two thumbs, get(2) throws, the catch
            // prints the error, pic1 and pic2 keep their requests, and pic3 stays as
            // onViewRecycled last cleared it. These loads use the application context, so they are
            // not tied to the activity's lifecycle.
            try {
                Glide.with(MyApplication.appContext)
                        .load(bean.getThumbs().get(0).getPicUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.img_place_default_xh)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holderMapImage.pic1);
                Glide.with(MyApplication.appContext)
                        .load(bean.getThumbs().get(1).getPicUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.img_place_default_xh)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holderMapImage.pic2);
                Glide.with(MyApplication.appContext)
                        .load(bean.getThumbs().get(2).getPicUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.img_place_default_xh)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holderMapImage.pic3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            //标签的显示
            if (TextUtils.isEmpty(bean.theme)) {
                holderMapImage.redDot.setVisibility(View.GONE);
                holderMapImage.tipView.setVisibility(View.GONE);
            } else {
                holderMapImage.redDot.setVisibility(View.VISIBLE);
                holderMapImage.tipView.setText(bean.theme);
                holderMapImage.tipView.setVisibility(View.VISIBLE);
            }

        } else if (holder instanceof BigImageHolder) {
            BigImageHolder holderBigImage = (BigImageHolder) holder;
            holderBigImage.timeView.setText(bean.getPubAgo());

            Source source = bean.getSource();
            if (source != null) {
                String sourceLogo = source.getSourceLogoUrl();
                String sourceName = source.getSourceName();
                if (TextUtils.isEmpty(sourceLogo)) {
                    holderBigImage.fromView.setText(sourceName);
                    holderBigImage.fromView.setVisibility(View.VISIBLE);
                    holderBigImage.sourceLayout.setVisibility(View.GONE);
                } else {
                    holderBigImage.fromView.setVisibility(View.GONE);
                    holderBigImage.sourceView.setText(sourceName);
                    Glide.with(context)
                            .load(sourceLogo)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.img_default_red)
                            .into(holderBigImage.sourceLogo);
                    holderBigImage.sourceLayout.setVisibility(View.VISIBLE);
                }
            } else {
                holderBigImage.fromView.setVisibility(View.GONE);
                holderBigImage.sourceLayout.setVisibility(View.GONE);
            }

            if (bean.isHot()) {
                holderBigImage.hotTag.setVisibility(View.VISIBLE);
            } else {
                holderBigImage.hotTag.setVisibility(View.GONE);
            }

            String title = isGuide ? bean.getSingleGuide().getTitle() : bean.getStitle();
            if (bean.isStick()) {
                SpannableString spannableString = new SpannableString("  " + title);
                spannableString.setSpan(stickSpan, 0, 1, 1);
                holderBigImage.titleView.setText(spannableString);
            } else {
                holderBigImage.titleView.setText(title);
            }

            if (bean.isExclusive()) {
                holderBigImage.exclusiveTag.setVisibility(View.VISIBLE);
            } else {
                holderBigImage.exclusiveTag.setVisibility(View.GONE);
            }

            // This branch reads getThumbs() without a null check. An empty list loads the
            // placeholder itself.
            if (bean.getThumbs().size() > 0) {
                Glide.with(MyApplication.appContext)
                        .load(bean.getThumbs().get(0).getPicUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder(R.mipmap.img_place_default_xh)
                        .into(holderBigImage.pic1);
            } else {
                Glide.with(MyApplication.appContext)
                        .load(R.mipmap.img_place_default_xh)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holderBigImage.pic1);
            }
            //标签的显示
            if (TextUtils.isEmpty(bean.theme)) {
                holderBigImage.redDot.setVisibility(View.GONE);
                holderBigImage.tipView.setVisibility(View.GONE);
            } else {
                holderBigImage.redDot.setVisibility(View.VISIBLE);
                holderBigImage.tipView.setText(bean.theme);
                holderBigImage.tipView.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof NewsTextHolder) {
            // Text-only row: the same source, hot, stick, exclusive and theme handling as the
            // other news rows, with no picture.
            NewsTextHolder newsTextHolder = (NewsTextHolder) holder;
            newsTextHolder.timeView.setText(bean.getPubAgo());

            Source source = bean.getSource();
            if (source != null) {
                String sourceLogo = source.getSourceLogoUrl();
                String sourceName = source.getSourceName();
                if (TextUtils.isEmpty(sourceLogo)) {
                    newsTextHolder.fromView.setText(sourceName);
                    newsTextHolder.fromView.setVisibility(View.VISIBLE);
                    newsTextHolder.sourceLayout.setVisibility(View.GONE);
                } else {
                    newsTextHolder.fromView.setVisibility(View.GONE);
                    newsTextHolder.sourceView.setText(sourceName);
                    Glide.with(context)
                            .load(sourceLogo)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.img_default_red)
                            .into(newsTextHolder.sourceLogo);
                    newsTextHolder.sourceLayout.setVisibility(View.VISIBLE);
                }
            } else {
                newsTextHolder.fromView.setVisibility(View.GONE);
                newsTextHolder.sourceLayout.setVisibility(View.GONE);
            }

            if (bean.isHot()) {
                newsTextHolder.hotTag.setVisibility(View.VISIBLE);
            } else {
                newsTextHolder.hotTag.setVisibility(View.GONE);
            }

            String title = isGuide ? bean.getSingleGuide().getTitle() : bean.getStitle();
            if (bean.isStick()) {
                SpannableString spannableString = new SpannableString("  " + title);
                spannableString.setSpan(stickSpan, 0, 1, 1);
                newsTextHolder.titleView.setText(spannableString);
            } else {
                newsTextHolder.titleView.setText(title);
            }

            if (bean.isExclusive()) {
                newsTextHolder.exclusiveTag.setVisibility(View.VISIBLE);
            } else {
                newsTextHolder.exclusiveTag.setVisibility(View.GONE);
            }
            //标签的显示
            if (TextUtils.isEmpty(bean.theme)) {
                newsTextHolder.redDot.setVisibility(View.GONE);
                newsTextHolder.tipView.setVisibility(View.GONE);
            } else {
                newsTextHolder.redDot.setVisibility(View.VISIBLE);
                newsTextHolder.tipView.setText(bean.theme);
                newsTextHolder.tipView.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof BannerHolder) {
            // The Activity cast needs context to be an Activity. The width becomes the travel
            // distance for both slide animations.
            slideDistance = GuideUtils.getScreenWidth((Activity) context, false);
            BannerHolder bannerHolder = (BannerHolder) holder;

            // Builds one text page per hot entity, in list order, from each entity's title.
            TextBannerHolder textAdapter = new TextBannerHolder();
            List<String> text = new ArrayList<>();
            List<HotsEntity> hotsEntities = bean.getHotsEntities();
            final int size = hotsEntities.size();
            for (int i = 0; i < size; i++) {
                text.add(hotsEntities.get(i).getTitle());
            }

            // Both layers start on the first picture, so the first slide starts from the image
            // already shown. This reads get(0) and needs at least one hot entity.
            bannerImageA = bannerHolder.bannerBg1;
            bannerImageB = bannerHolder.bannerBg2;
            Glide.with(MyApplication.appContext)
                    .load(bean.getHotsEntities().get(0).getPicUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(bannerImageA);
            Glide.with(MyApplication.appContext)
                    .load(bean.getHotsEntities().get(0).getPicUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(bannerImageB);
            // Configures the pager that BannerHolder found. Pages auto-advance every 3000 ms,
            // loop, and animate over 700 ms. The indicator margins are converted from dp with
            // DensityKt. The style arguments are passed through to the library as they are.
            bannerPager
                    .setIndicatorStyle(2)
                    .setInterval(3000)
                    .setAutoPlay(true)
                    .setCanLoop(true)
                    .setIndicatorMargin(DensityKt.dpToPx(context, 16.0F), 0, 0, DensityKt.dpToPx(context, 10.0F))
                    .setIndicatorColor(Color.WHITE, Color.parseColor("#C8102C"))
                    .setPageStyle(3)
                    .setOnPageClickListener(bannerPosition -> { // click event

                        // In loop mode bannerPosition can exceed the list size, so it is reduced
                        // modulo the size. Example: with 4 entities, position 5 maps to entity 1.
                        // The type is read from the first item of newsList and the target from
                        // bean, and these agree because getItemViewType shows the banner only at
                        // position 0.
                        int type = this.newsList.get(0).getHotsEntities().get(bannerPosition%bean.getHotsEntities().size()).getType();

                        // Picks the detail activity from the entity type and passes the entity's
                        // target as "id". Any type without a branch opens NewsDetailActivity.
                        if (this.newsList.get(0).getHotsEntities().get(bannerPosition%bean.getHotsEntities().size()).getType() == 99) {
                            Intent intent = new Intent(context, WebSingleActivity.class);
                            intent.putExtra("id", bean.getHotsEntities().get(bannerPosition%bean.getHotsEntities().size()).getTarget());
                            context.startActivity(intent);
                        } else if (this.newsList.get(0).getHotsEntities().get(bannerPosition%bean.getHotsEntities().size()).getType() == 3) {
                            Intent intent = new Intent(context, NewVideoDetailActivity.class);
                            intent.putExtra("id", bean.getHotsEntities().get(bannerPosition%bean.getHotsEntities().size()).getTarget());
                            context.startActivity(intent);
                        } else if (this.newsList.get(0).getHotsEntities().get(bannerPosition%bean.getHotsEntities().size()).getType() == 2) {
                            Intent intent = new Intent(context, NewsPicDetailActivity.class);
                            intent.putExtra("id", bean.getHotsEntities().get(bannerPosition%bean.getHotsEntities().size()).getTarget());
                            context.startActivity(intent);
                        } else if (this.newsList.get(0).getHotsEntities().get(bannerPosition%bean.getHotsEntities().size()).getType() == 4) {
                            Intent intent = new Intent(context, SubjectDetailsActivity.class);
                            intent.putExtra("id", bean.getHotsEntities().get(bannerPosition%bean.getHotsEntities().size()).getTarget());
                            context.startActivity(intent);
                        } else if (this.newsList.get(0).getHotsEntities().get(bannerPosition%bean.getHotsEntities().size()).getType() == 99) {
                            Intent intent = new Intent(context, WebSingleActivity.class);
                            intent.putExtra("id", bean.getHotsEntities().get(bannerPosition%bean.getHotsEntities().size()).getTarget());
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, NewsDetailActivity.class);
                            intent.putExtra("id", bean.getHotsEntities().get(bannerPosition%bean.getHotsEntities().size()).getTarget());
                            context.startActivity(intent);
                        }


                    })
                     .setScrollDuration(700)
                     .setHolderCreator(() -> textAdapter) // custom indicator
                    .create(text);
            bannerImageX = bannerImageA.getX();
            bannerImageY = bannerImageA.getY();
            // Drives the background crossfade from scroll progress. onPageScrolled starts a slide
            // once the drag passes a threshold, and onPageSelected settles the base layer.
            bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float rate, int rateInPixels) {
                    // An offset of exactly 0 means the pager rests on a page. Returning here also
                    // leaves lastPositionOffset at its earlier value.
                    if (rate == 0.0) {
                        return;
                    }
                    if (!isBannerScrolling){
                        // A falling offset means the drag is moving back toward the page on the
                        // left. The slide starts only once the previous offset is 0.4 or less.
                        // Example: previous 0.35 and current 0.30 loads the picture at position
                        // into the second layer and slides left.
                        if (lastPositionOffset > rate) {
                            if (lastPositionOffset<=0.4f){
                                isBannerScrolling=true;
                                Glide.with(context)
                                        .load(bean.getHotsEntities().get(position).getPicUrl())
                                        .placeholder(R.mipmap.img_place_default_xh)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(bannerHolder.bannerBg2);
                                slideBannerLeft();
                            }
                        } else if (lastPositionOffset < rate) {
                            if (lastPositionOffset>=0.6f){
                                isBannerScrolling = true;
                                // At the last index the next page in the loop is the first.
                                // Example: with 3 entities and position 2, picture 0 is loaded.
                                if (position==size-1){
                                    Glide.with(context)
                                            .load(bean.getHotsEntities().get(0).getPicUrl())
                                            .placeholder(R.mipmap.img_place_default_xh)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(bannerHolder.bannerBg2);
                                }else {
                                    Glide.with(context)
                                            .load(bean.getHotsEntities().get(position + 1).getPicUrl())
                                            .placeholder(R.mipmap.img_place_default_xh)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(bannerHolder.bannerBg2);
                                }

                                slideBannerRight();
                            }
                        }
                    }
                    // Stored after the checks so the next callback can compare against this
                    // offset.
                    lastPositionOffset=rate;
                }

                @Override
                public void onPageSelected(int position) {
                    // Clearing the flag here lets the next drag start a new slide.
                    isBannerScrolling=false;
                    // The base layer takes the selected page's picture. currentPage is updated
                    // after this load.
                    Glide.with(context)
                            .load(bean.getHotsEntities().get(position).getPicUrl())
                            .placeholder(R.mipmap.img_place_default_xh)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(bannerHolder.bannerBg1);
                    currentPage = position;
                    lastPositionOffset = 0;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else if (holder instanceof AudioVideoHolder) {
            // This branch needs a video and at least one thumbnail. It reads getVideo() and
            // getThumbs().get(0) without checks.
            AudioVideoHolder audioVideoHolder = (AudioVideoHolder) holder;
            audioVideoHolder.durationView.setText(bean.getVideo().getDuration());
            audioVideoHolder.shareView.setVisibility(View.VISIBLE);
            audioVideoHolder.timeView.setText(bean.getPubAgo());
            Glide.with(MyApplication.appContext)
                    .load(bean.getThumbs().get(0).getPicUrl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.img_place_default_xxh)
                    .into(audioVideoHolder.coverView);
            // The play icon is set visible on every bind. onViewRecycled clears its image through
            // Glide, and no request here reloads it.
            audioVideoHolder.playIcon.setVisibility(View.VISIBLE);
            if (bean.isHot()) {
                audioVideoHolder.hotTag.setVisibility(View.VISIBLE);
            } else {
                audioVideoHolder.hotTag.setVisibility(View.GONE);
            }

            String title = bean.getStitle();
            if (bean.isStick()) {
                SpannableString spannableString = new SpannableString("  " + title);
                spannableString.setSpan(stickSpan, 0, 1, 1);
                audioVideoHolder.titleView.setText(spannableString);
            } else {
                audioVideoHolder.titleView.setText(title);
            }

            if (bean.isExclusive()) {
                audioVideoHolder.exclusiveTag.setVisibility(View.VISIBLE);
            } else {
                audioVideoHolder.exclusiveTag.setVisibility(View.GONE);
            }
        } else if (holder instanceof SingleImageHolder) {
            // The image and its click listener are set only when the item has a guide. The image
            // is loaded only from a non-null first item.
            GuidesEntity guideBean = bean.getSingleGuide();
            if (guideBean != null) {
                List<GuidesEntity.ThumbsEntity> items = guideBean.items;
                if (items != null && !items.isEmpty()) {
                    GuidesEntity.ThumbsEntity item = items.get(0);
                    if (item != null) {
                        Glide.with(MyApplication.appContext)
                                .load(item.url)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .placeholder(R.mipmap.img_place_default_refresh)
                                .into(((SingleImageHolder) holder).imageView);
                    }
                }
                ((SingleImageHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = null;
                        // Guide type 1 opens NewsDetailActivity, 4 opens SubjectDetailsActivity
                        // and 6 opens WebSingleActivity. Any other type does nothing on click, and
                        // the target comes from the first item.
                        int type = guideBean.getType();
                        if (type == 1) {
                            intent = new Intent(context, NewsDetailActivity.class);
                        } else if (type == 4) {
                            intent = new Intent(context, SubjectDetailsActivity.class);
                        } else if (type == 6) {
                            intent = new Intent(context, WebSingleActivity.class);
                        }
                        if (intent != null && items != null && !items.isEmpty()) {
                            intent.putExtra("id", items.get(0).target);
                            context.startActivity(intent);
                        }
                    }
                });
            }

        } else if (holder instanceof ThreeThumbHolder) {
            ((ThreeThumbHolder) holder).timeView.setText(bean.getPubAgo());
            String title = isGuide ? bean.getSingleGuide().getTitle() : bean.getStitle();
            if (bean.isStick()) {
                SpannableString spannableString = new SpannableString("  " + title);
                spannableString.setSpan(stickSpan, 0, 1, 1);
                ((ThreeThumbHolder) holder).titleView.setText(spannableString);
            } else {
                ((ThreeThumbHolder) holder).titleView.setText(title);
            }
            if (bean.isHot()) {
                ((ThreeThumbHolder) holder).hotTag.setVisibility(View.VISIBLE);
            } else {
                ((ThreeThumbHolder) holder).hotTag.setVisibility(View.GONE);
            }
            if (bean.isExclusive()) {
                ((ThreeThumbHolder) holder).exclusiveTag.setVisibility(View.VISIBLE);
            } else {
                ((ThreeThumbHolder) holder).exclusiveTag.setVisibility(View.GONE);
            }
            // With no source, the text is cleared so a recycled row does not keep another item's
            // source name.
            if (bean != null && bean.getSource() != null) {
                ((ThreeThumbHolder) holder).fromView.setText(bean.getSource().getSourceName());
            } else {
                ((ThreeThumbHolder) holder).fromView.setText("");
            }
            // The picture strip is shown if either list has thumbs. Which pictures appear is
            // decided by the branches below.
            if ((bean.getThumbs() != null && bean.getThumbs().size() != 0) || (isGuide && bean.getSingleGuide().getThumbs() != null && bean.getSingleGuide().getThumbs().size() > 0)) {
                ((ThreeThumbHolder) holder).picsLayout.setVisibility(View.VISIBLE);
                // Restores pic1 to the height captured in the holder's constructor. The
                // single-picture branch sets it to 500 px, and a recycled row would otherwise keep
                // that height.
                ViewGroup.LayoutParams para0 = ((ThreeThumbHolder) holder).pic1.getLayoutParams();
                para0.height = ((ThreeThumbHolder) holder).pic1Height;
                ((ThreeThumbHolder) holder).pic1.setLayoutParams(para0);
                // Taken when the item has exactly one thumb, or its guide has any thumbs. pic1 is
                // set to 500 px tall and the other two are removed from the layout.
                if ((bean.getThumbs() != null && bean.getThumbs().size() == 1) || (bean.getSingleGuide() != null && bean.getSingleGuide().getThumbs() != null && bean.getSingleGuide().getThumbs().size() > 0)) {
                    RequestOptions requestOptions = GlideOptions.imageOptions(R.drawable.big_default);
                    Glide.with(context)
                            .load(isGuide ? bean.getSingleGuide().getThumbs().get(0).getPicUrl() : bean.getThumbs().get(0).getPicUrl())
                            .apply(requestOptions)
                            .into(((ThreeThumbHolder) holder).pic1);
                    ((ThreeThumbHolder) holder).pic1.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams para1;
                    para1 = ((ThreeThumbHolder) holder).pic1.getLayoutParams();
                    para1.height = 500;
                    ((ThreeThumbHolder) holder).pic1.setLayoutParams(para1);

                    ((ThreeThumbHolder) holder).pic2.setVisibility(View.GONE);
                    ((ThreeThumbHolder) holder).pic3.setVisibility(View.GONE);

                } else if (bean.getThumbs().size() == 2) {
                    // With two thumbs, pic3 is INVISIBLE rather than GONE, so it keeps its slot in
                    // the row's layout.
                    RequestOptions requestOptions = GlideOptions.imageOptions(R.drawable.big_default);
                    Glide.with(context).load(bean.getThumbs().get(0).getPicUrl()).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).diskCacheStrategy(DiskCacheStrategy.ALL).into(((ThreeThumbHolder) holder).pic1);
                    Glide.with(context).load(bean.getThumbs().get(1).getPicUrl()).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade()).diskCacheStrategy(DiskCacheStrategy.ALL).into(((ThreeThumbHolder) holder).pic2);

                    ((ThreeThumbHolder) holder).pic1.setVisibility(View.VISIBLE);
                    ((ThreeThumbHolder) holder).pic2.setVisibility(View.VISIBLE);
                    ((ThreeThumbHolder) holder).pic3.setVisibility(View.INVISIBLE);

                } else {
                    //默认情况
                    RequestOptions requestOptions = GlideOptions.imageOptions(R.drawable.big_default);
                    // Three or more thumbs: the first three are loaded and any later ones are
                    // ignored.
                    Glide.with(context).load(bean.getThumbs().get(0).getPicUrl()).apply(requestOptions).into(((ThreeThumbHolder) holder).pic1);
                    Glide.with(context).load(bean.getThumbs().get(1).getPicUrl()).apply(requestOptions).into(((ThreeThumbHolder) holder).pic2);
                    Glide.with(context).load(bean.getThumbs().get(2).getPicUrl()).apply(requestOptions).into(((ThreeThumbHolder) holder).pic3);
                    ((ThreeThumbHolder) holder).pic1.setVisibility(View.VISIBLE);
                    ((ThreeThumbHolder) holder).pic2.setVisibility(View.VISIBLE);
                    ((ThreeThumbHolder) holder).pic3.setVisibility(View.VISIBLE);
                }
            } else {
                ((ThreeThumbHolder) holder).picsLayout.setVisibility(View.GONE);
            }
        } else if (holder instanceof VideoHolder) {

            // Title, tags and source follow the same rules as the other rows. The player and its
            // callbacks are set up below.
            VideoHolder videoHolder = (VideoHolder) holder;
            videoHolder.timeView.setText(bean.getPubAgo());
            String title = isGuide ? bean.getSingleGuide().getTitle() : bean.getStitle();
            if (bean.isStick()) {
                SpannableString spannableString = new SpannableString("  " + title);
                spannableString.setSpan(stickSpan, 0, 1, 1);
                videoHolder.titleView.setText(spannableString);
            } else {
                videoHolder.titleView.setText(title);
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
                videoHolder.fromView.setText(bean.getSource().getSourceName());
            } else {
                videoHolder.fromView.setText("");
            }

            // Replaces the library's fullscreen handling with a direct call that opens this player
            // in window fullscreen.
            videoHolder.videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoHolder.videoPlayer.startWindowFullscreen(videoHolder.videoPlayer.getContext(), false, true);
                }
            });

            // The option list is set on the global GSYVideoManager instance on every bind, so it
            // applies to every player, not just this row's.
            VideoOptionModel optionModel = new VideoOptionModel(1, "dns_cache_clear", 1);
            List<VideoOptionModel> list = new ArrayList<>();
            list.add(optionModel);
            GSYVideoManager.instance().setOptionModelList(list);

            // Lazy setup records the URL now and defers player setup until playback starts. The
            // URL and duration come from getVideo(), which must be non-null.
            videoHolder.videoPlayer.setUpLazy(bean.getVideo().getVideoUrl(), false, null, null, "");
            // Landscape lock is on and automatic rotation is off. Fullscreen orientation is
            // instead controlled through the OrientationUtils instance created in onStartPrepared.
            videoHolder.videoPlayer.setLockLand(true);
            //关闭自动旋转
            videoHolder.videoPlayer.setRotateViewAuto(false);
            videoHolder.videoPlayer.durationView.setText(bean.getVideo().getDuration());
            // A new cover view is created on every bind. With no thumbs it stays empty instead of
            // showing a placeholder.
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            List<Thumbs> thumbs = bean.getThumbs();
            if (thumbs != null && !thumbs.isEmpty()) {
                Glide.with(MyApplication.appContext)
                        .load(thumbs.get(0).getPicUrl())
                        .placeholder(R.mipmap.img_place_default_xxh)
                        .into(imageView);
            }
            videoHolder.videoPlayer.setThumbImageView(imageView);

            // Flips the state read through isNeedMute() by passing its opposite to setNeedMute(), and
            // swaps the icon to match.
            videoHolder.muteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isMuted = GSYVideoManager.instance().isNeedMute();
                    if (isMuted) {
                        GSYVideoManager.instance().setNeedMute(false);
                        videoHolder.muteButton.setImageResource(R.mipmap.mute_on);
                    } else {
                        GSYVideoManager.instance().setNeedMute(true);
                        videoHolder.muteButton.setImageResource(R.mipmap.mute_off);
                    }
                }
            });

            // These callbacks write the adapter-level fields playingVideo, orientationUtils,
            // playingPosition and the active and paused flags. Those fields track a single player
            // for the whole list, not one per row.
            videoHolder.videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
                @Override
                public void onPrepared(String url, Object... objects) {
                    // Sets the global mute flag on every preparation, so each playback starts
                    // silent until the mute button clears it.
                    if (orientationUtils != null) {
                        orientationUtils.setEnable(true);
                    }
                    GSYVideoManager.instance().setNeedMute(true);
                    playingVideo.setTag(true);
                    isVideoActive = true;
                    isVideoPaused = false;
                }

                // onStartPrepared and onClickResume run the same steps. Unless isVideoHandled is
                // set, they reset the previously playing player. They then swap in a fresh
                // OrientationUtils bound to this player and record this player and row as the
                // playing ones, so only one row's player is tracked at a time.
                @Override
                public void onStartPrepared(String url, Object... objects) {
                    isVideoActive = true;
                    isVideoPaused = false;
                    if (playingVideo != null && !isVideoHandled) {
                        playingVideo.resetPlayer();
                        videoHolder.muteButton.setVisibility(View.GONE);
                        isVideoHandled = false;
                    }
                    if (orientationUtils != null) {
                        orientationUtils.setEnable(false);
                    }
                    orientationUtils = new OrientationUtils((Activity) context, videoHolder.videoPlayer);
                    orientationUtils.setEnable(false);
                    playingVideo = videoHolder.videoPlayer;
                    playingVideo.setTag(true);
                    videoHolder.videoPlayer.onPlayStart();
                    videoHolder.muteButton.setVisibility(View.VISIBLE);
                    playingPosition = position;
                }

                @Override
                public void onQuitFullscreen(String url, Object... objects) {
                    // Both fullscreen callbacks call orientationUtils without a null check. They
                    // rely on onStartPrepared or onClickResume having created it first.
                    orientationUtils.setEnable(false);
                }

                @Override

                public void onEnterFullscreen(String url, Object... objects) {
                    orientationUtils.setEnable(true);
                }

                @Override
                public void onClickStop(String url, Object... objects) {

                }

                @Override
                public void onClickStopFullscreen(String url, Object... objects) {
                }

                @Override
                public void onClickResume(String url, Object... objects) {
                    isVideoActive = true;
                    isVideoPaused = false;
                    if (playingVideo != null && !isVideoHandled) {
                        playingVideo.resetPlayer();
                        videoHolder.muteButton.setVisibility(View.GONE);
                        isVideoHandled = false;
                    }
                    if (orientationUtils != null) {
                        orientationUtils.setEnable(false);
                    }
                    orientationUtils = new OrientationUtils((Activity) context, videoHolder.videoPlayer);
                    orientationUtils.setEnable(false);
                    playingVideo = videoHolder.videoPlayer;
                    playingVideo.setTag(true);
                    videoHolder.videoPlayer.onPlayStart();
                    videoHolder.muteButton.setVisibility(View.VISIBLE);
                    playingPosition = position;

                }

                @Override
                public void onClickResumeFullscreen(String url, Object... objects) {

                }

                @Override
                public void onAutoComplete(String url, Object... objects) {
                    super.onAutoComplete(url, objects);
                    // Clears the global mute flag once playback finishes, after the base class has
                    // handled completion.
                    GSYVideoManager.instance().setNeedMute(false);


                }

                @Override
                public void onClickSeekbar(String url, Object... objects) {

                }

                @Override
                public void onClickSeekbarFullscreen(String url, Object... objects) {

                }

                @Override
                public void onPlayError(String url, Object... objects) {
                }
            });
            videoHolder.videoPlayer.getBackButton().setVisibility(View.GONE);
            // The shared tag and the row position let the library's list helpers match this player
            // to its row.
            videoHolder.videoPlayer.setPlayTag(PLAY_TAG);
            videoHolder.videoPlayer.setPlayPosition(position);
            videoHolder.videoPlayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);
        } else if (holder instanceof HorizontalNewsHolder) {
            if (isGuide) {
                // The guide's entity is cast to a list of News, and the first entry's type is
                // overwritten with the guide's type. This changes the shared data, and the cast
                // needs that entity to be a List of News. The list is kept in guideNews.
                guideNews = (List<News>) bean.getSingleGuide().getEntity();
                guideNews.get(0).setType(bean.getSingleGuide().getType());
            }
            // A new inner adapter is created on every bind, from the guide list for a guide item
            // or from the item's subject list otherwise.
            horizontalNewsAdapter = new NewsAdapter3(R.layout.item_news4_detail, isGuide ? guideNews : bean.getSubjectList());
            ((HorizontalNewsHolder) holder).recyclerView.setAdapter(horizontalNewsAdapter);
            horizontalNewsAdapter.notifyDataSetChanged();
            horizontalNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent;
                    // The inner position is ignored. Every card opens the guide's subject by the
                    // guide target, or the outer news item by its id.
                    if (bean.getSingleGuide() != null) {
                        intent = new Intent(context, SubjectDetailsActivity.class);
                        intent.putExtra("id", bean.getSingleGuide().getTarget());
                    } else {
                        intent = new Intent(context, NewsDetailActivity.class);
                        intent.putExtra("id", bean.getNewsId());
                    }
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof SubjectHolder) {
            GuidesEntity guideBean = bean.getSingleGuide();
            if (guideBean != null) {
                ((SubjectHolder) holder).subjectFlag.setText(guideBean.getTitle());
                List<GuidesEntity.ThumbsEntity> itemsList = guideBean.items;
                // The field is replaced even when the list is null or empty. Only a non-empty list
                // gets a new adapter, so an empty row keeps whatever adapter the recycled view
                // already had.
                subjectItems = itemsList;
                if (itemsList != null && !itemsList.isEmpty()) {
                    subjectAdapter = new GuideAdapter(R.layout.item_news6_detail, subjectItems);
                    ((SubjectHolder) holder).recyclerView.setAdapter(subjectAdapter);
                    subjectAdapter.notifyDataSetChanged();
                    subjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent intent = new Intent(context, SubjectDetailsActivity.class);
                            // Reads this row's own item list.
                            intent.putExtra("id", itemsList.get(position).target);
                            context.startActivity(intent);
                        }
                    });
                }
            }
        } else if (holder instanceof LiveHolder) {
            LiveHolder liveHolder = (LiveHolder) holder;
            // Only guide-backed items are bound. The entity is cast to LiveEntity, and the picture
            // reads the first guide thumb without a check.
            if (isGuide) {
                LiveEntity liveEntity = (LiveEntity) bean.getSingleGuide().getEntity();

                Glide.with(context)
                        .load(bean.getSingleGuide().getThumbs().get(0).getPicUrl())
                        .apply(GlideOptions.imageOptions(R.drawable.big_default))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(liveHolder.liveImage);

                String title = bean.getSingleGuide().getTitle();
                // Status -1 and 0 stop the playing animation and hide its icon. Status 1 shows and
                // starts it. Any other status leaves the views as recycling left them.
                if (liveEntity.getLiveStatus() == -1) {
                    // The playing icon's drawable must be an AnimationDrawable for this cast to
                    // succeed.
                    AnimationDrawable drawable = (AnimationDrawable) liveHolder.playingIcon.getDrawable();
                    drawable.stop();
                    liveHolder.titleView.setText("预告" + " | " + title);
                    liveHolder.playingIcon.setVisibility(View.GONE);
                    liveHolder.advanceLayout.setVisibility(View.VISIBLE);
                    liveHolder.advanceTimeView.setText(liveEntity.getRemainTime());
                    liveHolder.countLayout.setVisibility(View.GONE);
                } else if (liveEntity.getLiveStatus() == 0) {
                    AnimationDrawable drawable = (AnimationDrawable) liveHolder.playingIcon.getDrawable();
                    drawable.stop();
                    liveHolder.titleView.setText("回看" + " | " + title);
                    liveHolder.playingIcon.setVisibility(View.GONE);
                    liveHolder.advanceLayout.setVisibility(View.GONE);
                    liveHolder.countView.setText(liveEntity.getTotal());
                    liveHolder.countLayout.setVisibility(View.VISIBLE);
                } else if (liveEntity.getLiveStatus() == 1) {
                    liveHolder.playingIcon.setVisibility(View.VISIBLE);
                    AnimationDrawable drawable = (AnimationDrawable) liveHolder.playingIcon.getDrawable();
                    drawable.start();
                    // The four-character prefix is followed by three spaces and the title.
                    SpannableString text = new SpannableString("正在直播" + "   " + title);
                    // The span covers indices 0 to 4, exactly the four prefix characters, so the
                    // spaces and the title stay plain.
                    text.setSpan(new StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    liveHolder.titleView.setText(text);
                    liveHolder.advanceLayout.setVisibility(View.GONE);
                    liveHolder.countView.setText(liveEntity.getTotal());
                    liveHolder.countLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (holder instanceof ImageTextHolder) {
            ((ImageTextHolder) holder).titleView.setText(isGuide ? bean.getSingleGuide().getTitle() : bean.getStitle());
            ((ImageTextHolder) holder).timeView.setText(bean.getPubAgo());
            // The banner flag is hidden for guides whose type is not 99 and shown otherwise.
            if (isGuide && bean.getSingleGuide().getType() != 99) {
                ((ImageTextHolder) holder).bannerFlag.setVisibility(View.GONE);
            } else {
                ((ImageTextHolder) holder).bannerFlag.setVisibility(View.VISIBLE);
            }
            // Only guide items show the picture strip. Its image comes from the guide's first
            // thumb whenever the guide has thumbs.
            if (!isGuide) {
                ((ImageTextHolder) holder).picsLayout.setVisibility(View.GONE);
            } else {
                ((ImageTextHolder) holder).picsLayout.setVisibility(View.VISIBLE);
                if ((bean.getThumbs() != null && bean.getThumbs().size() == 1) || (bean.getSingleGuide() != null && bean.getSingleGuide().getThumbs() != null && bean.getSingleGuide().getThumbs().size() > 0)) {
                    RequestOptions requestOptions = GlideOptions.imageOptions(R.drawable.big_default);
                    Glide.with(context)
                            .load(isGuide ? bean.getSingleGuide().getThumbs().get(0).getPicUrl() : bean.getThumbs().get(0).getPicUrl())
                            .apply(requestOptions)
                            .into(((ImageTextHolder) holder).pic1);
                }
            }
        } else if (holder instanceof NoticeListHolder) {
            // Clicks read the list taken from this bind. The auto-scroll task instead reads the
            // noticeList field that getItemViewType stores.
            final List<Notice> noticeList = bean.getNoticeList();
            noticeAdapter = new NoticeAdapter(context, noticeList, new NoticeAdapter.OnNoticeClickListener() {
                @Override
                public void onItemClick(int position) {
                    Notice notice = noticeList.get(position);
                    Intent intent = new Intent(context, NoticeActivity.class);
                    intent.putExtra("id", notice.announcementId);
                    context.startActivity(intent);
                }
            });
            // A new smooth-scrolling layout manager is created on every bind, and the field keeps
            // only the latest one. A fixed size means item changes do not trigger a new measure of
            // the list view itself.
            noticeLayoutManager = new SmoothLinearLayoutManager(context, RecyclerView.VERTICAL, false);
            ((NoticeListHolder) holder).recyclerView.setLayoutManager(noticeLayoutManager);
            ((NoticeListHolder) holder).recyclerView.setHasFixedSize(true);
            ((NoticeListHolder) holder).recyclerView.setAdapter(noticeAdapter);
            noticeAdapter.notifyDataSetChanged();
        } else if (holder instanceof LivenessListHolder) {
            // The adapter and click handling use the list taken from this bind, while the
            // auto-scroll task reads livenessList.
            final List<NewsLiveness> livenesses = bean.getNewsLivenessList();
            livenessAdapter = new LivenessAdapter(context, livenesses, new LivenessAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    NewsLiveness liveness = livenesses.get(position);
                    Intent intent = null;
                    // Type 1 opens NewsDetailActivity, 2 opens NewsPicDetailActivity and 3 opens
                    // NewVideoDetailActivity. Any other type returns without starting an activity.
                    if (liveness.getType() == 1) {
                        intent = new Intent(context, NewsDetailActivity.class);
                    } else if (liveness.getType() == 2) {
                        intent = new Intent(context, NewsPicDetailActivity.class);
                    } else if (liveness.getType() == 3) {
                        intent = new Intent(context, NewVideoDetailActivity.class);
                    }
                    if (intent == null) {
                        return;
                    }
                    intent.putExtra("id", liveness.getNewsId());
                    context.startActivity(intent);
                }
            });
            ((LivenessListHolder) holder).moreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The more icon opens the full liveness list and passes no id.
                    Intent intent = new Intent(context, NewsLivenessListActivity.class);
                    context.startActivity(intent);
                }
            });
            livenessLayoutManager = new SmoothLinearLayoutManager(context, RecyclerView.VERTICAL, false);
            ((LivenessListHolder) holder).recyclerView.setLayoutManager(livenessLayoutManager);
            ((LivenessListHolder) holder).recyclerView.setHasFixedSize(true);
            ((LivenessListHolder) holder).recyclerView.setAdapter(livenessAdapter);
            livenessAdapter.notifyDataSetChanged();
        } else if (holder instanceof ModuleListHolder) {
            // Reads bean.singleGuide without a null check, since getItemViewType returns
            // TYPE_MODULE only for guide items.
            moduleItems = bean.singleGuide.items;
            // A five-column grid. Nested scrolling is turned off so the outer feed handles scroll
            // gestures.
            moduleAdapter = new GuideImageAdapter(R.layout.item_module_y, moduleItems);
            ((ModuleListHolder) holder).recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
            ((ModuleListHolder) holder).recyclerView.setNestedScrollingEnabled(false);
            ((ModuleListHolder) holder).recyclerView.setAdapter(moduleAdapter);
            moduleAdapter.notifyDataSetChanged();
            // Every module item opens WebSingleActivity with its target, whatever the guide type.
            moduleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(context, WebSingleActivity.class);
                    intent.putExtra("id", bean.singleGuide.items.get(position).target);
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof XiaoqingListHolder) {
            // The title is written only when non-empty, so a recycled row keeps its earlier title
            // when the new one is empty.
            String title = bean.singleGuide.getTitle();
            if (!TextUtils.isEmpty(title)) {
                ((XiaoqingListHolder) holder).titleView.setText(title);
            }
            xiaoqingItems = bean.singleGuide.items;
            xiaoqingAdapter = new GuideThumbAdapter(R.layout.item_xiaoqing_son, xiaoqingItems);
            LinearLayoutManager lm = new LinearLayoutManager(context);
            lm.setOrientation(LinearLayoutManager.HORIZONTAL);
            ((XiaoqingListHolder) holder).recyclerView.setLayoutManager(lm);
            ((XiaoqingListHolder) holder).recyclerView.setNestedScrollingEnabled(false);
            ((XiaoqingListHolder) holder).recyclerView.setAdapter(xiaoqingAdapter);
            xiaoqingAdapter.notifyDataSetChanged();
            xiaoqingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The activity is chosen from the guide's type. The id comes from the clicked
                    // item's target in the guide's own list.
                    Intent intent = null;
                    if (bean.singleGuide != null) {
                        int type = bean.singleGuide.getType();
                        if (type == 1) {
                            intent = new Intent(context, NewsDetailActivity.class);
                        } else if (type == 4) {
                            intent = new Intent(context, SubjectDetailsActivity.class);
                        } else if (type == 6) {
                            intent = new Intent(context, WebSingleActivity.class);
                        }
                        intent.putExtra("id", bean.singleGuide.items.get(position).target);
                        context.startActivity(intent);
                    }
                }
            });
        } else if (holder instanceof YaowenListHolder) {
            // Unlike the xiaoqing branch, this one checks the guide for null and skips the click
            // when the type has no activity.
            GuidesEntity guideBean = bean.singleGuide;
            if (guideBean != null) {
                String title = guideBean.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    ((YaowenListHolder) holder).titleView.setText(title);
                }
                // A vertical list, with nested scrolling off so the outer feed scrolls.
                yaowenItems = guideBean.items;
                yaowenAdapter = new GuideTitleAdapter(R.layout.item_yaowen_son, yaowenItems);
                LinearLayoutManager lm = new LinearLayoutManager(context);
                lm.setOrientation(LinearLayoutManager.VERTICAL);
                ((YaowenListHolder) holder).recyclerView.setLayoutManager(lm);
                ((YaowenListHolder) holder).recyclerView.setNestedScrollingEnabled(false);
                ((YaowenListHolder) holder).recyclerView.setAdapter(yaowenAdapter);
                yaowenAdapter.notifyDataSetChanged();
                yaowenAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Intent intent = null;
                        int type = guideBean.getType();
                        if (type == 1) {
                            intent = new Intent(context, NewsDetailActivity.class);
                        } else if (type == 4) {
                            intent = new Intent(context, SubjectDetailsActivity.class);
                        } else if (type == 6) {
                            intent = new Intent(context, WebSingleActivity.class);
                        }
                        if (intent != null) {
                            intent.putExtra("id", guideBean.items.get(position).target);
                            context.startActivity(intent);
                        }
                    }
                });
            }
        } else if (holder instanceof SourceListHolder) {
            // Reads bean.singleGuide without a null check, since TYPE_SOURCE comes only from guide
            // items.
            String title = bean.singleGuide.getTitle();
            if (!TextUtils.isEmpty(title)) {
                ((SourceListHolder) holder).titleView.setText(title);
            }
            ((SourceListHolder) holder).moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SourceListActivity.class);
                    context.startActivity(intent);
                }
            });
            // A horizontal list of sources. A tap on an item opens SourceDetailActivity with the
            // item's target.
            sourceItems = bean.singleGuide.items;
            sourceAdapter = new GuideFollowAdapter(R.layout.item_home_source_detail_y, sourceItems);
            LinearLayoutManager lm = new LinearLayoutManager(context);
            lm.setOrientation(LinearLayoutManager.HORIZONTAL);
            ((SourceListHolder) holder).recyclerView.setLayoutManager(lm);
            ((SourceListHolder) holder).recyclerView.setNestedScrollingEnabled(false);
            ((SourceListHolder) holder).recyclerView.setAdapter(sourceAdapter);
            sourceAdapter.notifyDataSetChanged();
            sourceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(context, SourceDetailActivity.class);
                    intent.putExtra("id", bean.singleGuide.items.get(position).target);
                    context.startActivity(intent);
                }
            });
            sourceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // checkLogin gates the follow toggle. Nothing is sent unless it returns true.
                    if (LoginManager.checkLogin(context, true)) {
                        GuidesEntity.ThumbsEntity followBean = bean.singleGuide.items.get(position);
                        // status 1 is passed as the current followed state. setAttention then
                        // writes the opposite value into every item with that target and refreshes
                        // the list.
                        setAttention(bean.singleGuide.items, followBean.target, followBean.status == 1);
                    }
                }
            });
        }
    }

    //获取itemView类型
    @Override
    public int getItemViewType(int position) {
        // The checks run in order: notice, liveness, banner at position 0, type 88, then
        // guide-backed items, then plain items. The first check that matches decides the type. The
        // notice and liveness branches also store their lists for the auto-scroll tasks.
        News newsBean = newsList.get(position);
        if (newsBean.getNotice()) {
            noticeList = newsBean.getNoticeList();
            return TYPE_NOTICE;
        } else if (newsBean.getLiveness()) {
            livenessList = newsBean.getNewsLivenessList();
            return TYPE_LIVENESS;
        } else if (newsBean.getShowBanner() && position == 0) {
            // The banner type is returned only at position 0. A banner item anywhere else falls
            // through to TYPE_NEWS.
            return TYPE_BANNER;
        } else if (newsBean.getType() == 88) {
            // Type 88 is checked before the guide test, so it decides the row even for
            // guide-backed items.
            return TYPE_AUDIO_VIDEO;
        } else if (newsBean.getSingleGuide() != null) {
            int type = newsBean.getSingleGuide().getType();
            int style = newsBean.getSingleGuide().style;
            // Style 4 selects TYPE_YAOWEN before the guide type is looked at.
            if (style==4) {
                return TYPE_YAOWEN;
            }
            if (type == 1) {
                if (style==4) {
                    return TYPE_YAOWEN;
                }
                return TYPE_IMAGE_TEXT;
            } else if (type == 2) {
                return TYPE_NEWS_TWO;
            } else if (type == 4) {
                // Guide type 4: style 1 gives the single image and style 3 the xiaoqing row. Any
                // other style gives the subject row. Example: type 4 with style 3 returns
                // TYPE_XIAOQING.
                if (style == 1) {
                    return TYPE_SINGLE_IMAGE;
                } else if (style == 2) {
                    return TYPE_SUBJECT;
                } else if (style == 3) {
                    return TYPE_XIAOQING;
                }
                return TYPE_SUBJECT;
            } else if (type == 5) {
                return TYPE_LIVE;
            } else if (type == 99) {
                return TYPE_IMAGE_TEXT;
            } else if (type == 6) {
                if (style == 1) {
                    return TYPE_SINGLE_IMAGE;
                } else if (style == 3) {
                    return TYPE_XIAOQING;
                } else if (style == 4) {
                    return TYPE_YAOWEN;
                }
                // Guide type 6 with a style other than 1 or 3 falls back to the single-image row.
                return TYPE_SINGLE_IMAGE;
            } else if (type == 7) {
                return TYPE_SOURCE;
            } else if (type == 8) {
                return TYPE_MODULE;
            }
        } else if (!newsBean.getShowBanner()) {
            // Plain type-1 items map style 0 to 3 to their own layouts, and any other style to
            // TYPE_NEWS. Guide items with an unlisted type, and plain items of other types, reach
            // the final return.
            if (newsBean.getType() == 1) {
                switch (newsBean.getStyle()) {
                    case 0:
                        return TYPE_TEXT;
                    case 1:
                        return TYPE_TEXT_ALT;
                    case 2:
                        return TYPE_THREE_IMAGE;
                    case 3:
                        return TYPE_BIG_IMAGE;
                    default:
                        return TYPE_NEWS;
                }
            } else if (newsBean.getType() == 2) {
                return TYPE_NEWS_TWO;
            } else if (newsBean.getType() == 3) {
                return TYPE_VIDEO;
            }
        }
        return TYPE_NEWS;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty adapter instead of a crash.
        return null != newsList ? newsList.size() : 0;
    }


    /**
     * add oval dot
     *
     * @param ovalLayout        LinearLayout
     * @param listSize number of dots
     */
    private void addOvalDots(LinearLayout ovalLayout, int listSize) {

        ovalLayout.removeAllViews();
        // Fewer than two dots collapses the layout to zero height, so a single page shows no
        // indicator.
        if (ovalLayout != null && listSize < 2) {
            ovalLayout.getLayoutParams().height = 0;
        } else if (ovalLayout != null) {
            // Dot sizes scale with the layout's height. Example: height 50 gives a width of 30 and
            // margins of 10 on each side. One LayoutParams object is shared by every dot.
            int dotWidth = (int) (ovalLayout.getLayoutParams().height * 0.6);
            int Ovalmargin = (int) (ovalLayout.getLayoutParams().height * 0.2);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(Ovalmargin, 0, Ovalmargin, 0);
            for (int i = 0; i < listSize; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setLayoutParams(layoutParams);
                imageView.setImageResource(R.drawable.gallary_dot_normal);
                ovalLayout.addView(imageView);
            }
        }
    }


    /**
     * On a true result the source's items take the new follow status and every row rebinds. This
     * rebuilds each inner adapter, so the follow states are redrawn from the data.
     */
    private void setAttention(List<GuidesEntity.ThumbsEntity> items, String id, boolean isAttented) {
        // The request runs on the io scheduler and its result is observed on the main thread,
        // where item and view updates are done.
        ApiClient.getInstance().toggleSourceFollow(id, isAttented)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result result) {
                        // Only a true result changes data. A false result or a failed request
                        // leaves statuses untouched.
                        if (result.isResult()) {
                            // Every item whose target equals id is updated, so duplicate entries
                            // of one source stay in step.
                            for (GuidesEntity.ThumbsEntity item : items) {
                                if (id.equals(item.target)) {
                                    item.status = isAttented ? 0 : 1;
                                }
                            }
                            notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Snaps the target item to the start edge, top or left, rather than scrolling the least
     * distance that makes it visible.
     */
    public class CustomSmoothScroller extends LinearSmoothScroller {
        CustomSmoothScroller(Context context) {
            super(context);
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START; // Scroll to the top of the itemView.
        }

        @Override
        protected int getHorizontalSnapPreference() {
            return SNAP_TO_START;
        }
    }

    /**
     * Replaces the row's LayoutParams with a fresh object each call, so margins set earlier on the
     * row are lost.
     */
    public void setItemVisible(boolean visibility, View itemView) {
        // -1 and -2 are RecyclerView.LayoutParams.MATCH_PARENT and WRAP_CONTENT. The branches
        // below then set both sizes explicitly.
        RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(-1, -2);//(适应recyclerView)
        if (visibility) {
            //设置可见
            param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            param.width = RecyclerView.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            //设置隐藏
            param.height = 0;
            param.width = 0;
            itemView.setVisibility(View.GONE);
        }
        itemView.setLayoutParams(param);
    }


    /**
     * The previous page enters from the left. Layer B starts one screen width to the left and
     * transparent. Over 300 ms, A fades out moving right while B fades in moving to 0.
     */
    private void slideBannerLeft() {
        bannerImageA.setX(0);
        // setX places the view by changing translationX, so these calls also reset where the
        // animator's start values are read from.
        bannerImageB.setX(-slideDistance);
        bannerImageA.setAlpha(1f);
        bannerImageB.setAlpha(0f);

        // The start values are captured only on the first build. Example: with a width of 1080 and
        // the images laid out at the left edge, B animates from -1080 to 0 and A from 0 to 1080 on
        // every later run.
        if (slideLeftAnimator == null) {
            //向左滑动
            float aX = bannerImageA.getTranslationX();
            float bX = bannerImageB.getTranslationX();
            ObjectAnimator a = ObjectAnimator.ofFloat(bannerImageA,
                    "alpha", 1f, 0f
            ).setDuration(300);
            ObjectAnimator slideARight = ObjectAnimator.ofFloat(bannerImageA,
                    "translationX", aX, slideDistance
            ).setDuration(300);

            ObjectAnimator slideBLeft = ObjectAnimator.ofFloat(bannerImageB,
                    "translationX", bX, 0
            ).setDuration(300);

            ObjectAnimator b = ObjectAnimator.ofFloat(bannerImageB,
                    "alpha", 0f, 1f
            ).setDuration(300);

            slideLeftAnimator = new AnimatorSet();

            slideLeftAnimator.playTogether(a,
                    slideARight,
                    slideBLeft,
                    b);
        }
        slideLeftAnimator.start();

    }

    /**
     * Mirrors slideBannerLeft for the next page. B starts one screen width to the right, and A
     * leaves toward the left.
     */
    private void slideBannerRight() {
        bannerImageA.setX(0);
        // With a width of 1080, B animates from 1080 to 0 and A from 0 to -1080 over 300 ms.
        bannerImageB.setX(slideDistance);
        bannerImageA.setAlpha(1f);
        bannerImageB.setAlpha(0f);

        if (slideRightAnimator == null) {
            //向右滑动
            float aX = bannerImageA.getTranslationX();
            float bX = bannerImageB.getTranslationX();
            ObjectAnimator a = ObjectAnimator.ofFloat(bannerImageA,
                    "alpha",
                    1f,
                    0f
            ).setDuration(300);

            ObjectAnimator slideARight = ObjectAnimator.ofFloat(bannerImageA,
                    "translationX",
                    aX,
                    -slideDistance
            ).setDuration(300);

            ObjectAnimator slideBLeft = ObjectAnimator.ofFloat(bannerImageB,
                    "translationX",
                    bX,
                    0
            ).setDuration(300);

            ObjectAnimator b = ObjectAnimator.ofFloat(bannerImageB,
                    "alpha",
                    0f,
                    1f
            ).setDuration(300);

            slideRightAnimator = new AnimatorSet();

            slideRightAnimator.playTogether(a,
                    slideARight,
                    slideBLeft,
                    b);
        }
        slideRightAnimator.start();
    }

    /**
     * Does nothing before any banner holder has been created.
     */
    public void stopBannerLoop() {
        if (bannerPager != null) {
            bannerPager.stopLoop();
        }
    }

    /**
     * Does nothing before any banner holder has been created.
     */
    public void startBannerLoop() {
        if (bannerPager != null) {
            bannerPager.startLoop();
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (scheduler != null) {
            // shutdownNow cancels both repeating tasks. A fresh pool is created so holders built
            // after the list is attached again can schedule. A shut-down executor rejects new
            // tasks.
            scheduler.shutdownNow();
            scheduler = Executors.newScheduledThreadPool(1);
        }
    }

    /**
     * Cancels pending Glide loads and clears images for the image-heavy holders, so a reused row
     * does not flash an old picture or receive a late load. Other holder kinds are left as they
     * are.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ThreeImageHolder) {
            clearImage(((ThreeImageHolder) holder).pic1);
            clearImage(((ThreeImageHolder) holder).pic2);
            clearImage(((ThreeImageHolder) holder).pic3);
        } else if (holder instanceof BigImageHolder) {
            clearImage(((BigImageHolder) holder).pic1);
        } else if (holder instanceof AudioVideoHolder) {
            clearImage(((AudioVideoHolder) holder).playIcon);
            clearImage(((AudioVideoHolder) holder).coverView);
        } else if (holder instanceof SingleImageHolder) {
            clearImage(((SingleImageHolder) holder).imageView);
        } else if (holder instanceof BannerHolder) {
            clearImage(((BannerHolder) holder).bannerBg1);
            clearImage(((BannerHolder) holder).bannerBg2);
        }
    }

    /**
     * Skips null views, since a layout may lack an id that the holder looked up.
     */
    private void clearImage(ImageView imageView) {
        if (imageView != null) {
            GlideHelper.withContext(MyApplication.appContext).clear(imageView);
        }
    }

    /**
     * Looks up every view once, when the holder is created, so binds do no further findViewById
     * calls.
     */
    private class NewsHolder extends RecyclerView.ViewHolder {
        ImageView picView;
        CardView cardView;
        TextView titleView;
        TextView stickTag;
        TextView hotTag;
        TextView exclusiveTag;
        TextView fromView;
        TextView timeView;
        View lineView;
        View spaceView;
        TextView browseView;
        TextView tipView;
        View redDot;
        TextView sourceView;
        ImageFilterView sourceLogo;
        LinearLayout sourceLayout;


        /**
         * Serves TYPE_NEWS, TYPE_TEXT_ALT and every unlisted view type, all of which use
         * item_news.
         */
        public NewsHolder(View view) {
            super(view);
            picView = (ImageView) view.findViewById(R.id.iv_pic);
            cardView = (CardView) view.findViewById(R.id.card_pic);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            stickTag = (TextView) view.findViewById(R.id.tv_tag_stick);
            hotTag = (TextView) view.findViewById(R.id.tv_tag_hot);
            exclusiveTag = (TextView) view.findViewById(R.id.tv_tag_exclusive);
            fromView = (TextView) view.findViewById(R.id.tv_from);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            lineView = view.findViewById(R.id.view_line);
            spaceView = view.findViewById(R.id.view_space);
            browseView = (TextView) view.findViewById(R.id.tv_brower);
            tipView = (TextView) view.findViewById(R.id.tv_tip);
            redDot = view.findViewById(R.id.view_red);
            //sourceLayout
            sourceView = (TextView) view.findViewById(R.id.tv_source);
            sourceLogo = (ImageFilterView) view.findViewById(R.id.iv_source);
            sourceLayout = (LinearLayout) view.findViewById(R.id.ll_source);
        }
    }

    /**
     * The holder for the text-only row. Its views match NewsHolder's without the picture.
     */
    private class NewsTextHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView stickTag;
        TextView hotTag;
        TextView exclusiveTag;
        TextView fromView;
        TextView timeView;
        TextView bannerFlag;
        TextView browseView;
        TextView tipView;
        View redDot;
        TextView sourceView;
        ImageFilterView sourceLogo;
        LinearLayout sourceLayout;


        public NewsTextHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            stickTag = (TextView) view.findViewById(R.id.tv_tag_stick);
            hotTag = (TextView) view.findViewById(R.id.tv_tag_hot);
            exclusiveTag = (TextView) view.findViewById(R.id.tv_tag_exclusive);
            fromView = (TextView) view.findViewById(R.id.tv_from);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            bannerFlag = (TextView) view.findViewById(R.id.tv_banner_flag);
            browseView = (TextView) view.findViewById(R.id.tv_brower);
            tipView = (TextView) view.findViewById(R.id.tv_tip);
            redDot = view.findViewById(R.id.view_red);
            //sourceLayout
            sourceView = (TextView) view.findViewById(R.id.tv_source);
            sourceLogo = (ImageFilterView) view.findViewById(R.id.iv_source);
            sourceLayout = (LinearLayout) view.findViewById(R.id.ll_source);
        }
    }

    /**
     * The holder for the big-picture row. pic1 is the only image the bind loads.
     */
    private class BigImageHolder extends RecyclerView.ViewHolder {
        ImageView pic1;
        TextView titleView;
        TextView stickTag;
        TextView hotTag;
        TextView exclusiveTag;
        TextView fromView;
        TextView timeView;
        LinearLayout picsLayout;
        TextView bannerFlag;
        TextView browseView;
        TextView tipView;
        View redDot;
        TextView sourceView;
        ImageFilterView sourceLogo;
        LinearLayout sourceLayout;

        public BigImageHolder(View view) {
            super(view);
            pic1 = (ImageView) view.findViewById(R.id.iv_pic1);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            stickTag = (TextView) view.findViewById(R.id.tv_tag_stick);
            hotTag = (TextView) view.findViewById(R.id.tv_tag_hot);
            exclusiveTag = (TextView) view.findViewById(R.id.tv_tag_exclusive);
            fromView = (TextView) view.findViewById(R.id.tv_from);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            picsLayout = (LinearLayout) view.findViewById(R.id.ll_pics);
            bannerFlag = (TextView) view.findViewById(R.id.tv_banner_flag);
            browseView = (TextView) view.findViewById(R.id.tv_brower);
            tipView = (TextView) view.findViewById(R.id.tv_tip);
            redDot = view.findViewById(R.id.view_red);
            //sourceLayout
            sourceView = (TextView) view.findViewById(R.id.tv_source);
            sourceLogo = (ImageFilterView) view.findViewById(R.id.iv_source);
            sourceLayout = (LinearLayout) view.findViewById(R.id.ll_source);
        }
    }

    /**
     * The holder for the three-picture row. onViewRecycled clears all three images.
     */
    private class ThreeImageHolder extends RecyclerView.ViewHolder {
        ImageView pic1;
        ImageView pic2;
        ImageView pic3;
        TextView titleView;
        TextView stickTag;
        TextView hotTag;
        TextView exclusiveTag;
        TextView fromView;
        TextView timeView;
        LinearLayout picsLayout;
        TextView bannerFlag;
        View lineView;
        TextView browseView;
        TextView tipView;
        View redDot;
        TextView sourceView;
        ImageFilterView sourceLogo;
        LinearLayout sourceLayout;

        public ThreeImageHolder(@NonNull View view) {
            super(view);
            pic1 = (ImageView) view.findViewById(R.id.iv_pic1);
            pic2 = (ImageView) view.findViewById(R.id.iv_pic2);
            pic3 = (ImageView) view.findViewById(R.id.iv_pic3);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            stickTag = (TextView) view.findViewById(R.id.tv_tag_stick);
            hotTag = (TextView) view.findViewById(R.id.tv_tag_hot);
            exclusiveTag = (TextView) view.findViewById(R.id.tv_tag_exclusive);
            fromView = (TextView) view.findViewById(R.id.tv_from);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            picsLayout = (LinearLayout) view.findViewById(R.id.ll_pics);
            bannerFlag = (TextView) view.findViewById(R.id.tv_banner_flag);
            lineView = view.findViewById(R.id.view_line);
            browseView = (TextView) view.findViewById(R.id.tv_brower);
            tipView = (TextView) view.findViewById(R.id.tv_tip);
            redDot = view.findViewById(R.id.view_red);
            //sourceLayout
            sourceView = (TextView) view.findViewById(R.id.tv_source);
            sourceLogo = (ImageFilterView) view.findViewById(R.id.iv_source);
            sourceLayout = (LinearLayout) view.findViewById(R.id.ll_source);
        }
    }

    /**
     * The image is an ImageFilterView. The bind loads the guide's first item into it.
     */
    private class SingleImageHolder extends RecyclerView.ViewHolder {
        ImageFilterView imageView;

        public SingleImageHolder(@NonNull View view) {
            super(view);
            imageView = (ImageFilterView) view.findViewById(R.id.iv_news_type7);
        }
    }

    private class AudioVideoHolder extends RecyclerView.ViewHolder {
        ImageView playIcon;
        TextView titleView;
        ImageView coverView;
        TextView durationView;
        TextView timeView;
        TextView stickTag;
        TextView hotTag;
        View shareView;
        TextView exclusiveTag;

        /**
         * Visibilities set here are never changed by the bind, so they hold for the life of the
         * holder. The duration, title and share views are shown, while the start block and the
         * embedded player are hidden.
         */
        public AudioVideoHolder(@NonNull View view) {
            super(view);
            playIcon = (ImageView) view.findViewById(R.id.iv_play);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            coverView = (ImageView) view.findViewById(R.id.src_audio_video);
            durationView = (TextView) view.findViewById(R.id.tv_duration_view);
            durationView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            timeView = (TextView) view.findViewById(R.id.tv_new_time);
            view.findViewById(R.id.ll_start).setVisibility(View.GONE);
            stickTag = (TextView) view.findViewById(R.id.tv_tag_stick);
            hotTag = (TextView) view.findViewById(R.id.tv_tag_hot);
            shareView = view.findViewById(R.id.view_share_view);
            shareView.setVisibility(View.VISIBLE);
            exclusiveTag = (TextView) view.findViewById(R.id.tv_tag_exclusive);
            view.findViewById(R.id.video).setVisibility(View.GONE);
        }
    }

    private class ThreeThumbHolder extends RecyclerView.ViewHolder {
        ImageView pic1;
        ImageView pic2;
        ImageView pic3;
        TextView titleView;
        TextView stickTag;
        TextView hotTag;
        TextView exclusiveTag;
        TextView fromView;
        TextView timeView;
        LinearLayout picsLayout;
        TextView bannerFlag;
        View lineView;
        /**
         * Holds pic1's layout height from the inflated layout, before any bind changes it. The
         * bind restores it on every reuse.
         */
        int pic1Height;

        public ThreeThumbHolder(View view) {
            super(view);
            pic1 = (ImageView) view.findViewById(R.id.iv_pic1);
            pic1Height = pic1.getLayoutParams().height;
            pic2 = (ImageView) view.findViewById(R.id.iv_pic2);
            pic3 = (ImageView) view.findViewById(R.id.iv_pic3);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            stickTag = (TextView) view.findViewById(R.id.tv_tag_stick);
            hotTag = (TextView) view.findViewById(R.id.tv_tag_hot);
            exclusiveTag = (TextView) view.findViewById(R.id.tv_tag_exclusive);
            fromView = (TextView) view.findViewById(R.id.tv_from);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            picsLayout = (LinearLayout) view.findViewById(R.id.ll_pics);
            bannerFlag = (TextView) view.findViewById(R.id.tv_banner_flag);
            lineView = view.findViewById(R.id.view_line);

        }
    }

    /**
     * videoPlayer must be a SwitchVideo. The bind reads its duration view and its fullscreen, back
     * and thumb views.
     */
    private class VideoHolder extends RecyclerView.ViewHolder {
        SwitchVideo videoPlayer;
        TextView titleView;
        TextView hotTag;
        TextView exclusiveTag;
        TextView fromView;
        TextView timeView;
        ImageView muteButton;

        public VideoHolder(View view) {
            super(view);
            videoPlayer = (SwitchVideo) view.findViewById(R.id.video);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            hotTag = (TextView) view.findViewById(R.id.tv_tag_hot);
            exclusiveTag = (TextView) view.findViewById(R.id.tv_tag_exclusive);
            fromView = (TextView) view.findViewById(R.id.tv_from);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            muteButton = (ImageView) view.findViewById(R.id.iv_mute_out);
        }
    }

    private class HorizontalNewsHolder extends RecyclerView.ViewHolder {
        LinearLayout extraLayout;
        RecyclerView recyclerView;

        public HorizontalNewsHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.rv_news);
            // Assigns the adapter-level field, so it ends up holding the layout manager of the
            // last holder created. The snap helper stops a fling on one whole card.
            horizontalLayoutManager = new LinearLayoutManager(context);
            horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(horizontalLayoutManager);
            androidx.recyclerview.widget.PagerSnapHelper snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
        }
    }

    private class SubjectHolder extends RecyclerView.ViewHolder {
        TextView extraText;
        LinearLayout extraLayout;
        TextView titleView;
        TextView subjectFlag;
        RecyclerView recyclerView;

        public SubjectHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            subjectFlag = (TextView) view.findViewById(R.id.tv_subject_flag);
            recyclerView = (RecyclerView) view.findViewById(R.id.rv_news);
            // Like HorizontalNewsHolder, this overwrites a shared layout-manager field and pages
            // the horizontal list one card at a time.
            subjectLayoutManager = new LinearLayoutManager(context);
            subjectLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(subjectLayoutManager);
            androidx.recyclerview.widget.PagerSnapHelper snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
        }
    }

    /**
     * playingIcon's drawable must be an AnimationDrawable, since the live bind casts it to start
     * and stop the animation.
     */
    private class LiveHolder extends RecyclerView.ViewHolder {
        ImageView liveImage;
        ImageView playingIcon;
        TextView titleView;
        TextView countView;
        LinearLayout advanceLayout;
        TextView advanceTimeView;
        FrameLayout countLayout;

        public LiveHolder(View view) {
            super(view);
            liveImage = (ImageView) view.findViewById(R.id.iv_live_image);
            playingIcon = (ImageView) view.findViewById(R.id.iv_playing);
            titleView = (TextView) view.findViewById(R.id.tv_live_title);
            countView = (TextView) view.findViewById(R.id.live_count);
            advanceLayout = (LinearLayout) view.findViewById(R.id.ll_advance);
            advanceTimeView = (TextView) view.findViewById(R.id.tv_advance_time);
            countLayout = (FrameLayout) view.findViewById(R.id.fl_count);
        }
    }

    private class ImageTextHolder extends RecyclerView.ViewHolder {
        ImageView pic1;
        TextView titleView;
        TextView stickTag;
        TextView hotTag;
        TextView exclusiveTag;
        TextView fromView;
        TextView timeView;
        LinearLayout picsLayout;
        TextView bannerFlag;

        public ImageTextHolder(View view) {
            super(view);
            pic1 = (ImageView) view.findViewById(R.id.iv_pic1);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            stickTag = (TextView) view.findViewById(R.id.tv_tag_stick);
            hotTag = (TextView) view.findViewById(R.id.tv_tag_hot);
            exclusiveTag = (TextView) view.findViewById(R.id.tv_tag_exclusive);
            fromView = (TextView) view.findViewById(R.id.tv_from);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            picsLayout = (LinearLayout) view.findViewById(R.id.ll_pics);
            bannerFlag = (TextView) view.findViewById(R.id.tv_banner_flag);
        }
    }

    /**
     * Creating this holder replaces the adapter's bannerPager with this row's pager. The cast to
     * the generic BannerViewPager type is unchecked.
     */
    private class BannerHolder extends RecyclerView.ViewHolder {
        ImageView bannerBg1;
        ImageView bannerBg2;

        public BannerHolder(@NonNull View view) {
            super(view);
            bannerPager = (BannerViewPager) view.findViewById(R.id.banner_text);
            bannerBg1 = (ImageView) view.findViewById(R.id.iv_banner_bg1);
            bannerBg2 = (ImageView) view.findViewById(R.id.iv_banner_bg2);
        }
    }

    public Boolean isMuted = false;
    /**
     * Shared by every video row. Start, resume and prepare set it, together with isVideoPaused,
     * and no code here clears it.
     */
    public boolean isVideoActive = false;
    public boolean isVideoPaused = false;
    /**
     * The tag given to every player in this list, so the library can group them.
     */
    public static final String PLAY_TAG = "NewsAdapter";
    public volatile boolean isVideoHandled = false;
    /**
     * The player most recently started or resumed. The next start resets it, unless isVideoHandled
     * is set.
     */
    public SwitchVideo playingVideo;
    /**
     * Adapter position of the row whose player last started. It is captured from that row's bind.
     */
    public int playingPosition;
    /**
     * Created anew for each start or resume, bound to that row's player. The previous instance is
     * disabled before it is replaced.
     */
    public OrientationUtils orientationUtils;
    /**
     * The guide's list from the most recent horizontal-row bind, with its first entry's type
     * overwritten.
     */
    private List<News> guideNews;

    /**
     * Shares the xiaoqing layout and finds the same two ids. The bind makes its list vertical.
     */
    private class YaowenListHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        TextView titleView;


        public YaowenListHolder(@NonNull View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            titleView = (TextView) view.findViewById(R.id.tv_title);

        }
    }

    private class XiaoqingListHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        TextView titleView;


        public XiaoqingListHolder(@NonNull View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            titleView = (TextView) view.findViewById(R.id.tv_title);

        }
    }

    /**
     * Only the inner list is looked up. The bind gives it a five-column grid.
     */
    private class ModuleListHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;


        public ModuleListHolder(@NonNull View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        }
    }

    /**
     * Adds the more link, which opens SourceListActivity.
     */
    private class SourceListHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        TextView titleView;
        TextView moreView;


        public SourceListHolder(@NonNull View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            moreView = (TextView) view.findViewById(R.id.tv_more);

        }
    }

    /**
     * Each holder created replaces the previous liveness holder's repeating task on the shared
     * scheduler, first run after 6000 ms. The task reads livenessList, which only getItemViewType
     * fills. With 3 items the index goes 1, 2, 0, 1. A wrap to 0 jumps with scrollToPosition
     * after 100 ms instead of scrolling back through the list.
     */
    private class LivenessListHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;
        ImageView moreIcon;

        /**
         * The task is scheduled here rather than at bind, so it starts when the holder is created
         * and captures this holder's recyclerView.
         */
        public LivenessListHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            moreIcon = (ImageView) view.findViewById(R.id.iv_newsliveness);
            androidx.recyclerview.widget.PagerSnapHelper snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
            // Advances the liveness list by one item every 6 seconds, wrapping to the top
            if (livenessTask != null) {
                livenessTask.cancel(false);
            }
            livenessTask = scheduler.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // The task runs only while the stored list exists and the index is inside it.
                    // On an empty or missing list the run does nothing.
                    if (livenessList != null && livenessList.size() > livenessIndex) {
                        // Moving past the last index wraps to 0, so the list cycles.
                        if (livenessIndex + 1 >= livenessList.size()) {
                            livenessIndex = 0;
                        } else {
                            livenessIndex++;
                        }
                        if (livenessIndex == 0) {
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.scrollToPosition(0);
                                }
                            }, 100);
                        } else {
                            // The list is scrolled on the main thread; this task runs on the
                            // scheduler's.
                            int index = getNewsAdapter().livenessIndex;
                            // The index is copied into a local first, so the posted action scrolls
                            // to the value from this run even if the task changes the field before
                            // the action runs.
                            recyclerView.post(() -> recyclerView.smoothScrollToPosition(index));
                        }
                    }
                }
            }, 6000, 6000, TimeUnit.MILLISECONDS);
        }

        /**
         * Returns the enclosing adapter, which lets the scheduled task read its index field.
         */
        NewsAdapter getNewsAdapter() {
            return NewsAdapter.this;
        }
    }


    /**
     * Each holder created replaces the previous notice holder's repeating task on the shared
     * scheduler, first run after 3000 ms. The task reads the noticeList field, which only
     * getItemViewType fills. With 4 notices the index goes 1, 2, 3, 0. The wrap to 0 jumps
     * without animation after 100 ms.
     */
    private class NoticeListHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        /**
         * Like the liveness holder, this schedules its task when the holder is created, on the
         * shared scheduler, and captures this holder's list view.
         */
        public NoticeListHolder(View view) {
            super(view);
            recyclerView = (RecyclerView) view.findViewById(R.id.rv_scrolltv);
            androidx.recyclerview.widget.PagerSnapHelper snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
            // Advances the notice list by one item every 3 seconds, wrapping to the top
            if (noticeTask != null) {
                noticeTask.cancel(false);
            }
            // The period is 3000 ms, half the liveness period.
            noticeTask = scheduler.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // The task runs only while the stored notice list exists and the index is
                    // inside it. Reaching the last index wraps to 0.
                    if (noticeList != null && noticeList.size() > noticeIndex) {
                        if (noticeIndex + 1 >= noticeList.size()) {
                            noticeIndex = 0;
                        } else {
                            noticeIndex++;
                        }
                        if (noticeIndex == 0) {
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.scrollToPosition(0);
                                }
                            }, 100);
                        } else {
                            // The list is scrolled on the main thread; this task runs on the
                            // scheduler's.
                            int index = getNewsAdapter().noticeIndex;
                            recyclerView.post(() -> recyclerView.smoothScrollToPosition(index));
                        }
                    }
                }
            }, 3000, 3000, TimeUnit.MILLISECONDS);
        }

        /**
         * Returns the enclosing adapter, which lets the scheduled task read noticeIndex.
         */
        NewsAdapter getNewsAdapter() {
            return NewsAdapter.this;
        }
    }
}
