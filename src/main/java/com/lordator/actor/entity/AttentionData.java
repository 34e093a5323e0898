/*
 * Holds one followed person for a selectable list. The id, nickname and photo are plain strings,
 * while state is a local flag that starts at 0. It serves as a multi-item adapter entity.
 */
package com.lordator.actor.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 我关注的人（可选为指定回答人）
 */
public class AttentionData extends Data implements MultiItemEntity {

    private String personId;
    private String personNickName;
    private String personPhotoImg;
    private int state;//本地勾选：1 选中

    /**
     * Every instance reports type 1, so an adapter keyed on item type treats all rows alike.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonNickName() {
        return personNickName;
    }

    public void setPersonNickName(String personNickName) {
        this.personNickName = personNickName;
    }

    public String getPersonPhotoImg() {
        return personPhotoImg;
    }

    public void setPersonPhotoImg(String personPhotoImg) {
        this.personPhotoImg = personPhotoImg;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
