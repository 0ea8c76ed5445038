package com.ralrobex.rmxc.ecnu.propaganda.utils.glide;

/**
 * Told the whole percent read of an image download.
 */
public interface GlideProgressListener {
    void onProgress(int progress);
}
