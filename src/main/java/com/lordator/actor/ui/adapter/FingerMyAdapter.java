/*
 * Fills rows for a list of posts with the poster's photo, nickname, posting date string and title,
 * and with the content text when there is any. It uses item type 1 only.
 */
package com.lordator.actor.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.common.utils.StringUtils;
import com.lordator.actor.entity.HomePageData;

import java.util.List;

public class FingerMyAdapter extends BaseMultiItemQuickAdapter<HomePageData,BaseViewHolder> {

    public FingerMyAdapter(FragmentActivity activity, List<HomePageData> data) {
        super(data);
        addItemType(1, R.layout.item_finger_my);
    }


    @Override
    protected void convert(BaseViewHolder helper, HomePageData item) {
        switch (helper.getItemViewType()) {
            case 1:
                String path = PersistentUtil.loadPath(mContext);
                ImageView headIv=helper.getView(R.id.head_iv);
                // Only an error image is set, with no placeholder, so the head stays empty until
                // the load from the stored path finishes or fails.
                Glide.with(mContext).load(path + item.getPhotoPath()).error(R.mipmap.ic_head)
                        .into(headIv);
                helper.setText(R.id.name_tv,item.getNickName());
                helper.setText(R.id.time_tv,item.getPostingDateStr());
                helper.setText(R.id.title_tv, item.getTitle());
                // Content that StringUtils.isNotBlank rejects hides the view. Both branches set
                // the visibility, so a recycled row never keeps the previous post's state.
                if (StringUtils.isNotBlank(item.getContent())) {
                    helper.setVisible(R.id.content_tv, true);
                    helper.setText(R.id.content_tv, item.getContent());
                } else {
                    helper.setVisible(R.id.content_tv, false);
                }
                break;
        }
    }
}
