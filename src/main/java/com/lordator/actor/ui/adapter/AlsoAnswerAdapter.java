/*
 * Binds answers of view type 1 into item_also_answer rows: avatar and rank badge, nickname, reply
 * text and an accept button. The button's text, background and color follow the answer's accepted
 * flag. Clicks on the button are not handled here; they are registered as child clicks, which the
 * adapter reports to its item-child-click listener.
 */
package com.lordator.actor.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.entity.AlsoAnswerData;

import java.util.List;

public class AlsoAnswerAdapter extends BaseMultiItemQuickAdapter<AlsoAnswerData, BaseViewHolder> {
    public AlsoAnswerAdapter(FragmentActivity activity, List<AlsoAnswerData> data) {
        super(data);
        // Only view type 1 gets a layout, and convert below fills only that case.
        addItemType(1, R.layout.item_also_answer);
    }

    @Override
    protected void convert(BaseViewHolder helper, AlsoAnswerData item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.addOnClickListener(R.id.accept_tv);
                // Image addresses are built by appending the item's relative path to a base path
                // read from persistent storage each time a row is bound.
                String mPath = PersistentUtil.loadPath(mContext);
                ImageView headIv = helper.getView(R.id.head_iv);
                ImageView levelIv  = helper.getView(R.id.level_iv);
                Glide.with(mContext)
                        .load(mPath + item.getPhotoPath())
                        .placeholder(R.mipmap.ic_head).dontAnimate()//占位图用来表征加载的过程或加载失败后的显示情况。
                        .error(R.mipmap.ic_head) //url为空的时候,显示的图片
                        .into(headIv);
                // The rank badge has no fallback image, unlike the avatar above.
                Glide.with(mContext)
                        .load(mPath + item.getRankPhoto())
                        .into(levelIv);
                helper.setText(R.id.name_tv, item.getNickName());
                helper.setText(R.id.content_tv, item.getReplyContent());
                // 0 shows the answer as not accepted with a red accept button; 1 shows it accepted
                // and offers the reverse action in blue. Any other value updates none of these
                // four views, so a recycled row keeps its previous look.
                int state = item.getRightAnswerFlag();
                if (state == 0) {
                    helper.setText(R.id.accept_state_tv, R.string.no_accept);
                    helper.setText(R.id.accept_tv, R.string.accept);
                    helper.setBackgroundRes(R.id.accept_tv, R.drawable.also_answer_bg);
                    helper.setTextColor(R.id.accept_tv, ContextCompat.getColor(mContext, R.color.red));
                } else if (state == 1) {
                    helper.setText(R.id.accept_state_tv, R.string.accept);
                    helper.setText(R.id.accept_tv, R.string.no_accept);
                    helper.setBackgroundRes(R.id.accept_tv,R.drawable.seek_help_bg);
                    helper.setTextColor(R.id.accept_tv,ContextCompat.getColor(mContext,R.color.blue));
                }
                break;

        }
    }
}
