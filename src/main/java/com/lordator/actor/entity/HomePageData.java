/*
 * Holds one post-style record for list and detail screens: author fields, counters, title and body
 * text, audit text, a nested PostData, picture and review lists, and two description/image pairs.
 * Each field is a private value with a getter and setter that store and return it unchanged, with
 * no validation, copying or derived state. Implementing MultiItemEntity lets a multi-item adapter
 * from the com.chad.library package ask each record for its view type, and here the answer is
 * fixed. ListData nests these records both singly and in several lists.
 */
package com.lordator.actor.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Fields are declared in between the accessors, but Java ignores the order of instance field
 * declarations, so moving or regrouping them changes nothing at run time.
 */
public class HomePageData  extends Data implements MultiItemEntity {

    /**
     * getItemType returns this value (1). An adapter that binds layouts by type must register 1,
     * and changing the constant moves every HomePageData to whatever layout is bound to the new
     * number.
     */
    public static final int CLICK_ITEM_CHILD_VIEW =1;

    private String photo;
    private String nickName;
    /**
     * These counters are primitive ints, so a record whose source never set them reads 0, which
     * cannot be told apart from a real zero.
     */
    private int pointsTotalNumber;
    private int reviewNumber;
    private int trueNumber;
    private int falseNumber;
    /**
     * answerFlag is a String, so any check against a flag value must use equals rather than ==,
     * and null means it was never set.
     */
    private String answerFlag;
    private String title;
    private String content;
    private String postingDateStr;
    private String rank;
    private String id;

    //判断求攻略和答案角色
    private String postMan;
    /**
     * state is an int starting at 0, so an unset record falls into whichever role the existing
     * comment assigns to 0.
     */
    private int state;//0值班1攻略

    /**
     * This field is separate from InforData's preserve03; copying a value between the two classes
     * has to be done by hand.
     */
    private String preserve03Str;//昵称





    public String getPreserve03Str() {
        return preserve03Str;
    }

    public void setPreserve03Str(String preserve03Str) {
        this.preserve03Str = preserve03Str;
    }

    /**
     * posts stays null until setPosts runs, so callers that chain through getPosts() must
     * null-check first.
     */
    private PostData posts;//post对象

    public PostData getPosts() {
        return posts;
    }

    public void setPosts(PostData posts) {
        this.posts = posts;
    }

    //判断是否是导演
    private String directorId;

    private String createAtStr;//时间

    public String getCreateAtStr() {
        return createAtStr;
    }

    public void setCreateAtStr(String createAtStr) {
        this.createAtStr = createAtStr;
    }

    public String getThumbsUp() {
        return thumbsUp;
    }

    public void setThumbsUp(String thumbsUp) {
        this.thumbsUp = thumbsUp;
    }

    /**
     * thumbsUp is a String flag, so a test against the "1" named in its comment must compare with
     * equals, and null means not set.
     */
    private String thumbsUp;//是否是点赞的表情 1是



    public String getDirectorId() {
        return directorId;
    }

    public void setDirectorId(String directorId) {
        this.directorId = directorId;
    }

    public String getAuditStatusStr() {
        return auditStatusStr;
    }

    public void setAuditStatusStr(String auditStatusStr) {
        this.auditStatusStr = auditStatusStr;
    }

    //审核文字描述
    private String auditStatusStr;

    public String getRankPhoto() {
        return rankPhoto;
    }

    public void setRankPhoto(String rankPhoto) {
        this.rankPhoto = rankPhoto;
    }

    private String rankPhoto;
    private String replyContent;

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    private String photoPath;//对应求的图片
    private String postId;//对应求攻略的id

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getAwardNumber() {
        return awardNumber;
    }

    public void setAwardNumber(int awardNumber) {
        this.awardNumber = awardNumber;
    }

    /**
     * awardNumber is an int, while awardTotalAmount and rewardAmount are Strings, so arithmetic
     * across them needs parsing first.
     */
    private int awardNumber;

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getPointsTotalNumber() {
        return pointsTotalNumber;
    }

    public void setPointsTotalNumber(int pointsTotalNumber) {
        this.pointsTotalNumber = pointsTotalNumber;
    }

    public int getReviewNumber() {
        return reviewNumber;
    }

    public void setReviewNumber(int reviewNumber) {
        this.reviewNumber = reviewNumber;
    }

    public int getTrueNumber() {
        return trueNumber;
    }

    public void setTrueNumber(int trueNumber) {
        this.trueNumber = trueNumber;
    }

    public int getFalseNumber() {
        return falseNumber;
    }

    public void setFalseNumber(int falseNumber) {
        this.falseNumber = falseNumber;
    }

    public String getAnswerFlag() {
        return answerFlag;
    }

    public void setAnswerFlag(String answerFlag) {
        this.answerFlag = answerFlag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPostingDateStr() {
        return postingDateStr;
    }

    public void setPostingDateStr(String postingDateStr) {
        this.postingDateStr = postingDateStr;
    }

    public String getPostMan() {
        return postMan;
    }

    public void setPostMan(String postMan) {
        this.postMan = postMan;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getOrientationType() {
        return orientationType;
    }

    public void setOrientationType(int orientationType) {
        this.orientationType = orientationType;
    }

    public String getAwardTotalAmount() {
        return awardTotalAmount;
    }

    public void setAwardTotalAmount(String awardTotalAmount) {
        this.awardTotalAmount = awardTotalAmount;
    }

    public int getTotalBrowsingTimes() {
        return totalBrowsingTimes;
    }

    public void setTotalBrowsingTimes(int totalBrowsingTimes) {
        this.totalBrowsingTimes = totalBrowsingTimes;
    }

    /**
     * orientationType and totalBrowsingTimes are ints that read 0 until set, and awardTotalAmount
     * is a String that reads null until set.
     */
    private int orientationType;
    private String awardTotalAmount;
    private int totalBrowsingTimes;

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    /**
     * As an int, postType defaults to 0, so an unset record is treated like the 0 case in its
     * comment.
     */
    private int postType;//0 头条  1攻略

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    /**
     * auditStatus is a String here and in ListData but an int in InforData, so moving the value
     * between these classes needs conversion.
     */
    private String auditStatus;


    //飞扬数据


    public String getProblemDescription1() {
        return problemDescription1;
    }

    public void setProblemDescription1(String problemDescription1) {
        this.problemDescription1 = problemDescription1;
    }

    public String getImagPath1() {
        return imagPath1;
    }

    public void setImagPath1(String imagPath1) {
        this.imagPath1 = imagPath1;
    }

    public String getProblemDescription2() {
        return problemDescription2;
    }

    public void setProblemDescription2(String problemDescription2) {
        this.problemDescription2 = problemDescription2;
    }

    public String getImagPath2() {
        return imagPath2;
    }

    public void setImagPath2(String imagPath2) {
        this.imagPath2 = imagPath2;
    }

    public List<PicData> getPostPictureList() {
        return postPictureList;
    }

    /**
     * The setter keeps the list reference as given, so later changes to the caller's list show
     * through getPostPictureList, and changes made through the getter alter this record.
     */
    public void setPostPictureList(List<PicData> postPictureList) {
        this.postPictureList = postPictureList;
    }

    /**
     * The elements here are AnswerManData, while ListData's reviewList holds AlsoAnswerData, so
     * the two same-named lists are not interchangeable.
     */
    public List<AnswerManData> getReviewList() {
        return reviewList;
    }

    public void setReviewList(List<AnswerManData> reviewList) {
        this.reviewList = reviewList;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public int getAnswerNumber() {
        return answerNumber;
    }

    public void setAnswerNumber(int answerNumber) {
        this.answerNumber = answerNumber;
    }

    public int getReviewAnswerNumber() {
        return reviewAnswerNumber;
    }

    public void setReviewAnswerNumber(int reviewAnswerNumber) {
        this.reviewAnswerNumber = reviewAnswerNumber;
    }

    /**
     * problemDescription1 pairs with imagPath1, and the 2 fields pair the same way. Each is stored
     * independently, and nothing checks that a description has a matching image.
     */
    private String  problemDescription1;
    private String imagPath1;

    public int getDirectional() {
        return directional;
    }

    public void setDirectional(int directional) {
        this.directional = directional;
    }

    public int getBackFlag() {
        return backFlag;
    }

    public void setBackFlag(int backFlag) {
        this.backFlag = backFlag;
    }

    /**
     * Both flags are ints that read 0 until set, so an unset record takes the 0 meaning of
     * directional and the non-returned reading of backFlag.
     */
    private int directional;//导向 0电影世界，1美著飞扬
    private int backFlag;//是否退回 1是退回到导向页面

    private String  problemDescription2;
    private String imagPath2;

    private List<PicData> postPictureList;
    private List<AnswerManData> reviewList;

    /**
     * preserve06 is a plain String with no link to the InforData reserve fields.
     */
    private String preserve06;
    private String rewardAmount;

    //攻略列表
    private int answerNumber;
    private int reviewAnswerNumber;

    public String getPreserve06() {
        return preserve06;
    }

    public void setPreserve06(String preserve06) {
        this.preserve06 = preserve06;
    }

    /**
     * getItemType ignores every field and always returns CLICK_ITEM_CHILD_VIEW, so every instance
     * reports the same type whatever its content.
     */
    @Override
    public int getItemType() {
        return CLICK_ITEM_CHILD_VIEW;
    }
}
