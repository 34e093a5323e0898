/*
 * Holds a newly published comment or answer: its id, the author's nickname, photo and rank
 * picture, and the attached pictures as PicData items.
 */
package com.lordator.actor.entity;

import java.util.List;

/**
 * 新发表的评论/回答
 */
public class CommentData extends Data {

    private String id;
    private String nickName;
    private String photoPath;
    private String rankPhoto;
    private List<PicData> reviewPictureList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    /**
     * Returns null, not an empty list, when no picture list was set.
     */
    public List<PicData> getReviewPictureList() {
        return reviewPictureList;
    }

    public void setReviewPictureList(List<PicData> reviewPictureList) {
        this.reviewPictureList = reviewPictureList;
    }
}
