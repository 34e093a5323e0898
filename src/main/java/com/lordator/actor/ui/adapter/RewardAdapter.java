/*
 * Lists reward entries in itme_reward rows, each with an avatar, a rank badge, a nickname and an
 * award amount. Both images are loaded from relative paths with the PersistentUtil.loadPath prefix
 * in front.
 */
package com.lordator.actor.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.entity.RewardData;

import java.util.List;

/**
 * @description：悬赏排列适配器
 */

public class RewardAdapter extends BaseMultiItemQuickAdapter<RewardData, BaseViewHolder> {

    public RewardAdapter(FragmentActivity activity, List<RewardData> data) {
        super(data);
        addItemType(1, R.layout.itme_reward);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardData item) {
        switch (helper.getItemViewType()) {
            case 1:
                String path = PersistentUtil.loadPath(mContext);
                ImageView imageView = helper.getView(R.id.head_iv);
                ImageView levelIv = helper.getView(R.id.level_iv);
                Glide.with(mContext).load(path + item.getPhotoPath())
                        .placeholder(R.mipmap.ic_head).dontAnimate()
                        .error(R.mipmap.ic_head).into(imageView);
                // Unlike the avatar, the rank badge has no placeholder or error drawable.
                Glide.with(mContext).load(path + item.getRankPhoto()).into(levelIv);
                helper.setText(R.id.name_tv, item.getNickName());
                // The amount is shown as received after a ¥ sign, so 20 becomes "¥20".
                helper.setText(R.id.money_tv, "¥" + item.getAwardAmount());

                break;

        }

    }

}
