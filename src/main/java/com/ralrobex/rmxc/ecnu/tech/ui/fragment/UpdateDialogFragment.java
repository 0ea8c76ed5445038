/*
 * Offers an app update described by an AppVersion. onCreateDialog builds a transparent AlertDialog
 * from fragment_app_update, initViews fills in the version and release notes and wires the
 * buttons, and the right button calls startUpdate. A forced update hides the left button and
 * divider and consumes every key, so neither back nor a tap outside closes the dialog; otherwise
 * the left button or back cancels it. startUpdate downloads the APK with UpdateAppManager into a
 * cache or Downloads directory and swaps this dialog for a progress dialog, which it closes when
 * the download finishes or fails. context and appVersion are set only by the two-argument
 * constructor, and the buttons and download callbacks share the dialog field.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.AppVersion;
import com.ralrobex.rmxc.ecnu.tech.net.HProgressDialogUtils;
import com.ralrobex.rmxc.ecnu.tech.net.UpdateAppHttpUtil;
import com.ralrobex.rmxc.ecnu.tech.util.ToastUtils;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.service.DownloadService;

import java.io.File;

@SuppressLint("ValidFragment")
public class UpdateDialogFragment extends DialogFragment {
    /**
     * startUpdate uses this for the cache directories and the download.
     */
    Context context;
    /**
     * Set in onCreateDialog; the left button and the download's onStart close the dialog through
     * this field.
     */
    Dialog dialog;
    public static final String KEY_TYPE = "type";


    private Button btnLeft, btnRight;
    private View lineView;


    private TextView updateContentView;
    private TextView versionView;
    private AppVersion appVersion;

    /**
     * The platform re-instantiates fragments through this constructor, leaving the fields unset.
     */
    public UpdateDialogFragment() {
    }

    /**
     * Fields are set only through this constructor, hence the ValidFragment suppression.
     */
    public UpdateDialogFragment(Context context,AppVersion appVersion) {
        this.context=context;
        this.appVersion=appVersion;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the platform recreates has no version to show; MainActivity checks again and
        // shows a new one.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builer = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_app_update,null);
        initViews(view);
        builer.setView(view);
        dialog = builer.create();
        // Outside taps never close the dialog; back can, unless the key listener below consumes
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // A forced update consumes every key, back included. Returning false otherwise
                // lets back cancel as usual.
                if(appVersion.isIsForce()){
                    return true;
                }

                return false;
            }
        });
        //去掉背景
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }


    void initViews(View view){
        btnLeft= (Button) view.findViewById(R.id.btn_left);
        btnRight= (Button) view.findViewById(R.id.btn_right);
        lineView= view.findViewById(R.id.view_line);
        versionView = (TextView) view.findViewById(R.id.tv_update_version);
        updateContentView = (TextView) view.findViewById(R.id.tv_update_content);
        // The notes may hold a backslash followed by n as two plain characters; replacing each
        // pair with a real line break shows "A\nB" written that way on two lines.
        String code=appVersion.getUpdates().replace("\\n","\n");
        versionView.setText("更新版本: "+ appVersion.getVersionCode());
        updateContentView.setText(code);
        // Forced: only the right button remains, with the visibility the layout gives it. Not
        // forced: both buttons and the divider show.
        if(appVersion.isIsForce()){
            btnLeft.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }else{
            btnLeft.setVisibility(View.VISIBLE);
            btnRight.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel rather than dismiss, so any cancel listener also runs.
                dialog.cancel();
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.show("开始更新");
                try {
                    startUpdate();
                }catch (Exception e){
                    // Any exception from startUpdate, such as one from a bad download URL, ends in
                    // this toast and leaves the dialog open.
                    ToastUtils.show("更新Url出现问题马上解决");
                }

            }
        });
    }


    public void startUpdate(){

        UpdateAppBean updateAppBean=new UpdateAppBean();
        updateAppBean.setApkFileUrl(appVersion.getDownUrl());
        String targetPath = "";
        // The internal cache is used only when external storage is both not mounted and removable;
        // every other state tries the app's external cache first.
        if(!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && Environment.isExternalStorageRemovable()){
            targetPath = this.context.getCacheDir().getAbsolutePath();
        }else{
            try {
                // getExternalCacheDir can return null. The resulting exception is caught and
                // targetPath stays "", which sends the download to the public Downloads directory
                // below.
                targetPath = this.context.getExternalCacheDir().getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(TextUtils.isEmpty(targetPath)){
                targetPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            }
        }
        updateAppBean.setTargetPath(targetPath);
        updateAppBean.setHttpManager(new UpdateAppHttpUtil());
        UpdateAppManager.download(context, updateAppBean, new DownloadService.DownloadCallback() {


            @Override
            public void onStart() {
                // The update dialog closes before the progress dialog opens, so only one is on
                // screen.
                dialog.dismiss();
                HProgressDialogUtils.showHorizontalProgressDialog(getActivity(), "下载进度", false);

            }

            @Override
            public void onProgress(float progress, long max) {

                // progress is treated as a fraction: 0.375 becomes Math.round(37.5), which is 38
                // percent.
                HProgressDialogUtils.setProgress(Math.round(progress * 100));
            }

            // The total size is not used, because the progress dialog works in percent.
            @Override
            public void setMax(long max) {

            }

            @Override
            public boolean onFinish(File apkFile) {
                // Closes the progress dialog once the APK file is ready; the true return value
                // goes back to UpdateAppManager.
                HProgressDialogUtils.cancel();
                return true;
            }

            @Override
            public void onError(String msg) {
                // The progress dialog closes, and the library's message is shown as it comes.
                HProgressDialogUtils.cancel();
                ToastUtils.show(msg);
            }

            @Override
            public boolean onInstallAppAndAppOnForeground(File apkFile) {
                return false;
            }

        });
    }


}
