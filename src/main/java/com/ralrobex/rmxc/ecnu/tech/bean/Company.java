/*
 * Holds the about-us fields behind getters only. Nothing in this class sets them, so any field the
 * source leaves out stays null, and callers should expect that.
 */
package com.ralrobex.rmxc.ecnu.tech.bean;

/**
 * About-us information (app/my/about/info), shown on the about screen.
 */
public class Company {
    private String companyName;
    private String intro;
    private String phone;
    private String email;
    private String logoUrl;

    public String getCompanyName() {
        return companyName;
    }

    public String getIntro() {
        return intro;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getLogoUrl() {
        return logoUrl;
    }
}
