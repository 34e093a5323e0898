/*
 * Lists the money choices as one tappable text per row, styled by each choice's selected state. It
 * posts the tapped row's position on EventBus under the tag "choice" for other code to handle.
 */
package com.lordator.actor.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordator.actor.R;
import com.lordator.actor.entity.MoneyChoiceData;
import com.lordator.actor.ui.BaseListAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import org.simple.eventbus.EventBus;

public class MoneyAdapter extends BaseListAdapter<MoneyChoiceData>{
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view without a holder tag is inflated afresh. AutoUtils scaling is applied only at
        // inflation, so reused views are not scaled twice.
        if (convertView == null || convertView.getTag()==null) {
            convertView = getLayoutInflater(mContext).inflate(R.layout.item_money, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.auto(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MoneyChoiceData choice = mDatas.get(position);
        holder.money.setText(choice.getMoney()+"财富");
        // The position stored on the text is what choice posts when the text is tapped.
        holder.money.setTag(position);

        // State 1 means selected, and any other value gets the unselected style. Both branches set
        // the background and text colour because row views are reused.
        if(choice.getState()==1){//选中
            holder.money.setBackgroundResource(R.drawable.shape_gray_btn);
            holder.money.setTextColor(mContext.getResources().getColor(R.color.orange));
        }else{//未选中
            holder.money.setBackgroundResource(R.drawable.shape_white_btn);
            holder.money.setTextColor(mContext.getResources().getColor(R.color.light_black));
        }
        return convertView;
    }


    static class ViewHolder {
        @Bind(R.id.money_choice)
        TextView money;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
        /**
         * 选择
         * @param view
         */
        @OnClick(R.id.money_choice)
        void choice(View view){
            EventBus.getDefault().post(view.getTag(), "choice");
        }
    }

}
