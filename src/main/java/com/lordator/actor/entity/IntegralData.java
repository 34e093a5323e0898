/*
 * Holds one rank tier's display data: a user photo, a nickname, a rank image and name, one reserve
 * string, and an integral range from startIntegral to endIntegral. The accessors store and return
 * values unchanged.
 */
package com.lordator.actor.entity;

public class IntegralData extends Data {
    private String photoPath;//用户头像
    private String nickName;
    private String rankPhoto;
    private String rankName;
    private String preserve04;//开启时间


    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRankPhoto() {
        return rankPhoto;
    }

    public void setRankPhoto(String rankPhoto) {
        this.rankPhoto = rankPhoto;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public String getPreserve04() {
        return preserve04;
    }

    public void setPreserve04(String preserve04) {
        this.preserve04 = preserve04;
    }

    public int getStartIntegral() {
        return startIntegral;
    }

    public void setStartIntegral(int startIntegral) {
        this.startIntegral = startIntegral;
    }

    public int getEndIntegral() {
        return endIntegral;
    }

    public void setEndIntegral(int endIntegral) {
        this.endIntegral = endIntegral;
    }

    /**
     * Both bounds are ints that default to 0, and the setters do not check that start is not above
     * end.
     */
    private int startIntegral;
    private int endIntegral;


}
