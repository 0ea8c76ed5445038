/*
 * Empty subclass; all of its behaviour is inherited from WXCallbackActivity.
 */
package com.ralrobex.rmxc.ecnu.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
