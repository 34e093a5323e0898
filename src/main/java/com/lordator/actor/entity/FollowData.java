/*
 * Holds one person in a follow or follower list: id, nickname, photo and rank picture, each a
 * string with a plain getter and setter.
 */
package com.lordator.actor.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 关注 / 粉丝
 */
public class FollowData extends Data implements MultiItemEntity {

    private String personId;
    private String personNickName;
    private String personPhotoImg;
    private String personRankPhoto;

    /**
     * Fixed type 1, so a multi-item adapter gives every person the same row type.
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

    /**
     * Returns null when no rank picture was set.
     */
    public String getPersonRankPhoto() {
        return personRankPhoto;
    }

    public void setPersonRankPhoto(String personRankPhoto) {
        this.personRankPhoto = personRankPhoto;
    }
}
