/*
 * Backs a picture grid in which an item whose pic is "addPic" acts as the add button and every
 * other item is a picture that can be removed. Tapping a delete icon posts that row's position on
 * the default EventBus under the tag "position", and the subscriber does the removal.
 */
package com.lordator.actor.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.entity.PicData;
import com.lordator.actor.ui.BaseListAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import org.simple.eventbus.EventBus;

/**
 * @description：图片
 */

public class PicAdapter extends BaseListAdapter<PicData> {

    private Activity mActivity;

    public PicAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A convertView with no tag gets a fresh inflate and holder and is tagged so later binds
        // can reuse it; AutoUtils.auto scales the view once, when it is inflated.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(mContext).inflate(R.layout.item_pic, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.auto(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PicData data = mDatas.get(position);
        holder.picIv = convertView.findViewById(R.id.pic_iv);
        holder.deleteIv = convertView.findViewById(R.id.delete_iv);
        String path = PersistentUtil.loadPath(mActivity);
        // data.getPic() must not be null. The "addPic" item shows the add icon and hides the
        // delete icon, so it cannot post a removal.
        if (data.getPic().equals("addPic")) {
            holder.picIv.setImageResource(R.mipmap.ic_add_pic);
            holder.deleteIv.setVisibility(View.GONE);
        } else {
            Glide.with(mActivity).load(path + data.getPic()).into(holder.picIv);
            holder.deleteIv.setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind, so the posted position always matches the row
        // currently shown.
        holder.deleteIv.setOnClickListener(new View.OnClickListener() {  //删除图片
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(position, "position");
            }
        });
        holder.setAdapter(this);
        return convertView;
    }

    static class ViewHolder {
        PicAdapter adapter;
        private ImageView picIv;
        private ImageView deleteIv;

        public void setAdapter(PicAdapter adapter) {
            this.adapter = adapter;
        }

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
