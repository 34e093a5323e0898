/*
 * Holds one user's profile as plain fields: account and login data, rank and wealth figures,
 * personal text, several reserve strings and three counters. Each field has a getter and setter
 * that store and return the value unchanged, and nothing is validated, derived or kept in step
 * between fields. Dates come in two shapes: registerDate is a String, while inactiveDate and
 * logonDate are longs, so code reading them has to handle each form. Primitive fields read 0 until
 * set, and object fields read null.
 */
package com.lordator.actor.entity;

public class InforData extends Data {

    /**
     * auditStatus is an int here but a String in HomePageData and ListData, so copying it between
     * these classes needs conversion, and an unset value reads 0.
     */
    private int auditStatus;//审核状态
    private String rank;//等级  standard   营养师
    /**
     * The setter accepts any int, including negative values, and the class applies no bounds.
     */
    private int wealthValue;//财富值
    private String openid;
    /**
     * token and deviceToken are kept as opaque strings, and the class neither formats them nor
     * checks them.
     */
    private String token;
    private String deviceToken;
    /**
     * deletedAt is an int while the date fields below are longs, so any value stored here must fit
     * in 32 bits.
     */
    private int deletedAt;
    private String rankName;
    private String rankPhoto;

    /**
     * The reserve numbering here runs 01 to 05, then 07 and 08. HomePageData's preserve06 lives on
     * another class and is not linked to these fields.
     */
    private String preserve01;//注册手机号
    /**
     * sex is a String, so comparisons with the values in its comment must use equals, and null
     * means unset.
     */
    private String sex;//0是女1是男
    private String preserve02;
    private String preserve03;
    private String preserve04;
    private String preserve05;
    private String preserve07;
    private String preserve08;

    public int getCollectionNumber() {
        return collectionNumber;
    }

    public void setCollectionNumber(int collectionNumber) {
        this.collectionNumber = collectionNumber;
    }

    /**
     * collectionNumber is an int here, while ListData keeps a String collectionNumber and a
     * separate int collectInteger.
     */
    private int collectionNumber;

    public String getDirectorId() {
        return directorId;
    }

    public void setDirectorId(String directorId) {
        this.directorId = directorId;
    }

    /**
     * directorId also exists on HomePageData and ListData, and each copy is independent of the
     * others.
     */
    private String directorId;

    public String getLogonName() {
        return logonName;
    }

    public void setLogonName(String logonName) {
        this.logonName = logonName;
    }

    /**
     * logonName and nickName are two distinct fields with nothing linking them, so updating one
     * leaves the other unchanged.
     */
    private String logonName;//昵称


    private String photoPath;
    private String mobileNo;
    private String logonPasswd;

    private String position;//职位
    private String realName;//用户姓名
    /**
     * The setter stores whatever string it is given, and no length or format check happens here.
     */
    private String idcard;//末尾四位
    private String registerDate;//注册日期
    private String registerType;//注册类型
    private String userKind;//用户类型 普通用户  department

    /**
     * Both timestamps are stored as raw longs, and the class does no conversion or formatting.
     */
    private long inactiveDate;//注销日期
    /**
     * An unset logonType reads 0, which is also the value its comment names, so "never set" and
     * that login type look the same.
     */
    private int logonType;//登录类型 0小程序
    private long logonDate;//登录日期
    private String invitationCode;//邀请码
    private String idPhoto;//身份证正面图片路径

    private String nickName;//昵称
    private String personalDetails;//个人详细  ：喜欢啥
    private String personalAutobiography;//自传
    private String constellation;//星座
    private String ginsengGroup;//参演局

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

    /**
     * All three counters are ints that default to 0 and accept any value through their setters.
     */
    private int posNumber;//职位总数
    private int answerNumber;//我的评论
    private int cearNumber;//清除

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getLogonPasswd() {
        return logonPasswd;
    }

    public void setLogonPasswd(String logonPasswd) {
        this.logonPasswd = logonPasswd;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getRegisterType() {
        return registerType;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    public String getUserKind() {
        return userKind;
    }

    public void setUserKind(String userKind) {
        this.userKind = userKind;
    }

    public long getInactiveDate() {
        return inactiveDate;
    }

    public void setInactiveDate(long inactiveDate) {
        this.inactiveDate = inactiveDate;
    }

    public int getLogonType() {
        return logonType;
    }

    public void setLogonType(int logonType) {
        this.logonType = logonType;
    }

    public long getLogonDate() {
        return logonDate;
    }

    public void setLogonDate(long logonDate) {
        this.logonDate = logonDate;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getIdPhoto() {
        return idPhoto;
    }

    public void setIdPhoto(String idPhoto) {
        this.idPhoto = idPhoto;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPersonalDetails() {
        return personalDetails;
    }

    public void setPersonalDetails(String personalDetails) {
        this.personalDetails = personalDetails;
    }

    public String getPersonalAutobiography() {
        return personalAutobiography;
    }

    public void setPersonalAutobiography(String personalAutobiography) {
        this.personalAutobiography = personalAutobiography;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getGinsengGroup() {
        return ginsengGroup;
    }

    public void setGinsengGroup(String ginsengGroup) {
        this.ginsengGroup = ginsengGroup;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public int getWealthValue() {
        return wealthValue;
    }

    public void setWealthValue(int wealthValue) {
        this.wealthValue = wealthValue;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public int getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(int deletedAt) {
        this.deletedAt = deletedAt;
    }

    public String getPreserve01() {
        return preserve01;
    }

    public void setPreserve01(String preserve01) {
        this.preserve01 = preserve01;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPreserve02() {
        return preserve02;
    }

    public void setPreserve02(String preserve02) {
        this.preserve02 = preserve02;
    }

    public String getPreserve03() {
        return preserve03;
    }

    public void setPreserve03(String preserve03) {
        this.preserve03 = preserve03;
    }

    public String getPreserve04() {
        return preserve04;
    }

    public void setPreserve04(String preserve04) {
        this.preserve04 = preserve04;
    }

    public String getPreserve05() {
        return preserve05;
    }

    public void setPreserve05(String preserve05) {
        this.preserve05 = preserve05;
    }

    public String getPreserve07() {
        return preserve07;
    }

    public void setPreserve07(String preserve07) {
        this.preserve07 = preserve07;
    }

    public String getPreserve08() {
        return preserve08;
    }

    public void setPreserve08(String preserve08) {
        this.preserve08 = preserve08;
    }

    public int getPosNumber() {
        return posNumber;
    }

    public void setPosNumber(int posNumber) {
        this.posNumber = posNumber;
    }

    public int getAnswerNumber() {
        return answerNumber;
    }

    public void setAnswerNumber(int answerNumber) {
        this.answerNumber = answerNumber;
    }

    public int getCearNumber() {
        return cearNumber;
    }

    public void setCearNumber(int cearNumber) {
        this.cearNumber = cearNumber;
    }
}
