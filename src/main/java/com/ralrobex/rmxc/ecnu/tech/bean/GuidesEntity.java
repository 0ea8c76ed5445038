package com.ralrobex.rmxc.ecnu.tech.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A guide row placed into a feed at location: its type picks the row, items fill it.
 */
public class GuidesEntity implements Serializable {
    private String title;
    private int type;
    public int style;
    private String target;
    private int location;
    private List<Thumbs> thumbs;
    private Object entity;
    public List<ThumbsEntity> items;

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }

    public int getLocation() {
        return location;
    }

    public List<Thumbs> getThumbs() {
        return thumbs;
    }

    public Object getEntity() {
        return entity;
    }

    public void setEntity(Object entity) {
        this.entity = entity;
    }

    /**
     * One item of a guide row.
     */
    public static class ThumbsEntity implements Serializable {
        public String title;
        public String url;
        public String target;
        public int status;
    }
}
