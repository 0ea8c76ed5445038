// Stand-in for GSYVideoPlayer (not served by any registry): the shrunk name of GSYVideoManager's static calls
// the code makes: I = releaseAllVideos, B = backFromWindowFull.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

public class d_2 {
    public static void I() {
        GSYVideoManager.releaseAllVideos();
    }

    public static boolean B(Context context) {
        return GSYVideoManager.backFromWindowFull(context);
    }
}
