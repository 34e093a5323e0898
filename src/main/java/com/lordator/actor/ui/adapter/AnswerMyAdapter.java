/*
 * Lists the user's own replies in item_answer_my rows. Each row shows the avatar, name and time
 * from the reply, then the title and content of the post it belongs to. A label says whether it
 * was an answer or a vote, followed by the reply text or the vote choice. Only view type 1 is
 * registered and filled.
 */
package com.lordator.actor.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.entity.HomePageData;
import com.lordator.actor.entity.PostData;

import java.util.List;

public class AnswerMyAdapter extends BaseMultiItemQuickAdapter<HomePageData, BaseViewHolder> {
    public AnswerMyAdapter(FragmentActivity activity, List<HomePageData> data) {
        super(data);
        addItemType(1, R.layout.item_answer_my);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageData item) {
        switch (helper.getItemViewType()) {
            case 1:
                String mPath = PersistentUtil.loadPath(mContext);
                ImageView headIv = helper.getView(R.id.head_iv);
                // Unlike the other adapters, no placeholder is set; the default head image appears
                // only when the load fails.
                Glide.with(mContext)
                        .load(mPath + item.getPhotoPath())
                        .error(R.mipmap.ic_head) //url为空的时候,显示的图片
                        .into(headIv);
                helper.setText(R.id.name_tv, item.getNickName());
                helper.setText(R.id.time_tv, item.getCreateAtStr());
                // The post holds the title, content and type; the reply item itself supplies the
                // answer text or vote choice.
                PostData postData = item.getPosts();
                // Without a post, the title, content and answer fields are emptied, so a recycled row
                // shows nothing of another reply's post.
                if (postData != null) {
                    //标题
                    helper.setText(R.id.title_tv, postData.getTitle());
                    helper.setText(R.id.content_tv, postData.getContent());
                    int type = postData.getPostType();
                    // Post type 0 is an answer: the label reads answersr and the reply content
                    // follows. Any other type is treated as a vote.
                    if (type == 0) {
                        //答问
                        helper.setText(R.id.answer_tv, R.string.answersr);
                        //回复内容
                        helper.setText(R.id.answer_content_tv, item.getReplyContent());
                    } else {
                        //投票
                        helper.setText(R.id.answer_tv, R.string.also_vote);
                        // Overwrites the post content set a few lines above, so vote rows show
                        // this fixed text instead of the post's content.
                        helper.setText(R.id.content_tv, "投票");
                        // For a vote, the chosen option text from getPreserve03Str takes the place
                        // of a reply.
                        helper.setText(R.id.answer_content_tv, item.getPreserve03Str());
                    }
                } else {
                    helper.setText(R.id.title_tv, "");
                    helper.setText(R.id.content_tv, "");
                    helper.setText(R.id.answer_tv, "");
                    helper.setText(R.id.answer_content_tv, "");
                }
                break;
        }
    }
}
