/*
 * Signs a user in either with a phone number and SMS code or through a social platform account,
 * then stores the returned user and closes with RESULT_OK. The code button asks the server to send
 * an SMS. When the server reports success, the button is locked and a countdown from RxTimer runs
 * until it is re-enabled. The login button sends name and code to loginByPhone. Social logins go
 * through shareApi, whose results reach authListener and are passed on to loginThirdParty. Both
 * success paths hand the token to ApiClient, put a name in the result intent, broadcast a
 * login-success action and finish.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.propaganda.utils.o.RxTimer;
import com.ralrobex.rmxc.ecnu.tech.base.BaseActivity;
import com.ralrobex.rmxc.ecnu.tech.bean.User;
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;
import com.ralrobex.rmxc.ecnu.tech.util.KeyboardUtil;
import com.ralrobex.rmxc.ecnu.tech.util.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import event.WebLogin;
import app.util.StringUtils;
import app.api.ApiClient;
import app.media.util.ClickUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_code)
    TextView tvCode;

    /**
     * Assigned in onCreate; loginWith relies on it being set before any social button is clicked.
     */
    UMShareAPI shareApi;

    // Third-party login: the platform hands the user's info to authListener. As for shares, its
    // app must be installed.
    @OnClick({R.id.tv_login_wechat, R.id.tv_login_qq, R.id.tv_login_weibo})
    void loginWith(View v) {
        // Any id that is neither the WEIXIN nor the QQ button falls through to SINA, so the weibo
        // button, the third view bound to this method, maps there.
        SHARE_MEDIA platform = v.getId() == R.id.tv_login_wechat ? SHARE_MEDIA.WEIXIN
                : v.getId() == R.id.tv_login_qq ? SHARE_MEDIA.QQ : SHARE_MEDIA.SINA;
        if (shareApi.isInstall(this, platform)) {
            shareApi.getPlatformInfo(this, platform, authListener);
        } else {
            // The toast takes the platform name from the clicked view's own label, so each view
            // bound to this method must be a TextView.
            ToastUtils.show("您还没有安装" + ((TextView) v).getText() + "~");
        }
    }

    @OnClick(R.id.tv_code)
    void getCode() {
        // The phone number is trimmed, and an empty entry sends no request and shows no message.
        String aa = editName.getText().toString().trim();
        if (aa.isEmpty()) {
        } else {
            sendVerifyCode(aa);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        shareApi = UMShareAPI.get(this);
        // Read once here and captured by the login callback below; only the exact value
        // "web_login" changes what happens after login.
        String type = getIntent().getStringExtra("type");
        // The login button is wired through ClickUtils.throttleClick with an interval of 1000
        // instead of a plain click listener.
        ClickUtils.throttleClick(btnLogin, 1000, new Function1<TextView, Unit>() {
            @Override
            public Unit invoke(TextView textView) {
                String name = editName.getText().toString().trim();
                String code = editCode.getText().toString().trim();
                // Both fields must be non-empty after trimming; otherwise the click does nothing
                // and shows no message.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(code)) {
                    // The request runs on the io scheduler and its result is delivered on the main
                    // thread, so the callback can update views, set the result and finish.
                    ApiClient.getInstance().loginByPhone(name, code)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NetObserver<User>() {
                                @Override
                                protected void onHandleSuccess(User user) {
                                    ToastUtils.show("登录成功");
                                    // The phone path stores the user through
                                    // LoginManager.getInstanceFromApp and gives only the token to
                                    // ApiClient, unlike the social path, which also saves token
                                    // and name separately.
                                    LoginManager.getInstanceFromApp().saveUser(user);
                                    ApiClient.getInstance().saveToken(user.getUserToken());
                                    Intent intent = new Intent();
                                    intent.putExtra("name", user.getUserName());
                                    // The caller that started this activity for a result receives
                                    // the server's user name; the broadcast reaches any receiver
                                    // registered for the login-success action.
                                    setResult(RESULT_OK, intent);
                                    sendBroadcast(new Intent("com.ralrobex.rmxc.ecnu.tech.LOGIN_SUCCESS"));
                                    // For a web login, the user id is also posted on EventBus as a
                                    // WebLogin event before closing; both branches end in finish.
                                    if (type != null && type.equals("web_login")) {
                                        EventBus.getDefault().post(new WebLogin(user.getUserId()));
                                        finish();
                                    } else
                                        finish();
                                }
                            });
                }
                return null;
            }
        });


        // The back view closes without calling setResult, so the caller gets the default
        // RESULT_CANCELED.
        ClickUtils.throttleClick(findViewById(R.id.ll_back), 1000, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                finish();
                return null;
            }
        });


        editCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Hides the keyboard as soon as the code field holds exactly six characters. For
                // example, typing the sixth digit triggers it, and any later edit that leaves the
                // length at six triggers it again.
                if (editable.length() == 6) {
                    KeyboardUtil.hideKeyboard(LoginActivity.this);
                }
            }
        });
    }

    /**
     * Asks the server to send an SMS code to the given number. The countdown starts only when the
     * response's "result" field is true; a false result leaves the button unchanged.
     */
    private void sendVerifyCode(String aa) {
        ApiClient.getInstance().sendSmsCode(aa)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<JsonObject>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    protected void onHandleSuccess(JsonObject jsonObject) {
                        if (jsonObject.get("result").getAsBoolean()) {
                            // Dimming and disabling tvCode blocks repeat code requests until the
                            // countdown's onFinish restores it.
                            tvCode.setTextColor(Color.parseColor("#80FFFFFF"));
                            tvCode.setEnabled(false);
                            // Each onTick string is shown with the resend suffix. onFinish
                            // re-enables the button, restores white text and puts back the
                            // original label.
                            RxTimer.startCountdown(1000, 60, new RxTimer.CountdownListener() {
                                @Override
                                public void onTick(String time) {
                                    tvCode.setText(time + "秒后重发");
                                }

                                @Override
                                public void onFinish() {
                                    tvCode.setEnabled(true);
                                    tvCode.setTextColor(Color.WHITE);
                                    tvCode.setText("获取验证码");
                                }
                            });
                        }
                    }
                });

    }

    /**
     * 第三方登陆回调
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        // Turns the platform's profile map into a loginThirdParty call. The platform becomes a
        // type code (WEIXIN 0, QQ 1, SINA 2) and the gender string becomes 1 or 2, or 0 when it is
        // absent or unrecognised. For example, QQ with gender "女" sends type 1 and gender "2".
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            showToast(data.get("name"));
            // The default of 0 matches WEIXIN, so a platform outside the three listed would also
            // be sent as 0.
            int type = 0;
            if (platform == SHARE_MEDIA.WEIXIN) {
                type = 0;
            } else if (platform == SHARE_MEDIA.QQ) {
                type = 1;
            } else if (platform == SHARE_MEDIA.SINA) {
                type = 2;
            }
            int gender = 0;
            String genderStr = data.get("gender");
            if ("男".equals(genderStr)) {
                gender = 1;
            } else if ("女".equals(genderStr)) {
                gender = 2;
            }
            String uid = data.get("uid");
            // Without a uid no request is made and no message is shown; missing name and icon are
            // sent as empty strings instead.
            if (!StringUtils.isEmpty(uid)) {
                String name = data.get("name");
                name = StringUtils.isEmpty(name) ? "" : name;
                String icon = data.get("iconurl");
                icon = StringUtils.isEmpty(icon) ? "" : icon;
                ApiClient.getInstance().loginThirdParty(type, gender + "", icon, name, uid, "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NetObserver<User>() {
                            @Override
                            protected void onHandleSuccess(User user) {
                                // A null user shows a retry toast and keeps the activity open.
                                if (user != null) {
                                    ToastUtils.show("登录成功");
                                    String token = user.getUserToken();
                                    // This path saves the token and user through
                                    // LoginManager.getInstance, and stores the platform's display
                                    // name with savePhone.
                                    LoginManager.getInstance(LoginActivity.this).saveToken(token);
                                    LoginManager.getInstance(LoginActivity.this).savePhone(data.get("name"));
                                    LoginManager.getInstance(LoginActivity.this).saveUser(user);
                                    ApiClient.getInstance().saveToken(token);
                                    Intent intent = new Intent();
                                    // The result intent carries the name reported by the platform,
                                    // not the one returned by the server.
                                    intent.putExtra("name", data.get("name"));
                                    setResult(RESULT_OK, intent);
                                    sendBroadcast(new Intent("com.ralrobex.rmxc.ecnu.tech.LOGIN_SUCCESS"));
                                    // Unlike the phone path, there is no web_login check here, so
                                    // no WebLogin event is posted.
                                    finish();
                                } else {
                                    ToastUtils.show("请稍后重试");
                                }

                            }

                            @Override
                            protected void onHandleError(String msg) {
                                super.onHandleError(msg);
                            }
                        });
            }
        }

        // Errors and cancellations from the platform are ignored: no message appears and the
        // activity stays open.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI, through which the platform login started
        // in loginWith is completed and reported to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the RxTimer countdown started in sendVerifyCode, whose callbacks write to
        // tvCode.
        RxTimer.cancel();
    }
}
