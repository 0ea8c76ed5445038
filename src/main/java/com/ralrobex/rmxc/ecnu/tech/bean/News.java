/*
 * Describes one feed item and its many display variants: titles, thumbnails, source, video, links,
 * flags, praise data, subject data, share data, liveness and notice lists and guess-like entries.
 * Most fields are private behind getters and setters, but heat, theme, praiseCnt, hotsEntities,
 * singleGuide, newsLivenessList and noticeList are public fields, so they can be read or written
 * directly. No method derives one field from another; the class only stores what is set. Of all
 * setters only setGussBeans returns the instance for chaining.
 */
package com.ralrobex.rmxc.ecnu.tech.bean;

import com.ralrobex.news.propaganda.bean.GuessLikeBean2;

import java.io.Serializable;
import java.util.List;

public class News implements Serializable {
    private String newsId;
    private String title;
    private String stitle;
    private String mtitle;
    private List<Thumbs> thumbs;
    private Source source;
    /**
     * The tags field below is a single string; this class does no splitting of it.
     */
    private Video video;

    private String tags;
    private String contentUrl;
    private String originalUrl;
    private String pubAgo;
    /**
     * Plain int, so an unset type reads as 0.
     */
    private int type;
    /**
     * These three flags default to false and each has an is-prefixed getter.
     */
    private boolean exclusive;
    private boolean hot;
    private boolean stick;
    private boolean isCollected;    // 是否收藏

    private boolean isAttented;     //是否订阅
    private String subjectName;         //专题名称
    private String subjectPicUrl;       //专题图片连接

    /**
     * A new item starts with style 9, not 0, so callers that never set a style still get 9.
     */
    private int style=9;
    private boolean isPraise;
    /**
     * Integer count kept apart from the public praiseCnt string; neither updates the other.
     */
    private int praiseCount=0;

    /**
     * Boxed Boolean starting at false; setShowBanner accepts null, after which getShowBanner
     * returns null.
     */
    private Boolean isShowBanner = false;

    /**
     * Held apart from the single source field; neither is filled from the other.
     */
    private List<Source> sourceList;

    /**
     * Accessed through getGussBeans and setGussBeans, whose names drop the m prefix.
     */
    private List<GuessLikeBean2> mGussBeans;

    /**创投
     * 人气
     */
    public String heat;

    /**创投
     * 文章主题
     */
    public String theme;

    /**
     * Public text with no accessor, read and written directly.
     */
    public String praiseCnt;

    /**
     * 创投
     * 弹幕上的热词
     */
    public List<HotsEntity> hotsEntities;

    /**
     * 创投
     * 一直到底推荐内容,只有一条
     */
    public GuidesEntity singleGuide;

    private String editor;

    /**
     * 专题下新闻项说明字段
     */
    private List<News> subjectList;
    /**
     * 分享url
     */
    private ShareUrl shareInfo;

    /**
     * Both flags are boxed and start at false; their getters getNotice and getLiveness drop the is
     * prefix, and passing null to a setter makes the getter return null.
     */
    private Boolean isLiveness = false;
    private Boolean isNotice = false;

    public Boolean getNotice() {
        return isNotice;
    }

    public void setNotice(Boolean notice) {
        isNotice = notice;
    }

    public Boolean getLiveness() {
        return isLiveness;
    }

    public void setLiveness(Boolean liveness) {
        isLiveness = liveness;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectPicUrl() {
        return subjectPicUrl;
    }

    public void setSubjectPicUrl(String subjectPicUrl) {
        this.subjectPicUrl = subjectPicUrl;
    }

    public ShareUrl getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareUrl shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Public and also behind accessors, so the field and the setter reach the same reference; it
     * is null until assigned.
     */
    public List<NewsLiveness> newsLivenessList;

    /**
     * Like newsLivenessList, null until assigned and reachable both directly and through
     * accessors.
     */
    public List<Notice> noticeList;

    public List<News> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<News> subjectList) {
        this.subjectList = subjectList;
    }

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

    public String getStitle() {
        return stitle;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public boolean isStick() {
        return stick;
    }

    public void setStick(boolean stick) {
        this.stick = stick;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getPubAgo() {
        return pubAgo;
    }

    public void setPubAgo(String pubAgo) {
        this.pubAgo = pubAgo;
    }

    public void setThumbs(List<Thumbs> thumbs) {
        this.thumbs = thumbs;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public List<Thumbs> getThumbs() {
        return thumbs;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMtitle() {
        return mtitle;
    }

    public void setMtitle(String mtitle) {
        this.mtitle = mtitle;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    /**
     * The pair isCollected and setCollected names the bean property collected, while the field
     * keeps the is prefix.
     */
    public boolean isCollected() {
        return isCollected;
    }

    public void setCollected(boolean collected) {
        isCollected = collected;
    }

    public boolean isAttented() {
        return isAttented;
    }

    public void setAttented(boolean attented) {
        isAttented = attented;
    }

    public List<HotsEntity> getHotsEntities() {
        return hotsEntities;
    }

    public void setHotsEntities(List<HotsEntity> hotsEntities) {
        this.hotsEntities = hotsEntities;
    }

    public GuidesEntity getSingleGuide() {
        return singleGuide;
    }

    public void setSingleGuide(GuidesEntity singleGuide) {
        this.singleGuide = singleGuide;
    }

    public Boolean getShowBanner() {
        return isShowBanner;
    }

    public void setShowBanner(Boolean showBanner) {
        isShowBanner = showBanner;
    }

    public List<Source> getSourceList() {
        return sourceList;
    }

    public void setSourceList(List<Source> sourceList) {
        this.sourceList = sourceList;
    }

    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public List<Notice> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<Notice> noticeList) {
        this.noticeList = noticeList;
    }

    public List<NewsLiveness> getNewsLivenessList() {
        return newsLivenessList;
    }

    public void setNewsLivenessList(List<NewsLiveness> newsLivenessList) {
        this.newsLivenessList = newsLivenessList;
    }

    public List<GuessLikeBean2> getGussBeans() {
        return mGussBeans;
    }

    /**
     * Unlike every other setter here, returns this so calls can be chained on the same item.
     */
    public News setGussBeans(List<GuessLikeBean2> gussBeans) {
        mGussBeans = gussBeans;
        return this;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }
}
