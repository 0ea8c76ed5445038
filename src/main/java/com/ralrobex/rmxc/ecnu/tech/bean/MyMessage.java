/*
 * Carries a reply to one of the user's comments: who replied, the reply, the comment it answers
 * (parentContent) and the news item both belong to. No field has a setter, so values come only
 * from parsing.
 */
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
    /**
     * A primitive, so it reads 0 when the message carries no type.
     */
    private int entityType;
    private String headCommentId;
    private String followCommentId;

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserName() {
        return userName;
    }

    public String getContent() {
        return content;
    }

    public String getParentContent() {
        return parentContent;
    }

    public String getEntityTitle() {
        return entityTitle;
    }

    public String getEntityId() {
        return entityId;
    }

    public int getEntityType() {
        return entityType;
    }

    public String getHeadCommentId() {
        return headCommentId;
    }

    public String getFollowCommentId() {
        return followCommentId;
    }
}
