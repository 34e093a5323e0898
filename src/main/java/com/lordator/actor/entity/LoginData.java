/*
 * Holds one user's account and profile record as plain fields, with a getter and a setter for each
 * field and no other logic. Callers fill it through the setters, or by reflection on the field
 * names, and read it back through the getters. No method checks or converts what it is given, so
 * null, empty or out-of-range values are stored and returned unchanged. Dates come in mixed forms:
 * registerDate is a String, while inactiveDate and logonDate are long and deletedAt is int, so any
 * code that compares them has to convert first.
 */
package com.lordator.actor.entity;

/**
 * description: 用户信息
 */
public class LoginData extends Data {

    /**
     * Login type is kept as a raw int; the class defines no named values for it, so its meaning
     * depends on whoever sets it.
     */
    private int logonType;// 登录类型
    private String directorId;
    private String logonName;// 登录名

    private String photoPath;// 用户头像
    private String mobileNo;// 电话号码
    /**
     * The password is stored and returned exactly as set; no method here hashes, masks or clears
     * it.
     */
    private String logonPasswd;// 密码
    private String position;// 用户所在位置
    private String realName;// 真实姓名

    private String idcard;// 身份证号码
    /**
     * The register date is text, unlike the numeric dates below, so it cannot be compared with
     * logonDate or inactiveDate without parsing.
     */
    private String registerDate;// 注册日期
    private String registerType;// 注册类型
    private String userKind;// 用户种类
    /**
     * A long defaults to 0 when it is never set, so 0 cannot be told apart from "no date".
     */
    private long inactiveDate;// 无效日期

    /**
     * This is a timestamp held as a long; the class does not fix its unit, so callers must agree
     * on it.
     */
    private long logonDate;// 最近登录时间 时间戳
    private String invitationCode;// 邀请码
    private String idPhoto;// 身份证图片
    private String nickName;//昵称

    private String personalDetails;//个人详情
    private String personalAutobiography;//个人自传
    private String constellation;//星座

    private String ginsengGroup;//参与群
    /**
     * Audit status is an int here, while QuestionData keeps its own auditStatus as a String, so
     * the two cannot be compared directly.
     */
    private int auditStatus;//审核状态
    private String rank;// 段位

    /**
     * Wealth is text here but an int in RechageData, so moving a value between the two classes
     * needs a parse.
     */
    private String wealthValue;//财富值

    private String openid;// 微信授权登陆_id
    private String token;//保存token的值
    private String deviceToken;//设备的唯一标识
    /**
     * This timestamp is an int, unlike the long timestamps above; an unset field reads 0.
     */
    private int deletedAt;//账号注销的时间戳
    /**
     * The preserveNN fields are free-form Strings with no logic attached; they keep their numbered
     * names, which appear as-is in the getter and setter names.
     */
    private String preserve01;//备注参数
    private String sex;//性别
    private String preserve02;//  预留字段

    private String preserve03;//  预留字段
    private String preserve04;//  预留字段
    private String preserve05;//  预留字段
    private String preserve07;//  预留字段

    private String preserve08;//  预留字段
    /**
     * The like, answer and adopted counts are Strings, so arithmetic on them needs a parse that
     * can fail on null or non-numeric text.
     */
    private String posNumber;//点赞数
    private String answerNumber;//回答数
    private String cearNumber;//采纳数

    /**
     * Every accessor below reads or writes one field directly, with no validation or copying.
     */
    public int getLogonType() {
        return logonType;
    }
    public void setLogonType(int logonType) {
        this.logonType = logonType;
    }

    public String getDirectorId() {
        return directorId;
    }

    public void setDirectorId(String directorId) {
        this.directorId = directorId;
    }

    public String getLogonName() {
        return logonName;
    }

    public void setLogonName(String logonName) {
        this.logonName = logonName;
    }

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

    public String getWealthValue() {
        return wealthValue;
    }

    public void setWealthValue(String wealthValue) {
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

    public String getPosNumber() {
        return posNumber;
    }

    public void setPosNumber(String posNumber) {
        this.posNumber = posNumber;
    }

    public String getAnswerNumber() {
        return answerNumber;
    }

    public void setAnswerNumber(String answerNumber) {
        this.answerNumber = answerNumber;
    }

    public String getCearNumber() {
        return cearNumber;
    }

    public void setCearNumber(String cearNumber) {
        this.cearNumber = cearNumber;
    }
}
