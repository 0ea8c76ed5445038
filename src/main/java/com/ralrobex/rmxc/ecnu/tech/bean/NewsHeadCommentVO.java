package com.ralrobex.rmxc.ecnu.tech.bean;

import java.util.List;

/**
 * A page of a news item's comments and their total.
 */
public class NewsHeadCommentVO {
    private Integer total;
    private List<HeadComment> list;

    public Integer getTotal() {
        return total;
    }

    public List<HeadComment> getList() {
        return list;
    }
}
