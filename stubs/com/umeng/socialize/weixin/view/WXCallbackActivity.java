// Stand-in for Umeng share (not served by any registry; a share/sign-in service): the WeChat result activity.
// No share or sign-in is ever started here, so any call it gets just closes it.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
