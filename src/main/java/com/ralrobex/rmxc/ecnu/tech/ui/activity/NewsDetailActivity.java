/*
 * Shows one news item: its body in a WebView, then a list of related news and paged head comments,
 * with a bottom bar for commenting, collecting, praising and sharing. onCreate starts a spinning
 * loader, wires the listeners, sets up the WebView and then fires loadNewsData. The detail
 * response from loadNewsData loads the page URL and chains the comment, status and extra-info
 * requests. The collect, follow and praise flags and the praise count are fields that
 * loadNewsExtra fills and the click handlers flip. relatedNews and headComments are the same lists
 * the comment adapter renders. Follow state reaches the page through changeFollowState whichever
 * of page load and extra info arrives second, and full-screen video switches the screen to
 * landscape until back or exit.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.JsonObject;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.propaganda.utils.m.Logger;
import com.ralrobex.rmxc.ecnu.propaganda.utils.DensityKt;
import com.ralrobex.rmxc.ecnu.tech.app.MyApplication;
import com.ralrobex.rmxc.ecnu.tech.base.BaseActivity;
import com.ralrobex.rmxc.ecnu.tech.bean.CommentIdResult;
import com.ralrobex.rmxc.ecnu.tech.bean.HeadComment;
import com.ralrobex.rmxc.ecnu.tech.bean.News;
import com.ralrobex.rmxc.ecnu.tech.bean.NewsHeadCommentVO;
import com.ralrobex.rmxc.ecnu.tech.bean.Result;
import com.ralrobex.rmxc.ecnu.tech.bean.User;
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager;
import com.ralrobex.rmxc.ecnu.tech.manager.ShareManager;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;
import com.ralrobex.rmxc.ecnu.tech.ui.adapter.NewsCommentAdapter;
import com.ralrobex.rmxc.ecnu.tech.ui.dialog.WebShareDialog;
import com.ralrobex.rmxc.ecnu.tech.util.ToastUtils;
import com.ralrobex.rmxc.ecnu.tech.widget.CustomWebView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.socialize.UMShareAPI;

import app.keyboard.SoftKeyBoardListener;
import app.util.StringUtils;
import app.api.ApiClient;
import app.media.util.ClickUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailActivity extends BaseActivity {
    @BindView(R.id.rl_search)
    LinearLayout rl_search;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.v_comment_view)
    RelativeLayout v_comment_view;
    @BindView(R.id.ll_loading)
    LinearLayout rl_loading;
    @BindView(R.id.img_dialog_spin)
    ImageView imgLoading;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.b_send)
    TextView b_send;
    @BindView(R.id.ll_news)
    LinearLayout ll_news;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.ll_about)
    LinearLayout ll_about;
    @BindView(R.id.tv_mail)
    TextView tv_mail;
    @BindView(R.id.fl_web)
    FrameLayout mFrameLayout;

    private ImageView backToTop;
    private NestedScrollView scrollView;
    /**
     * Set when the WebView shows a custom full-screen view such as a video, and cleared when that
     * view hides or when handleExit leaves landscape. handleExit reads it to decide whether back
     * only leaves full screen.
     */
    private Boolean isFullScreen = false;
    private LinearLayoutManager layoutManager;
    /**
     * Page of comments to request next. loadNewsData resets it to 1 and onLoadMore raises it. A
     * failed load of a later page lowers it again, so the next pull retries the same page.
     */
    private int pageIndex = 1;
    @BindView(R.id.mewebView)
    CustomWebView webview;
    @BindView(R.id.iv_wx)
    ImageView iv_wx;
    @BindView(R.id.iv_wxc)
    ImageView iv_wxc;
    @BindView(R.id.iv_wb)
    ImageView iv_wb;
    @BindView(R.id.iv_qq)
    ImageView ivqq;
    @BindView(R.id.fl_comment)
    LinearLayout fl_comment;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;

    @BindView(R.id.iv_comment)
    ImageView iv_comment;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;
    @BindView(R.id.iv_praise)
    ImageView iv_praise;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.ll_zan)
    LinearLayout ll_zan;
    @BindView(R.id.tv_zan)
    TextView tv_zan;
    /**
     * Icons drawn left of the praise count. onCreate gives both the bounds of the default icon,
     * because setCompoundDrawables draws each drawable with the bounds it already has.
     */
    Drawable zanIconDefault, zanIconPraised;
    @BindView(R.id.lottie_layer_zan)
    LottieAnimationView mLottieAnimationView;

    /**
     * Copies of the server's collect, follow and praise state for the current user, filled by
     * loadNewsExtra and flipped by the handlers. Each toggle request sends the value from before
     * the click, so these must hold the state as it was before that click.
     */
    private boolean isCollected, isFollowed, isPraised;
    private int praiseCount = 0;
    /**
     * isPageFinished tells loadNewsExtra whether the page can already receive changeFollowState.
     * noMoreComments stops paging once a page comes back empty.
     */
    private boolean isPageFinished = false, isNewsLoaded = false, noMoreComments = false;

    /**
     * Passed to NewsCommentAdapter by reference, so adding to or clearing these lists changes what
     * the adapter shows once it is notified. Related news take the first adapter positions and
     * head comments follow them.
     */
    private List<News> relatedNews = new ArrayList<>();
    private List<HeadComment> headComments = new ArrayList<>();

    private String newsId;
    private News news;

    private NewsCommentAdapter commentAdapter;

    /**
     * Share texts taken from the detail response. They are handed to ShareManager on load and
     * again before each share from the dialog.
     */
    String shareTitle = "", shareDigest = " ", shareUrl = "", shareCoverUrl = "";
    private ShareManager shareManager;
    private WebShareDialog.Type shareType;
    boolean isKeyboardShown = false;

    /**
     * Time at which onCreate began, used only to log how long the loader stayed visible.
     */
    private long startTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        Logger.wtf("jdoe", "开始加载");
        setContentView(R.layout.activity_newsdetail);
        newsId = getIntent().getStringExtra("id");
        shareManager = new ShareManager(NewsDetailActivity.this);
        // The loader shows before any request starts. Whichever WebView path first reports content
        // hides it, or loadNewsData hides it directly when the news has no content URL.
        rl_loading.setVisibility(View.VISIBLE);
        startLoadingAnimation();
        // initListeners creates the adapter and sets up the refresh layout that the response
        // handlers use, so it must run before loadNewsData.
        initListeners();
        initWebView();
        loadNewsData();
        zanIconDefault = getResources().getDrawable(R.mipmap.zan_1);
        zanIconPraised = getResources().getDrawable(R.mipmap.zan_2);
        zanIconDefault.setBounds(0, 0, zanIconDefault.getMinimumWidth(), zanIconDefault.getMinimumHeight());
        zanIconPraised.setBounds(0, 0, zanIconDefault.getMinimumWidth(), zanIconDefault.getMinimumHeight());
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up follows the same rules as back. When handleExit returns false, the event still goes
        // on to the superclass.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            if (handleExit()) {
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Decides whether back or up may close the screen in the normal way. It returns true for that,
     * and false when it has already handled the action itself. Opened with isCollect and the item
     * no longer collected, or with isLike and the item no longer praised, it sets RESULT_OK and
     * finishes itself. In landscape full screen it only hides the video frame and returns to
     * portrait, so the first back leaves the video and a second back leaves the screen.
     */
    private Boolean handleExit() {
        Configuration cf = this.getResources().getConfiguration();
        try {
            if (this.getIntent().getBooleanExtra("isCollect", false)) {
                if (!this.isCollected) {
                    Intent i = new Intent();
                    setResult(RESULT_OK, i);
                    finish();
                    return false;
                }
            }
            if (this.getIntent().getBooleanExtra("isLike", false)) {
                if (!this.isPraised) {
                    Intent i = new Intent();
                    setResult(RESULT_OK, i);
                    finish();
                    return false;
                }
            }
            if (isFullScreen && cf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isFullScreen = false;
                mFrameLayout.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//显示竖向
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//显示状态栏
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (handleExit()) {
            super.onBackPressed();
        }
    }

    private void initListeners() {
        // Load more runs only on an explicit pull, never automatically as the list nears its end.
        refreshLayout.setEnableAutoLoadMore(false);
        SoftKeyBoardListener.setOnSoftKeyBoardChangeListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardShown(int height) {
                isKeyboardShown = true;
            }

            @Override
            public void onKeyboardHidden(int height) {
                isKeyboardShown = false;
                // Clearing focus here runs the focus listener, which brings back the bottom bar.
                et_content.clearFocus();
            }
        });
        // toolbar is a field of the base class. Its logo and title are hidden here, and both the
        // right-hand text and the share icon open the same share dialog.
        toolbar = (Toolbar) findViewById(R.id.view_bar);
        ImageView iv_title_logo = ((ImageView) toolbar.findViewById(R.id.image));
        iv_title_logo.setVisibility(View.GONE);
        final TextView tvTitle = ((TextView) toolbar.findViewById(R.id.title));
        tvTitle.setVisibility(View.GONE);
        final TextView tvRight = ((TextView) toolbar.findViewById(R.id.right));
        final ImageView iv_flash_share = ((ImageView) toolbar.findViewById(R.id.iv_flash_share));
        iv_flash_share.setVisibility(View.VISIBLE);
        toolbar.setNavigationOnClickListener((v) -> {
            if (handleExit()) {
                finish();
            }
        });

        iv_flash_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in user the tap calls logout instead of opening the box.
                // Otherwise the comment box replaces the bottom bar and the keyboard is requested
                // with flag 1, the value of InputMethodManager.SHOW_IMPLICIT.
                User userTmp = LoginManager.getInstanceFromApp().getUser();
                if (userTmp == null) {
                    logout();
                    return;
                }
                fl_comment.setVisibility(View.VISIBLE);
                rl_bottom.setVisibility(View.GONE);
                et_content.setFocusable(true);
                et_content.setFocusableInTouchMode(true);
                et_content.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_content, 1);
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });

        iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted so the scroll runs after layout. It first goes to the bottom of tv_mail,
                // then adds the top of the child at index relatedNews.size(), which is the first
                // comment row because related news fill the earlier positions. With 3 related
                // items, the child at index 3 sets the offset.
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, tv_mail.getBottom());
                        View view = recyclerView.getChildAt(relatedNews.size());

                        scrollView.scrollTo(0, tv_mail.getBottom() + view.getTop());
                    }
                });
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
                // The send label switches to one color resource once the box holds any text, and
                // back to the other when the box is emptied.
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
                // Gaining focus swaps the bottom bar for the comment box. Losing focus hides the
                // keyboard at once and swaps the bars back 200 ms later.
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
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_content.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        });

        b_send.setOnClickListener((v -> {
            // Blank input only shows a toast and sends nothing. Otherwise the button stays
            // disabled until postComment gets an answer, which stops the same text from being sent
            // twice.
            if (StringUtils.isEmpty(et_content.getText().toString())) {
                Toast.makeText(getActivity(), "内容不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            b_send.setEnabled(false);
            postComment(et_content.getText().toString());
        }));
        scrollView = (NestedScrollView) findViewById(R.id.scrollview_all);
        webview.setVerticalScrollBarEnabled(false);
        webview.setHorizontalScrollBarEnabled(false);
        // Main path for hiding the loader. The first draw report with a non-negative height clears
        // isInitialLoad at once, and the loader hides 100 ms later. The WebChromeClient fallback
        // then finds the flag false and does nothing.
        webview.setOnDrawListener(height -> {
            if (isInitialLoad) {
                Logger.wtf("jdoe", "web页高度-px:" + height + "---dp" + DensityKt.pxToDp(MyApplication.appContext, height));
                if (height >= 0) {
                    Logger.wtf("jdoe", "web页执行可行方案");
                    isInitialLoad = false;
                    rl_loading.postDelayed(() -> {
                        stopLoadingAnimation();
                        hideLoading();
                        Logger.wtf("jdoe", "隐藏Loading耗时" + (System.currentTimeMillis() - startTime));
                    }, 100L);
                }
            }
        });
        backToTop = (ImageView) findViewById(R.id.iv_top);
        // The adapter shares relatedNews and headComments with this activity. Nested scrolling is
        // off, so the outer NestedScrollView does all the scrolling and the list moves with the
        // page.
        commentAdapter = new NewsCommentAdapter(getActivity(), relatedNews, headComments);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(commentAdapter);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusable(false);

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            // loads the next page of comments
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (noMoreComments)
                    return;
                // pageIndex rises before the request, so loadComments asks for the next page.
                pageIndex++;
                if (news != null)
                    loadComments(news.getNewsId());
            }
        });

        backToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // back to the top of the page
                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        // fling(0) stops any running fling, so leftover momentum does not work
                        // against the smooth scroll to the top.
                        scrollView.fling(0);
                        scrollView.smoothScrollTo(0, 0);
                    }
                });
            }
        });
        commentAdapter.setItemClickListener(new NewsCommentAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Positions below relatedNews.size() are related news and open another instance of
                // this screen for that id. Taps on comment rows do nothing here.
                if (pos < relatedNews.size()) {
                    Intent intent = new Intent(NewsDetailActivity.this, NewsDetailActivity.class);
                    intent.putExtra("id", relatedNews.get(pos).getNewsId());
                    getActivity().startActivity(intent);
                }
            }
        });
        commentAdapter.setCommentDeleteListener(new NewsCommentAdapter.CommentDeleteListener() {
            @Override
            public void onDelete(int p) {
                // The index is checked against headComments because the adapter reports positions
                // within the comment list. The request goes out first, and 500 ms later the outer
                // scroll view is laid out again so its height follows the shorter list.
                if (p >= 0 && p < headComments.size()) {
                    HeadComment headComment = headComments.get(p);
                    deleteComment(headComment.getHeadCommentId(), p);
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.requestLayout();
                        }
                    }, 500);
                } else {
                    Toast.makeText(NewsDetailActivity.this.getActivity(), "数据错误，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

        commentAdapter.setReplyClickListener(new NewsCommentAdapter.ReplyClickListener() {
            @Override
            public void onItemClick(int p) {
                // The HeadComment object itself goes into the intent, so it must be a type that
                // Intent extras accept.
                if (p >= 0 && p < headComments.size()) {
                    HeadComment headComment = headComments.get(p);
                    Intent intent = new Intent(NewsDetailActivity.this.getActivity(), HeadCommentDetailActivity.class);
                    intent.putExtra("headComment", headComment);
                    startActivity(intent);
                } else {
                    Toast.makeText(NewsDetailActivity.this.getActivity(), "数据错误，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

        iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A false result from checkLogin stops the tap.
                if (!LoginManager.checkLogin(NewsDetailActivity.this, true))
                    return;
                // The request carries the state from before the click, and the icon and flag flip
                // at once without waiting for the reply.
                if (news != null) {
                    collectNews(news.getNewsId(), isCollected);
                    if (isCollected) {
                        iv_collect.setImageResource(R.mipmap.shoucang);
                        isCollected = false;
                    } else {
                        iv_collect.setImageResource(R.mipmap.mine_shoucang);
                        isCollected = true;
                    }
                }
            }
        });
        // Throttled to one action per 1000 ms, so rapid taps do not send overlapping toggles
        // carrying the same isPraised. The larger ll_zan button does the same, and each lambda
        // returns null as its result.
        ClickUtils.setThrottleClick(iv_praise, 1000L, imageView -> {
            if (LoginManager.checkLogin(this, true)) {
                if (news != null) {
                    praiseNews(news.getNewsId());
                }
            }
            return null;
        });
        ClickUtils.setThrottleClick(ll_zan, 1000L, imageView -> {
            if (LoginManager.checkLogin(this, true) && news != null) {
                praiseNews(news.getNewsId());
            }
            return null;
        });
        ClickUtils.setThrottleClick(ll_share, 1000L, imageView -> {
            showShareDialog();
            return null;
        });


        // Tapping the comment box container clears focus from the input. Through the focus
        // listener, this hides the keyboard and brings back the bottom bar.
        fl_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_content.clearFocus();
            }
        });
        // These four icons share the content that loadNewsData set on shareManager directly,
        // without opening the dialog and without calling recordNewsShare.
        iv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareManager.shareToWeixin();
            }
        });

        iv_wxc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareManager.shareToWeixinCircle();
            }
        });
        iv_wb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareManager.shareToWeibo();
            }
        });
        ivqq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareManager.shareToQQ();
            }
        });
    }

    /**
     * Sends the collect toggle with the state from before the click. The reply is ignored, since
     * the click handler has already flipped the icon.
     */
    private void collectNews(String newsId, boolean isCollected) {
        ApiClient.getInstance().favoriteNews(newsId, isCollected)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result object) {

                    }
                });
    }

    /**
     * Sends the praise toggle with the current isPraised and flips state only after a successful
     * reply. Example: with praiseCount 5 and not praised, success sets isPraised, paints the solid
     * red background and shows 6. A second successful toggle shows 5 again. A reply whose isResult
     * is false changes nothing.
     */
    private void praiseNews(String newsId) {
        ApiClient.getInstance().toggleEntityAction(newsId, 1, isPraised)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result object) {
                        if (object.isResult()) {
                            if (isPraised) {
                                isPraised = false;
                                iv_praise.setImageResource(R.mipmap.praise);
                            } else {
                                isPraised = true;
                                iv_praise.setImageResource(R.mipmap.praise_1);
                            }
                            if (isPraised) {
                                ll_zan.setBackgroundResource(R.drawable.shape_solid_red_big);
                                tv_zan.setCompoundDrawables(zanIconPraised, null, null, null);
                                tv_zan.setText(++praiseCount + "");
                                tv_zan.setTextColor(Color.parseColor("#FFFFFF"));
                            } else {
                                ll_zan.setBackgroundResource(R.drawable.shape_stroke_gray_big);
                                tv_zan.setCompoundDrawables(zanIconDefault, null, null, null);
                                tv_zan.setText(--praiseCount + "");
                                tv_zan.setTextColor(Color.parseColor("#666666"));
                            }
                        }
                    }
                });
    }

    /**
     * Called each time the share dialog opens, before the user picks a target. The reply is not
     * used.
     */
    private void recordNewsShare() {
        ApiClient.getInstance().getNewsShare(newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result result) {

                    }
                });
    }

    /**
     * isAttented is the follow state before the toggle. After a successful reply the page gets the
     * new state and isFollowed becomes the opposite of isAttented. Starting from followed, the
     * request sends true, the page gets changeFollowState(false) and isFollowed turns false. A
     * failed reply leaves both unchanged.
     */
    private void toggleFollow(String id, boolean isAttented) {
        ApiClient.getInstance().toggleSourceFollow(id, isAttented)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result object) {
                        if (object.isResult()) {
                            String js = "javascript:changeFollowState(true)";
                            if (isAttented) {
                                js = "javascript:changeFollowState(false)";
                            }

                            webview.evaluateJavascript(js, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                }
                            });
                            isFollowed = !isAttented;
                        }
                    }

                    @Override
                    protected void onHandleError(String errorInfo) {
                        super.onHandleError(errorInfo);
                    }
                });
    }


    /**
     * One full turn per second at a constant speed, repeated without end until
     * stopLoadingAnimation cancels it.
     */
    private void startLoadingAnimation() {
        loadingAnimator = ObjectAnimator.ofFloat(imgLoading, "rotation", 0f, 360f);
        loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        loadingAnimator.setDuration(1000L);
        loadingAnimator.setInterpolator(new LinearInterpolator());
        loadingAnimator.start();
    }

    /**
     * Cancels only a running animator, so a second call from another hide path or from onDestroy
     * has no effect.
     */
    private synchronized void stopLoadingAnimation() {
        if (loadingAnimator != null && loadingAnimator.isRunning())
            loadingAnimator.cancel();
    }

    private synchronized void hideLoading() {
        if (rl_loading != null) {
            rl_loading.setVisibility(View.GONE);
        }
    }

    /**
     * Without a loaded news item, the send button is re-enabled and nothing is sent. On success
     * with a non-empty comment id, a HeadComment is built locally from the text and the current
     * user and inserted at position 0, so it shows at once without reloading comments. The box is
     * then emptied and unfocused, which restores the bottom bar. An empty id leaves the text in
     * place.
     */
    private void postComment(String comment) {
        if (news == null) {
            b_send.setEnabled(true);
            return;
        }
        ApiClient.getInstance().postComment(news.getNewsId(), comment)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<CommentIdResult>() {
                    @Override
                    protected void onHandleSuccess(CommentIdResult object) {
                        b_send.setEnabled(true);
                        if (!StringUtils.isEmpty(object.getCommentId())) {
                            Toast.makeText(NewsDetailActivity.this.getActivity(),
                                    "评论成功", Toast.LENGTH_SHORT).show();

                            HeadComment headComment = new HeadComment();
                            headComment.setContent(comment);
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
                            et_content.setText("");
                            et_content.clearFocus();
                        }
                    }

                    @Override
                    protected void onHandleError(String errorInfo) {
                        super.onHandleError(errorInfo);
                        b_send.setEnabled(true);
                    }
                });
    }

    /**
     * The row whose id matches is removed when the delete succeeds.
     */
    private void deleteComment(final String headCommentId, Integer index) {
        // The head comment id goes through the client's likeComment call, and success removes the
        // first row with that id.
        ApiClient.getInstance().likeComment(headCommentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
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
                    protected void onHandleError(String errorInfo) {
                        super.onHandleError(errorInfo);
                    }
                });
    }

    /**
     * Fires two independent requests: the detail, whose success drives everything else, and page 1
     * of related news. A failed detail request closes the screen, whether it arrives as a handled
     * error, which toasts first, or as a raw onError.
     */
    private void loadNewsData() {
        ApiClient.getInstance().getNewsDetail(newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<News>() {
                    @Override
                    protected void onHandleSuccess(News news) {
                        if (news != null) {
                            NewsDetailActivity.this.news = news;
                            // 加载页面
                            if (!StringUtils.isEmpty(news.getContentUrl())) {
                                if (webview != null) {
                                    webview.loadUrl(news.getContentUrl());
                                }
                            } else {
                                // With no content URL, no WebView callback will hide the loader,
                                // so it is hidden here and the page counts as finished.
                                stopLoadingAnimation();
                                hideLoading();
                                isPageFinished = true;
                            }
                            // 加载评论
                            pageIndex = 1;
                            // The entity status reply is not used by this screen.
                            loadEntityStatus(NewsDetailActivity.this.news.getType(), NewsDetailActivity.this.news.getNewsId());
                            loadComments(NewsDetailActivity.this.news.getNewsId());
                            //加载一些额外信息
                            loadNewsExtra();
                            // The share texts come from the detail's share info and go to
                            // shareManager, so the direct share icons work even before the dialog
                            // is used.
                            shareTitle = news.getShareInfo().getShareTitle();
                            shareDigest = news.getShareInfo().getShareDigest();
                            shareUrl = news.getShareInfo().getShareUrl();
                            shareCoverUrl = news.getShareInfo().getShareCoverUrl();
                            shareManager.setShareContent(shareTitle, shareDigest, shareUrl, shareCoverUrl);
                        }
                    }

                    @Override
                    protected void onHandleError(String errorInfo) {
                        super.onHandleError(errorInfo);
                        ToastUtils.show("该资讯已下线!");
                        NewsDetailActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        NewsDetailActivity.this.finish();
                    }
                });

        ApiClient.getInstance().getNewsList(newsId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<List<News>>() {
                    @Override
                    protected void onHandleSuccess(List<News> news) {
                        try {
                            // Related news are appended and the adapter refreshed. ll_news is
                            // shown only when the returned list is non-empty.
                            if (news != null && news.size() > 0) {
                                if ((ll_news) != null)
                                    ll_news.setVisibility(View.VISIBLE);
                                relatedNews.addAll(news);
                                // 刷新界面
                                commentAdapter.notifyDataSetChanged();
                            } else {
                                if ((ll_news) != null)
                                    ll_news.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onHandleError(String errorInfo) {
                        super.onHandleError(errorInfo);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and the field set to null. loadNewsData checks for null before
        // loading a URL.
        super.onDestroy();
        stopLoadingAnimation();
        if (this.webview != null) {
            webview.destroy();
            this.webview = null;
        }
    }

    /**
     * Fetches the user-specific state: collect, follow, praise and praise count. It stores them,
     * copies the count into news and repaints the bottom bar. It runs again when a login screen
     * returns OK, so the state shown matches the new user.
     */
    private void loadNewsExtra() {
        ApiClient.getInstance().getNewsExtra(newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<News>() {
                    @Override
                    protected void onHandleSuccess(News news) {
                        if (news != null) {
                            isNewsLoaded = true;
                            isCollected = news.isCollected();
                            isFollowed = news.isAttented();
                            isPraised = news.isPraise();
                            praiseCount = news.getPraiseCount();
                            NewsDetailActivity.this.news.setPraiseCount(praiseCount);
                            if (iv_collect != null) {
                                // The follow state is sent to the page here only if onPageFinished
                                // has already run. Otherwise onPageFinished sends it later with
                                // the isFollowed set here, so either arrival order leaves the page
                                // in step.
                                if (isPageFinished) {
                                    String js = "javascript:changeFollowState(false)";
                                    if (isFollowed){
                                        js = "javascript:changeFollowState(true)";
                                    }
                                    webview.evaluateJavascript(js, new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {
                                        }
                                    });
                                }
                                if (news.isCollected()) {
                                    iv_collect.setImageResource(R.mipmap.mine_shoucang);
                                } else {
                                    iv_collect.setImageResource(R.mipmap.shoucang);
                                }

                                // Unlike praiseNews, this shows the count as received, without
                                // adjusting it.
                                if (news.isPraise()) {
                                    ll_zan.setBackgroundResource(R.drawable.shape_solid_red_big);
                                    tv_zan.setCompoundDrawables(zanIconPraised, null, null, null);
                                    tv_zan.setText(praiseCount + "");
                                    tv_zan.setTextColor(Color.parseColor("#FFFFFF"));
                                    iv_praise.setImageResource(R.mipmap.praise_1);
                                } else {
                                    ll_zan.setBackgroundResource(R.drawable.shape_stroke_gray_big);
                                    tv_zan.setCompoundDrawables(zanIconDefault, null, null, null);
                                    tv_zan.setText(praiseCount + "");
                                    tv_zan.setTextColor(Color.parseColor("#666666"));
                                    iv_praise.setImageResource(R.mipmap.praise);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(String errorInfo) {
                        super.onHandleError(errorInfo);
                    }
                });
    }

    /**
     * Requests the entity status for the news type and id. Both reply handlers do no more than the
     * base observer.
     */
    private void loadEntityStatus(int type, String newsId) {
        ApiClient.getInstance().getEntityStatus(type, newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<JsonObject>() {
                    @Override
                    protected void onHandleSuccess(JsonObject object) {
                    }

                    @Override
                    protected void onHandleError(String errorInfo) {
                        super.onHandleError(errorInfo);
                    }
                });
    }

    /**
     * Requests page pageIndex of head comments. A positive total shows as the count badge, while
     * zero or null hides it. Page 1 replaces the list and later pages append. An empty page marks
     * the end, so the layout shows no-more-data and onLoadMore stops requesting. Example: pages 1
     * and 2 return 10 each and page 3 returns none, so headComments holds 20 and paging ends.
     */
    private void loadComments(String newsId) {
        ApiClient.getInstance().getNewsComments(newsId, pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<NewsHeadCommentVO>() {
                    @Override
                    @SuppressLint("SetTextI18n")
                    protected void onHandleSuccess(NewsHeadCommentVO object) {
                        try {
                            Integer total = object.getTotal();
                            if (total != null && total > 0) {
                                tv_comment_count.setVisibility(View.VISIBLE);
                                tv_comment_count.setText(total.toString());
                            } else {
                                tv_comment_count.setVisibility(View.GONE);
                                tv_comment_count.setText("");
                            }
                            List<HeadComment> commentList = object.getList();
                            if (pageIndex == 1) {
                                headComments.clear();
                            }
                            headComments.addAll(commentList);
                            commentAdapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh();
                            if (commentList.size() <= 0)
                                noMoreComments = true;
                            if (!noMoreComments)
                                refreshLayout.finishLoadMore();
                            else {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onHandleError(String errorInfo) {
                        super.onHandleError(errorInfo);
                        // A failed later page gives back its number, so the next pull asks for it
                        // again. Page 1 stays at 1.
                        if (pageIndex != 1)
                            pageIndex--;
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Turns on JavaScript, DOM storage and the wide viewport, and bypasses the cache so every load
     * fetches the page again. On API 21 and above, mixed content uses compatibility mode.
     */
    private void initWebView() {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setBlockNetworkImage(false);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= 21) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Exposed to page scripts as AndroidJS. Both methods return at once unless isContentPage,
        // which onPageStarted sets, says the current page's host matches the host of the news
        // content URL.
        webview.addJavascriptInterface(new WebJsBridge() {
            @Override
            @JavascriptInterface
            public void follow() {
                if (!isContentPage)
                    return;
                if (!LoginManager.checkLogin(NewsDetailActivity.this, true))
                    return;
                if (news != null) {
                    if (news.getSource() != null) {
                        // follow passes the current isFollowed so that toggleFollow can flip it.
                        toggleFollow(news.getSource().getSourceId(), isFollowed);
                    }
                }
            }

            @Override
            @JavascriptInterface
            public void liwaDetail() {
                if (!isContentPage)
                    return;
                if (news == null || news.getSource() == null)
                    return;
                Intent intent = new Intent(NewsDetailActivity.this.getActivity(), SourceDetailActivity.class);
                intent.putExtra("id", news.getSource().getSourceId());
                intent.putExtra("title", news.getSource().getSourceName());
                NewsDetailActivity.this.getActivity().startActivity(intent);
            }
        }, "AndroidJS");
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Fallback for hiding the loader. From 95 percent progress, each callback
                // schedules a check 1000 ms later, and only the first check that still finds
                // isInitialLoad true hides the loader.
                if (newProgress >= 95) {
                    try {
                        rl_loading.postDelayed(() -> {
                            if (isInitialLoad) {
                                Logger.wtf("jdoe", "web页执行保守方案1");
                                isInitialLoad = false;
                                stopLoadingAnimation();
                                hideLoading();
                            }
                        }, 1000L);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (isInitialLoad) {
                            Logger.wtf("jdoe", "web页执行保守方案1-已出现异常");
                            isInitialLoad = false;
                            stopLoadingAnimation();
                            hideLoading();
                        }
                    }

                }
            }

            @Override
            @Nullable
            public Bitmap getDefaultVideoPoster() {
                // A 1x1 bitmap replaces the WebView's default video poster.
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }

            // Full-screen video: the supplied view goes into mFrameLayout above the page, the
            // screen is forced to landscape and the status bar is hidden. onHideCustomView and
            // handleExit undo the same steps.
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                //横屏
                isFullScreen = true;
                showVideoView(view);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);   //显示横向
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //全屏显示应用
                super.onShowCustomView(view, callback);
            }

            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onHideCustomView() {
                //竖屏
                isFullScreen = false;
                hideVideoView();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//显示竖向
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//显示状态栏
                super.onHideCustomView();
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Sends the follow state known at this moment. If loadNewsExtra has not returned
                // yet, that method sends the real state later, because isPageFinished is now true.
                isPageFinished = true;
                String js = "javascript:changeFollowState(false)";
                if (isFollowed){
                    js = "javascript:changeFollowState(true)";
                }
                view.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Defers to the default WebViewClient handling of the error.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The host check runs at the start of every navigation, so the bridge checks
                // follow whichever page is loading now.
                isContentPage = isContentHost(url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView rather than in an outside app, and each
                // new page passes through onPageStarted again.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Compares the host of the given URL with the host of the news content URL, ignoring case. A
     * null URL, no news, an empty content URL or a URL without a host gives false. Scheme, port
     * and path are not compared, so any page on the same host counts.
     */
    private boolean isContentHost(String url) {
        if (url == null || news == null || StringUtils.isEmpty(news.getContentUrl())) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String contentHost = Uri.parse(news.getContentUrl()).getHost();
        return host != null && host.equalsIgnoreCase(contentHost);
    }

    /**
     * Empties and hides the video frame, letting go of the view the WebView handed over.
     */
    private void hideVideoView() {
        mFrameLayout.setVisibility(View.GONE);
        mFrameLayout.removeAllViews();
    }

    /**
     * 显示自定义视图
     *
     * @param view 视图
     */
    private void showVideoView(View view) {
        // Old views are removed first, so the frame holds only one custom view. bringToFront keeps
        // it above the page.
        mFrameLayout.removeAllViews();
        mFrameLayout.setVisibility(View.VISIBLE);
        mFrameLayout.addView(view);
        mFrameLayout.bringToFront();
    }

    /**
     * Window flags follow the actual orientation: landscape hides the status bar and portrait
     * forces it visible again. Other orientations leave the flags as they are.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE://横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏显示
                break;
            case Configuration.ORIENTATION_PORTRAIT://竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//显示状态栏
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);//充分显示
        }
    }

    /**
     * Records a share on the server each time the dialog opens, then shows it. The chosen type
     * maps to one of four ShareManager calls, after the content is set again from the share
     * fields. A null type, or one outside those four, shares nothing.
     */
    private void showShareDialog() {

        recordNewsShare();
        WebShareDialog dialog = new WebShareDialog(NewsDetailActivity.this, R.style.LoadingDialogStyle, WebShareDialog.ViewType.normal);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UMShareAPI first. Only an OK result of the login screen reloads
        // the collect, follow and praise state.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == LoginManager.REQUEST_LOGIN) {
                loadNewsExtra();
            }
        }
    }

    /**
     * loadingAnimator drives the spinner. isInitialLoad lets the loader be hidden once.
     * isContentPage gates the JavaScript bridge, whose methods WebView calls on its own thread
     * rather than the main thread.
     */
    private ObjectAnimator loadingAnimator;
    private volatile boolean isInitialLoad = true;
    private volatile boolean isContentPage = false;

    /**
     * Scrolls a RecyclerView so the target position comes to the top. A target before the first
     * visible position or after the last uses smoothScrollToPosition, and a visible target is
     * scrolled by its child's top. Example: visible positions 4 to 9 and target 6 give
     * movePosition 2, and the list scrolls by the top of its third child.
     */
    private void smoothScrollToItem(RecyclerView mRecyclerView, int position) {
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            mRecyclerView.smoothScrollToPosition(position);
        }
    }
}
