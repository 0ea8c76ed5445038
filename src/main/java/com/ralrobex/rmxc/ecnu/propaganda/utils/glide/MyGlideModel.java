/*
 * Glide app module that leaves the default options and manifest parsing as the superclass sets
 * them and switches network loads to OkHttp. registerComponents builds a client with a
 * GlideProgressRegistry interceptor and registers an OkHttpModelLoader factory for GlideUrl to
 * InputStream, so every GlideUrl fetch goes through that interceptor.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

@GlideModule
public class MyGlideModel extends AppGlideModule {

    /**
     * Keeps the default manifest parsing behaviour.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return super.isManifestParsingEnabled();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        super.applyOptions(context, builder);
    }

    //GlideModel 里面这个方法里面放可以替换Glide用到的的东西，GlideUrl即是如此。
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                //添加拦截器
                .addInterceptor(new GlideProgressRegistry())
                .build();
        //为GlideUrl注册基于OkHttp的InputStream加载器
        registry.replace(GlideUrl.class,InputStream.class,new OkHttpModelLoader.Factory( okHttpClient ));
    }
}
