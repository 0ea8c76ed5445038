/*
 * Groups the texts used to share an item: title, digest, link and cover link, each null until set
 * and reached through plain getter and setter pairs.
 */
package com.ralrobex.rmxc.ecnu.tech.bean;

public class ShareUrl {

    private String shareTitle;
    private String shareDigest;
    /**
     * The field shares the class name but is an ordinary String.
     */
    private String shareUrl;
    private String shareCoverUrl;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDigest() {
        return shareDigest;
    }

    public void setShareDigest(String shareDigest) {
        this.shareDigest = shareDigest;
    }

    public String getShareCoverUrl() {
        return shareCoverUrl;
    }

    public void setShareCoverUrl(String shareCoverUrl) {
        this.shareCoverUrl = shareCoverUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
