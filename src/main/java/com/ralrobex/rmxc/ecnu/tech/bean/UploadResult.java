package com.ralrobex.rmxc.ecnu.tech.bean;

/**
 * Answer of an upload: the URL the file is served at.
 */
public class UploadResult {
    private String url;

    public String getUrl() {
        return url;
    }
}
