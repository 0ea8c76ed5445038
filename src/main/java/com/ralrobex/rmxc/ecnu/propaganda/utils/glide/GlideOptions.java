/*
 * Extends Glide's RequestOptions so that every chained setter returns GlideOptions instead of the
 * base type. Each override calls the superclass method and casts the result, which Glide returns
 * as this object or, for auto-cloning options, a clone of the same class. The static with*
 * factories start each chain from a new instance. The get*Options factories build one shared
 * instance per transformation on first use and mark it autoClone, so a caller who chains on it
 * gets a changed copy and the cached object stays as it is.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * RequestOptions whose chained calls return {@link GlideOptions}.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    /**
     * Shared results of the get*Options factories; each stays null until its factory first runs
     * and is then reused while the class is loaded.
     */
    private static GlideOptions fitCenterInstance;
    private static GlideOptions centerInsideInstance;
    private static GlideOptions centerCropInstance;
    private static GlideOptions circleCropInstance;
    private static GlideOptions dontTransformInstance;
    private static GlideOptions dontAnimateInstance;

    /**
     * Starts from Glide's default option values, and every factory below builds on a fresh
     * instance made here.
     */
    public GlideOptions() {
        // Do nothing
    }

    public static @NonNull
    @CheckResult
    GlideOptions withSizeMultiplier(
            @FloatRange(from = 0.0, to = 1.0) float value) {
        // The multiplier scales the target size, so 0.5 on a 400×300 target loads about 200×150;
        // Glide rejects values outside 0 to 1.
        return new GlideOptions().sizeMultiplier(value);
    }

    public static @NonNull
    @CheckResult
    GlideOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        // Each call makes a new instance, so options built by two callers never share state.
        return new GlideOptions().diskCacheStrategy(strategy);
    }

    public static @NonNull
    @CheckResult
    GlideOptions withPriority(@NonNull Priority priority) {
        return new GlideOptions().priority(priority);
    }

    public static @NonNull
    @CheckResult
    GlideOptions withPlaceholder(@Nullable Drawable drawable) {
        return new GlideOptions().placeholder(drawable);
    }

    public static @NonNull
    @CheckResult
    GlideOptions withPlaceholderId(@DrawableRes int id) {
        return new GlideOptions().placeholder(id);
    }

    public static @NonNull
    @CheckResult
    GlideOptions withError(@Nullable Drawable drawable) {
        return new GlideOptions().error(drawable);
    }

    public static @NonNull
    @CheckResult
    GlideOptions withErrorId(@DrawableRes int id) {
        return new GlideOptions().error(id);
    }

    public static @NonNull
    @CheckResult
    GlideOptions withSkipMemoryCache(boolean skip) {
        return new GlideOptions().skipMemoryCache(skip);
    }

    public static @NonNull
    @CheckResult
    GlideOptions withOverride(int width, int height) {
        // Fixes the decode size in pixels in place of the target view's size; for example,
        // override(200, 100) decodes for a 200×100 target.
        return new GlideOptions().override(width, height);
    }

    public static @NonNull
    @CheckResult
    GlideOptions withOverrideSize(int size) {
        // One number sets both sides, so 150 means 150×150.
        return new GlideOptions().override(size);
    }

    public static @NonNull
    @CheckResult
    GlideOptions withSignature(@NonNull Key signature) {
        return new GlideOptions().signature(signature);
    }

    public static @NonNull
    @CheckResult
    GlideOptions getFitCenterOptions() {
        if (fitCenterInstance == null) {
            // autoClone locks the instance and returns that same object, so this is the object
            // cached here; any later change a caller chains onto it goes to a clone.
            fitCenterInstance = new GlideOptions().fitCenter().autoClone();
        }
        return fitCenterInstance;
    }

    public static @NonNull
    @CheckResult
    GlideOptions getCenterInsideOptions() {
        if (centerInsideInstance == null) {
            centerInsideInstance = new GlideOptions().centerInside().autoClone();
        }
        return centerInsideInstance;
    }

    public static @NonNull
    @CheckResult
    GlideOptions getCenterCropOptions() {
        if (centerCropInstance == null) {
            centerCropInstance = new GlideOptions().centerCrop().autoClone();
        }
        return centerCropInstance;
    }

    public static @NonNull
    @CheckResult
    GlideOptions getCircleCropOptions() {
        if (circleCropInstance == null) {
            circleCropInstance = new GlideOptions().circleCrop().autoClone();
        }
        return circleCropInstance;
    }

    public static @NonNull
    @CheckResult
    GlideOptions withTransform(@NonNull Transformation<Bitmap> transform) {
        return new GlideOptions().transform(transform);
    }

    public static @NonNull
    @CheckResult
    GlideOptions getDontTransformOptions() {
        if (dontTransformInstance == null) {
            // dontTransform removes all transformations already applied to the options.
            dontTransformInstance = new GlideOptions().dontTransform().autoClone();
        }
        return dontTransformInstance;
    }

    public static @NonNull
    @CheckResult
    <T> GlideOptions withOption(
            @NonNull Option<T> opt, @NonNull T value) {
        // Stores a typed option value; the Option key fixes the value type, so passing a value of
        // the wrong type fails to compile.
        return new GlideOptions().set(opt, value);
    }

    public static @NonNull
    @CheckResult
    GlideOptions withDecodeClass(@NonNull Class<?> clazz) {
        return new GlideOptions().decode(clazz);
    }

    public static @NonNull
    @CheckResult
    GlideOptions withFormat(@NonNull DecodeFormat format) {
        return new GlideOptions().format(format);
    }

    public static @NonNull
    @CheckResult
    GlideOptions withFrame(@IntRange(from = 0) long frameTimeMicros) {
        // The time is in microseconds, so 2000000 selects the video frame at two seconds.
        return new GlideOptions().frame(frameTimeMicros);
    }

    public static @NonNull
    @CheckResult
    GlideOptions withDownsample(@NonNull DownsampleStrategy strategy) {
        return new GlideOptions().downsample(strategy);
    }

    public static @NonNull
    @CheckResult
    GlideOptions withTimeout(@IntRange(from = 0) int value) {
        // The value is a network timeout in milliseconds.
        return new GlideOptions().timeout(value);
    }

    public static @NonNull
    @CheckResult
    GlideOptions withEncodeQuality(@IntRange(from = 0, to = 100) int value) {
        // Quality runs from 0 to 100 and only affects lossy encode formats such as JPEG.
        return new GlideOptions().encodeQuality(value);
    }

    public static @NonNull
    @CheckResult
    GlideOptions withEncodeFormat(@NonNull Bitmap.CompressFormat format) {
        return new GlideOptions().encodeFormat(format);
    }

    public static @NonNull
    @CheckResult
    GlideOptions getDontAnimateOptions() {
        if (dontAnimateInstance == null) {
            dontAnimateInstance = new GlideOptions().dontAnimate().autoClone();
        }
        return dontAnimateInstance;
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // Every override from here on has the same shape: it calls the superclass and casts, so
        // chains keep the subtype and behave exactly as in RequestOptions.
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions useAnimationPool(boolean flag) {
        return (GlideOptions) super.useAnimationPool(flag);
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions onlyRetrieveFromCache(boolean flag) {
        // With true, a request that misses both caches fails instead of loading from the source.
        return (GlideOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions placeholder(@Nullable Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions placeholder(@DrawableRes int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions fallback(@Nullable Drawable drawable) {
        // The fallback is shown when the model is null, while error covers loads that fail.
        return (GlideOptions) super.fallback(drawable);
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions fallback(@DrawableRes int resourceId) {
        return (GlideOptions) super.fallback(resourceId);
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions error(@Nullable Drawable drawable) {
        return (GlideOptions) super.error(drawable);
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions error(@DrawableRes int resourceId) {
        return (GlideOptions) super.error(resourceId);
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions theme(@Nullable Resources.Theme theme) {
        // The theme is used to resolve placeholders, errors and fallbacks that are given as
        // resource ids.
        return (GlideOptions) super.theme(theme);
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions override(int size) {
        return (GlideOptions) super.override(size);
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions signature(@NonNull Key signature) {
        return (GlideOptions) super.signature(signature);
    }

    @Override
    @CheckResult
    public GlideOptions clone() {
        // Returns an unlocked copy of the same class, so a locked or shared instance can still be
        // changed through the copy.
        return (GlideOptions) super.clone();
    }

    @Override
    public @NonNull
    @CheckResult
    <Y> GlideOptions set(
            @NonNull Option<Y> option, @NonNull Y value) {
        return (GlideOptions) super.set(option, value);
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideOptions) super.encodeFormat(format);
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        return (GlideOptions) super.encodeQuality(quality);
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions frame(@IntRange(from = 0) long frameTimeMicros) {
        return (GlideOptions) super.frame(frameTimeMicros);
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions format(@NonNull DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions disallowHardwareConfig() {
        return (GlideOptions) super.disallowHardwareConfig();
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions timeout(@IntRange(from = 0) int value) {
        return (GlideOptions) super.timeout(value);
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions optionalCenterCrop() {
        // The optional variants apply the transformation only to resource types that support it
        // and skip the rest; centerCrop and its peers instead fail the load on an unsupported
        // type.
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions optionalCircleCrop() {
        return (GlideOptions) super.optionalCircleCrop();
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @SafeVarargs
    @SuppressWarnings({"unchecked", "varargs"})
    @Override
    public final @NonNull
    @CheckResult
    GlideOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        // Applies the transformations in array order, each one working on the result of the one
        // before.
        return (GlideOptions) super.transform(transformations);
    }

    @SafeVarargs
    @SuppressWarnings("varargs")
    @Deprecated
    @Override
    public final @NonNull
    @CheckResult
    GlideOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        // Gives the same result as the varargs transform method.
        return (GlideOptions) super.transforms(transformations);
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.optionalTransform(transformation);
    }

    @Override
    public @NonNull
    @CheckResult
    <Y> GlideOptions optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        // The class-specific forms bind the transformation to the given resource class only.
        return (GlideOptions) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    public @NonNull
    @CheckResult
    <Y> GlideOptions transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideOptions) super.transform(resourceClass, transformation);
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    @Override
    public @NonNull
    @CheckResult
    GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        // Copies over only the options that were set on the argument and leaves every other option
        // in this instance as it was.
        return (GlideOptions) super.apply(options);
    }

    @Override
    public @NonNull
    GlideOptions lock() {
        // lock and autoClone carry no @CheckResult because they return this same object; after
        // lock alone, any further change throws IllegalStateException.
        return (GlideOptions) super.lock();
    }

    @Override
    public @NonNull
    GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }
}
