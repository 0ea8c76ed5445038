package com.ralrobex.rmxc.ecnu.propaganda.utils.glide;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Loads GlideUrls through the given OkHttp client (Glide's okhttp3 integration does the work).
 */
public class OkHttpModelLoader extends OkHttpUrlLoader {
    public OkHttpModelLoader(Call.Factory client) {
        super(client);
    }

    public static class Factory extends OkHttpUrlLoader.Factory {
        public Factory(OkHttpClient client) {
            super(client);
        }
    }
}
