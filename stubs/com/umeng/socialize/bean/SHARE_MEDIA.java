// Stand-in for Umeng share (not served by any registry; a share/sign-in service): called members only.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
