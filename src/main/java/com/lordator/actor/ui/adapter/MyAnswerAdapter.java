/*
 * Binds each answer the user gave into an item_question row: the title of the answered post, four
 * counters and a status label. Every counter is read through item.getPosts(), which must not be
 * null.
 */
package com.lordator.actor.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.CommUtils;
import com.lordator.actor.entity.AnswerMyData;

import java.util.List;

/**
 * @description：我的-我回答的
 */

public class MyAnswerAdapter extends BaseMultiItemQuickAdapter<AnswerMyData, BaseViewHolder> {

    public MyAnswerAdapter(FragmentActivity activity, List<AnswerMyData> data) {
        super(data);
        addItemType(1, R.layout.item_question);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerMyData item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.answer_context, item.getPosts().getTitle());//帖子标题
                helper.setText(R.id.look_num, CommUtils.getWatchNumber(item.getPosts().getTotalBrowsingTimes()) + "次");
                helper.setText(R.id.discuss_num, CommUtils.getWatchNumber(item.getPosts().getReviewNumber()) + "次");
                helper.setText(R.id.fabulous_num, CommUtils.getWatchNumber(item.getPosts().getPointsTotalNumber()) + "次");
                // The award count goes through the same getWatchNumber formatter as the view
                // count.
                helper.setText(R.id.money_num, CommUtils.getWatchNumber(item.getPosts().getAwardNumber()) + "次");

                TextView textView = helper.getView(R.id.answer_state);
                // The checks run in priority order. An adopted answer shows 已采用 in orange even if
                // it was also reported; otherwise reporting status 0 shows 被举报 and comment status
                // 1 shows 被删除, both in gray, and anything else clears the text.
                if (item.getRightAnswerFlag() == 1) {
                    textView.setText("已采用");
                    textView.setTextColor(mContext.getResources().getColor(R.color.orange));
                } else if (item.getReportingStatus() == 0) {  //状态：0 被举报
                    textView.setText("被举报");
                    textView.setTextColor(mContext.getResources().getColor(R.color.gray));
                } else if (item.getCommentStatus() == 1) {
                    textView.setText("被删除");
                    textView.setTextColor(mContext.getResources().getColor(R.color.gray));
                } else {
                    textView.setText("");
                }
                break;

        }

    }

}
