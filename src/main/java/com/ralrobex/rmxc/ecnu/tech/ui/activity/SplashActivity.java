/*
 * Runs the app's launch screen: unless consent was recorded on an earlier launch, it first shows a
 * privacy dialog, then reads any deep-link URI, plays a 93-frame launch animation and, when
 * HuaweiUtils.isHuawei() holds, uploads an HMS push token in the background. When the animation
 * ends, it asks the server for launch settings and stores an ad image URL and a fuse flag. It then
 * either shows the ad with a three-second skip countdown or moves straight on. navigateNext picks
 * the next screen from the fuse flag, the deep-link fields and whether the intro guide is still
 * due. The skip button, the countdown and onDestroy share skipClicked and the view fields so that
 * navigation happens at most once and stops after the screen closes.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.news.propaganda.bean.LaunchInit;
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.FuseActivity;
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.MainActivity;
import com.ralrobex.rmxc.ecnu.propaganda.ui.web.WebSingleActivity;
import com.ralrobex.rmxc.ecnu.propaganda.utils.dialog.MessageDialog;
import com.ralrobex.rmxc.ecnu.propaganda.utils.m.Logger;
import com.ralrobex.rmxc.ecnu.propaganda.utils.wiget.ColoredClickableSpan;
import com.ralrobex.rmxc.ecnu.propaganda.utils.wiget.framesurfaceview.FrameSurfaceView;
import com.ralrobex.rmxc.ecnu.tech.app.AppConfig;
import com.ralrobex.rmxc.ecnu.tech.base.BaseActivity;
import com.ralrobex.rmxc.ecnu.tech.bean.Result;
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;
import com.ralrobex.rmxc.ecnu.tech.util.SystemUtils;
import com.ralrobex.rmxc.ecnu.tech.util.HuaweiUtils;
import com.ralrobex.rmxc.ecnu.tech.util.PreferenceHelper;
import com.ralrobex.rmxc.ecnu.tech.util.ToastUtils;
import com.peltavan.app.AppGlobals;

import app.api.ApiClient;
import app.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 应用启动页面
 */
public class SplashActivity extends BaseActivity {
    /**
     * Set to true only in navigateNext, just before the function guide opens; it is static, so the
     * value outlives this activity instance.
     */
    public static boolean splashShown = false;
    private AnimationDrawable launchAnimation;
    @BindView(R.id.iv_launcher)
    FrameSurfaceView ivLaunch;
    /**
     * Passed to the frame view as its duration for the single play of the launch frames; it is the
     * only timing given to the animation.
     */
    private int splashDuration = 2550;
    //赋值给第一个广告页
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    /**
     * Written on the main thread by the launch-config response and read in navigateNext; when
     * true, every other route is skipped in favour of FuseActivity.
     */
    private volatile boolean openFuse = false;
    /**
     * Set by the skip button so the countdown's completion does not navigate a second time.
     */
    private boolean skipClicked = false;
    /**
     * True when LoginManager reports the app has not been launched before; only consulted when no
     * deep-link host was given.
     */
    private boolean showGuide = false;

    /*uri跳转部分的数据*/
    private String uriHost = null;
    /**
     * Deep-link fields: filled by handleIntentData from the launch URI and turned into extras by
     * navigateNext; they stay null when the query parameter is absent.
     */
    private Integer newsType = null;        //首页跳转类型
    private String contentId = null;      //新闻的id
    private String sourceId = null;      //原创的id
    private String audioId = null;        //语音的id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        //判断当前是否已经签署隐私协议
        if (!LoginManager.getInstanceFromApp().isSpinchShown()) {
            // Consent gates everything: until the dialog's confirm button runs handleIntentData,
            // no animation, push upload or navigation starts, and cancelling finishes the
            // activity.
            showPrivacyDialog();
        } else {
            handleIntentData();
        }
    }

    /**
     * Parses the launch URI, then starts the frame animation whose completion drives the rest of
     * the flow; each call appends all 93 frame ids to launchGifIds again.
     */
    private void handleIntentData() {
        //返回一个URI对象
        Uri uri = getIntent().getData();
        if (uri != null) {
            //获取域名
            String host = uri.getHost();
            Logger.wtf("devuser1|", "-------------uri" + uri);
            uriHost = host;
            // A null host maps to the empty string so the switch cannot throw; it falls to default
            // and nothing is read, while uriHost stays null and navigateNext takes the
            // no-deep-link path.
            switch (host == null ? "" : host) {
                case "news":
                    //获取传入ID
                    contentId = uri.getQueryParameter("id");        //id
                    String type = uri.getQueryParameter("type");    //type
                    if (type != null && type.length() > 0) {
                        // A non-numeric type such as "abc" leaves newsType null; "0" parses, but
                        // navigateNext only forwards values above zero.
                        try {
                            newsType = Integer.parseInt(type);
                        } catch (NumberFormatException e) {
                            newsType = null;
                        }
                    }
                    break;
                case "energy":
                    sourceId = uri.getQueryParameter("sourceId");
                    break;
                case "music":
                    audioId = uri.getQueryParameter("audioId");
                    break;
                // Announcement and hotPush links keep only the id, which navigateNext's default
                // case forwards as newsId.
                case "announcement":
                    contentId = uri.getQueryParameter("id");
                    break;
                case "hotPush":
                    contentId = uri.getQueryParameter("id");
                    break;
                default:
                    break;
            }
        }

        //首先设置当前的动画图片
        populateLaunchGifs();
        // The view gets its frame list, duration and a single repetition before it starts;
        // setupLaunchCallback then registers the handler for the end of that play.
        ivLaunch.setBitmapIds(launchGifIds);
        ivLaunch.setDuration(splashDuration);
        ivLaunch.setRepeatTimes(1);
        ivLaunch.start();
        setupLaunchCallback();

        //跳过按钮点击事件
        tvSkip.setOnClickListener(v -> {
            // Marking the skip first lets the countdown's onComplete return early instead of
            // opening a second screen.
            skipClicked = true;
            navigateNext();
            finish();
        });

        // The push-token upload runs alongside the animation and never affects navigation.
        if (HuaweiUtils.isHuawei()) {
            Logger.wtf("push", "我是华为");
            reportHuaweiPushToken();
        }
    }

    /**
     * 上报华为的pushToken
     */
    private void reportHuaweiPushToken() {
        // A separate thread is used because getToken returns the token synchronously and would
        // block the main thread while it is fetched.
        new Thread() {
            @Override
            public void run() {
                try {
                    //从AGConnect插件配置文件中获取Client ID
                    String appId = AGConnectServicesConfig.fromContext(SplashActivity.this).getString("client/app_id");
                    //输入Client ID和Token scope，获取Push Token
                    String token = HmsInstanceId.getInstance(SplashActivity.this).getToken(appId, "HCM");
                    Logger.wtf("push", "获取getToken");
                    // An empty or null token is not uploaded.
                    if (!TextUtils.isEmpty(token)) {
                        Logger.wtf("push", "华为Token获取成功");
                        //上报华为PushToken
                        ApiClient.getInstance().uploadDeviceToken(token, SystemUtils.getIMEI(SplashActivity.this))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new NetObserver<Result>() {
                                    @Override
                                    protected void onHandleSuccess(Result bean) {
                                        Logger.wtf("push", "华为push上报成功");
                                    }

                                    @Override
                                    protected void onHandleError(String msg) {
                                        // Calls the base handler first, then logs the message; a
                                        // failed upload is not retried.
                                        super.onHandleError(msg);
                                        Logger.wtf("push", "华为push上报失败," + msg);
                                    }
                                });
                    }
                } catch (ApiException e) {
                    // Token lookup failures are only logged, and the splash flow continues
                    // unaffected.
                    Logger.wtf("push", "华为get token failed," + e);
                }
            }
        }.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the frames and nulling the views also acts as a stop signal: showAdOrNavigate
        // returns when ivLaunch is null, and the countdown stops updating or navigating once
        // tvSkip is null.
        if (ivLaunch != null)    //回收资源
            ivLaunch.release();
        ivLaunch = null;
        tvSkip = null;
    }

    //当GIF结束后，启动主界面
    private void setupLaunchCallback() {
        // Registered right after start; onSuccess is expected when the single play of frames ends.
        ivLaunch.setIExecute(new FrameSurfaceView.LaunchCallback() {
            @Override
            public void onSuccess() {
                // The work moves to the UI thread, where the flags and the request's observer
                // live; the guide flag is decided before the request so that navigateNext can read
                // it.
                runOnUiThread(() -> {
                    // 判断是否显示功能介绍
                    if (!LoginManager.getInstanceFromApp().isAppLaunched()) {
                        showGuide = true;
                    }
                    fetchAppLaunchConfig();
                });
            }

            @Override
            public void onProgress(int sum) {

            }
        });
    }

    /**
     * Chooses the next screen in priority order: FuseActivity when the server set the fuse flag,
     * then MainActivity with deep-link extras, then the function guide on first launch, otherwise
     * MainActivity; each path ends with finish().
     */
    private void navigateNext() {
        if (openFuse) {
            Intent intent = new Intent(this, FuseActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        //需要根据不同的uriHost跳转不同的页面
        if (!StringUtils.isEmpty(uriHost)) {
            Intent intent = new Intent(this, MainActivity.class);
            // For a URI with host news, id=12 and type=3, MainActivity receives uriType "news",
            // type 3 and newsId "12"; a type of 0 or a missing id adds nothing.
            intent.putExtra("uriType", uriHost);
            switch (uriHost) {
                case "news":
                    if (newsType != null && newsType > 0)
                        intent.putExtra("type", newsType);
                    if (!StringUtils.isEmpty(contentId))    //跳转到新闻详情页面
                        intent.putExtra("newsId", contentId);
                    break;
                case "energy":
                    if (!StringUtils.isEmpty(sourceId)) {
                        intent.putExtra("sourceId", sourceId);
                    }
                    break;
                case "music":
                    if (!StringUtils.isEmpty(audioId))
                        intent.putExtra("key", audioId);
                    break;
                // Reached by announcement, hotPush and any other non-empty host, all of which pass
                // the id as newsId.
                default:
                    if (!StringUtils.isEmpty(contentId))    //跳转到新闻详情页面
                        intent.putExtra("newsId", contentId);
                    break;
            }
            startIntent(intent);
        } else {
            if (showGuide) {
                // Set only on the guide path, just before the guide opens.
                splashShown = true;
                openActivity(FunctionGuideActivity.class);
            } else {
                openActivity(MainActivity.class);
            }
        }
        finish();
    }

    /**
     * 显示splash中的广告图部分
     */
    private void showAdOrNavigate() {
        // Returns when onDestroy has already nulled the frame view, so no ad or navigation happens
        // for a closed screen.
        if (ivLaunch == null)
            return;
        // Reads the ad URL saved by fetchAppLaunchConfig in this or an earlier launch; an empty
        // value means no ad and goes straight to navigateNext.
        String mPurl = PreferenceHelper.getInstance(AppGlobals.getApplicationContext()).getString(AppConfig.baseUrl);
        if (!TextUtils.isEmpty(mPurl)) {
            showAdImage(mPurl);
        } else {
            navigateNext();
        }
    }

    /**
     * 显示全屏的图片广告
     */
    public void showAdImage(String url) {
        // Sizes the image to the display width and starts the Glide load. It swaps the frame view
        // for the image and logo, and starts the countdown without waiting for the image to
        // arrive.
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // 图片的宽度和屏幕宽度相同
        ViewGroup.LayoutParams params = ivPic.getLayoutParams();
        params.width = width;
        ivPic.setLayoutParams(params);

        // 请求网络数据获取图片资源
        Glide.with(this)
                .asBitmap()
                .load(url)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure on the target; the
                        // countdown still runs and navigates.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // FIT_XY is forced so that the cropped bitmap is stretched to fill the
                        // view.
                        if (ivPic.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            ivPic.setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                        // Crops equal top and bottom bands so the scaled image fits the space
                        // above the logo. Example: view width 1080 and image 540x1200 give scale
                        // 2.0 and vh 2400; with display height 2340 and logo height 240, ivHeight
                        // is 2100, so height1 is round(300/2/2) = 75 and rows 75 to 1125 are kept,
                        // 1050 rows that scale to 2100.
                        int vw = ivPic.getWidth() - ivPic.getPaddingLeft() - ivPic.getPaddingRight();

                        float scale = (float) vw / (float) resource.getWidth();
                        int vh = Math.round(resource.getHeight() * scale);

                        ViewGroup.LayoutParams paramsLogo = llBottomLogo.getLayoutParams();
                        int ivHeight = height - paramsLogo.height;
                        //裁剪图片
                        int height1 = Math.round((vh - ivHeight) / 2f / scale);
                        // When the image is shorter than the space, height1 is negative and
                        // createBitmap throws, so the uncropped bitmap is shown instead.
                        try {
                            Bitmap[] bitmap1 = new Bitmap[]{
                                    Bitmap.createBitmap(resource, 0, height1, resource.getWidth(), resource.getHeight() - 2 * height1)
                            };

                            ivPic.setImageBitmap(bitmap1[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ivPic.setImageBitmap(resource);
                        }
                        // Returning true tells Glide the bitmap was set here, so it does not also
                        // put the uncropped one into ivPic.
                        return true;
                    }
                })
                .into(ivPic);

        ivPic.setVisibility(View.VISIBLE);
        ivLaunch.setVisibility(View.GONE);
        llBottomLogo.setVisibility(View.VISIBLE);

        startCountdown();
    }

    // 倒计时
    private void startCountdown() {
        // Shows the skip button and counts down 3, 2, 1, 0, one second apart; onComplete follows
        // the fourth value, about three seconds after start.
        tvSkip.setVisibility(View.VISIBLE);
        // interval emits 0, 1, 2, 3 at 0 s to 3 s; take(4) ends the stream and map turns the
        // values into 3, 2, 1, 0 for the label.
        Observable.interval(0, 1, TimeUnit.SECONDS)  //起始值，增长值，时间单位
                .take(4)                        //拿4次，0，1，2，3
                .map(aLong -> 3 - aLong)  //对拿到的值进行转换轴
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable subscription) {
                    }

                    @Override
                    public void onNext(Long num) { //两次事件之间间隔一秒钟
                        // tvSkip is null after onDestroy, so ticks that arrive after the screen
                        // closes are ignored.
                        if (tvSkip != null)
                            tvSkip.setText("跳过 " + num);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    // Navigates only if the user has not already skipped and the activity has not
                    // been destroyed.
                    @Override
                    public void onComplete() {
                        //倒计时结束之后，自动跳转到主页面
                        if (skipClicked || tvSkip == null)
                            return;
                        //跳转到首页
                        navigateNext();
                    }
                });
    }

    /**
     * 请求服务器端接口，检测当前是否已经被熔断，并且同时获取是否有广告信息
     */
    @SuppressWarnings("ConstantConditions")
    private void fetchAppLaunchConfig() {
        // Registers the device with its brand and reads the launch settings. Success and error
        // both end in showAdOrNavigate, so the splash moves on even when the request fails, using
        // whatever ad URL an earlier launch stored.
        ApiClient.getInstance().registerDevice(Build.BRAND)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<LaunchInit>() {
                    @Override
                    protected void onHandleSuccess(LaunchInit appLaunch) {
                        //获取数据之后 做相应的处理
                        if (appLaunch != null && appLaunch.getLaunchAd() != null) {
                            // Settings are applied only when the response has a launch ad;
                            // otherwise the home URL and stored ad URL keep their earlier values
                            // and openFuse stays false.
                            LoginManager.getInstanceFromApp().saveHomeUrl(appLaunch.getHomeUrl());
                            try {
                                // A missing switch object raises NullPointerException, which is
                                // caught here so the fuse flag falls back to false.
                                openFuse = appLaunch.getLaunchSwitchVo().isAndroidFusing();
                            } catch (NullPointerException e) {
                                openFuse = false;
                            }
                            // 加载背景图的时候先判断之前本地存的地址
                            String purl = appLaunch.getLaunchAd().getPurl();
                            // An empty ad URL overwrites the stored one with an empty string,
                            // which makes showAdOrNavigate skip the ad.
                            if (TextUtils.isEmpty(purl))  //只要是空地址就把他删掉
                                PreferenceHelper.getInstance(AppGlobals.getApplicationContext()).putString(AppConfig.baseUrl, "");
                            else //否则地址是正常的就保存下来使用
                                PreferenceHelper.getInstance(AppGlobals.getApplicationContext()).putString(AppConfig.baseUrl, purl);
                        }
                        // Runs for every successful response, including one with no ad data.
                        showAdOrNavigate();
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        super.onHandleError(code, msg);
                        // Network or server errors still continue the flow, with openFuse left
                        // false.
                        showAdOrNavigate();
                    }
                });
    }

    /**
     * Skip button: made visible by the countdown, wired in handleIntentData, and nulled in
     * onDestroy to stop later callbacks.
     */
    @BindView(R.id.tv_skip)
    TextView tvSkip;//跳过按钮

    /**
     * Bottom logo strip; its layout height is subtracted from the display height when the ad is
     * cropped.
     */
    @BindView(R.id.llBottomLogo)
    LinearLayout llBottomLogo;

    /**
     * 加载GIF的拼接图片
     */
    private List<Integer> launchGifIds = new ArrayList<>(93);

    /**
     * Appends the 93 launch frame resource ids in playback order; the list was created with
     * capacity 93 to match.
     */
    private void populateLaunchGifs() {
        launchGifIds.add(R.mipmap.app_launch_gif1);
        launchGifIds.add(R.mipmap.app_launch_gif2);
        launchGifIds.add(R.mipmap.app_launch_gif3);
        launchGifIds.add(R.mipmap.app_launch_gif4);
        launchGifIds.add(R.mipmap.app_launch_gif5);
        launchGifIds.add(R.mipmap.app_launch_gif6);
        launchGifIds.add(R.mipmap.app_launch_gif7);
        launchGifIds.add(R.mipmap.app_launch_gif8);
        launchGifIds.add(R.mipmap.app_launch_gif9);
        launchGifIds.add(R.mipmap.app_launch_gif10);
        launchGifIds.add(R.mipmap.app_launch_gif11);
        launchGifIds.add(R.mipmap.app_launch_gif12);
        launchGifIds.add(R.mipmap.app_launch_gif13);
        launchGifIds.add(R.mipmap.app_launch_gif14);
        launchGifIds.add(R.mipmap.app_launch_gif15);
        launchGifIds.add(R.mipmap.app_launch_gif16);
        launchGifIds.add(R.mipmap.app_launch_gif17);
        launchGifIds.add(R.mipmap.app_launch_gif18);
        launchGifIds.add(R.mipmap.app_launch_gif19);
        launchGifIds.add(R.mipmap.app_launch_gif20);
        launchGifIds.add(R.mipmap.app_launch_gif21);
        launchGifIds.add(R.mipmap.app_launch_gif22);
        launchGifIds.add(R.mipmap.app_launch_gif23);
        launchGifIds.add(R.mipmap.app_launch_gif24);
        launchGifIds.add(R.mipmap.app_launch_gif25);
        launchGifIds.add(R.mipmap.app_launch_gif26);
        launchGifIds.add(R.mipmap.app_launch_gif27);
        launchGifIds.add(R.mipmap.app_launch_gif28);
        launchGifIds.add(R.mipmap.app_launch_gif29);
        launchGifIds.add(R.mipmap.app_launch_gif30);
        launchGifIds.add(R.mipmap.app_launch_gif31);
        launchGifIds.add(R.mipmap.app_launch_gif32);
        launchGifIds.add(R.mipmap.app_launch_gif33);
        launchGifIds.add(R.mipmap.app_launch_gif34);
        launchGifIds.add(R.mipmap.app_launch_gif35);
        launchGifIds.add(R.mipmap.app_launch_gif36);
        launchGifIds.add(R.mipmap.app_launch_gif37);
        launchGifIds.add(R.mipmap.app_launch_gif38);
        launchGifIds.add(R.mipmap.app_launch_gif39);
        launchGifIds.add(R.mipmap.app_launch_gif40);
        launchGifIds.add(R.mipmap.app_launch_gif41);
        launchGifIds.add(R.mipmap.app_launch_gif42);
        launchGifIds.add(R.mipmap.app_launch_gif43);
        launchGifIds.add(R.mipmap.app_launch_gif44);
        launchGifIds.add(R.mipmap.app_launch_gif45);
        launchGifIds.add(R.mipmap.app_launch_gif46);
        launchGifIds.add(R.mipmap.app_launch_gif47);
        launchGifIds.add(R.mipmap.app_launch_gif48);
        launchGifIds.add(R.mipmap.app_launch_gif49);
        launchGifIds.add(R.mipmap.app_launch_gif50);
        launchGifIds.add(R.mipmap.app_launch_gif51);
        launchGifIds.add(R.mipmap.app_launch_gif52);
        launchGifIds.add(R.mipmap.app_launch_gif53);
        launchGifIds.add(R.mipmap.app_launch_gif54);
        launchGifIds.add(R.mipmap.app_launch_gif55);
        launchGifIds.add(R.mipmap.app_launch_gif56);
        launchGifIds.add(R.mipmap.app_launch_gif57);
        launchGifIds.add(R.mipmap.app_launch_gif58);
        launchGifIds.add(R.mipmap.app_launch_gif59);
        launchGifIds.add(R.mipmap.app_launch_gif60);
        launchGifIds.add(R.mipmap.app_launch_gif61);
        launchGifIds.add(R.mipmap.app_launch_gif62);
        launchGifIds.add(R.mipmap.app_launch_gif63);
        launchGifIds.add(R.mipmap.app_launch_gif64);
        launchGifIds.add(R.mipmap.app_launch_gif65);
        launchGifIds.add(R.mipmap.app_launch_gif66);
        launchGifIds.add(R.mipmap.app_launch_gif67);
        launchGifIds.add(R.mipmap.app_launch_gif68);
        launchGifIds.add(R.mipmap.app_launch_gif69);
        launchGifIds.add(R.mipmap.app_launch_gif70);
        launchGifIds.add(R.mipmap.app_launch_gif71);
        launchGifIds.add(R.mipmap.app_launch_gif72);
        launchGifIds.add(R.mipmap.app_launch_gif73);
        launchGifIds.add(R.mipmap.app_launch_gif74);
        launchGifIds.add(R.mipmap.app_launch_gif75);
        launchGifIds.add(R.mipmap.app_launch_gif76);
        launchGifIds.add(R.mipmap.app_launch_gif77);
        launchGifIds.add(R.mipmap.app_launch_gif78);
        launchGifIds.add(R.mipmap.app_launch_gif79);
        launchGifIds.add(R.mipmap.app_launch_gif80);
        launchGifIds.add(R.mipmap.app_launch_gif81);
        launchGifIds.add(R.mipmap.app_launch_gif82);
        launchGifIds.add(R.mipmap.app_launch_gif83);
        launchGifIds.add(R.mipmap.app_launch_gif84);
        launchGifIds.add(R.mipmap.app_launch_gif85);
        launchGifIds.add(R.mipmap.app_launch_gif86);
        launchGifIds.add(R.mipmap.app_launch_gif87);
        launchGifIds.add(R.mipmap.app_launch_gif88);
        launchGifIds.add(R.mipmap.app_launch_gif89);
        launchGifIds.add(R.mipmap.app_launch_gif90);
        launchGifIds.add(R.mipmap.app_launch_gif91);
        launchGifIds.add(R.mipmap.app_launch_gif92);
        launchGifIds.add(R.mipmap.app_launch_gif93);
    }

    /**
     * 显示隐私协议弹框,设置显示内容，显示的颜色以及对应的点击事件
     */
    private void showPrivacyDialog() {
        // Plain message shown above the clickable policy title; it is also handed to the span.
        String spd = "示例学院重视用户隐私并遵守隐私相法律法规，在使用示例学院前，请确保同意";
        //当前显示的字符串
        SpannableString spanString = new SpannableString("《示例学院隐私政策》");
        //设置点击后变色的方法
        ColoredClickableSpan span = new ColoredClickableSpan(spd, this) {
            @Override
            public void onClick(@NonNull View widget) {
                //设置显示文本内容的界面
                Intent intent = new Intent(SplashActivity.this, WebSingleActivity.class);
                // Tapping the policy title opens the policy page in WebSingleActivity; the id
                // extra carries the page address.
                intent.putExtra("id", "https://cms.example/privacy.html");
                intent.putExtra("name", "示例学院隐私权限");
                SplashActivity.this.startActivity(intent);
            }
        };
        // The span covers the title from index 0 to its end, so a tap anywhere on it opens the
        // policy.
        spanString.setSpan(span, 0, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Confirm runs handleIntentData before recording consent, so the animation starts right
        // away; cancel finishes the activity. A failure while building or showing the dialog is
        // only printed.
        try {
            ((MessageDialog) MessageDialog.builder2()
                    .setCancelable(false)
                    .setGravity(Gravity.CENTER)
                    .build()
            )
                    .setTitle("用户协议与隐私政策")
                    .setSpannableMessage(spanString)
                    .setMessage(spd)
                    .setOnClickListener2(R.id.tv_dialog_confirm, (dialog, view) -> {
                        //在这里保存相应的签字信息
                        handleIntentData();
                        ToastUtils.show("您已同意。");
                        // Recording the consent means later launches skip this dialog in onCreate.
                        LoginManager.getInstanceFromApp().markSpinchShown();
                        dialog.dismiss();
                    })
                    .setOnClickListener2(R.id.tv_dialog_cancel, (dialog, view) -> {
                        ToastUtils.show("您需要同意 <<示例学院隐私权限>> 方可使用本软件");
                        finish();
                    })
                    .setText2(R.id.tv_dialog_cancel, "不同意")
                    .setText2(R.id.tv_dialog_confirm, "同意")
                    .showDialog(getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
