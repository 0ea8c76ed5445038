/*
 * Shares a single image rather than a link. Most targets go through the Umeng share SDK, using the
 * image set by setImageUrl, setImageBitmap, setImageBytes or setShareContent. shareImageToWeixin
 * instead sends a bitmap straight to a WeChat chat or Moments through the WeChat SDK, with a
 * thumbnail that compressBitmap shrinks by JPEG compression. The listener reports nothing, so the
 * only feedback is the toast shown when WeChat or QQ is missing. As with ShareManager, the context
 * must be an Activity.
 */
package com.ralrobex.rmxc.ecnu.tech.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * 类描述：分享管理类
 */

public class ShareManager2 {

    private Context context;
    /**
     * Null until a setter runs; each share method passes it to withMedia as it stands.
     */
    private UMImage image;
    private UMImage secondaryImage;
    private String title = "";
    private String content = "";
    private String url = "";
    private Activity activity;

    public ShareManager2(Context context) {
        this.context = context;
        activity = (Activity) context;
    }

    public void setImageUrl(String url) {
        image = new UMImage(activity, url);
    }

    public void setImageBitmap(Bitmap bitmap) {
        image = new UMImage(activity, bitmap);
        // Only the bitmap form gets an explicit thumbnail, the R.mipmap.logo resource.
        image.setThumb(new UMImage(activity, R.mipmap.logo));
    }

    public void setImageBytes(byte[] bytes) {
        image = new UMImage(activity, bytes);
    }

    public void setShareContent(String title, String content, String url, String imgUrl) {
        // A non-empty imgUrl replaces the image; otherwise the current image stays.
        if (!TextUtils.isEmpty(imgUrl))
            image = new UMImage(activity, imgUrl);
    }

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    public void shareToWeixin() {
        try {
            if (UMShareAPI.get(context).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(image).setCallback(shareListener).share();
            } else {
                ToastUtils.show(context, "您还没有安装微信~");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method has no try block, so exceptions reach the caller. The caller's bitmap is
     * recycled right after the thumbnail is scaled from it, so it cannot be drawn again
     * afterwards.
     */
    public void shareImageToWeixin(boolean isSession, Bitmap bitmap) {
        if (UMShareAPI.get(context).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            api.registerApp("YOUR_WECHAT_APP_ID");
            WXImageObject imgObj = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // Always 200x200 with filtering, whatever the source aspect ratio.
            Bitmap bmp = Bitmap.createScaledBitmap(bitmap,200,200,true);
            bitmap.recycle();
            msg.thumbData = compressBitmap(bmp, 32768);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A random UUID makes each request's transaction distinct.
            req.transaction = String.valueOf(UUID.randomUUID());
            req.message = msg;
            // isSession true sends to a chat, false to Moments.
            req.scene = isSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        } else {
            ToastUtils.show(context, "您还没有安装微信~");
        }
    }

    public void shareToWeixinCircle() {
        try {
            if (UMShareAPI.get(context).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(image).setCallback(shareListener).share();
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
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(image).setCallback(shareListener).share();
            } else {
                ToastUtils.show(context, "您还没有安装QQ~");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareToQzone() {
        try {
            if (UMShareAPI.get(context).isInstall(activity, SHARE_MEDIA.QQ)) {
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(image).setCallback(shareListener).share();
            } else {
                ToastUtils.show(context, "您还没有安装QQ~");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareToWeibo() {
        try {
            // Adds the fixed text "示例学院" alongside the image.
            new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).withMedia(image).withText("示例学院").setCallback(shareListener).share();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While the bitmap's byte size divided by maxSize (integer division) exceeds 100, it is
     * encoded as JPEG at quality 50 and decoded with inSampleSize 2. Each pass halves the width
     * and height, so the byte size drops to about a quarter. The final JPEG quality is that same
     * ratio. For example, a 200x200 bitmap at 4 bytes per pixel is 160000 bytes; 160000 / 32768 =
     * 4, so the loop is skipped and the output uses quality 4. A null bitmap yields an empty
     * array, and any throwable is logged, returning whatever bytes were written.
     */
    public static byte[] compressBitmap(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            if (bitmap != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                while (getBitmapSize(bitmap) / maxSize > 100) {
                    output.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, output);
                    bitmap = BitmapFactory.decodeByteArray(output.toByteArray(), 0, output.size(), options);
                }
                output.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, getBitmapSize(bitmap) / maxSize, output);
            }
        } catch (Throwable throwable) {
            Log.e("bitmap2Bytes", throwable.getMessage());
        }
        return output.toByteArray();
    }
    /**
     * Uses getAllocationByteCount on API 19+, getByteCount on 12+, and otherwise row bytes times
     * height. Returns 0 for a null or recycled bitmap, or on error.
     */
    private static int getBitmapSize(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                return Build.VERSION.SDK_INT >= 19 ? bitmap.getAllocationByteCount() : (Build.VERSION.SDK_INT >= 12 ? bitmap.getByteCount() : bitmap.getRowBytes() * bitmap.getHeight());
            } catch (Throwable throwable) {
                Log.e("queryBitmapSize", throwable.getMessage());
            }
        }
        return 0;
    }
}
