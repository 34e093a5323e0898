/*
 * Fills rows of people shown for a selected thumb with each person's photo, rank image and name,
 * using item type 1 only. Both images are loaded from the stored base path joined to the item's
 * relative path.
 */
package com.lordator.actor.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.entity.FingerManData;

import java.util.List;

/**
 * Description：指纹查看选中大拇指的图片adpater
 */
public class FingerManAdapter extends BaseMultiItemQuickAdapter<FingerManData, BaseViewHolder> {

    public FingerManAdapter(FragmentActivity activity, List<FingerManData> data) {
        super(data);
        addItemType(1, R.layout.item_finger_man);
    }

    @Override
    protected void convert(BaseViewHolder helper, FingerManData item) {
        switch (helper.getItemViewType()) {
            case 1:
                String path = PersistentUtil.loadPath(mContext);
                ImageView imageView = helper.getView(R.id.head_iv);
                ImageView levelIv = helper.getView(R.id.level_iv);
                // The photo falls back to the default head while loading and on error; the rank
                // image has neither fallback.
                Glide.with(mContext).load(path+item.getPhotoPath()).placeholder(R.mipmap.ic_head).dontAnimate().error(R.mipmap.ic_head).into(imageView);
                Glide.with(mContext).load(path+item.getRankPhoto()).into(levelIv);
                // The name shown comes from the person-id name field, not a nickname.
                helper.setText(R.id.name_tv,item.getPersonIdName());
                break;
        }
    }
}
