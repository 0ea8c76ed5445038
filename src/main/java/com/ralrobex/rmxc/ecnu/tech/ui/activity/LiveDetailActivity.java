/*
 * Shows one live stream in an embedded web page, with sharing. onCreate reads the live id and the
 * "title" extra, builds the share manager, configures the toolbar, creates both web clients, then
 * requests the live details. On success the share fields are filled from the response's share
 * info, and an AgentWeb is built inside fl_web to load the watch URL; on error the activity
 * finishes. agentWeb stays null until that load succeeds, so every lifecycle hook checks it first.
 * The share dialog reads whatever share fields are set at the moment a channel is picked.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.base.BaseActivity;
import com.ralrobex.rmxc.ecnu.tech.bean.LiveEntity;
import com.ralrobex.rmxc.ecnu.tech.manager.ShareManager;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;
import com.ralrobex.rmxc.ecnu.tech.ui.dialog.WebShareDialog;

import app.api.ApiClient;

/**
 * 直播详情页
 */
public class LiveDetailActivity extends BaseActivity {

    private String liveId;
    /**
     * Null until loadLive succeeds without an exception.
     */
    private AgentWeb agentWeb;
    private LiveEntity liveEntity;
    private WebChromeClient webChromeClient;
    private WebViewClient webViewClient;
    @BindView(R.id.fl_web)
    FrameLayout fl_web;
    private ShareManager shareManager;
    /**
     * Channel picked in the most recent share dialog.
     */
    private WebShareDialog.Type shareType;

    /**
     * Share defaults that are used if sharing happens before the details load or if reading the
     * share info fails.
     */
    String shareTitle2 = "";
    String shareDigest = " ";
    String shareUrl = "";
    String shareCoverUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        liveId = getIntent().getStringExtra("id");//直播id
        shareManager = new ShareManager(this);
        initTitleBar();
        // Runs before loadLive, so both client fields are set before the AgentWeb builder in the
        // success callback reads them.
        initWebClients();
        loadLive();//加载直播数据
    }


    private void initTitleBar() {
        // toolbar comes from BaseActivity; its image and title views are hidden and the share icon
        // is shown.
        ImageView iv = (ImageView) toolbar.findViewById(R.id.image);
        iv.setVisibility(View.GONE);
        TextView titleView = (TextView) toolbar.findViewById(R.id.title);
        titleView.setVisibility(View.GONE);
        TextView rightView = (TextView) toolbar.findViewById(R.id.right);
        ImageView iv_flash_share = (ImageView) toolbar.findViewById(R.id.iv_flash_share);
        iv_flash_share.setVisibility(View.VISIBLE);//右边按钮可见性
        iv_flash_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
        // Title text comes straight from the "title" extra; a missing extra leaves it empty.
        TextView tv = (TextView) findViewById(R.id.tv_title_bar);
        tv.setText(getIntent().getStringExtra("title"));//直播间标题
    }

    @Override
    protected void onPause() {
        // Null check covers a pause that happens before the page is built or after a failed load.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        // The web view is paused before the activity, and resumed below only after it.
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
    }

    @Override
    protected void onDestroy() {
        if (agentWeb != null) {
            // Tears the web view down before the activity's own destroy.
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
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
     * 加载直播间
     */
    private void loadLive() {
        ApiClient.getInstance().getLiveDetail(liveId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<LiveEntity>() {
                    @Override
                    protected void onHandleSuccess(LiveEntity live) {//返回成功
                        // A null body leaves the page blank and the activity open.
                        if (live != null) {
                            // Any exception, such as a null share info, is only printed; agentWeb
                            // then stays null and share fields keep the values already assigned.
                            try {
                                liveEntity = live;
                                shareTitle2 = liveEntity.getShareInfo().getShareTitle();
                                shareDigest = liveEntity.getShareInfo().getShareDigest();
                                shareUrl = liveEntity.getShareInfo().getShareUrl();
                                shareCoverUrl = liveEntity.getShareInfo().getShareCoverUrl();
                                // LayoutParams(-1, -1) is MATCH_PARENT in both directions, so the
                                // web view fills fl_web.
                                agentWeb = AgentWeb.with(LiveDetailActivity.this)
                                        .setAgentWebParent(fl_web, new FrameLayout.LayoutParams(-1, -1))
                                        .useDefaultIndicator()
                                        .setWebChromeClient(webChromeClient)
                                        .setWebViewClient(webViewClient)
                                        .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                                        .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//严格模式
                                        .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                                        .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                                        .createAgentWeb()
                                        .ready()
                                        .go(liveEntity.getWatchUrl());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        // Any load error closes the page.
                        LiveDetailActivity.this.finish();
                    }
                });

    }


    /**
     * 初始化web客户端
     */
    private void initWebClients() {
        webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                // A 1x1 bitmap serves as the video poster instead of the default placeholder.
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);//将AgentWeb内置的播放器占位图默认为空白
            }
        };
        webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);//加载结束
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Returns true for every URL, which per WebView's contract marks each in-page
            // navigation as handled by the app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //拦截页面内的所有跳转
                return true;
            }
        };
    }


    /**
     * 分享弹窗 选择分享方式
     */
    private void showShareDialog() {
        // A new dialog is created each time the share icon is tapped.
        WebShareDialog dialog = new WebShareDialog(this, R.style.LoadingDialogStyle, WebShareDialog.ViewType.normal);
        dialog.show();
        dialog.setShareListener(new WebShareDialog.ShareListener() {
            @Override
            public void onShare(WebShareDialog.Type type) {
                shareType = type;
                // Copies the current share fields on every pick, so values loaded after an earlier
                // share are used.
                shareManager.setShareContent(shareTitle2, shareDigest, shareUrl, shareCoverUrl);
                if (shareType != null && shareManager != null) {
                    // Each of the four listed types maps to one ShareManager call; any other type
                    // does nothing.
                    if (shareType == WebShareDialog.Type.WeiXin) {//微信
                        shareManager.shareToWeixin();
                    } else if (shareType == WebShareDialog.Type.PengYouQuan) {//朋友圈
                        shareManager.shareToWeixinCircle();
                    } else if (shareType == WebShareDialog.Type.Sina) {//微博
                        shareManager.shareToWeibo();
                    } else if (shareType == WebShareDialog.Type.QQ) {//QQ分享
                        shareManager.shareToQQ();
                    }
                }
            }
        });
    }

}
