/*
 * Holds one of the user's own comments together with the news item it was left on. The comment's
 * id, author, icon, text and age have setters, so a caller can fill or change them; the news
 * item's title, id and type have no setters and come only from parsing.
 */
package com.ralrobex.rmxc.ecnu.tech.bean;

/**
 * A comment the user wrote, with the news item it belongs to.
 */
public class MyComment {
    private String headCommentId;
    private String userIcon;
    private String userName;
    private String content;
    private String pubAgo;
    private String entityTitle;
    private String entityId;
    /**
     * Boxed, so it stays null when the answer lacks a type; unboxing that null into an int throws
     * a NullPointerException.
     */
    private Integer entityType;

    public String getHeadCommentId() {
        return headCommentId;
    }

    public void setHeadCommentId(String headCommentId) {
        this.headCommentId = headCommentId;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getEntityTitle() {
        return entityTitle;
    }

    public String getEntityId() {
        return entityId;
    }

    public Integer getEntityType() {
        return entityType;
    }
}
