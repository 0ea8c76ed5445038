/*
 * Base for the app's fragments. onCreateView inflates the layout id a subclass returns and binds
 * its annotated views with ButterKnife. onAttach keeps the host activity for toasts and receivers,
 * and onActivityCreated calls the onActivityReady hook. Helper methods show toasts, a single
 * non-cancelable progress dialog and new activities. After a subclass calls registerLoginReceiver,
 * each login-success broadcast calls onLoginSuccess until onDestroy unbinds the views and
 * unregisters that receiver.
 */
package com.ralrobex.rmxc.ecnu.tech.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends com.trello.rxlifecycle3.components.support.RxFragment{

    private Unbinder unbinder;
    private LoginReceiver loginReceiver;
    /**
     * Set once the receiver is registered; onDestroy unregisters only when this is true.
     */
    private boolean receiverRegistered = false;
    protected Activity activity;
    /**
     * Created on the first showLoading and reused after that, so hideLoading before any
     * showLoading does nothing.
     */
    private ProgressDialog progressDialog;
    public void onActivityReady(){

    }

    public abstract int getLayoutId();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onActivityReady();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept so onDestroy can clear the bound view fields.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void showToast(String msg){
        // Null or empty messages are ignored, so no blank toast is shown.
        if(!TextUtils.isEmpty(msg)){
            Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoading(String msg){
        if(progressDialog == null){
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setCancelable(false);
        }
        // A null or empty message falls back to a default loading text.
        if(TextUtils.isEmpty(msg)){
            msg = "正在加载数据...";
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void hideLoading(){
        if(progressDialog!=null){
            // cancel dismisses the dialog but keeps the instance for the next showLoading.
            progressDialog.cancel();
        }
    }

    public void openActivity(Class activity){
        Intent intent = new Intent(getContext(),activity);
        startActivity(intent);
    }

    public void launchIntent(Intent intent){
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from unbinding or unregistering is swallowed, so onDestroy still returns
        // normally.
        try {
            if(unbinder!=null){
                unbinder.unbind();
            }
            if(loginReceiver!=null){
                if(receiverRegistered){
                    // Unregisters from the same stored activity that registerLoginReceiver used.
                    activity.unregisterReceiver(loginReceiver);
                    loginReceiver = null;
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Requires onAttach to have run, since it registers on the stored activity.
     */
    public void registerLoginReceiver(){
        if(!receiverRegistered){
            loginReceiver = new LoginReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.ralrobex.rmxc.ecnu.tech.LOGIN_SUCCESS");
            activity.registerReceiver(loginReceiver,filter);
            receiverRegistered = true;
        }
    }

    /**
     * A non-static inner class, so onReceive can call this fragment's onLoginSuccess.
     */
    class LoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            onLoginSuccess();
        }
    }

    public void onLoginSuccess(){

    }
}
