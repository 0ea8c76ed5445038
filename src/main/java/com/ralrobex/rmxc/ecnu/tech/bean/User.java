/*
 * Holds the session user: id, display name, avatar URL, access token and phone. Only the name and
 * avatar have setters, so an edited profile can update this copy while id, token and phone stay as
 * login returned them.
 */
package com.ralrobex.rmxc.ecnu.tech.bean;

/**
 * The logged-in user, as login returns it (stored with fastjson, read back with Gson).
 */
public class User {
    private String userId;
    private String userName;
    private String headUrl;
    private String userToken;
    private String phone;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getPhone() {
        return phone;
    }
}
