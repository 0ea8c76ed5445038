package com.ralrobex.rmxc.ecnu.tech.app;

/**
 * App-wide constants of the news client (not com.peltavan.app.AppConfig, the settings map).
 */
public class AppConfig {
    /**
     * limit of every paged request; a shorter page marks the end of a list.
     */
    public static final int pageSize = 10;

    /**
     * Secret that SignUtils appends before hashing the params into "sign".
     */
    public static final String apiKey = "ecnu-news-api-key";

    /**
     * Preference key under which the splash ad's image URL is kept.
     */
    public static final String baseUrl = "baseUrl";
}
