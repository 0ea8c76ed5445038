/*
 * Wraps a list of FollowComment entries as one result; the list stays null until setList is
 * called.
 */
package com.ralrobex.rmxc.ecnu.tech.bean;

import java.util.List;

/**
 * 文章评论列表
 */

public class FollowCommentVO {
    private List<FollowComment> list;

    public List<FollowComment> getList() {
        return list;
    }

    public void setList(List<FollowComment> list) {
        this.list = list;
    }

}
