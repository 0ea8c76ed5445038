/*
 * Models a flash-news feed page: the outer object holds two integer timestamp bounds, a count
 * description, a clear flag and a list of day groups, and each day group holds its own items. Data
 * nests top down, NewsFlash to ListEntity to NewsflashListEntity, and the only logic is in the
 * item's date handling, where a raw dashed date is stored twice and formatted into a year, month
 * and day form on read. Both nested classes are static, so each can be created without an outer
 * instance.
 */
package com.ralrobex.rmxc.ecnu.tech.bean;

import java.util.List;

public class NewsFlash {


    /**
     * Plain ints; nothing here checks that the top value is at least the bottom one.
     */
    private int topTimestamp;
    private int bottomTimestamp;
    private String countDesc;
    private boolean isClear;
    private List<ListEntity> list;

    public int getTopTimestamp() {
        return topTimestamp;
    }

    public void setTopTimestamp(int topTimestamp) {
        this.topTimestamp = topTimestamp;
    }

    public int getBottomTimestamp() {
        return bottomTimestamp;
    }

    public void setBottomTimestamp(int bottomTimestamp) {
        this.bottomTimestamp = bottomTimestamp;
    }

    public String getCountDesc() {
        return countDesc;
    }

    public void setCountDesc(String countDesc) {
        this.countDesc = countDesc;
    }

    /**
     * The doubled prefix keeps the bean property name isClear for the field of the same name.
     */
    public boolean isIsClear() {
        return isClear;
    }

    public void setIsClear(boolean isClear) {
        this.isClear = isClear;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public static class ListEntity {

        private String dayTime;
        /**
         * Per-day flag, default false; independent of the same-named flag on each item.
         */
        private boolean isToday = false;
        private List<NewsflashListEntity> newsflashList;

        public String getDayTime() {
            return dayTime;
        }

        public void setDayTime(String dayTime) {
            this.dayTime = dayTime;
        }

        public List<NewsflashListEntity> getNewsflashList() {
            return newsflashList;
        }

        public void setNewsflashList(List<NewsflashListEntity> newsflashList) {
            this.newsflashList = newsflashList;
        }

        public boolean isToday() {
            return isToday;
        }

        public void setToday(boolean today) {
            isToday = today;
        }

        public static class NewsflashListEntity {

            private String newsflashId;
            private String title;
            private String content;
            private String newsTime;
            private String originalUrl;

            /**
             * Starts false; only setExpand changes it.
             */
            private boolean isExpand=false;

            private String newsDayTime;  //带-符号的 2016-12-06
            /**
             * Keeps the raw date text as last set, since getNewsDayTime returns a reformatted
             * value.
             */
            private String originNewsDayTime;

            private boolean isToday = false;
            /**
             * Items start with style 0, unlike News which starts at 9.
             */
            private int style=0;

            private boolean isPraise = false;
            private int praiseCount = 0;
            /**
             * Element type is left open, so callers must cast each entry.
             */
            private List<?> attachUrlList;

            /**
             * Formats the stored date on every call without changing the field. For "2016-12-06"
             * the split gives 2016, 12 and 06, so the result is 2016年12月06日, with the zero padding
             * kept. Text with fewer than three parts is returned as is, parts beyond the third are
             * dropped, and the date must be set first because a null field makes split throw.
             */
            public String getNewsDayTime() {
                String[] strs ;
                strs  = newsDayTime.split("-");
                //格式后面设定6年7月2日
                //长度应该等于3
                if(strs.length>=3){
                    String s = strs[0]+"年"+strs[1]+"月"+strs[2]+"日";
                    return s;
                }
                return newsDayTime;
            }

            public boolean isExpand() {
                return isExpand;
            }

            public void setExpand(boolean expand) {
                isExpand = expand;
            }

            /**
             * Writes the same text to both fields, so the origin copy matches the last date set
             * this way.
             */
            public void setNewsDayTime(String newsDayTime) {
                this.originNewsDayTime = newsDayTime;
                this.newsDayTime = newsDayTime;

            }

            public String getOriginNewsDayTime() {
                return originNewsDayTime;
            }

            /**
             * Changes only the origin copy; a later setNewsDayTime overwrites it again, so call
             * this after setNewsDayTime when the two must differ.
             */
            public void setOriginNewsDayTime(String originNewsDayTime) {
                this.originNewsDayTime = originNewsDayTime;
            }

            public String getNewsflashId() {
                return newsflashId;
            }

            public void setNewsflashId(String newsflashId) {
                this.newsflashId = newsflashId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getNewsTime() {
                return newsTime;
            }

            public void setNewsTime(String newsTime) {
                this.newsTime = newsTime;
            }

            public String getOriginalUrl() {
                return originalUrl;
            }

            public void setOriginalUrl(String originalUrl) {
                this.originalUrl = originalUrl;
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

            public List<?> getAttachUrlList() {
                return attachUrlList;
            }

            public void setAttachUrlList(List<?> attachUrlList) {
                this.attachUrlList = attachUrlList;
            }

            public boolean isToday() {
                return isToday;
            }

            public void setToday(boolean today) {
                isToday = today;
            }

            public int getStyle() {
                return style;
            }

            public void setStyle(int style) {
                this.style = style;
            }

            @Override
            public String toString() {
                // Prints the raw newsDayTime field rather than the formatted getter value, and
                // leaves out the origin copy, flags, style and praise fields.
                return "NewsflashListEntity{" +
                        "newsflashId='" + newsflashId + '\'' +
                        ", title='" + title + '\'' +
                        ", content='" + content + '\'' +
                        ", newsTime='" + newsTime + '\'' +
                        ", originalUrl='" + originalUrl + '\'' +
                        ", newsDayTime='" + newsDayTime + '\'' +
                        ", attachUrlList=" + attachUrlList +
                        '}';
            }
        }
    }
}
