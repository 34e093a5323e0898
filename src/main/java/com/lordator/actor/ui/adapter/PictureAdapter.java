/*
 * Shows each picture in an item_picture cell by loading its relative path through Glide with the
 * PersistentUtil.loadPath prefix in front; ic_perch covers both loading and failure, and
 * dontAnimate skips the crossfade.
 */
package com.lordator.actor.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.entity.PicData;

import java.util.List;

/**
 * @description：图片
 */

public class PictureAdapter extends BaseMultiItemQuickAdapter<PicData, BaseViewHolder> {

    public PictureAdapter(List<PicData> data) {
        super(data);
        // Only view type 1 is registered, which matches the single case in convert.
        addItemType(1, R.layout.item_picture);
    }

    @Override
    protected void convert(BaseViewHolder helper, PicData item) {
        switch (helper.getItemViewType()) {
            case 1:
                String path = PersistentUtil.loadPath(mContext);
                ImageView imageView = helper.getView(R.id.pic_iv);
                Glide.with(mContext).load(path + item.getImgPath())
                        .placeholder(R.mipmap.ic_perch).dontAnimate()
                        .error(R.mipmap.ic_perch).into(imageView);
                break;

        }

    }

}
