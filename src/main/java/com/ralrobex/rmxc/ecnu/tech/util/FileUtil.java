/*
 * saveImage fetches a picture through Glide as a Bitmap and inserts it into the MediaStore image
 * collection, toasting success or failure. openFile wraps a local file in a FileProvider content
 * URI and starts a viewer chosen by the file's MIME type, toasting when no app can handle it.
 */
package com.ralrobex.rmxc.ecnu.tech.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class FileUtil {

    /**
     * Downloads the picture at url and saves it to the gallery, with a toast either way.
     */
    public static void saveImage(String url, Context context) {
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                // insertImage returns the new item's URI string, or null when the insert fails;
                // the title is "IMG_" followed by the current milliseconds.
                String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                        "IMG_" + System.currentTimeMillis(), null);
                ToastUtils.show(context, uri != null ? "图片已保存到相册" : "图片保存失败");
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                ToastUtils.show(context, "图片保存失败");
            }

            // Nothing to release: the bitmap is only used inside onResourceReady.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * Opens the file at path in an app that views its type, through the app's FileProvider.
     */
    public static void openFile(String path, Context context) {
        File file = new File(path);
        // The authority must match a provider the app declares under this name, and the file must
        // lie in one of that provider's configured folders, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context, "没有可以打开此文件的应用");
        }
    }
}
