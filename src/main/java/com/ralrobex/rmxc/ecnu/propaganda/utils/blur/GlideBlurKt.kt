/*
 * Adds an ImageView extension that loads an image from a URL with Glide, blurs it, tints it with a
 * translucent color, and shows a placeholder until the result is ready.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils.blur

import android.graphics.Color
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.ralrobex.rmxc.ecnu.R
import com.ralrobex.rmxc.ecnu.tech.app.MyApplication
import jp.wasabeef.glide.transformations.BlurTransformation
import jp.wasabeef.glide.transformations.ColorFilterTransformation

/**
 *  设置模糊图片
 */
fun ImageView.loadBlurImage(url:String,radius:Int = 200,colorRes:String="#99000000"){
    // The blur runs first and the color filter is laid over the blurred bitmap; colorRes must be a
    // color string that parseColor accepts, such as "#AARRGGBB", or it throws.
    val multi = MultiTransformation(  BlurTransformation(radius),ColorFilterTransformation(
        Color.parseColor(colorRes)))
    // Glide is started with the application context, so the request follows the app's lifecycle
    // and not the lifecycle of the view's screen.
    Glide.with(MyApplication.appContext).load(url).dontAnimate()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .apply(RequestOptions.bitmapTransform(multi))
        .placeholder(R.mipmap.img_place_default_xxh)
        .into(this)
}
