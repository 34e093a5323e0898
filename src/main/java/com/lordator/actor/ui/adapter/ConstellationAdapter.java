/*
 * Shows a list of strings, one per row, in the item_conte layout, and recycles rows through a
 * ViewHolder kept as the view's tag.
 */
package com.lordator.actor.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lordator.actor.R;
import com.lordator.actor.ui.BaseListAdapter;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * Description：星座adapter
 */

public class ConstellationAdapter extends BaseListAdapter<String> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views without a holder tag are reinflated, so the cast in the else branch only meets
        // tagged views.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(mContext).inflate(R.layout.item_conte, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.auto(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // toString on a String returns the string itself; a null entry throws here.
        String data = this.mDatas.get(position).toString();
        holder.conTv.setText(data);

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.contell_tv)
        TextView conTv;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
