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

    public ShareInfoEntity getShareInfo() {
        return shareInfo;
    }

    public String getEditor() {
        return editor;
    }

    public static class PicsEntity {
        private String picUrl;
        private String intro;

        public String getPicUrl() {
            return picUrl;
        }

        public String getIntro() {
            return intro;
        }
    }

    /**
     * What a share of the gallery (or of an announcement) carries.
     */
    public static class ShareInfoEntity extends ShareUrl {
    }
}
