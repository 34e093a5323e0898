/*
 * Binds AnswerManData items of view type 1 into item_answer_man rows and shows only each person's
 * avatar. The avatar is loaded from the stored base path plus the item's photo path, with the
 * default head image shown while loading and when loading fails. Items of other view types have no
 * layout registered and are left untouched.
 */
package com.lordator.actor.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.entity.AnswerManData;

import java.util.List;

public class AnswerManAdapter extends BaseMultiItemQuickAdapter<AnswerManData, BaseViewHolder> {
    public AnswerManAdapter(FragmentActivity activity, List<AnswerManData> data) {
        super(data);
        addItemType(1, R.layout.item_answer_man);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerManData item) {
        switch (helper.getItemViewType()) {
            case 1:
                String mPath = PersistentUtil.loadPath(mContext);
                ImageView headIv = helper.getView(R.id.head_iv);
                Glide.with(mContext)
                        .load(mPath + item.getPhotoPath())
                        .placeholder(R.mipmap.ic_head).dontAnimate()//占位图用来表征加载的过程或加载失败后的显示情况。
                        .error(R.mipmap.ic_head) //url为空的时候,显示的图片
                        .into(headIv);
                break;
        }
    }
}
