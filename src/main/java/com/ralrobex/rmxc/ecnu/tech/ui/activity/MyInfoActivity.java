/*
 * Shows the logged-in user's avatar and nickname and lets the user change either. Tapping the
 * nickname row focuses a hidden text field and opens the keyboard, and its send button posts the
 * new name through updateUserInfo. Tapping the avatar row opens a camera/album chooser, with
 * runtime permissions checked through EasyPermissions. The cropped image chosen there comes back
 * in onActivityResult and is uploaded, and its returned URL goes through the same updateUserInfo
 * call. Each successful update is written back to the LoginManager's cached user, broadcast on
 * EventBus and redrawn by refreshUserInfo.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.propaganda.utils.m.Logger;
import com.ralrobex.rmxc.ecnu.tech.base.BaseActivity;
import com.ralrobex.rmxc.ecnu.tech.bean.Result;
import com.ralrobex.rmxc.ecnu.tech.bean.UploadResult;
import com.ralrobex.rmxc.ecnu.tech.bean.User;
import com.ralrobex.rmxc.ecnu.tech.manager.GlideOptions;
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager;
import com.ralrobex.rmxc.ecnu.tech.net.retrofit.NetObserver;
import com.ralrobex.rmxc.ecnu.tech.util.ToastUtils;

import event.UpdateIcon;
import app.keyboard.SoftKeyBoardListener;
import app.util.StringUtils;
import app.api.ApiClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener ,EasyPermissions.PermissionCallbacks{
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.rl_name)
    RelativeLayout rl_name;
    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    /**
     * These request codes serve twice: as the EasyPermissions request code and as the
     * ImageSelector request code. That is why onPermissionsGranted and onActivityResult can both
     * route on the same two values.
     */
    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_ALBUM = 2;
    /**
     * Taking a photo needs both camera and storage permission, while picking from the album asks
     * only for storage.
     */
    private static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    private static final String PERMISSION_WRITE_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Input overlay holding et_content and b_send. It is shown while the field has focus, and
     * tapping its background clears focus, which hides it again.
     */
    @BindView(R.id.fl_input)
    FrameLayout fl_input;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.b_send)
    TextView b_send;
    /**
     * Camera/album chooser, built on the first avatar tap and reused on later taps.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        setTitle("个人信息");
        initListeners();
        // Fills the name and avatar from the locally cached user; nothing is fetched from the
        // server at start.
        refreshUserInfo();
    }
    @Override
    public boolean isStatusBarDarkFont() {
        return true;
    }

    private void initListeners() {
        rl_head.setOnClickListener(this);
        rl_name.setOnClickListener(this);
        // Tapping the overlay outside the field drops focus, and the focus listener below turns
        // that into hiding the overlay and the keyboard.
        fl_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_content.clearFocus();
            }
        });
        SoftKeyBoardListener.setOnSoftKeyBoardChangeListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardShown(int height) {
            }

            @Override
            public void onKeyboardHidden(int height) {
                // Closing the keyboard ends editing the same way. It also re-enables send in case
                // a submit left it disabled.
                et_content.clearFocus();
                b_send.setEnabled(true);
            }
        });
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("ResourceType")
            @Override
            public void afterTextChanged(Editable s) {
                // Only the text color reflects whether the field is empty. The button stays
                // clickable, and the click handler does the empty check.
                if (s.toString().length() > 0) {
                    b_send.setTextColor(getResources().getColor(R.color.app_color_btn));
                } else {
                    b_send.setTextColor(getResources().getColor(R.color.colorText_999999));
                }
            }
        });
        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    fl_input.setVisibility(View.VISIBLE);
                } else {
                    // After focus is lost the overlay is hidden 200 ms later, while the keyboard
                    // is asked to close at once.
                    et_content.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fl_input.setVisibility(View.GONE);
                        }
                    }, 200);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_content.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
                }
            }
        });
        b_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty nickname is rejected with a toast and no request is made.
                if (StringUtils.isEmpty(et_content.getText().toString())) {
                    Toast.makeText(getActivity(), "昵称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Disabled to stop repeat taps. submitName, the error callback and the
                // keyboard-hidden callback each enable it again.
                b_send.setEnabled(false);;
                submitName(et_content.getText().toString());
            }
        });
    }

    private void refreshUserInfo() {
        // Does nothing when no user is cached, so the views keep their layout defaults.
        User user = LoginManager.getInstanceFromApp().getUser();
        if (user != null) {
            tv_name.setText(user.getUserName());
            // Draws the avatar URL through Glide with the options from
            // GlideOptions.circleImageOptions, which is given the default icon resource.
            Glide.with(getActivity())
                    .load(user.getHeadUrl())
                    .apply(GlideOptions.circleImageOptions(R.mipmap.img_icon_default))
                    .into(iv_head);
        }
    }

    /**
     * Type 2 selects the nickname branch of updateUserInfo, with an empty URL. The request runs
     * asynchronously, so the button is re-enabled and the field is cleared right after sending,
     * before any reply arrives. Clearing focus also closes the overlay and the keyboard through
     * the focus listener.
     */
    private void submitName(String name) {
        updateUserInfo("",name,2);
        b_send.setEnabled(true);;
        et_content.setText("");
        et_content.clearFocus();
    }

    /**
     * type 1 means avatar, with url carrying the new value; any other type means nickname, with
     * name carrying it. On success only that field is copied into the cached user. The user is
     * then saved, broadcast as UpdateIcon for other screens, and redrawn here unless the user has
     * left this screen meanwhile.
     */
    private void updateUserInfo(String url , String name,int type){
        // Both values are always sent, with an empty string for the field not being changed. The
        // call runs on the IO scheduler and its result is delivered on the main thread, so the
        // callbacks can touch views.
        ApiClient.getInstance().updateUserInfo(url,name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetObserver<Result>() {
                    @Override
                    protected void onHandleSuccess(Result object) {
                        User user = LoginManager.getInstanceFromApp().getUser();
                        Logger.debug("sampleuser","url"+url+"----name"+name);
                        // Example: after an upload returns a URL, type is 1 and name is empty, so
                        // only headUrl is replaced. If the URL were empty, the failure toast
                        // shows, but the unchanged user is still saved and broadcast below.
                        if (type == 1){
                            if (!StringUtils.isEmpty(url)){
                                user.setHeadUrl(url);
                                ToastUtils.show("信息修改成功");
                            }else {
                                ToastUtils.show("信息修改失败");
                            }
                        }else {
                            if (!StringUtils.isEmpty(name)){
                                user.setUserName(name);
                                ToastUtils.show("信息修改成功");
                            }else {
                                ToastUtils.show("信息修改失败");
                            }
                        }

                        LoginManager.getInstanceFromApp().saveUser(user);
                        EventBus.getDefault().post(new UpdateIcon(user.getHeadUrl(),user.getUserName()));
                        // The reply can arrive after the screen has been destroyed, so the views
                        // are only redrawn while it is alive.
                        if (!isDestroyed()) {
                            refreshUserInfo();
                        }
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        // Re-enables the send button after a failed update.
                        b_send.setEnabled(true);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_head:
                // The dialog is inflated from dialog_camera_album only once and kept, so later
                // taps just show it again.
                if (dialog == null){
                    View rootView = LayoutInflater.from(this)
                            .inflate(R.layout.dialog_camera_album, null);
                    AlertDialog.Builder noticeDialog = new AlertDialog.Builder(this);
                    TextView tv_take_photo = rootView.findViewById(R.id.tv_take_photo);
                    TextView tv_choose_photo = rootView.findViewById(R.id.tv_choose_photo);
                    tv_take_photo.setOnClickListener(takePhotoListener);
                    tv_choose_photo.setOnClickListener(choosePhotoListener);
                    noticeDialog.setView(rootView);
                    dialog = noticeDialog.create();
                    dialog.show();
                }else {
                    dialog.show();
                }
                break;
            case R.id.rl_name:
                // Makes the hidden field focusable before requesting focus. Gaining focus then
                // makes the focus listener show the overlay.
                et_content.setFocusable(true);
                et_content.setFocusableInTouchMode(true);
                et_content.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_content, InputMethodManager.SHOW_IMPLICIT);
                break;
        }
    }

    private void dismissDialog(){
        // Does nothing when the dialog was never built or is not showing.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }


    //点击拍照
    private View.OnClickListener takePhotoListener= new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The chooser closes first. The camera then opens at once if both permissions are
            // held; otherwise EasyPermissions asks, and onPermissionsGranted resumes with
            // REQUEST_CODE_CAMERA.
            dismissDialog();
            if (EasyPermissions.hasPermissions(MyInfoActivity.this, PERMISSION_CAMERA, PERMISSION_WRITE_STORAGE)) {
                openCamera();
            } else {
                EasyPermissions.requestPermissions(MyInfoActivity.this, "需要相机权限", REQUEST_CODE_CAMERA, PERMISSION_CAMERA,PERMISSION_WRITE_STORAGE);
            }
        }
    };

    //点击选择相册
    private View.OnClickListener choosePhotoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The album path works the same way but needs only storage permission, and it resumes
            // through REQUEST_CODE_ALBUM.
            dismissDialog();
            if (EasyPermissions.hasPermissions(MyInfoActivity.this, PERMISSION_WRITE_STORAGE)) {
                openAlbum();
            } else {
                EasyPermissions.requestPermissions(MyInfoActivity.this, "need camera permission", REQUEST_CODE_ALBUM, PERMISSION_WRITE_STORAGE);
            }
        }
    };
    //打开相机
    private void openCamera() {
        // Opens the camera only and crops the shot to a square (ratio 1.0). The result returns to
        // onActivityResult under REQUEST_CODE_CAMERA.
        ImageSelector.builder()
                .setCrop(true)  // 设置是否使用图片剪切功能。
                .setCropRatio(1.0F) // 图片剪切的宽高比。
                .onlyTakePhoto(true) // 仅拍照
                .start(this, REQUEST_CODE_CAMERA);
    }

    //打开相册
    private void openAlbum() {
        // Single-pick album with no camera entry, cropped. No crop ratio is set here, unlike the
        // camera path.
        ImageSelector.builder()
                .useCamera(false) // 设置是否使用拍照
                .setCrop(true)  // 设置是否使用图片剪切功能。
                .setSingle(true)  //设置是否单选
                .canPreview(true) // 是否可以预览图片
                .start(this, REQUEST_CODE_ALBUM);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Resumes whichever action asked for the permission, keyed by the request code it was
        // requested with.
        if (requestCode == REQUEST_CODE_CAMERA){
            openCamera();
        }else if (requestCode == REQUEST_CODE_ALBUM){
            openAlbum();
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial leads the user to the app settings screen; an ordinary denial
        // does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes carry the selector's result. A null intent skips the upload entirely.
        if (requestCode == REQUEST_CODE_CAMERA || requestCode == REQUEST_CODE_ALBUM) {
            if (data != null) {
                // Only the first chosen path is uploaded. If the select_result list is missing,
                // requireNonNull throws.
                final ArrayList<String> images = data.getStringArrayListExtra("select_result");
                ToastUtils.show("图片上传中，请稍候");
                ApiClient.getInstance().uploadImage(Objects.requireNonNull(images).get(0))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new NetObserver<UploadResult>() {
                            @Override
                            protected void onHandleSuccess(UploadResult object) {
                                if (object != null){
                                    String url = object.getUrl();
                                    // The uploaded image's URL becomes the new avatar through the
                                    // type-1 branch. A null response does nothing further.
                                    updateUserInfo(url,"",1);

                                }
                            }

                            @Override
                            protected void onHandleError(String msg) {
                                super.onHandleError(msg);
                                b_send.setEnabled(true);
                            }
                        });
            }
        }
    }
}
