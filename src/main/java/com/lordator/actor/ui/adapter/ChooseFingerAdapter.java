/*
 * Builds each row of a list for choosing a finger node, showing the person's nickname, a photo
 * loaded from the stored base path and a checkbox set from their state. Rows are recycled through
 * a ViewHolder kept as the view's tag, and a checkbox tap posts the person's id on the default
 * EventBus under the tag "checkbox".
 */
package com.lordator.actor.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.common.widget.CircleImageView;
import com.lordator.actor.entity.AttentionData;
import com.lordator.actor.ui.BaseListAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import org.simple.eventbus.EventBus;

/**
 * Description：选择指纹节点的adapter
 */

public class ChooseFingerAdapter extends BaseListAdapter<AttentionData> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A recycled view without a holder tag is treated like a new one, so the cast in the else
        // branch always finds a ViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(mContext).inflate(R.layout.item_choose_finger, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.auto(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AttentionData person = mDatas.get(position);

        holder.name_tv.setText(person.getPersonNickName());
        String path = PersistentUtil.loadPath(mContext);
        if(person.getPersonPhotoImg()!=null){
            Glide.with(mContext).load(path + person.getPersonPhotoImg()).placeholder(R.mipmap.ic_head).dontAnimate().error(R.mipmap.ic_head).into(holder.headIv);
        }else{
            // Clearing first stops a photo still loading for the row's previous person from
            // landing on this row after the default head is set.
            Glide.clear(holder.headIv);
            holder.headIv.setImageResource(R.mipmap.ic_head);
        }
        // State 0 unchecks the box; any other value checks it.
        if(person.getState()==0){
            holder.checkbox.setChecked(false);
        }else{
            holder.checkbox.setChecked(true);
        }
        // The listener is replaced on every bind, so a recycled row posts the id of the person it
        // now shows.
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(person.getPersonId(),"checkbox");
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.head_iv)
        CircleImageView headIv;
        @Bind(R.id.name_tv)
        TextView name_tv;
        @Bind(R.id.checkbox)
        CheckBox checkbox;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
