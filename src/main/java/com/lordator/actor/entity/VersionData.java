/*
 * Wraps the app-management details in a nested AppmanageInfoData object together with two path
 * strings, using plain accessors.
 */
package com.lordator.actor.entity;

/**
 * description:版本更新,分享的广播
 */

public class VersionData extends Data {

    /**
     * The nested info stays null until it is set, so callers must check it before reading it.
     */
    private AppmanageInfoData appmanageInfo;
    private String path;
    private String advertpath;

    public String getAdvertpath() {
        return advertpath;
    }

    public void setAdvertpath(String advertpath) {
        this.advertpath = advertpath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public AppmanageInfoData getAppmanageInfo() {
        return appmanageInfo;
    }

    public void setAppmanageInfo(AppmanageInfoData appmanageInfo) {
        this.appmanageInfo = appmanageInfo;
    }
}
