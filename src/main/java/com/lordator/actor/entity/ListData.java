/*
 * Gathers the many payloads a single response object can carry: flags, one detail HomePageData,
 * several HomePageData lists, and lists of messages, attention entries, answers, reviews, prizes
 * and orientation entries. It also holds single rank, integral and recharge objects. No field gets
 * a default, so any field not assigned stays null (objects) or 0 (ints), and readers must
 * null-check lists before iterating. The getters return stored references directly, so changing a
 * returned list changes this object.
 */
package com.lordator.actor.entity;

import java.util.List;

public class ListData  extends Data {
    private String auditStatus;  //返回的审核状态：
    private String directorId;
    /**
     * collectFlag is a String, so checks against the values in its comment must use equals.
     */
    private  String collectFlag;//是否收藏    0 无 ：1：已收藏
    private List<AttentionData> myAttentionToMeList;//我关注的
    /**
     * postList holds a single HomePageData, not a collection, so code that iterates over it will
     * not compile.
     */
    private HomePageData postList;    //贴列表　详情


    private List<SystemInformData> messagelist; //后台消息

    public List<SystemInformData> getMessagelist() {
        return messagelist;
    }

    public void setMessagelist(List<SystemInformData> messagelist) {
        this.messagelist = messagelist;
    }

    public List<HomePageData> getListMeAnswer() {
        return listMeAnswer;
    }

    public void setListMeAnswer(List<HomePageData> listMeAnswer) {
        this.listMeAnswer = listMeAnswer;
    }

    /**
     * listMeAnswer, postsmeList and postListOne all hold HomePageData but are separate fields, so
     * filling one leaves the others null.
     */
    private List<HomePageData> listMeAnswer;//帖列表　我的回答  我的首页

    public List<HomePageData> getPostsmeList() {
        return postsmeList;
    }

    public void setPostsmeList(List<HomePageData> postsmeList) {
        this.postsmeList = postsmeList;
    }

    private List<HomePageData> postsmeList;//问我的

    private String collectionNumber;  //收藏量

    public int getCollectInteger() {
        return collectInteger;
    }

    public void setCollectInteger(int collectInteger) {
        this.collectInteger = collectInteger;
    }

    /**
     * collectInteger and collectionNumber are independent, so setting the int never updates the
     * String, and the reverse holds too.
     */
    private int collectInteger;  //收藏量

    private List<HomePageData> postListOne;//列表页

    public List<HomePageData> getPostListOne() {
        return postListOne;
    }

    public void setPostListOne(List<HomePageData> postListOne) {
        this.postListOne = postListOne;
    }

    public List<AnswerData> getAnswerlist() {
        return answerlist;
    }

    public void setAnswerlist(List<AnswerData> answerlist) {
        this.answerlist = answerlist;
    }

    private List<AnswerData> answerlist;//回答列表详情

    public String getCollectionNumber() {
        return collectionNumber;
    }

    public void setCollectionNumber(String collectionNumber) {
        this.collectionNumber = collectionNumber;
    }

    public String getCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(String collectFlag) {
        this.collectFlag = collectFlag;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }


    public String getDirectorId() {
        return directorId;
    }

    public void setDirectorId(String directorId) {
        this.directorId = directorId;
    }

    private List<FingerManData> orientationList ;//飞扬首页

   /**
    * The elements here are AlsoAnswerData, which differs from the AnswerManData list of the same
    * name on HomePageData.
    */
   private List<AlsoAnswerData> reviewList;//评论列表

    public List<AlsoAnswerData> getReviewList() {
        return reviewList;
    }

    public void setReviewList(List<AlsoAnswerData> reviewList) {
        this.reviewList = reviewList;
    }

    public List<RewardData> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<RewardData> priceList) {
        this.priceList = priceList;
    }

    private List<RewardData> priceList ;//奖品列表
    /**
     * rank here is a RankData object, whereas HomePageData and InforData hold rank as a String.
     */
    private RankData rank;//等级数

    public RankData getRank() {
        return rank;
    }

    public void setRank(RankData rank) {
        this.rank = rank;
    }

    private IntegralData IntegralList;//各个等级

    public IntegralData getIntegralList() {
        return IntegralList;
    }

    public void setIntegralList(IntegralData integralList) {
        // This assignment needs no "this." because the parameter name differs in case from the
        // field. If the parameter were renamed IntegralList, the line would assign the parameter
        // to itself and the field would stay null.
        IntegralList = integralList;
    }

    private RechageData RechargeList;//充值

    public RechageData getRechargeList() {
        return RechargeList;
    }

    public void setRechargeList(RechageData rechargeList) {
        // The same rule applies here: the lower-case parameter is what lets this line write the
        // capitalised RechargeList field.
        RechargeList = rechargeList;
    }

    public int getAllmoney() {
        return allmoney;
    }

    public void setAllmoney(int allmoney) {
        this.allmoney = allmoney;
    }

    /**
     * allmoney is an int, so amounts must be whole numbers within int range.
     */
    private int allmoney;//充值






    public List<AttentionData> getMyAttentionToMeList() {
        return myAttentionToMeList;
    }

    public HomePageData getPostList() {
        return postList;
    }

    public void setPostList(HomePageData postList) {
        this.postList = postList;
    }

    public void setMyAttentionToMeList(List<AttentionData> myAttentionToMeList) {
        this.myAttentionToMeList = myAttentionToMeList;
    }





    public List<FingerManData> getOrientationList() {
        return orientationList;
    }

    public void setOrientationList(List<FingerManData> orientationList) {
        this.orientationList = orientationList;
    }


}
