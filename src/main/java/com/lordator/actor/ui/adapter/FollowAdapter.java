/*
 * Fills rows of followed people with a photo, a rank image and a nickname. A follow icon is picked
 * for the whole list by the state passed to the constructor. The icon is also a child-click
 * target, so the host can act on the tapped row.
 */
package com.lordator.actor.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.entity.FollowData;

import java.util.List;

public class FollowAdapter extends BaseMultiItemQuickAdapter<FollowData,BaseViewHolder> {

    /**
     * Fixed at construction, so every row shows the same icon; changing it means building a new
     * adapter.
     */
    private int flug;

    public FollowAdapter(FragmentActivity activity, List<FollowData> data,int state) {
        super(data);
        flug=state;
        addItemType(1, R.layout.item_follow);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowData item) {
        switch (helper.getItemViewType()) {
            case 1:
                ImageView imageView=helper.getView(R.id.follow_head);
                ImageView followImg=helper.getView(R.id.follow_image);
                ImageView levelIv = helper.getView(R.id.level_iv);
                String  path = PersistentUtil.loadPath(mContext);
                // Both images are loaded from the stored base path joined to the item's relative
                // path; only the photo has a placeholder and an error fallback.
                Glide.with(mContext).load(path+item.getPersonPhotoImg()).placeholder(R.mipmap.ic_head).dontAnimate().error(R.mipmap.ic_head).into(imageView);
                Glide.with(mContext).load(path+item.getPersonRankPhoto()).into(levelIv);
                helper.setText(R.id.follow_nickname,item.getPersonNickName());

                // The values 0, 1 and 2 each pick an icon resource; any other value sets no icon
                // here.
                if(flug==0){
                    followImg.setImageResource(R.mipmap.icon_guanzhu);
                }else if(flug==1){
                    followImg.setImageResource(R.mipmap.icon_jiaguanzhu);
                }else if(flug==2){
                    followImg.setImageResource(R.mipmap.icon_huguan);
                }

                // Taps on the icon reach the adapter's item-child click listener with the row
                // position.
                helper.addOnClickListener(R.id.follow_image);
                break;
        }
    }
}
