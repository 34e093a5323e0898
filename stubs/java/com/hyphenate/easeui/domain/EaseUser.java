/* Stand-in for EaseUI (com.hyphenate.easeui.domain.EaseUser): a chat user's name, nickname and
 * avatar URL. setNick and setNickname set the same nickname. */
package com.hyphenate.easeui.domain;

public class EaseUser {

    private final String mUsername;
    private String mNickname;
    private String mAvatar;

    public EaseUser(String username) {
        mUsername = username;
    }

    public String getUsername() {
        return mUsername;
    }

    public void setNickname(String nickname) {
        mNickname = nickname;
    }

    public void setNick(String nick) {
        mNickname = nick;
    }

    public String getNickname() {
        return mNickname;
    }

    public String getNick() {
        return mNickname;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public String getAvatar() {
        return mAvatar;
    }

    /** The nickname, else the user name. */
    public String getDisplayName() {
        return mNickname != null && mNickname.length() > 0 ? mNickname : mUsername;
    }
}
