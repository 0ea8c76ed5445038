/*
 * Describes a reduced subject item with id, short title, source, three flags, link, publish text
 * and subject name and picture. Unlike News, the stick, hot and exclusive flags are stored as
 * strings, so mapping between the two needs a conversion. The nested Source is an inner,
 * non-static class, so each instance is tied to an enclosing one.
 */
package com.ralrobex.rmxc.ecnu.tech.bean;

public class SubjectSimpleVO_ {

    private String newsId;
    private String stitle;
    private Source source;
    /**
     * Strings rather than booleans; this class never parses them.
     */
    private String stick;
    private String hot;
    private String exclusive;
    private String contentUrl;
    private String pubAgo;
    private String subjectName;
    private String subjectPicUrl;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getStitle() {
        return stitle;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public String getStick() {
        return stick;
    }

    public void setStick(String stick) {
        this.stick = stick;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getExclusive() {
        return exclusive;
    }

    public void setExclusive(String exclusive) {
        this.exclusive = exclusive;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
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

    public String getPubAgo() {
        return pubAgo;
    }

    public void setPubAgo(String pubAgo) {
        this.pubAgo = pubAgo;
    }

    /**
     * Inside this class the name Source means this nested type, so getSource and setSource take
     * it. Being non-static, it is created as outer.new Source() from an existing SubjectSimpleVO_.
     */
    public class Source {

        private String sourceId;
        private String sourceName;
        private String sourceLogoUrl;
        /**
         * Plain int, 0 when unset.
         */
        private int sourceType;

        public String getSourceName() {
            return sourceName;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public String getSourceId() {
            return sourceId;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public String getSourceLogoUrl() {
            return sourceLogoUrl;
        }

        public void setSourceLogoUrl(String sourceLogoUrl) {
            this.sourceLogoUrl = sourceLogoUrl;
        }

        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }
    }
}
