/*
 * Shows one news item with its video: it reads the "id" extra, sets up a ShareManager and the
 * WebView, then fetches the item and fills the title, source, time, tag, text and web page views.
 * The same fetch stores the share strings and hands them to shareManager, and the share dialog
 * hands them over again before each share. If the user is logged in, a second request loads the
 * collect state into the collected flag and the collect icon. Clicking the collect icon sends that
 * flag to the server and then flips the flag and icon locally. onActivityResult passes results to
 * the Umeng share SDK and reloads the collect state after a successful login.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.base.BaseActivity;
import com.ralrobex.rmxc.ecnu.tech.bean.News;
import com.ralrobex.rmxc.ecnu.tech.bean.Result;
import com.ralrobex.rmxc.ecnu.tech.bean.Source;
import com.ralrobex.rmxc.ecnu.tech.bean.Video;
import com.ralrobex.rmxc.ecnu.tech.manager.GlideOptions;
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager;
import com.ralrobex.rmxc.ecnu.tech.manager.ShareManager;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;
import com.ralrobex.rmxc.ecnu.tech.ui.dialog.WebShareDialog;
import com.umeng.socialize.UMShareAPI;

import app.api.ApiClient;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VideoDetailActivity extends BaseActivity {


    @BindView(R.id.mewebView)
    WebView webview;
    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_from)
    ImageView iv_from;
    @BindView(R.id.iv_collect)
    ImageView iv_collect;

    @BindView(R.id.tv_from)
    TextView tv_from;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_tag_stick)
    TextView tv_tag_stick;//置顶
    @BindView(R.id.tv_tag_hot)
    TextView tv_tag_hot;//热门
    @BindView(R.id.tv_tag_exclusive)
    TextView tv_tag_exclusive;//独家
    @BindView(R.id.iv_wx)
    ImageView iv_wx;
    @BindView(R.id.iv_wxc)
    ImageView iv_wxc;
    @BindView(R.id.iv_wb)
    ImageView iv_wb;
    /**
     * Taken from the "id" intent extra, which is null if the extra is missing; all three server
     * requests use it unchanged.
     */
    private String newsId;
    /**
     * Null until the fetch succeeds; the collect click does nothing while it is null.
     */
    private News currentNews;

    /**
     * Starting values until loadNews overwrites them; shareVideoUrl keeps its old value when the
     * item has no video.
     */
    String shareTitle = "", shareSubtitle = " ", shareVideoUrl = "", shareDescription = "";

    /**
     * The type picked in the most recent share dialog.
     */
    private WebShareDialog.Type shareType;

    private ShareManager shareManager;


    /**
     * Order matters: the WebView settings must be applied before loadNews calls loadUrl, and
     * shareManager must exist before the fetch callback calls setShareContent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videodetail);


        newsId = getIntent().getStringExtra("id");
        shareManager = new ShareManager(this);

        initViews();
        initWebView();
        loadNews();
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return true;
    }

    @Override
    public boolean shouldFitSystemWindows() {
        return true;
    }


    /**
     * Sets up the toolbar (the image shown, the title hidden, "分享" on the right) and every click
     * listener; all of them use fields set in onCreate.
     */
    private void initViews() {

        ((ImageView) toolbar.findViewById(R.id.image)).setVisibility(View.VISIBLE);
        ((TextView) toolbar.findViewById(R.id.title)).setVisibility(View.GONE);

        TextView tvRight = toolbar.findViewById(R.id.right);
        tvRight.setText("分享");
        iv_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login check passes true here, unlike the false passed in loadNews.
                // Collecting also waits until the news item has loaded.
                if (!LoginManager.checkLogin(VideoDetailActivity.this, true)
                        || currentNews == null) {
                    return;
                }

                // The request carries the flag's value from before the toggle, and the icon flips
                // without waiting for a reply. Example: with collected false, favoriteNews(newsId,
                // false) is sent, then the icon becomes collected_video and collected becomes
                // true.
                updateCollect(newsId, collected);
                if (collected) {
                    iv_collect.setImageResource(R.drawable.collect_video);
                    collected = false;
                } else {
                    iv_collect.setImageResource(R.drawable.collected_video);
                    collected = true;
                }

            }
        });

        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        // Unlike the dialog path, these three buttons don't call setShareContent first, so they
        // share whatever loadNews last set.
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
    }


    /**
     * Both requests run on the io scheduler and deliver results on the main thread. The
     * collect-state request starts right after this one, not after it finishes, so the two
     * callbacks can arrive in either order.
     */
    private void loadNews() {

        ApiClient.getInstance().getNewsById(newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<News>() {
                    @Override
                    protected void onHandleSuccess(News news) {
                        // A null result leaves every view as the layout defined it.
                        if (news != null) {
                            currentNews = news;
                            // Only links clicked inside the page are blocked by
                            // shouldOverrideUrlLoading; this loadUrl call does not go through that
                            // callback.
                            webview.loadUrl(news.getContentUrl());
                            Video video = news.getVideo();
                            if (video != null) {
                                tv_content.setText(video.getContent());
                            }
                            tv_title.setText(news.getStitle());
                            Source source = news.getSource();
                            if (source != null) {

                                // A null or empty logo URL hides the source image. Otherwise the
                                // logo is loaded through
                                // GlideOptions.circleImageOptions(Color.WHITE).
                                if (!TextUtils.isEmpty(source.getSourceLogoUrl())) {
                                    Glide.with(VideoDetailActivity.this)
                                            .load(source.getSourceLogoUrl())
                                            .apply(GlideOptions.circleImageOptions(Color.WHITE))
                                            .into(iv_from);
                                } else {
                                    iv_from.setVisibility(View.GONE);
                                }
                                tv_from.setText(source.getSourceName());

                            }
                            tv_time.setText(news.getPubAgo());

                            // Each tag is either shown or hidden from its flag, so its visibility
                            // never depends on the layout default.
                            if (news.isStick()) {
                                tv_tag_stick.setVisibility(View.VISIBLE);
                            } else {
                                tv_tag_stick.setVisibility(View.GONE);
                            }

                            if (news.isHot()) {
                                tv_tag_hot.setVisibility(View.VISIBLE);
                            } else {
                                tv_tag_hot.setVisibility(View.GONE);
                            }

                            if (news.isExclusive()) {
                                tv_tag_exclusive.setVisibility(View.VISIBLE);
                            } else {
                                tv_tag_exclusive.setVisibility(View.GONE);
                            }

                            shareTitle = news.getStitle();
                            shareSubtitle = news.getMtitle();
                            if (video != null) {
                                shareVideoUrl = video.getVideoUrl();
                            }
                            // Makes the loaded content the current share content, so the icon
                            // buttons can share it without opening the dialog.
                            shareManager.setShareContent(shareTitle, shareSubtitle, shareVideoUrl, shareDescription);

                        }
                    }

                    @Override
                    protected void onHandleError(String code) {
                        // Leaves the failure to NetObserver's default handling; the views keep
                        // their layout state.
                        super.onHandleError(code);
                    }
                });

        // The collect state is only requested for a logged-in user. After a later login,
        // onActivityResult requests it.
        if (LoginManager.checkLogin(this, false)) {
            loadCollectState();
        }
    }

    /**
     * Mirrors the collect icon. It stays false until loadCollectState succeeds, so an early click
     * sends false.
     */
    private boolean collected;
    /**
     * Overwrites both the flag and the icon with the server's value, including any change the user
     * made locally in the meantime.
     */
    private void loadCollectState() {

        ApiClient.getInstance().getNewsExtra(newsId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<News>() {
                    @Override
                    protected void onHandleSuccess(News news) {
                        if (news != null) {
                            collected = news.isCollected();
                            if (news.isCollected()) {
                                iv_collect.setImageResource(R.drawable.collected_video);
                            } else {
                                iv_collect.setImageResource(R.drawable.collect_video);
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(String code) {
                        super.onHandleError(code);
                    }
                });
    }

    /**
     * Sends the request and ignores the reply. The caller has already changed the flag and icon,
     * and nothing here changes them on success or failure.
     */
    private void updateCollect(String newsId, boolean isCollected) {
        ApiClient.getInstance().favoriteNews(newsId, isCollected)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result result) {

                    }
                });
    }

    /**
     * Enables JavaScript and uses a wide viewport with overview mode so the page is scaled to fit
     * the screen width. setMixedContentMode exists only from API 21, which is why it sits behind
     * the version check.
     */
    private void initWebView() {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 21) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Both overrides only call super; they are places to hook into page title and load
        // progress.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        // The page start and finish overrides only call super. All the behaviour here is in
        // shouldOverrideUrlLoading.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Links inside the page are not followed
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });

    }

    /**
     * Builds a new dialog for every tap, and the listener is attached after show(). Before
     * dispatching, it re-sends the share strings to shareManager. QQ is only reachable through
     * this dialog, and any other type does nothing.
     */
    private void showShareDialog() {
        WebShareDialog dialog = new WebShareDialog(this,
                R.style.LoadingDialogStyle, WebShareDialog.ViewType.normal);
        dialog.show();
        dialog.setShareListener(new WebShareDialog.ShareListener() {
            @Override
            public void onShare(WebShareDialog.Type type) {
                shareType = type;
                shareManager.setShareContent(shareTitle, shareSubtitle, shareVideoUrl, shareDescription);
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
        // Passes every result to the Umeng share SDK first, so its share flows can finish whatever
        // the request code is.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Collect state is reloaded only after the login screen returns RESULT_OK.
        if (requestCode == LoginManager.REQUEST_LOGIN && resultCode == RESULT_OK) {
            loadCollectState();
        }
    }

}
