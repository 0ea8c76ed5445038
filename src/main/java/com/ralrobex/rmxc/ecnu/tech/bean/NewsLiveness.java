/*
 * Holds activity figures for one news item: id, type, title and integer counts for hots, reads,
 * shares, collects, comments and praises, plus a text form of hots. Accessors only store and
 * return values; no count is computed here.
 */
package com.ralrobex.rmxc.ecnu.tech.bean;

public class NewsLiveness {
    private String newsId;
    /**
     * Plain int, 0 when unset.
     */
    private int type;
    private String title;
    /**
     * All the counts from here on are int and start at 0 when not set.
     */
    private int hots;
    private int readCnt;
    private int shareCnt;
    private int collectCnt;
    private int commentCnt;
    private int praiseCnt;

    /**
     * Starts as an empty string, not null, and is not derived from hots; the two are set
     * separately.
     */
    private String hotsStr="";

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHots() {
        return hots;
    }

    public void setHots(int hots) {
        this.hots = hots;
    }

    public int getReadCnt() {
        return readCnt;
    }

    public void setReadCnt(int readCnt) {
        this.readCnt = readCnt;
    }

    public int getShareCnt() {
        return shareCnt;
    }

    public void setShareCnt(int shareCnt) {
        this.shareCnt = shareCnt;
    }

    public int getCollectCnt() {
        return collectCnt;
    }

    public void setCollectCnt(int collectCnt) {
        this.collectCnt = collectCnt;
    }

    public int getCommentCnt() {
        return commentCnt;
    }

    public void setCommentCnt(int commentCnt) {
        this.commentCnt = commentCnt;
    }

    public int getPraiseCnt() {
        return praiseCnt;
    }

    public void setPraiseCnt(int praiseCnt) {
        this.praiseCnt = praiseCnt;
    }

    public String getHotsStr() {
        return hotsStr;
    }

    public void setHotsStr(String hotsStr) {
        this.hotsStr = hotsStr;
    }
}
