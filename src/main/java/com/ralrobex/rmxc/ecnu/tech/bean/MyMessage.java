package com.ralrobex.rmxc.ecnu.tech.bean;

/**
 * A reply to one of the user's comments, parsed from MyMessageVO.meta.
 */
public class MyMessage {
    private String userIcon;
    private String userName;
    private String content;
    private String parentContent;
    private String entityTitle;
    private String entityId;
    private int entityType;
    private String headCommentId;
    private String followCommentId;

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

    public String getParentContent() {
        return parentContent;
    }

    public void setParentContent(String parentContent) {
        this.parentContent = parentContent;
    }

    public String getEntityTitle() {
        return entityTitle;
    }

    public void setEntityTitle(String entityTitle) {
        this.entityTitle = entityTitle;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public int getEntityType() {
        return entityType;
    }

    public void setEntityType(int entityType) {
        this.entityType = entityType;
    }

    public String getHeadCommentId() {
        return headCommentId;
    }

    public void setHeadCommentId(String headCommentId) {
        this.headCommentId = headCommentId;
    }

    public String getFollowCommentId() {
        return followCommentId;
    }

    public void setFollowCommentId(String followCommentId) {
        this.followCommentId = followCommentId;
    }
}
