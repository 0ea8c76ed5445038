/*
 * Runs the "me" tab: a header with the logged-in user's avatar and name, and rows that open
 * history, settings, messages, feedback, about, favorites, follows, comments and likes. initData
 * draws the header, wires nine rows to onClick and asks for the latest app version, which it keeps
 * in version and downUrl for the settings screen. The header is redrawn on every resume, on a
 * login result with request code 101, on loginSuccess and on UpdateIcon events. The fragment
 * receives those events from EventBus while it is registered, from resume until onDestroyView.
 * Rows that need an account first call LoginManager.checkLogin(getActivity(), true).
 */
package com.ralrobex.rmxc.ecnu.tech.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.propaganda.base.BaseFragmentKtx;
import com.ralrobex.rmxc.ecnu.propaganda.net.HttpNet;
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.CollectNewActivity;
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.LikeActivity;
import com.ralrobex.rmxc.ecnu.tech.bean.HaveNewMessageResult;
import com.ralrobex.rmxc.ecnu.tech.bean.User;
import com.ralrobex.rmxc.ecnu.tech.manager.GlideOptions;
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.AboutUsActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.CareActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.CollectActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.FeedbackActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.LoginActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.MyCommentListActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.MyInfoActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.MyMessageListActivity;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.SettingActivity;

import app.api.ApiClient;
import event.UpdateIcon;
import app.util.StringUtils;
import app.media.util.ClickUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabMeFragment extends BaseFragmentKtx implements View.OnClickListener {


    //预览记录
    @BindView(R.id.tv_book_history)
    TextView tvBookHistory;

    //我的消息
    @BindView(R.id.tv_push_message)
    TextView tvPushMessage;

    //关于我们
    @BindView(R.id.tv_about_us)
    TextView tvAboutUs;

    //启动设置
    @BindView(R.id.tv_boot_settings)
    TextView tvBootSettings;

    //意见反馈
    @BindView(R.id.tv_feed_back)
    TextView tvFeedBack;

    //头像
    //个人信息
    @BindView(R.id.img_icon)
    ImageView imgIcon;
    //姓名
    @BindView(R.id.tv_name)
    TextView tvName;
    //收藏
    @BindView(R.id.ll_favorite)
    LinearLayout llCollect;
    //关注
    @BindView(R.id.ll_attention)
    LinearLayout llFollow;
    //评论
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    //点赞
    @BindView(R.id.ll_like)
    LinearLayout llPraise;

    /**
     * The latest release the version check names (0 and an empty string until it answers), for
     * SettingActivity.
     */
    private int version = 0;
    private String downUrl = "";


    @Nullable
    @Override
    public Object initData(@NotNull Continuation<? super Unit> completion) {
        refreshUserInfo();
        bindClickListeners();
        registerLoginReceiver();
        // The first callback discards its message and changes nothing, so on that path version
        // stays 0 and downUrl stays "" when settings opens.
        HttpNet.INSTANCE.getVersion(msg -> Unit.INSTANCE, appVersion -> {
            version = appVersion.getLatestVersion();
            downUrl = appVersion.getDownUrl();
            return Unit.INSTANCE;
        });
        return null;
    }

    @Override
    public boolean isButterKnife() {
        return true;
    }


    /**
     * Unlike login(), this opens MyInfoActivity without any login check.
     */
    @OnClick(R.id.img_icon)
    void onClickMyInfo(){
        jumpToActivity(MyInfoActivity.class);
    }



    /**
     * Runs on the main thread because it changes views. It sets the avatar and name straight from
     * the event, without checking login or calling updateNameTextSize, so the text size stays as
     * the last refreshUserInfo left it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evenUpdateIcon(UpdateIcon updateIcon) {
        //更新头像头像
        Glide.with(this)
                .load(updateIcon.getUrl())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.img_icon_default)
                .into(imgIcon);
        //更新昵称
        tvName.setText(updateIcon.getName());
    }

    /**
     * 检测消息
     */
    private void checkNewMessage() {
        ApiClient.getInstance().hasNewMessage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程更显UI
                .subscribe(new NetObserver<HaveNewMessageResult>() {
                    @Override
                    protected void onHandleSuccess(HaveNewMessageResult response) {
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                    }
                });
    }

    @Nullable
    @Override
    public Object initDataOnResume(@NotNull Continuation<? super Unit> completion) {
        // EventBus rejects a second registration of the same subscriber, and this runs on every
        // resume, so the check keeps repeated resumes from failing; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        refreshUserInfo();
        return super.initDataOnResume(completion);
    }

    private void refreshUserInfo() {
        if (LoginManager.checkLogin(getActivity(),false)) {
            User user = LoginManager.getInstanceFromApp().getUser();

            //显示头像
            if (!StringUtils.isEmpty(user.getHeadUrl())) {
                Glide.with(getActivity())
                        .load(user.getHeadUrl())
                        .apply(GlideOptions.circleImageOptions(R.mipmap.img_icon_default))
                        .into(imgIcon);
                imgIcon.setBackgroundResource(R.drawable.bg_icon_radius);
            }
            // 显示姓名

            if (!StringUtils.isEmpty(user.getUserName())) {
                tvName.setText(user.getUserName());
            } else {
                //显示部分手机

                String phone = LoginManager.getInstanceFromApp().getPhone();
                // A phone shorter than 11 characters is not masked and falls through to "游客".
                // Example: "12345678901" keeps characters 0 to 2 and 7 onward, so it shows as
                // "123****8901".
                if (!StringUtils.isEmpty(phone) && phone.length() >= 11) {
                    phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                    tvName.setText(phone);
                } else {
                    tvName.setText("游客");
                }
            }
        } else {
            imgIcon.setImageResource(R.mipmap.img_icon_default);
            tvName.setText("登录");
        }
        // Runs after either branch, so the name size matches the login state just drawn.
        updateNameTextSize();
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // All nine rows pass this fragment as the listener, so they end in onClick. img_icon and
        // ll_top are not here, because TabMeFragment_ViewBinding wires them to onClickMyInfo and
        // login.
        ClickUtils.setDebouncedClick(tvBookHistory, this, 800L);
        ClickUtils.setDebouncedClick(tvBootSettings, this, 800L);
        ClickUtils.setDebouncedClick(tvPushMessage, this, 800L);
        ClickUtils.setDebouncedClick(tvFeedBack, this, 800L);
        ClickUtils.setDebouncedClick(tvAboutUs, this, 800L);
        ClickUtils.setDebouncedClick(llCollect, this, 800L);
        ClickUtils.setDebouncedClick(llPraise, this, 800L);
        ClickUtils.setDebouncedClick(llFollow, this, 800L);
        ClickUtils.setDebouncedClick(llComment, this, 800L);
    }


    @Override
    public void onClick(View v) {
        // Handles the nine ids wired in bindClickListeners; any other id does nothing.
        switch (v.getId()) {
            case R.id.tv_book_history:
                Intent intent = new Intent(getActivity(), CollectActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);

                break;
            case R.id.tv_boot_settings:
                Intent intentSetting = new Intent(getActivity(), SettingActivity.class);
                // Sends whatever the version check has stored so far, which is 0 and "" if it has
                // not answered yet.
                intentSetting.putExtra("version", version);
                // downUrl starts as "", but the version response can set it to null, and then the
                // extra is left out.
                if (downUrl != null) {
                    intentSetting.putExtra("downUrl", downUrl);
                }
                startActivity(intentSetting);

                break;
            case R.id.tv_push_message:
                // These rows call checkLogin with true, while the header code calls it with false.
                if (LoginManager.checkLogin(getActivity(),true)) {
                    jumpToActivity(MyMessageListActivity.class);
                }

                break;
            case R.id.tv_feed_back:
                // Feedback and about open without a login check.
                jumpToActivity(FeedbackActivity.class);

                break;
            case R.id.tv_about_us:
                jumpToActivity(AboutUsActivity.class);

                break;
            case R.id.ll_favorite://收藏
                if (LoginManager.checkLogin(getActivity(),true)) {
                    jumpToActivity(CollectNewActivity.class);
                }

                break;
            case R.id.ll_attention://关注
                if (LoginManager.checkLogin(getActivity(),true)) {
                    jumpToActivity(CareActivity.class);
                }
                break;
            case R.id.ll_comment://评论
                if (LoginManager.checkLogin(getActivity(),true)) {
                    jumpToActivity(MyCommentListActivity.class);
                }

                break;
            case R.id.ll_like://喜欢
                if (LoginManager.checkLogin(getActivity(),true)) {
                    jumpToActivity(LikeActivity.class);
                }

                break;
        }
    }

    @Override
    public int setView() {
        return R.layout.fragment_me;
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 101 is the request code login() uses for LoginActivity; any other result, including a
        // cancelled login, leaves the header unchanged.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            refreshUserInfo();
        }
    }

    @Override
    public void loginSuccess() {
        super.loginSuccess();
        // Redraws the header for the new account after the inherited handling.
        refreshUserInfo();
    }

    @OnClick(R.id.ll_top)
    void login(){
        // When logged out, this opens LoginActivity for a result that onActivityResult handles;
        // when logged in, it opens the profile screen.
        if(!LoginManager.checkLogin(getActivity(),false)){
            Intent intent_login = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent_login, 101);
        }else{
            jumpToActivity(MyInfoActivity.class);
        }

    }

    private void updateNameTextSize() {
        // Decides by isLoggedIn rather than checkLogin: size 24 is for the logged-out header, size
        // 12 for a logged-in one.
        if (!LoginManager.getInstanceFromApp().isLoggedIn()) {
            tvName.setTextSize(24);
        } else {
            tvName.setTextSize(12);
        }

    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initDataOnResume, so no event reaches views that are
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
