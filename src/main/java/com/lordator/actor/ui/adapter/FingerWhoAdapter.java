/*
 * Fills rows of a list of people with just the nickname, using the item_finger_who layout
 * registered as item type 1; items of any other type get no text from convert.
 */
package com.lordator.actor.ui.adapter;

import android.support.v4.app.FragmentActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordator.actor.R;
import com.lordator.actor.entity.AttentionData;

import java.util.List;

public class FingerWhoAdapter extends BaseMultiItemQuickAdapter<AttentionData, BaseViewHolder> {

    public FingerWhoAdapter(FragmentActivity activity, List<AttentionData> data) {
        super(data);
        addItemType(1, R.layout.item_finger_who);
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionData item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.name_tv,item.getPersonNickName());
                break;
        }
    }
}
