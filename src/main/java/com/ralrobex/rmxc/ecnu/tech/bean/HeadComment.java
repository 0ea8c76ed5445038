/*
 * Holds one top-level comment, with a getter and a setter for each field. It is Serializable so it
 * can travel as an Intent extra, which works because every field is a String or an Integer.
 */
package com.ralrobex.rmxc.ecnu.tech.bean;

import java.io.Serializable;

/**
 * A top-level comment on a news item; passed to the reply screen as an extra.
 */
public class HeadComment implements Serializable {
    private String headCommentId;
    private String userId;
    private String userName;
    private String userIcon;
    private String content;
    private String pubAgo;
    /**
     * Boxed Integer, so it can be null when the count is absent; unboxing it to int without a null
     * check throws a NullPointerException.
     */
    private Integer commentCount;

    public String getHeadCommentId() {
        return headCommentId;
    }

    public void setHeadCommentId(String headCommentId) {
        this.headCommentId = headCommentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPubAgo() {
        return pubAgo;
    }

    public void setPubAgo(String pubAgo) {
        this.pubAgo = pubAgo;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }
}
