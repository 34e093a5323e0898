/*
 * Fills the rows of a list of collected posts with the post's title, its formatted browsing count
 * and its author's nickname, using the item_sellect layout as the only item type.
 */
package com.lordator.actor.ui.adapter;

import android.support.v4.app.FragmentActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.EaseUtils;
import com.lordator.actor.entity.CollectData;

import java.util.List;

public class CollectAdapter extends BaseMultiItemQuickAdapter<CollectData,BaseViewHolder> {

    public CollectAdapter(FragmentActivity activity, List<CollectData> data) {
        super(data);
        // Items must report type 1, the only registered type; convert has no branch for any other.
        addItemType(1, R.layout.item_sellect);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectData item) {

        switch (helper.getItemViewType()) {
            case 1:
                // Without posts the three text views are emptied, and the delete button still gets
                // its child click listener.
                if(item.getPosts()!=null){
                    helper.setText(R.id.cellect_name,item.getPosts().getTitle());
                    // The count is formatted by EaseUtils.number and wrapped in parentheses, so a
                    // formatted value X shows as "(X)".
                    helper.setText(R.id.number_tv,"("+ EaseUtils.number(item.getPosts().getTotalBrowsingTimes())+")");
                    // The nickname follows a fixed "from" prefix.
                    helper.setText(R.id.cellect_com, "来自："+item.getPosts().getNickName());
                }else{
                    helper.setText(R.id.cellect_name,"");
                    helper.setText(R.id.number_tv,"");
                    helper.setText(R.id.cellect_com,"");
                }
                // Taps on the delete button reach the adapter's item-child click listener along
                // with the row's position.
                helper.addOnClickListener(R.id.delete_collect);
                break;
        }
    }
}
