/*
 * Carries a subject page, with the news it lists in subjectList and header pictures as
 * ThumbsEntity rows holding only a URL; pubAgo alone has a setter, so the age text can be replaced
 * after parsing.
 */
package com.ralrobex.rmxc.ecnu.tech.bean;

import java.util.List;

/**
 * A subject (专题): its header, its tabs (subjectTypeList) and share data.
 */
public class NewsSubjectDetail {
    private String title;
    private String pubAgo;
    private String intro;
    /**
     * Public with no getter, as is subjectTypeList, so callers read both fields directly.
     */
    public String schema;
    private List<ThumbsEntity> thumbs;
    public List<SubjectLable> subjectTypeList;
    private ShareUrl shareInfo;
    private List<News> subjectList;

    public String getTitle() {
        return title;
    }

    public String getPubAgo() {
        return pubAgo;
    }

    public void setPubAgo(String pubAgo) {
        this.pubAgo = pubAgo;
    }

    public String getIntro() {
        return intro;
    }

    public List<ThumbsEntity> getThumbs() {
        return thumbs;
    }

    public ShareUrl getShareInfo() {
        return shareInfo;
    }

    public List<News> getSubjectList() {
        return subjectList;
    }

    public static class ThumbsEntity {
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }
    }
}
