/*
 * Shows the pictures of a post, one image per row. Each image is loaded from the stored base path
 * joined to the picture's relative path, with a placeholder shown while it loads and on failure.
 */
package com.lordator.actor.ui.adapter;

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

/**
 * Description：帖子详情的图片adapter
 */

public class DetailPicAdapter extends BaseListAdapter<PicData> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(mContext).inflate(R.layout.item_detail_picture, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.auto(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

       PicData data = this.mDatas.get(position);

        // The image field has no @Bind, so ButterKnife.bind in the holder fills nothing, and the
        // view is looked up here on every call.
        holder.imageView = (ImageView) convertView.findViewById(R.id.pic_iv);
        // The base path is read again for each row, so a changed stored path applies to every row
        // bound after the change.
        String path = PersistentUtil.loadPath(mContext);
        Glide.with(mContext).load(path+data.getImgPath()).placeholder(R.mipmap.ic_perch).dontAnimate().error(R.mipmap.ic_perch).into(holder.imageView);
        // Each holder keeps a reference to the adapter that last bound it.
        holder.setAdapter(this);
        return convertView;
    }

    static class ViewHolder {
        private ImageView imageView;
        DetailPicAdapter adapter;

        public void setAdapter(DetailPicAdapter adapter) {
            this.adapter = adapter;

        }

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
