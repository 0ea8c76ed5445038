// Stand-in for GSYVideoPlayer (not served by any registry): the player's callbacks under the shrunk names the
// code overrides. The stand-in player calls K = start prepared, B = prepared, n = resume clicked,
// P = entered full screen, S = left full screen; Q (completed) never comes, as no video is decoded;
// N, R, i, E, e, t are never called.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    public void B(String url, Object... objects) {
    }

    public void K(String url, Object... objects) {
    }

    public void n(String url, Object... objects) {
    }

    public void P(String url, Object... objects) {
    }

    public void S(String url, Object... objects) {
    }

    public void Q(String url, Object... objects) {
    }

    public void N(String url, Object... objects) {
    }

    public void R(String url, Object... objects) {
    }

    public void i(String url, Object... objects) {
    }

    public void E(String url, Object... objects) {
    }

    public void e(String url, Object... objects) {
    }

    public void t(String url, Object... objects) {
    }
}
