/*
 * Models one comment with its id, parent and head comment ids, author fields, text, publish-time
 * text and a deletion marker, plus an optional link to a parent comment object; every accessor
 * reads or writes its field directly.
 */
package com.ralrobex.rmxc.ecnu.tech.bean;

/**
 * Description : 评论
 */
public class FollowComment {

    private String followCommentId;
    /**
     * Stored as a string, so a new instance reads as having no parent until setParentCommentId
     * replaces it; checks must compare against the text "-1", not a number.
     */
    private String parentCommentId = "-1";  //无父评论传-1
    private String headCommentId;
    private String userId;
    private String userName;                //用户名
    /**
     * Starts as an empty string rather than null, so getUserIcon returns null only after null is
     * set explicitly.
     */
    private String userIcon =""; //用户头像
    private String content; //评论内容
    private String pubAgo; //发布时间
    /**
     * Boxed Integer, so it is null until set and needs a null check before unboxing.
     */
    private Integer isDel;              //是否删除
    /**
     * Held apart from parentCommentId; nothing here keeps the object and the id in step.
     */
    private FollowComment parent;

    public String getFollowCommentId() {
        return followCommentId;
    }

    public void setFollowCommentId(String followCommentId) {
        this.followCommentId = followCommentId;
    }

    public String getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(String parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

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

    public Integer getIsDel() {
        return isDel;
    }

    public void setIsDel(Integer isDel) {
        this.isDel = isDel;
    }

    public FollowComment getParent() {
        return parent;
    }

    public void setParent(FollowComment parent) {
        this.parent = parent;
    }
}
