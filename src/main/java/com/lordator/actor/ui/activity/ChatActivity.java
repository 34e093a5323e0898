/*
 * Hosts a single-chat fragment for the contact whose id comes in the launching intent's "userId"
 * extra. It also tells the chat UI library how to turn a username into a nickname and an avatar.
 * The profile provider is set on the shared EaseUI instance, so lookups made through it call
 * getUserInfo here. getUserInfo answers the logged-in user from the stored login data and other
 * users from the local InforData table. Anyone else gets a user with only the name set.
 */
package com.lordator.actor.ui.activity;

import android.os.Bundle;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.entity.InforData;
import com.lordator.actor.ui.BaseActivity;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 聊天界面
 */

public class ChatActivity extends BaseActivity {


    public EaseUI mEaseUI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

         /*实现消息体里面属性与profile的绑定,必写*/
        //易聊UI提供数据接口，实现消息body中的属性与头像昵称的绑定
        //需要chatActivity来实现返回用户信息
        EaseChatFragment chatFragment= new EaseChatFragment();
        //传入参数
        Bundle args = new Bundle();
        // The fragment reads its chat type and peer id from these argument keys.
        args.putInt("chatType", EaseConstant.CHATTYPE_SINGLE);
        args.putString("userId", getIntent().getStringExtra("userId"));//传联系人id
        chatFragment.setArguments(args);

        // Added into R.id.container of activity_chat, so setContentView must run before this
        // transaction.
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();

        mEaseUI = EaseUI.getInstance();
        // The provider is replaced on the singleton each time this activity is created.
        mEaseUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return getUserInfo(username);
            }
        });
    }

    private EaseUser getUserInfo(String username){
        EaseUser easeUser = new EaseUser(username);

        // A match with the stored login's logon name gets the real name as nickname, and an avatar
        // made of the login path plus the photo path.
        if (username.equals(PersistentUtil.loadLoginData(mContext).getDirectorInformation().getLogonName())) {
            easeUser.setNickname(PersistentUtil.loadLoginData(mContext).getDirectorInformation().getRealName());
            easeUser.setAvatar(PersistentUtil.loadLoginData(mContext).getPath() + PersistentUtil.loadLoginData(mContext).getDirectorInformation().getPhotoPath());

        }else {
            InforData infor;
            // Looks up the contact in the local database by logon name; only the first matching
            // row is used.
            List<InforData> inforList = DataSupport.where("logonName = ?", username).find(InforData.class);
            if (inforList != null && inforList.size() > 0) {
                infor = inforList.get(0);
                if (infor != null) {
                    easeUser.setAvatar(PersistentUtil.loadLoginData(mContext).getPath() + infor.getPhotoPath());
                    easeUser.setNick(infor.getRealName());
                }
                // A found row returns here, even if its nickname or avatar stayed unset.
                return easeUser;
            } else {
                // With no local row, only the current chat account gets an avatar, read from
                // shared preferences with the login path as key and "" as default.
                if (username.equals(EMClient.getInstance().getCurrentUser())) {
                    easeUser.setAvatar(mSharePref.getString(PersistentUtil.loadLoginData(mContext).getPath(), ""));
                }
            }
        }

        // Reached for the logged-in user and for unmatched users; the latter keep only their
        // username.
        return easeUser;
    }
}
