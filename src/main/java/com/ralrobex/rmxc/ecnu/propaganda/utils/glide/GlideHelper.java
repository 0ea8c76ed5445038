package com.ralrobex.rmxc.ecnu.propaganda.utils.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;

import java.io.File;

/**
 * Static entry points to Glide that return {@link GlideRequests}.
 */
public final class GlideHelper {

    /**
     * Only static entry points, so it is never instantiated.
     */
    private GlideHelper() {
    }

    /**
     * Returns null when Glide cannot create its cache directory.
     */
    public static
    @Nullable
    File getPhotoCacheDir(@NonNull Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    /**
     * cacheName becomes a subdirectory of the app's cache directory.
     */
    public static
    @Nullable
    File getNamedPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    public static @NonNull
    Glide getGlide(@NonNull Context context) {
        return Glide.get(context);
    }

    /**
     * Replaces the Glide singleton; for tests only.
     */
    @Deprecated
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initGlide(Glide glide) {
        //noinspection deprecation
        Glide.init(glide);
    }

    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void initGlideWithBuilder(@NonNull Context context, @NonNull GlideBuilder builder) {
        Glide.init(context,builder);
    }

    /**
     * Clears the singleton so a test can start with a fresh Glide.
     */
    @SuppressLint("VisibleForTests")
    @VisibleForTesting
    public static void tearDownGlide() {
        Glide.tearDown();
    }

    /**
     * The cast holds only while the generated request manager factory hands out GlideRequests;
     * otherwise it throws ClassCastException. An application Context ties requests to the app's
     * lifetime.
     */
    public static @NonNull
    GlideRequests withContext(@NonNull Context context) {
        // The purpose of this method is to force the return type to be GlideRequests.
        return (GlideRequests) Glide.with(context);
    }

    public static @NonNull
    GlideRequests withActivity(@NonNull Activity activity) {
        // The purpose of this method is to force the return type to be GlideRequests.
        return (GlideRequests) Glide.with(activity);
    }

    public static @NonNull
    GlideRequests withFragmentActivity(@NonNull FragmentActivity activity) {
        // The purpose of this method is to force the return type to be GlideRequests.
        return (GlideRequests) Glide.with(activity);
    }

    public static @NonNull
    GlideRequests withFragment(@NonNull Fragment fragment) {
        // The purpose of this method is to force the return type to be GlideRequests.
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * Deprecated together with android.app.Fragment.
     */
    @SuppressWarnings("deprecation")
    @Deprecated
    public static @NonNull
    GlideRequests withFrameworkFragment(@NonNull android.app.Fragment fragment) {
        // The purpose of this method is to force the return type to be GlideRequests.
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * Glide ties the request to the view's hosting Fragment or Activity.
     */
    public static @NonNull
    GlideRequests withView(@NonNull View view) {
        // The purpose of this method is to force the return type to be GlideRequests.
        return (GlideRequests) Glide.with(view);
    }

}
