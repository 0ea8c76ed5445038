/*
 * Renders one news-flash entry to an off-screen image for sharing: setData casts the object to a
 * news-flash item and fills the title, the day and time joined by a space, and the content;
 * createImage then sizes the view to a fixed 1080 x 1920 and draws it into a bitmap. setData has
 * to come first, or the image shows the layout's unfilled text.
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
 * 用于快讯列表的分享
 */
public class ShareView extends FrameLayout {

    private final int IMAGE_WIDTH = 1080;
    private final int IMAGE_HEIGHT = 1920;
    private TextView tv_news_title;
    private TextView tv_news_time;
    private TextView tv_news_content;
    private NewsFlash.ListEntity.NewsflashListEntity newsflashEntity;

    private TextView tvInfo;


    public ShareView(Context context) {
        super(context);
        init();
    }

    private void init() {
        View presentView = View.inflate(getContext(), R.layout.dialog_share_newsflash, this);
        tv_news_title = (TextView) presentView.findViewById(R.id.tv_news_title);
        tv_news_time = (TextView) presentView.findViewById(R.id.tv_news_time);
        tv_news_content = presentView.findViewById(R.id.tv_news_content);
    }

    public void setInfo(String info) {
    }


    public void setData(Object data) {
        // Any object that is not a news-flash item throws ClassCastException here.
        newsflashEntity = (NewsFlash.ListEntity.NewsflashListEntity) data;
        tv_news_title.setText(newsflashEntity.getTitle());
        tv_news_time.setText(newsflashEntity.getNewsDayTime() + " " + newsflashEntity.getNewsTime());
        tv_news_content.setText(newsflashEntity.getContent());
    }

    public Bitmap createImage() {
        //生成根view的快照
        int width = View.MeasureSpec.makeMeasureSpec(IMAGE_WIDTH,
                View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(IMAGE_HEIGHT, View.MeasureSpec.EXACTLY);
        // Measuring with EXACTLY specs and laying out by hand gives the view its size even though
        // it is never attached to a window.
        this.measure(width, height);
        this.layout(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
        // RGB_565 uses 2 bytes per pixel, about 4.1 MB at 1080 x 1920, and has no transparency.
        Bitmap bitmap = Bitmap.createBitmap(IMAGE_WIDTH, IMAGE_HEIGHT, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        this.draw(canvas);
        return bitmap;
    }
}
