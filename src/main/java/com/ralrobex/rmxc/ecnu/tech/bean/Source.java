/*
 * Carries a publisher's profile: id, name, logo, intro, follower and post counts, share data and
 * whether the user follows it. It is Serializable, so a whole Source can travel in an Intent extra
 * or a Bundle.
 */
package com.ralrobex.rmxc.ecnu.tech.bean;

import java.io.Serializable;

/**
 * A news source (a publisher the user can follow).
 */
public class Source implements Serializable {
    private String sourceId;
    private String sourceName;
    private String sourceLogoUrl;
    private String intro;
    /**
     * Both counts are kept as strings, so no arithmetic is done on them here.
     */
    private String attentCnt;   // 关注数
    private String pubCnt;      // 资讯数
    private ShareUrl shareInfo;
    private boolean isFollow;   // 是否已关注

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceLogoUrl() {
        return sourceLogoUrl;
    }

    public String getIntro() {
        return intro;
    }

    public String getAttentCnt() {
        return attentCnt;
    }

    public String getPubCnt() {
        return pubCnt;
    }

    public ShareUrl getShareInfo() {
        return shareInfo;
    }

    public boolean isFollow() {
        return isFollow;
    }

    /**
     * Changes only this copy's flag; nothing in this call tells the server.
     */
    public void setFollow(boolean follow) {
        isFollow = follow;
    }
}
