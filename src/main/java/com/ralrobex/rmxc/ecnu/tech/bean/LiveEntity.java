/*
 * Describes one live item: timing texts, id, an integer status, name, thumbnail, total, watch link
 * and a nested ShareUrl. It is marked Serializable, and its accessors only read and write fields
 * without checks or conversion.
 */
package com.ralrobex.rmxc.ecnu.tech.bean;

import java.io.Serializable;

public class LiveEntity implements Serializable {

    private String pubAgo;
    /**
     * remainTime and pubAgo are free text here; no formatting or parsing happens in this class.
     */
    private String remainTime;
    private String liveId;
    /**
     * Defaults to 0, so an entity whose status was never set reads as status 0.
     */
    private int liveStatus = 0;
    private String liveName;
    private String liveThumb;
    /**
     * Kept as text rather than a number, so callers must parse it before any arithmetic.
     */
    private String total;
    private String watchUrl;
    private ShareUrl shareInfo;

    public String getPubAgo() {
        return pubAgo;
    }

    public void setPubAgo(String pubAgo) {
        this.pubAgo = pubAgo;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getLiveName() {
        return liveName;
    }

    public void setLiveName(String liveName) {
        this.liveName = liveName;
    }

    public String getLiveThumb() {
        return liveThumb;
    }

    public void setLiveThumb(String liveThumb) {
        this.liveThumb = liveThumb;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getWatchUrl() {
        return watchUrl;
    }

    public void setWatchUrl(String watchUrl) {
        this.watchUrl = watchUrl;
    }

    public ShareUrl getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareUrl shareInfo) {
        this.shareInfo = shareInfo;
    }
}
