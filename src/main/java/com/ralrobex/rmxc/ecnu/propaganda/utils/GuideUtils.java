package com.ralrobex.rmxc.ecnu.propaganda.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ralrobex.rmxc.ecnu.R;

import java.util.Arrays;
import java.util.List;

/**
 * The function guide's pages, the screen width and plain image loading.
 */
public class GuideUtils {

    /**
     * The picture of each guide page, in order.
     */
    public static List<Integer> getImageIds(Context context) {
        return Arrays.asList(R.mipmap.guide_image_1, R.mipmap.guide_image_2, R.mipmap.guide_image_3);
    }

    /**
     * The background of each guide page, as many as getImageIds.
     */
    public static List<Integer> getBackgroundIds(Context context) {
        return Arrays.asList(R.color.guide_bg_1, R.color.guide_bg_2, R.color.guide_bg_3);
    }

    /**
     * Screen width in px; real includes the system decorations (e.g. a side navigation bar).
     */
    public static int getScreenWidth(Activity activity, boolean real) {
        DisplayMetrics metrics = new DisplayMetrics();
        if (real) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        } else {
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        }
        return metrics.widthPixels;
    }

    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).placeholder(R.drawable.big_default).into(imageView);
    }
}
