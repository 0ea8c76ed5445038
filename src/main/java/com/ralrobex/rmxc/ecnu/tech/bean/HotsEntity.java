package com.ralrobex.rmxc.ecnu.tech.bean;

import java.io.Serializable;

/**
 * A banner row of a feed: type 99 web page, 3 video, 2 gallery, 4 subject, else article.
 */
public class HotsEntity implements Serializable {
    private String title;
    private String picUrl;
    private String target;
    private int type;

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTarget() {
        return target;
    }

    public int getType() {
        return type;
    }
}
