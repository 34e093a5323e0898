/*
 * Holds one reply for a multi-type list: id, content, author name, avatar and rank image as
 * strings, plus an int reward flag. getItemType always returns CLICK_ITEM_CHILD_VIEW (1), so every
 * instance reports the same item type.
 */
package com.lordator.actor.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AlsoAnswerData extends Data implements MultiItemEntity {

    /**
     * The item type returned for every instance; the list adapter reads it through
     * MultiItemEntity.
     */
    public final static int CLICK_ITEM_CHILD_VIEW = 1;

    /**
     * An int flag that stays 0 until set; no code here derives it.
     */
    private int rightAnswerFlag;//有没有可能得到奖励
    private String replyContent;//回答的内容
    private String nickName;//网名
    private String id;//回复的id
    private String photoPath;//头像
    private String rankPhoto;//等级

    @Override
    public int getItemType() {
        return CLICK_ITEM_CHILD_VIEW;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getRightAnswerFlag() {
        return rightAnswerFlag;
    }

    public void setRightAnswerFlag(int rightAnswerFlag) {
        this.rightAnswerFlag = rightAnswerFlag;
    }
}
