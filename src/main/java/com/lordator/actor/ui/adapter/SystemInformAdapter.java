/*
 * Binds a list of system messages to recycler rows, one layout per item type. Only type 1 is
 * registered, and each such row shows the message title and its creation-time string.
 */
package com.lordator.actor.ui.adapter;

import android.support.v4.app.FragmentActivity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordator.actor.R;
import com.lordator.actor.entity.SystemInformData;

import java.util.List;

/**
 * 系统消息
 */
public class SystemInformAdapter extends BaseMultiItemQuickAdapter<SystemInformData, BaseViewHolder> {


    public SystemInformAdapter(FragmentActivity mActivity, List<SystemInformData> dataList) {
        super(dataList);
        addItemType(1, R.layout.item_system_inform);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemInformData item) {
        // Rows of any other view type are left unbound here.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.title_tv, item.getMessageTitle());
                helper.setText(R.id.time_tv, item.getCreateAtStr());
                break;
        }
    }
}
