/*
 * Shares one web link through the Umeng share SDK to WeChat chat, WeChat Moments, QQ, Qzone or
 * Sina Weibo, and can open a WeChat mini program. The caller first sets the title, description,
 * url and thumbnail through setShareContent or the thumbnail setters. It then calls a share
 * method, which builds a fresh UMWeb from those fields and sends it with shareListener. The
 * listener shows toasts for errors and cancellations, while exceptions inside the share methods
 * are only printed. The constructor casts the context to Activity, so it must be built from one.
 */
package com.ralrobex.rmxc.ecnu.tech.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.propaganda.utils.m.Logger;
import com.ralrobex.rmxc.ecnu.tech.util.ToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 类描述：分享管理类
 */

public class ShareManager {

    private Context context;
    private Activity activity;

    /**
     * Rebuilt on every share call from the current field values.
     */
    private UMWeb web;
    private UMImage thumbImage;
    private UMImage defaultImage;
    private String title = "";
    private String description = "";
    private String url = "";

    public ShareManager(Context context) {
        this.context = context;
        activity = (Activity) context;
        // Launcher icon until setThumbUrl, setThumbBytes or a non-empty imgUrl replaces it; the
        // last of these calls wins.
        thumbImage = new UMImage(activity, R.mipmap.ic_launcher);
    }

    public void setThumbUrl(String url) {
        thumbImage = new UMImage(activity, url);
    }

    public void setThumbBytes(byte[] bytes) {
        thumbImage = new UMImage(activity, bytes);
    }

    public void setShareContent(String title, String content, String url, String imgUrl) {
        // Empty or null arguments leave the current values, except the description, which falls
        // back to the title. For example, setShareContent("News", "", null, null) sets the title
        // and description to "News" and keeps the earlier url and thumbnail.
        if (!TextUtils.isEmpty(title))
            this.title = title;
        if (!TextUtils.isEmpty(content))
            this.description = content;
        else
            this.description = this.title;
        if (!TextUtils.isEmpty(url))
            this.url = url;
        if (!TextUtils.isEmpty(imgUrl))
            this.thumbImage = new UMImage(activity, imgUrl);
    }

    /**
     * Only onError and onCancel give feedback; a finished share shows nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Shows "失败" followed by the exception message.
            ToastUtils.show(context, "失败" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.show(context, "分享取消");
        }
    };

    public void shareToWeixin() {
        try {
            if (UMShareAPI.get(context).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                web = new UMWeb(url);//webpage
                web.setTitle(title);
                web.setThumb(thumbImage);  //缩略图
                web.setDescription(description);//描述
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
            } else {
                ToastUtils.show(context, "您还没有安装微信~");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareToWeixinCircle() {
        try {
            // Moments is checked with the WEIXIN install flag, since it is part of the same app.
            if (UMShareAPI.get(context).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                Logger.wtf("url",url);
                web = new UMWeb(url);//webpage
                web.setTitle(title);
                web.setThumb(thumbImage);  //缩略图
                web.setDescription(description);
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
            } else {
                ToastUtils.show(context, "您还没有安装微信~");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareToQQ() {
        try {
            if (UMShareAPI.get(context).isInstall(activity, SHARE_MEDIA.QQ)) {
                web = new UMWeb(url);//webpage
                web.setTitle(title);
                web.setThumb(thumbImage);  //缩略图
                web.setDescription(description);
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
            } else {
                ToastUtils.show(context, "您还没有安装QQ~");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareToQzone() {
        try {
            // Qzone is gated on the QQ install check, the same check shareToQQ uses.
            if (UMShareAPI.get(context).isInstall(activity, SHARE_MEDIA.QQ)) {
                web = new UMWeb(url);//webpage
                web.setTitle(title);
                web.setThumb(thumbImage);  //缩略图
                web.setDescription(description);
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(shareListener).share();
            } else {
                ToastUtils.show(context, "您还没有安装QQ~");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareToWeibo() {
        try {
            // Weibo is shared without any install check.
            web = new UMWeb(url);//webpage
            web.setTitle(title);
            web.setThumb(thumbImage);  //缩略图
            web.setDescription(description);
            new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withMedia(web).setCallback(shareListener).share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void launchMiniProgram(String userName, String path, int miniprogramType) {
        try {
            // Goes straight through the WeChat SDK rather than Umeng. The return value of sendReq
            // is ignored, and exceptions are only printed.
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;  // 填小程序原始id
            req.path = path;      //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = miniprogramType;// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
