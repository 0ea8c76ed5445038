/*
 * Collects a phone number and feedback text and submits them. The send view's listener trims both
 * fields and stops with a toast if either is empty; otherwise it calls sendFeedback off the main
 * thread. Success shows a toast and closes the page, while failure keeps the page open with
 * NetObserver's default error handling. The listener is set in onCreate after setContentView, so
 * tvSend must be bound by then.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.base.BaseActivity;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;
import com.ralrobex.rmxc.ecnu.tech.util.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.api.ApiClient;

/**
 * 意见反馈页面
 */

public class FeedbackActivity extends BaseActivity {

  @BindView(R.id.et_phone)
  EditText etPhone;
  @BindView(R.id.et_content)
  EditText etContent;
  @BindView(R.id.tv_send)
  TextView tvSend;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feedback);
    setTitle("意见反馈");

    tvSend.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String mobile = etPhone.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        // Whitespace-only input counts as empty because of the trims above; for example, a phone
        // field of "  " fails the check.
        if(TextUtils.isEmpty(mobile)||TextUtils.isEmpty(content)){
            ToastUtils.show("请输入相关内容");
            return;
        }
        ApiClient.getInstance().sendFeedback(mobile,content).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<JsonObject>() {
                  @Override
                  protected void onHandleSuccess(JsonObject object) {
                    ToastUtils.show("提交成功");
                    finish();
                  }

                  @Override
                  protected void onHandleError(String msg) {
                    super.onHandleError(msg);
                  }
                });


      }
    });

  }

  @Override
  public boolean shouldFitSystemWindows() {
    return true;
  }

  @Override
  public boolean isStatusBarDarkFont() {
    return true;
  }
}
