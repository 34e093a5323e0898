/*
 * Holds one system message's title and creation time, the time kept as a ready-made string, for a
 * multi-item list.
 */
package com.lordator.actor.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 系统消息
 */
public class SystemInformData extends Data implements MultiItemEntity {

    private String messageTitle;
    private String createAtStr;

    /**
     * Always type 1, one row type for every message.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getCreateAtStr() {
        return createAtStr;
    }

    public void setCreateAtStr(String createAtStr) {
        this.createAtStr = createAtStr;
    }
}
