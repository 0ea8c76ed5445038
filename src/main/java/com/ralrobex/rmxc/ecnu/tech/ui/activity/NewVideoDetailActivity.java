/*
 * Shows one news video with its title, source, time, text and a paged comment list, plus a bottom
 * bar for collecting, praising, sharing and writing a comment. Both static starters set the type
 * flag, and then initListeners binds the player straight to the url extra through
 * SwitchPlayHelper. Without that flag, loadNewsDetail sets the player up lazily from the fetched
 * video URL. onCreate runs initListeners first and then loadNewsDetail, which loads the comments
 * once the details arrive and loads the user's collect and praise state when logged in. The news,
 * isCollected/isPraised, commentPage/noMoreComments and headComments fields are shared by these
 * callbacks, and every exit path goes through canExit.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.propaganda.utils.callback.CallbackRegistry;
import com.ralrobex.rmxc.ecnu.propaganda.utils.video.switchplay.SwitchPlayHelper;
import com.ralrobex.rmxc.ecnu.propaganda.utils.video.switchplay.SwitchVideo;
import com.ralrobex.rmxc.ecnu.tech.base.BaseActivity;
import com.ralrobex.rmxc.ecnu.tech.bean.CommentIdResult;
import com.ralrobex.rmxc.ecnu.tech.bean.HeadComment;
import com.ralrobex.rmxc.ecnu.tech.bean.News;
import com.ralrobex.rmxc.ecnu.tech.bean.NewsHeadCommentVO;
import com.ralrobex.rmxc.ecnu.tech.bean.Result;
import com.ralrobex.rmxc.ecnu.tech.bean.Source;
import com.ralrobex.rmxc.ecnu.tech.bean.User;
import com.ralrobex.rmxc.ecnu.tech.bean.Video;
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager;
import com.ralrobex.rmxc.ecnu.tech.manager.ShareManager;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;
import com.ralrobex.rmxc.ecnu.tech.ui.adapter.NewsCommentAdapter;
import com.ralrobex.rmxc.ecnu.tech.ui.dialog.WebShareDialog;
import com.ralrobex.rmxc.ecnu.tech.util.StatusBarUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.keyboard.SoftKeyBoardListener;
import app.util.StringUtils;
import app.api.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class NewVideoDetailActivity extends BaseActivity {

    /**
     * Extra keys shared by the two static starters and read back in initListeners and
     * loadNewsDetail; viewTransitionName is also set on the player so the shared-element
     * transition started by the caller lands on it.
     */
    public static String urlExtraKey = "url";
    public static String viewTransitionName = "view";
    public static String typeExtraKey = "type";

    @BindView(R.id.cv_place_holder)
    CardView mCardView;
    @BindView(R.id.fl_comment)
    FrameLayout fl_comment;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_from)
    TextView tv_from;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.iv_comment)
    ImageView iv_comment;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.iv_praise)
    ImageView iv_praise;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.b_send)
    TextView b_send;
    @BindView(R.id.tv_editor)
    TextView tv_editor;
    /**
     * The player is bound to the url extra in initListeners when the type flag is set, and
     * otherwise only after the news detail arrives.
     */
    @BindView(R.id.video)
    SwitchVideo videoplayer;

    /**
     * Taken from the "id" extra and used for the detail, extra-state, view and share requests,
     * while the click handlers use news.getNewsId() instead.
     */
    private String newsId;
    private String videoUrl;
    /**
     * Mirrors the server's collect state from loadUserNewsState and is flipped only after a
     * successful favoriteNews call; canExit reads it, together with isPraised, to decide whether
     * the opening list must be told the item was undone.
     */
    private boolean isCollected;
    /**
     * The share fields start as placeholders and are overwritten from the news share info;
     * showShareDialog hands them to shareManager again before every share.
     */
    String shareTitle = "";
    String shareDigest = " ";
    String shareUrl = "";
    String shareCoverUrl = "";
    private ShareManager shareManager;
    private boolean isPraised = false;
    private WebShareDialog.Type shareType;
    /**
     * Null until loadNewsDetail succeeds; collect, praise, load-more and postComment all check it
     * before using the news id.
     */
    private News news;
    /**
     * Created in whichever player setup path runs; the fullscreen click listeners read this field
     * at click time, so it only has to exist before the first click.
     */
    private OrientationUtils orientationUtils;

    private NewsCommentAdapter commentAdapter;
    private LinearLayoutManager layoutManager;

    private int commentOffset = 0;
    /**
     * Set once a page comes back empty and never cleared afterwards, so onLoadMore stops
     * requesting pages for the rest of this screen's life.
     */
    private boolean noMoreComments = false;

    /**
     * Comment pages are 1-based; onLoadMore increments the page before requesting it, and
     * loadComments rolls it back if that request fails.
     */
    private int commentPage = 1;
    /**
     * The same list object is handed to the adapter, so clearing or appending here and then
     * calling notifyDataSetChanged updates what the list shows; the bounds checks in the click
     * listeners run against this list.
     */
    private List<HeadComment> headComments = new ArrayList<>();
    private NestedScrollView scrollView;
    /**
     * isAlive and isPaused together gate onConfigurationChanged, so rotation is only forwarded to
     * the player while the screen exists and is in the foreground.
     */
    private boolean isAlive;
    private boolean isPaused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this,false, R.color.colorBg_Black);
        setContentView(R.layout.activity_video_detail_news);
        // Replaces the manager-wide player option list with a single option before any playback
        // starts in this screen.
        VideoOptionModel videoOptionModel = new VideoOptionModel(1,"dns_cache_clear", 1);
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(videoOptionModel);
        GSYVideoManager.instance().setOptionModelList(list);
        // initListeners must run after setContentView because it reaches the layout's views,
        // including one looked up with findViewById.
        initListeners();
        newsId = getIntent().getStringExtra("id");
        shareManager = new ShareManager(this);
        // Reports the view through getEntityStatus; the response body is ignored, and errors only
        // go through the base handler.
        recordView(3, newsId);

        loadNewsDetail();
        isAlive = true;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return true;
    }

    /**
     * Sets the type flag so initListeners plays the given url directly, and also stores a boolean
     * extra whose key is the type string itself; canExit later checks for the keys "isCollect" and
     * "isLike". The request code is 2 for "isCollect" and 3 for anything else.
     */
    public static void startForResult(Activity activity, View transitionView, String id, String url, String type) {
        Intent intent = new Intent(activity, NewVideoDetailActivity.class);
        intent.putExtra(typeExtraKey,true);
        intent.putExtra(urlExtraKey, url);
        intent.putExtra("id", id);
        intent.putExtra(type, true);
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, transitionView,
                viewTransitionName);
        if(type.equals("isCollect")){
            ActivityCompat.startActivityForResult(activity,intent, 2, optionsCompat.toBundle());
        }else{
            ActivityCompat.startActivityForResult(activity, intent, 3, optionsCompat.toBundle());
        }
    }

    /**
     * Sets the type flag and the id but no url extra, and starts without expecting a result, so
     * none of canExit's list callbacks apply to this entry.
     */
    public static void start(Activity activity, View transitionView, String id) {
        Intent intent = new Intent(activity, NewVideoDetailActivity.class);
        intent.putExtra(typeExtraKey,true);
        intent.putExtra("id", id);
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, transitionView,
                viewTransitionName);
        ContextCompat.startActivity(activity, intent, optionsCompat.toBundle());
    }

    /**
     * Resumes the player and clears isPaused, so configuration changes reach the player again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        videoplayer.onVideoResume();
        isPaused = false;
    }

    private void initListeners() {
        // This flag is true only when one of the static starters opened the screen; it selects
        // which of the two player setup paths runs.
        Boolean type = getIntent().getBooleanExtra(typeExtraKey,false);
        if(type){
            // In direct-play mode the page's own back icon is hidden, and the player's back button
            // takes its place by running the same canExit check.
            iv_back.setVisibility(View.GONE);
            videoplayer.getBackButton().setOnClickListener((v) -> {
                if (canExit()) {
                    finish();
                }
            });
            videoplayer.extraControlView.setVisibility(View.GONE);
            videoplayer.auxControlView.setVisibility(View.GONE);
            // Binds the url extra and restores the state saved by SwitchPlayHelper, so a video
            // already playing in the previous screen can continue; the switch state is cleared
            // again in onDestroy.
            SwitchPlayHelper.bindPlayer(videoplayer, getIntent().getStringExtra(urlExtraKey), true, "");
            SwitchPlayHelper.restoreSwitchState(videoplayer);
            videoplayer.setSurfaceToPlay();
            ViewCompat.setTransitionName(videoplayer, viewTransitionName);
            // Playback is started only when the restored player is not already playing, so a
            // handed-over video is not restarted from the beginning.
            if (!videoplayer.isInPlayingState()) {
                videoplayer.startPlayLogic();
            }
            videoplayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //直接横屏
                    orientationUtils.resolveByClick();
                    //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                    videoplayer.startWindowFullscreen(NewVideoDetailActivity.this, true, true);
                }
            });

            orientationUtils = new OrientationUtils(this, videoplayer);
        }
        // Auto load-more is off, so the next comment page is requested only by an explicit pull-up
        // that reaches onLoadMore.
        refreshLayout.setEnableAutoLoadMore(false);

        SoftKeyBoardListener.setOnSoftKeyBoardChangeListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {

            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                // Clearing focus when the keyboard closes triggers the focus listener below, which
                // hides the comment overlay and brings the bottom bar back.
                et_content.clearFocus();
            }
        });

        iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the second argument true, a logged-out tap stops here; otherwise the
                // current isCollected value is sent, and the icon changes only when the server
                // confirms.
                if (!LoginManager.checkLogin(NewVideoDetailActivity.this, true)) {
                    return;
                }
                if (news != null) {
                    collectNews(news.getNewsId(), isCollected);
                }
            }
        });

        iv_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LoginManager.checkLogin(NewVideoDetailActivity.this, true)) {
                    return;
                }
                if (news != null) {
                    // Praise is toggled before the reply arrives: the request carries the state
                    // from before the tap, the icon and flag flip at once, and likeNews ignores
                    // the reply, so a failed request leaves the icon out of step with the server.
                    likeNews(news.getNewsId(), isPraised);
                    if (isPraised) {
                        iv_praise.setImageResource(R.mipmap.praise);
                        isPraised = false;
                    } else {
                        iv_praise.setImageResource(R.mipmap.praise_1);
                        isPraised = true;
                    }
                }


            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShareDialog();
            }
        });

        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a stored user this calls logout(); otherwise it gives the input box
                // focus, which swaps in the comment overlay, and asks for the soft keyboard.
                User user = LoginManager.getInstanceFromApp().getUser();
                if (user == null) {
                    logout();
                } else {
                    et_content.setFocusable(true);
                    et_content.setFocusableInTouchMode(true);
                    et_content.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(et_content, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });

        et_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send label turns orange for any non-empty text and grey when the text is
                // empty; it only changes colour here, while the empty check happens on click.
                if (s.toString().length() > 0) {
                    b_send.setTextColor(getResources().getColor(R.color.colorText_FF5B0B));
                } else {
                    b_send.setTextColor(getResources().getColor(R.color.colorText_999999));
                }
            }
        });

        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus swaps the bottom bar for the comment overlay; when focus is lost, the
                // keyboard is hidden at once and the bar returns after 200 ms.
                if (hasFocus) {
                    rl_bottom.setVisibility(View.GONE);
                    fl_comment.setVisibility(View.VISIBLE);
                } else {
                    et_content.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rl_bottom.setVisibility(View.VISIBLE);
                            fl_comment.setVisibility(View.GONE);
                        }
                    }, 200);

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_content.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        });

        b_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(et_content.getText().toString())) {
                    Toast.makeText(getActivity(), "内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sending is disabled until postComment finishes; every outcome of postComment
                // (news still null, success, error) enables the button again, which stops a double
                // tap from posting twice.
                b_send.setEnabled(false);
                postComment(et_content.getText().toString());
            }
        });

        // The outer scroll container, which also scrolls the comment list because nested scrolling
        // is disabled on the list below.
        scrollView = (NestedScrollView) findViewById(R.id.scrollview_all);
        iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting defers the scroll until after layout, so recyclerView.getTop() gives the
                // list's final offset inside the scroll view.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, recyclerView.getTop());
                    }
                });
            }
        });

        // Starts the page scrolled to the top once the first layout pass has run.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(canExit()){
                    finish();
                }
            }
        });

        // The adapter receives a fresh empty list plus headComments; positions reported by its
        // delete and reply listeners are checked against headComments.
        commentAdapter = new NewsCommentAdapter(getActivity(), new ArrayList<>(), headComments);
        // Nested scrolling is disabled so the list lays out all of its rows and scrolls with the
        // outer NestedScrollView instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(commentAdapter);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Keeping the list unfocusable stops it from taking focus and jumping the outer scroll
        // view down to the comments on load.
        recyclerView.setFocusable(false);
        refreshLayout.setEnableRefresh(false);//禁用掉顶部刷新功能

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page advances only while more data is expected; the request also needs the
                // news to be loaded.
                if (!noMoreComments) {
                    commentPage++;
                    if (news != null) {
                        loadComments(news.getNewsId());
                    }
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
            }
        });

        commentAdapter.setCommentDeleteListener(new NewsCommentAdapter.CommentDeleteListener() {
            @Override
            public void onDelete(int p) {
                // An out-of-range position shows an error toast; a valid one passes the comment's
                // id to likeHeadComment, whose success handler removes the matching row by id.
                if (p >= 0 && p < headComments.size()) {
                    HeadComment headComment = headComments.get(p);
                    likeHeadComment(headComment.getHeadCommentId(), p);
                } else {
                    Toast.makeText(getActivity(), "数据错误，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

        commentAdapter.setReplyClickListener(new NewsCommentAdapter.ReplyClickListener() {
            @Override
            public void onItemClick(int p) {
                if (p >= 0 && p < headComments.size()) {
                    HeadComment headComment = headComments.get(p);
                    // Opens the reply thread of the tapped comment, passing the whole HeadComment
                    // object as an intent extra.
                    Intent intent = new Intent(getActivity(), HeadCommentDetailActivity.class);
                    intent.putExtra("headComment", headComment);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "数据错误，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

        fl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the overlay outside the input box clears focus, which closes the
                // keyboard and brings back the bottom bar.
                et_content.clearFocus();
            }
        });

    }

    private void loadNewsDetail() {

        // The request runs on the IO scheduler and delivers on the main thread, so the success
        // handler can touch views directly.
        ApiClient.getInstance().getNewsById(newsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<News>() {

            @Override
            protected void onHandleSuccess(News news) {
                if (news != null) {
                    NewVideoDetailActivity.this.news = news;
                    Video video = news.getVideo();
                    if (video != null) {
                        // The description text is shown only when non-empty, so an empty content
                        // string does not leave a blank area on the page.
                        if(!StringUtils.isEmpty(video.getContent())){
                            tv_content.setVisibility(View.VISIBLE);
                            tv_content.setText(video.getContent());
                        }else{
                            tv_content.setVisibility(View.GONE);
                        }

                        videoUrl = video.getVideoUrl();
                        Boolean type = getIntent().getBooleanExtra(typeExtraKey,false);
                        // This path runs only when the screen was opened without the type flag; in
                        // that case initListeners set up nothing for the player, so the player is
                        // configured here.
                        if(!type){
                            videoplayer.setUpLazy(videoUrl, false, null, null, "");
                            videoplayer.getBackButton().setVisibility(View.GONE);
                        videoplayer.extraControlView.setVisibility(View.GONE);
                        videoplayer.auxControlView.setVisibility(View.GONE);


                        ImageView imageView = new ImageView(NewVideoDetailActivity.this);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // The cover image is the first thumb's picture when there is at least one
                        // thumb, and the bundled video_bg drawable otherwise.
                        if(news.getThumbs() != null && news.getThumbs().size() > 0){
                            Glide.with(NewVideoDetailActivity.this)
                                    .load(news.getThumbs().get(0).getPicUrl())
                                    .into(imageView);
                        }else{
                            Glide.with(NewVideoDetailActivity.this)
                                    .load(R.drawable.video_bg)
                                    .into(imageView);
                        }

                        videoplayer.setThumbImageView(imageView);
                        videoplayer.getThumbImageViewLayout().setVisibility(View.VISIBLE);

                        // Playback starts as soon as the details arrive, after the cover and
                        // controls are in place.
                        videoplayer.startPlayLogic();
                        //设置返回按键功能
                        videoplayer.getBackButton().setOnClickListener((v) -> {
                            if (canExit()) {
                                finish();
                            }
                        });
                        //外部辅助的旋转，帮助全屏
                        orientationUtils = new OrientationUtils(NewVideoDetailActivity.this, videoplayer);
                        videoplayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //直接横屏
                                orientationUtils.resolveByClick();
                                //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
                                videoplayer.startWindowFullscreen(NewVideoDetailActivity.this, true, true);
                            }
                        });
                    }
                    }

                    tv_title.setText(news.getTitle());

                    Source source = news.getSource();
                    if (source != null) {
                        tv_from.setText(source.getSourceName());
                    }
                    TextView tvTime = (TextView) findViewById(R.id.tv_time);
                    tvTime.setText(news.getPubAgo());
                    // Copies the share info into the share fields and shareManager, so sharing
                    // before the details arrive uses the initial placeholders.
                    shareTitle = news.getShareInfo().getShareTitle();
                    shareDigest = news.getShareInfo().getShareDigest();
                    shareUrl = news.getShareInfo().getShareUrl();
                    shareCoverUrl = news.getShareInfo().getShareCoverUrl();
                    shareManager.setShareContent(shareTitle, shareDigest, shareUrl, shareCoverUrl);
                    // Comments are requested only after the details succeed, with commentPage
                    // still 1, so the first page replaces whatever headComments holds.
                    loadComments(NewVideoDetailActivity.this.news.getNewsId());
                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
            }
        });

        // Runs right after subscribing, without waiting for the detail request; with false as the
        // second argument, a logged-out user simply skips the state load.
        if (LoginManager.checkLogin(NewVideoDetailActivity.this, false)) {
            loadUserNewsState();
        }
    }

    private void likeNews(String newsId, boolean isPraised) {
        // Sends the praise state from before the tap; the reply is ignored, and the caller has
        // already flipped the icon.
        ApiClient.getInstance().toggleEntityAction(newsId, 1, isPraised).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<Result>() {
            @Override
            protected void onHandleSuccess(Result result) {

            }
        });
    }

    private void loadUserNewsState() {
        ApiClient.getInstance().getNewsExtra(newsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<News>() {
            @Override
            protected void onHandleSuccess(News news) {
                if (news != null) {
                    // Both flags and both icons are set from this reply, which overrides any
                    // earlier optimistic toggle of the praise icon.
                    isCollected = news.isCollected();
                    isPraised = news.isPraise();
                    if (news.isCollected()) {
                        iv_collect.setImageResource(R.mipmap.mine_shoucang);
                    } else {
                        iv_collect.setImageResource(R.mipmap.shoucang);
                    }

                    if (news.isPraise()) {
                        iv_praise.setImageResource(R.mipmap.praise_1);
                    } else {
                        iv_praise.setImageResource(R.mipmap.praise);
                    }
                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
            }
        });
    }

    private void loadComments(String newsId) {
        ApiClient.getInstance().getNewsComments(newsId, commentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<NewsHeadCommentVO>() {
            @Override
            protected void onHandleSuccess(NewsHeadCommentVO object) {
                Integer total = object.getTotal();
                // The badge shows the server's total only when it is present and above zero; for a
                // null or zero total it is hidden and cleared.
                if (total != null && total > 0) {
                    tv_comment_count.setVisibility(View.VISIBLE);
                    tv_comment_count.setText("" + total);
                } else {
                    tv_comment_count.setVisibility(View.GONE);
                    tv_comment_count.setText("");
                }

                List<HeadComment> commentList = object.getList();

                // Page 1 replaces the list and later pages append to it; for example, page 2 with
                // 10 items on top of 10 existing ones gives 20 rows.
                if (commentPage == 1) {
                    headComments.clear();
                }
                headComments.addAll(commentList);
                commentAdapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();

                // An empty page marks the end, and the footer then switches to the no-more-data
                // state instead of a plain finish.
                if (commentList.size() <= 0) {
                    noMoreComments = true;
                }

                if (!noMoreComments) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                // Rolling the page back means the next pull requests the same page again; for
                // example, a failed page 3 resets commentPage to 2, and the next load-more asks
                // for 3 once more.
                if (commentPage != 1) {
                    commentPage--;
                }
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void collectNews(String newsId, final boolean isCollected) {
        // isCollected is the state before the tap, so the same value tells the server which way to
        // toggle and tells the success handler which icon to switch to.
        ApiClient.getInstance().favoriteNews(newsId, isCollected).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<Result>() {
            @Override
            protected void onHandleSuccess(Result result) {
                // Only a true result flips the flag and icon; a false result or an error leaves
                // both unchanged.
                if (result.isResult()) {
                    if (isCollected) {
                        iv_collect.setImageResource(R.mipmap.shoucang);
                        NewVideoDetailActivity.this.isCollected = false;
                    } else {
                        iv_collect.setImageResource(R.mipmap.mine_shoucang);
                        NewVideoDetailActivity.this.isCollected = true;
                    }
                }
            }
        });
    }

    private void postComment(String content) {
        // A tap before the details have loaded gets the button back and an error toast instead of
        // a request.
        if (news == null) {
            b_send.setEnabled(true);
            Toast.makeText(getActivity(), "数据错误，请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        ApiClient.getInstance().postComment(news.getNewsId(), content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<CommentIdResult>() {
            @Override
            protected void onHandleSuccess(CommentIdResult object) {
                b_send.setEnabled(true);

                // A reply without a comment id re-enables the button but keeps the typed text and
                // adds no row.
                if (!StringUtils.isEmpty(object.getCommentId())) {
                    Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
                    // Builds the new comment locally with no replies, a "just now" time label and
                    // the current user's details, so it can be shown at the top without reloading
                    // the page.
                    HeadComment headComment = new HeadComment();
                    headComment.setContent(content);
                    headComment.setCommentCount(0);
                    headComment.setHeadCommentId(object.getCommentId());
                    headComment.setPubAgo("刚刚");
                    User user = LoginManager.getInstanceFromApp().getUser();
                    if (user != null) {
                        headComment.setUserIcon(user.getHeadUrl());
                        headComment.setUserId(user.getUserId());
                        headComment.setUserName(user.getUserName());
                    }
                    commentAdapter.insertHeadComment(headComment, 0);

                    // Clearing the text greys the send label, and clearing focus closes the
                    // overlay and keyboard through the focus listener.
                    et_content.setText("");
                    et_content.clearFocus();
                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                b_send.setEnabled(true);
            }
        });
    }

    private void likeHeadComment(final String headCommentId, final Integer index) {
        // Failure only goes to the base error handling, leaving the list unchanged.
        ApiClient.getInstance().likeComment(headCommentId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<Result>() {
            @Override
            protected void onHandleSuccess(Result object) {
                // Removes the item whose id matches, as positions may have shifted.
                for (int i = 0; i < headComments.size(); i++) {
                    if (headCommentId.equals(headComments.get(i).getHeadCommentId())) {
                        commentAdapter.removeHeadComment(i);
                        break;
                    }
                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
            }
        });
    }

    private void reportShare() {
        // Reported as soon as the dialog opens, before a target is chosen or the share completes;
        // the reply is ignored.
        ApiClient.getInstance().getNewsShare(newsId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<Result>() {
            @Override
            protected void onHandleSuccess(Result result) {

            }
        });
    }

    private void showShareDialog() {
        reportShare();
        WebShareDialog dialog = new WebShareDialog(this, R.style.LoadingDialogStyle, WebShareDialog.ViewType.normal);
        dialog.show();
        dialog.setShareListener(new WebShareDialog.ShareListener() {
            @Override
            public void onShare(WebShareDialog.Type type) {
                shareType = type;
                shareManager.setShareContent(shareTitle, shareDigest, shareUrl, shareCoverUrl);

                if (shareType != null && shareManager != null) {
                    if (shareType == WebShareDialog.Type.WeiXin) {
                        shareManager.shareToWeixin();
                    } else if (shareType == WebShareDialog.Type.PengYouQuan) {
                        shareManager.shareToWeixinCircle();
                    } else if (shareType == WebShareDialog.Type.Sina) {
                        shareManager.shareToWeibo();
                    } else if (shareType == WebShareDialog.Type.QQ) {
                        shareManager.shareToQQ();
                    }
                }
            }
        });
    }

    private void recordView(int dataType, String dataId) {
        // The entity status reply is ignored; the call only serves to register the view.
        ApiClient.getInstance().getEntityStatus(dataType, dataId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetObserver<JsonObject>() {
            @Override
            protected void onHandleSuccess(JsonObject object) {

            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
            }
        });
    }

    // Closes the page and notifies the list when the item opened from the collect/like list was undone;
    // otherwise leaves fullscreen first if the player is in it.
    private Boolean canExit(){
        // The two flags are the boolean extras that startForResult stores under its type string;
        // in those cases this method finishes the screen itself and returns false, so the caller
        // does not call finish a second time. Otherwise backFromWindowFull returns true when it
        // has just left fullscreen, so one back press leaves fullscreen and only the next one
        // exits.
        Intent intent = getIntent();
        if (intent.getBooleanExtra("isCollect", false) && isCollected == false) {
            CallbackRegistry.getInstance().getCallback("isCollect").onCallback("");
            finish();
            return false;
        } else if (getIntent().getBooleanExtra("isLike", false) && isPraised == false) {
            CallbackRegistry.getInstance().getCallback("isLike").onCallback("");
            finish();
            return false;
        } else if(!GSYVideoManager.backFromWindowFull(this)){

            return  true;
        }else {
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through the same canExit check as the back key.
        if (item.getItemId() == android.R.id.home) {
            if (canExit()) {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // The default back handling runs only when canExit allows it.
        if (canExit()) {
            super.onBackPressed();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        videoplayer.onVideoPause();
        // Marks the screen paused, so rotation events stop reaching the player until onResume.
        isPaused = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded to UMShareAPI so the share SDK receives results returned by the target apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // The login screen's OK result reloads collect and praise state.
        if (requestCode == LoginManager.REQUEST_LOGIN && resultCode == Activity.RESULT_OK) {
            loadUserNewsState();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        isAlive = false;
        // Releases every player the manager holds and clears the saved switch state, so a later
        // screen does not restore this video; the orientation listener is released and the field
        // dropped.
        GSYVideoManager.releaseAllVideos();
        SwitchPlayHelper.clearSwitchState();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        orientationUtils = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //如果旋转了就全屏
        super.onConfigurationChanged(newConfig);
        // Rotation is forwarded to the player, with orientationUtils and both hide flags, only
        // while the screen exists and is not paused.
        if (isAlive && !isPaused) {
            videoplayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }
}
