// Stand-in for Umeng share (not served by any registry; a share/sign-in service): called members only.
// No sharing app is installed here.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    /** The platform the app last asked about (read by tests). */
    public static SHARE_MEDIA asked;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        asked = platform;
        return false;
    }

    /** Sign-in: as no platform app is installed, reports onStart, then onError with a "not installed" Throwable. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, 0, new Throwable(platform + " is not installed"));
    }

    /** No share or sign-in activity was started, so no result is awaited. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
