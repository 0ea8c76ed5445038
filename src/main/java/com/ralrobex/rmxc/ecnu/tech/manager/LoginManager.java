/*
 * Stores login state and a few app flags in SharedPreferences. A lazily created singleton wraps
 * the "user" file: saveUser writes the whole User as JSON plus its token, id, icon, name and phone
 * under separate keys, and getUser parses that JSON back. isLoggedIn needs a non-empty token and a
 * parsed user with a non-empty id, and checkLogin builds on it to open LoginActivity for a result.
 * Other flags and the home URL live in separate files ("spinch", "spaper", "homeUrl"), opened
 * through MyApplication.appContext.
 */
package com.ralrobex.rmxc.ecnu.tech.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.ralrobex.rmxc.ecnu.tech.app.MyApplication;
import com.ralrobex.rmxc.ecnu.tech.bean.User;
import com.ralrobex.rmxc.ecnu.tech.ui.activity.LoginActivity;
import com.peltavan.app.AppGlobals;
import app.util.StringUtils;

/**
 * 类描述：登录管理
 */

public class LoginManager {

    public static final String TAG = "LoginManager";

    public static final String KEY_USER = "USER";
    public static final String KEY_TOKEN = "TOKEN";
    public static final String KEY_PHONE = "PHONE";
    public static final String KEY_USER_ID = "USERID";
    public static final String KEY_USER_NAME = "USERNAME";
    public static final String KEY_USER_ICON = "USERICON";
    public static final String KEY_EXPIRE_TIME = "EXPIRE_TIME";
    public static final String KEY_SYMBOL = "SYMBOL";
    public static final String KEY_SYMBOL_STR = "SYMBOLSTR";
    public static final String KEY_GESTURE = "GESTURE";
    public static final String KEY_ASSETS = "ASSETS";
    public static final String KEY_LOGIN_INFO = "LOGIN_INFO";
    public static final String KEY_ASSETS_TIME = "ASSETS_TIME";
    /**
     * Request code passed to startActivityForResult in checkLogin, so the caller's
     * onActivityResult can tell the login result apart.
     */
    public static final int REQUEST_LOGIN = 0x0b;

    /**
     * The "user" preferences file. logout clears only this file, so the flags kept in the other
     * files survive a logout.
     */
    private SharedPreferences prefs;
    private static LoginManager instance;

    public static final String PREF_PRIVACY = "privacy";
    //是否是第一次进入app
    public void markSpinchShown() {
        SharedPreferences spinchRead = MyApplication.appContext.getSharedPreferences("spinch",
                Context.MODE_PRIVATE);
        // apply writes to disk in the background, but isSpinchShown sees the new value at once.
        spinchRead.edit().putBoolean("type", true).apply();
    }

    /**
     * False until markSpinchShown has run. The Boolean is never null, because a default is given.
     */
    public Boolean isSpinchShown (){
        SharedPreferences spinchRead = MyApplication.appContext.getSharedPreferences("spinch",
                Context.MODE_PRIVATE);
        return spinchRead.getBoolean("type",false);

    }

    //是否是第一次进入app
    public void markAppLaunched() {
        SharedPreferences spinchRead = MyApplication.appContext.getSharedPreferences("spinch",
                Context.MODE_PRIVATE);
        // Same "spinch" file as markSpinchShown, but under the separate key "appLaunch", which
        // isAppLaunched reads.
        spinchRead.edit().putBoolean("appLaunch", true).apply();
    }

    public void saveHomeUrl(String homeUrl) {
        SharedPreferences homeUrlread = MyApplication.appContext.getSharedPreferences("homeUrl",
                Context.MODE_PRIVATE);
        homeUrlread.edit().putString("homeUrl", homeUrl).apply();
    }

    public void markWallpaperShown() {
        SharedPreferences spaperread = MyApplication.appContext.getSharedPreferences("spaper",
                Context.MODE_PRIVATE);
        spaperread.edit().putBoolean("spaper", true).apply();
    }

    public Boolean isWallpaperShown() {
        SharedPreferences spaperread = MyApplication.appContext.getSharedPreferences("spaper",
                Context.MODE_PRIVATE);
        return spaperread.getBoolean("spaper", false);
    }

    public String getHomeUrl() {
        SharedPreferences homeUrlread = MyApplication.appContext.getSharedPreferences("homeUrl",
                Context.MODE_PRIVATE);
        // Empty string, not null, when saveHomeUrl has never run.
        return homeUrlread.getString("homeUrl", "");
    }

    public Boolean isAppLaunched() {
        SharedPreferences spinchRead = MyApplication.appContext.getSharedPreferences("spinch",
                Context.MODE_PRIVATE);
        return spinchRead.getBoolean("appLaunch", false);
    }

    private LoginManager(Context context) {
        // The application context is used, so the singleton never holds an Activity.
        prefs = context.getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    /**
     * 获取单例
     */
    public static LoginManager getInstance(Context context) {
        // The first call creates the instance; later calls return it and ignore their argument.
        if (instance == null) {
            instance = new LoginManager(context.getApplicationContext());
        }
        return instance;
    }

    public static LoginManager getInstance() {
        return getInstanceFromApp();
    }

    /**
     * Same lazy creation as getInstance(Context) but from AppGlobals, so callers without a Context
     * share the same singleton.
     */
    public static LoginManager getInstanceFromApp() {
        if (instance == null) {
            instance = new LoginManager(AppGlobals.getApplicationContext());
        }
        return instance;
    }

    /**
     * 判断是否已经登录
     */
    public boolean isLoggedIn() {
        // A stored token alone is not enough: the user JSON must parse and carry a non-empty id.
        // For example, after clearToken the token is gone, so this returns false even though the
        // user JSON remains.
        return !TextUtils.isEmpty(getToken()) && getUser() != null && !TextUtils.isEmpty(getUser().getUserId());
    }

    /**
     * 手势密码设置
     */
    public void saveGesture(String info) {
        prefs.edit().putString(KEY_GESTURE, info).apply();
    }

    /**
     * 获取手势密码
     */
    public String getGesture() {
        // Null when no gesture is saved, unlike getPhone, which defaults to "".
        return prefs.getString(KEY_GESTURE, null);
    }

    /**
     * 获取token
     */
    public String getToken() {
        return prefs.getString(KEY_TOKEN, null);
    }

    public String getPhone() {
        return prefs.getString(KEY_PHONE, "");
    }

    public void savePhone(String mPhone) {
        prefs.edit().putString(KEY_PHONE, mPhone).apply();
    }

    /**
     * 获取用户
     */
    public User getUser() {
        // The JSON is written by fastjson in saveUser and parsed here by Gson. An empty or missing
        // string gives null, and malformed JSON makes Gson throw.
        String stringUser = prefs.getString(KEY_USER, "");
        if (!StringUtils.isEmpty(stringUser)) {
            Gson gson = new Gson();
            User user = gson.fromJson(stringUser, User.class);
            return user;
        } else {
            return null;
        }
    }

    /**
     * 保存用户信息及登录token
     */
    public void saveUser(User user) {
        // Each put uses its own editor and apply, so the six values are committed separately, not
        // as one transaction. A null user throws before anything is written.
        prefs.edit().putString(KEY_USER, JSON.toJSONString(user)).apply();
        prefs.edit().putString(KEY_TOKEN, user.getUserToken()).apply();
        prefs.edit().putString(KEY_USER_ID, user.getUserId()).apply();
        prefs.edit().putString(KEY_USER_ICON, user.getHeadUrl()).apply();
        prefs.edit().putString(KEY_USER_NAME, user.getUserName()).apply();
        prefs.edit().putString(KEY_PHONE, user.getPhone()).apply();
    }


    public void saveUserId(String userId) {
        prefs.edit().putString(KEY_USER_ID, userId).apply();
    }

    public void saveToken(String token) {
        prefs.edit().putString(KEY_TOKEN, token).apply();
    }

    public void saveUserIcon(String userIcon) {
        prefs.edit().putString(KEY_USER_ICON, userIcon).apply();
    }

    public void saveUserName(String userName) {
        prefs.edit().putString(KEY_USER_NAME, userName).apply();
    }

    public String getUserName() {
        return prefs.getString(KEY_USER_NAME, "");
    }

    public String getUserIcon() {
        return prefs.getString(KEY_USER_ICON, "");
    }

    public String getUserId() {
        return prefs.getString(KEY_USER_ID, "");
    }

    public void saveSymbolStr(String isShow) {
        prefs.edit().putString(KEY_SYMBOL_STR, isShow).apply();
    }

    public String getSymbol() {
        return prefs.getString(KEY_SYMBOL, null);
    }

    public void saveExpireTime(String expireTime) {
        prefs.edit().putString(KEY_EXPIRE_TIME, expireTime).apply();
    }

    public String getExpireTime() {
        return prefs.getString(KEY_EXPIRE_TIME, "");
    }

    public void saveAssetsTime(long SavedTime) {
        prefs.edit().putLong(KEY_ASSETS_TIME, SavedTime).apply();
    }

    public long getAssetsTime() {
        // 0 when nothing has been saved.
        return prefs.getLong(KEY_ASSETS_TIME, 0);
    }

    public void saveLoginInfo(String info) {
        prefs.edit().putString(KEY_LOGIN_INFO, info).apply();
    }

    public String getLoginInfo() {
        return prefs.getString(KEY_LOGIN_INFO, null);
    }

    /**
     * When needLogin is true, the context is cast to Activity to launch LoginActivity. The method
     * returns false whenever the user is not logged in, whether or not the screen was opened.
     */
    public static boolean checkLogin(Context context, boolean needLogin) {
        boolean isLoggedIn = LoginManager.getInstance(context).isLoggedIn();
        if (!isLoggedIn) {
            if (needLogin) {
                Intent intent = new Intent((Activity) context, LoginActivity.class);
                ((Activity) context).startActivityForResult(intent, REQUEST_LOGIN);
            }
            return false;
        }
        return true;
    }


    /**
     * 删除access token
     */
    public void clearToken() {
        cachedToken = null;
        // Putting null removes the key, so getToken returns null and isLoggedIn turns false, while
        // the user JSON and the other keys stay.
        prefs.edit().putString(KEY_TOKEN, null).apply();
    }

    /**
     * 登出并删除access token
     */
    public void logout() {
        // Removes every key in the "user" file, including the gesture, the login info and the
        // assets time.
        prefs.edit().clear().apply();
        cachedToken = null;
        signedOut = false;
    }

    // Don't forget to clear all cached stuff in logout().
    private String cachedToken;

    @SuppressWarnings("unused")
    private String cachedUser;

    @SuppressWarnings("unused")
    private String cachedPhone;

    @SuppressWarnings("unused")
    private String cachedUserId;

    @SuppressWarnings("unused")
    private String cachedUserName;

    @SuppressWarnings("unused")
    private boolean signedOut;


}
