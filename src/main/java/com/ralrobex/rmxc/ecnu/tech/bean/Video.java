/*
 * Holds a video clip's stream URL, its duration as a ready-made string, and its text; read-only
 * and Serializable.
 */
package com.ralrobex.rmxc.ecnu.tech.bean;

import java.io.Serializable;

/**
 * A video news item's clip.
 */
public class Video implements Serializable {
    private String videoUrl;
    private String duration;
    private String content;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getDuration() {
        return duration;
    }

    public String getContent() {
        return content;
    }
}
