/*
 * Public-field record of one announcement: tags, title, id, integer type and publish-time text.
 */
package com.ralrobex.rmxc.ecnu.tech.bean;

public class Notice {
    public String tags;
    public String title;
    public String announcementId;
    public int type;
    public String pubAgo;
}
