/*
 * A list row for a person with an avatar path, a rank image and a personIdName string. getItemType
 * always returns CLICK_ITEM_CHILD_VIEW (1), and each field is null until set.
 */
package com.lordator.actor.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FingerManData extends Data implements MultiItemEntity {

    public final static int CLICK_ITEM_CHILD_VIEW = 1;

    private String photoPath; //头像
    private String rankPhoto; //等级
    /**
     * Stored and returned as given; nothing here builds it from other fields.
     */
    private String personIdName;

    @Override
    public int getItemType() {
        return CLICK_ITEM_CHILD_VIEW;
    }

    public String getPersonIdName() {
        return personIdName;
    }

    public void setPersonIdName(String personIdName) {
        this.personIdName = personIdName;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getRankPhoto() {
        return rankPhoto;
    }

    public void setRankPhoto(String rankPhoto) {
        this.rankPhoto = rankPhoto;
    }
}
