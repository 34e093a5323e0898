/*
 * Holds the flag string that a collect-toggle reply returns, with a plain getter and setter.
 */
package com.lordator.actor.entity;

/**
 * 收藏切换的结果
 */
public class AddCollectData extends Data {

    private String flag;//收藏状态（切换前）

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
