/*
 * Holds account values as plain fields: the amount and rate as strings, an int flag, file and path
 * strings, a CollectData list, and nested LoginData and InforData objects. Extending Data makes it
 * both Serializable and a LitePal model.
 */
package com.lordator.actor.entity;

import java.util.List;

public class AccountData extends Data {

    /**
     * Kept at 1 so serialized instances still match while the class stays compatible.
     */
    private static final long serialVersionUID = 1L;
    private String awardAmount;//奖励金额
    private String fileUrl;//用户头像
    /**
     * Held as text like the award amount; no conversion happens here.
     */
    private String exchangeRate;
    /**
     * An int, so it reads 0 until set.
     */
    private int attentionFlag;
    private String path;
    /**
     * null rather than an empty list until setCollectionList is called.
     */
    private List<CollectData> collectionList;//我的收藏
    private LoginData directorInformation;//个人信息
    private InforData information;

    public String getAwardAmount() {
        return awardAmount;
    }

    public void setAwardAmount(String awardAmount) {
        this.awardAmount = awardAmount;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public int getAttentionFlag() {
        return attentionFlag;
    }

    public void setAttentionFlag(int attentionFlag) {
        this.attentionFlag = attentionFlag;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public LoginData getDirectorInformation() {
        return directorInformation;
    }

    public void setDirectorInformation(LoginData directorInformation) {
        this.directorInformation = directorInformation;
    }

    public InforData getInformation() {
        return information;
    }

    public void setInformation(InforData information) {
        this.information = information;
    }

    public List<CollectData> getCollectionList() {
        return collectionList;
    }

    public void setCollectionList(List<CollectData> collectionList) {
        this.collectionList = collectionList;
    }
}
