/*
 * Inflates the same news-flash share layout as ShareView and draws it into an off-screen 1080 x
 * 1920 bitmap through createImage. It has no setter, so the text views are drawn with whatever
 * text the layout itself gives them.
 */
package com.ralrobex.rmxc.ecnu.tech.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.NewsFlash;

/**
 * descripe:用于快讯列表的分享
 */

public class ShareView2 extends FrameLayout {

    private final int IMAGE_WIDTH = 1080;
    private final int IMAGE_HEIGHT = 1920;
    private TextView tv_news_title;
    private TextView tv_news_time;
    private TextView tv_news_content;
    private NewsFlash.ListEntity.NewsflashListEntity newsflashEntity;

    private TextView tvInfo;




    public ShareView2(Context context ) {
        super(context);
        init();
    }


    private void init() {
        View presentView = View.inflate(getContext(), R.layout.dialog_share_newsflash, this);
        tv_news_title = (TextView) presentView.findViewById(R.id.tv_news_title);
        tv_news_time = (TextView) presentView.findViewById(R.id.tv_news_time);
        tv_news_content = presentView.findViewById(R.id.tv_news_content);

    }



    public Bitmap createImage() {
        //生成根view的快照
        int width = View.MeasureSpec.makeMeasureSpec(IMAGE_WIDTH,
                View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(IMAGE_HEIGHT,View.MeasureSpec.EXACTLY);

        // The exact measure and manual layout give the detached view its size before it is drawn.
        this.measure(width, height);

        this.layout(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);

        // ARGB_8888 takes 4 bytes per pixel, about 8.3 MB at this size, and keeps transparency.
        Bitmap bitmap = Bitmap.createBitmap(IMAGE_WIDTH,IMAGE_HEIGHT, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        this.draw(canvas);

        return bitmap;
    }
}
