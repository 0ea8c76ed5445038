/*
 * One picture of a news item, its URL and caption, read-only and Serializable for Intents.
 */
package com.ralrobex.rmxc.ecnu.tech.bean;

import java.io.Serializable;

/**
 * A news item's picture.
 */
public class Thumbs implements Serializable {
    private String picUrl;
    private String intro;

    public String getPicUrl() {
        return picUrl;
    }

    public String getIntro() {
        return intro;
    }
}
