package com.ralrobex.rmxc.ecnu.tech.bean;

/**
 * Answer of a posted comment or reply: the new comment's id.
 */
public class CommentIdResult {
    private String commentId;

    public String getCommentId() {
        return commentId;
    }
}
