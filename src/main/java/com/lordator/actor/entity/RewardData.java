/*
 * Holds one reward entry for the multi-type list adapter: the giver's avatar path, rank icon,
 * nickname and amount. Through MultiItemEntity the adapter reads getItemType, which gives one
 * fixed view type for every instance.
 */
package com.lordator.actor.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * description:打赏金币用获取金钱
 */
public class RewardData extends Data implements MultiItemEntity {
    /**
     * This value has the same number as QuestionData's constant, so an adapter that mixes both
     * classes cannot tell them apart by item type.
     */
    public static final int CLICK_ITEM_CHILD_VIEW = 1;
    private String photoPath;
    private String rankPhoto;
    private String nickName;
    private String awardAmount;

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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAwardAmount() {
        return awardAmount;
    }

    public void setAwardAmount(String awardAmount) {
        this.awardAmount = awardAmount;
    }

    /**
     * Returns the constant above regardless of field values.
     */
    @Override
    public int getItemType() {
        return CLICK_ITEM_CHILD_VIEW;
    }
}
