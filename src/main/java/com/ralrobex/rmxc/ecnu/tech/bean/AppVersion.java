/*
 * Carries an app update description: a version text, an integer latest version, a force flag,
 * update notes and a download link, each exposed through plain getter and setter pairs with no
 * checks.
 */
package com.ralrobex.rmxc.ecnu.tech.bean;

public class AppVersion {

    private String versionCode;
    private int latestVersion;
    private boolean isForce;
    private String updates;
    private String downUrl;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public int getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(int latestVersion) {
        this.latestVersion = latestVersion;
    }

    /**
     * The doubled prefix keeps the JavaBeans property name isForce, matching the field.
     */
    public boolean isIsForce() {
        return isForce;
    }

    public void setIsForce(boolean isForce) {
        this.isForce = isForce;
    }

    public String getUpdates() {
        return updates;
    }

    public void setUpdates(String updates) {
        this.updates = updates;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }
}
