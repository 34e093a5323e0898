/*
 * Binds the user's own questions into item_question rows: the title, four counters, a status label
 * and the audience label. The status label is decided by audit status first and by help state
 * second.
 */
package com.lordator.actor.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.CommUtils;
import com.lordator.actor.entity.QuestionData;

import java.util.List;

/**
 * @description：我的-我提出的问题
 */

public class MyQuestionAdapter extends BaseMultiItemQuickAdapter<QuestionData, BaseViewHolder> {

    public MyQuestionAdapter(FragmentActivity activity, List<QuestionData> data) {
        super(data);
        addItemType(1, R.layout.item_question);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionData item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.answer_context, item.getTitle());//问题标题
                helper.setText(R.id.look_num, CommUtils.getWatchNumber(item.getTotalBrowsingTimes())+ "次");
                helper.setText(R.id.discuss_num, CommUtils.getWatchNumber(item.getReviewNumber()) + "次");
                helper.setText(R.id.fabulous_num, CommUtils.getWatchNumber(item.getPointsTotalNumber()) + "次");
                // money_num is filled from the total award amount, using the same getWatchNumber
                // formatter as the view count.
                helper.setText(R.id.money_num, CommUtils.getWatchNumber(item.getAwardTotalAmount()) + "次");

                TextView textView = helper.getView(R.id.answer_state);
                // Audit status is compared as a string and must not be null. "0" shows a blue
                // pending label, "1" defers to the help state, and any other value falls to the
                // rejected branch.
                if (item.getAuditStatus().equals("0")) {    //0：未审核
                    textView.setText("未审核");
                    textView.setTextColor(mContext.getResources().getColor(R.color.blue));
                } else if (item.getAuditStatus().equals("1")) {// 1：已审核
                    // Once the question is audited, the label follows the help state: blue while
                    // open, orange when answered and gray when forcibly closed.
                    if (item.getState() == 0) {  //0：求助中 1：成功解答 2：强制关闭
                        helper.setText(R.id.answer_state, "求助中");
                        textView.setTextColor(mContext.getResources().getColor(R.color.blue));
                    } else if (item.getState() == 1) {
                        helper.setText(R.id.answer_state, "成功解答");
                        textView.setTextColor(mContext.getResources().getColor(R.color.orange));
                    } else if (item.getState() == 2) {
                        helper.setText(R.id.answer_state, "强制关闭");
                        textView.setTextColor(mContext.getResources().getColor(R.color.gray));
                    }
                } else {//2：审核被拒
                    textView.setText("审核被拒");
                    textView.setTextColor(mContext.getResources().getColor(R.color.gray));
                }

                // Any orientation other than 0 is shown as a designated audience.
                if (item.getOrientationType() == 0) { //定向类型：0：所有人1：指定人
                    helper.setText(R.id.people_num, "所有人");
                } else {
                    helper.setText(R.id.people_num, "指定人");
                }
                break;
        }
    }
}
