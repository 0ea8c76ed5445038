package com.ralrobex.rmxc.ecnu.tech.bean;

import java.util.List;

/**
 * A picture gallery: its pictures with captions, share data and editor.
 */
public class NewsPicDetails {
    private List<PicsEntity> pics;
    private ShareInfoEntity shareInfo;
    private String editor;

    public List<PicsEntity> getPics() {
        return pics;
    }

    public void setPics(List<PicsEntity> pics) {
        this.pics = pics;
    }

    public ShareInfoEntity getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoEntity shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public static class PicsEntity {
        private String picUrl;
        private String intro;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }
    }

    /**
     * What a share of the gallery (or of an announcement) carries.
     */
    public static class ShareInfoEntity extends ShareUrl {
    }
}
