/*
 * Builds Glide RequestOptions, optionally cropped to a circle. A placeHolder of -1 adds nothing
 * further. Any other value is used as the error and fallback resource, with animation turned off,
 * the memory cache kept and every source cached on disk.
 */
package com.ralrobex.rmxc.ecnu.tech.manager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GlideOptions {
    public static RequestOptions circleImageOptions(int placeHolder) {
        RequestOptions options = new RequestOptions();
        options = options.circleCrop();
        if (placeHolder != -1) {
            options = options.error(placeHolder).fallback(placeHolder).dontAnimate();
            options = options.skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL);
        }
        return options;
    }

    public static RequestOptions imageOptions(int placeHolder) {
        RequestOptions options = new RequestOptions();
        if (placeHolder != -1) {
            options = options.error(placeHolder).fallback(placeHolder).dontAnimate();
            options = options.skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL);
        }
        return options;
    }
}
