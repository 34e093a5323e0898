/*
 * Holds app-distribution values: store and version as text, a float version code and an int
 * knowledgeContent. Unset numeric fields read 0.
 */
package com.lordator.actor.entity;

public class AppmanageInfoData extends Data {

    private String appStore;
    private String appVersion;
    /**
     * A float rather than an int, so fractional codes are kept; it reads 0.0 until set.
     */
    private float versionCode;
    private int knowledgeContent;

    public String getAppStore() {
        return appStore;
    }

    public void setAppStore(String appStore) {
        this.appStore = appStore;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public float getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(float versionCode) {
        this.versionCode = versionCode;
    }

    public int getKnowledgeContent() {
        return knowledgeContent;
    }

    public void setKnowledgeContent(int knowledgeContent) {
        this.knowledgeContent = knowledgeContent;
    }
}
