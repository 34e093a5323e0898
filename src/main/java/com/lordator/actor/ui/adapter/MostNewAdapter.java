/*
 * Binds each post into one item_most_new row and switches views inside that row by post type. A
 * help post shows a reward, a title and up to three thumbnails; a text vote shows two options with
 * tallies; an image vote shows two pictures with tallies. Only view type 1 is registered, and
 * convert handles only that case. Every image path is relative and is joined to the prefix from
 * PersistentUtil.loadPath before Glide loads it into the recycled ImageView. The ids registered
 * with addOnClickListener are the child views whose taps reach the adapter's item-child click
 * listener.
 */
package com.lordator.actor.ui.adapter;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.CommUtils;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.common.utils.StringUtils;
import com.lordator.actor.entity.HomePageData;
import com.lordator.actor.entity.PicData;

import java.util.List;

/**
 * @description：最新帖子
 */

public class MostNewAdapter extends BaseMultiItemQuickAdapter<HomePageData, BaseViewHolder> {

    public MostNewAdapter(FragmentActivity activity, List<HomePageData> data) {
        super(data);
        // Maps view type 1 to item_most_new; rows whose item type is 1 are the ones convert binds.
        addItemType(1, R.layout.item_most_new);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageData item) {
        // Rows are recycled, so the branches below set both the shown and the hidden state of the
        // views they own instead of relying on layout defaults.
        switch (helper.getItemViewType()) {
            case 1:
                // These ids are registered again on every bind so that taps on them go to the
                // adapter's item-child click listener, which tells them apart by view id.
                helper.addOnClickListener(R.id.praise_ll);
                helper.addOnClickListener(R.id.comment_ll);
                helper.addOnClickListener(R.id.answer_ll);
                helper.addOnClickListener(R.id.head_iv);
                helper.addOnClickListener(R.id.true_vote_iv);
                helper.addOnClickListener(R.id.fake_vote_iv);
                helper.addOnClickListener(R.id.pic_one_iv);
                helper.addOnClickListener(R.id.pic_two_iv);
                helper.addOnClickListener(R.id.pic_three_iv);
                helper.addOnClickListener(R.id.true_content_iv);
                helper.addOnClickListener(R.id.fake_content_iv);
                helper.addOnClickListener(R.id.finger_man_ll);
                String praise = item.getThumbsUp();
                // Only the exact string "0" picks the plain praise icon; any other value, null
                // included, shows the already-praised icon.
                if ("0".equals(praise)) {
                    helper.setImageResource(R.id.praise_iv, R.mipmap.ic_parise_discover);
                } else {
                    helper.setImageResource(R.id.praise_iv, R.mipmap.ic_praise_also);
                }

                // Read once per bind and put in front of every relative image path in this row:
                // the avatar, the thumbnails and the vote images.
                String path = PersistentUtil.loadPath(mContext);
                // 0：求助中 1：成功解答 2：强制关闭
                int state = item.getState();
                // Each handled state shows exactly one of the two badges; states 1 and 2 share
                // also_answer_tv and differ only in its text.
                if (state == 0) {
                    helper.setVisible(R.id.seek_help_tv, true);
                    helper.setVisible(R.id.also_answer_tv, false);
                } else if (state == 1) {
                    helper.setVisible(R.id.seek_help_tv, false);
                    helper.setVisible(R.id.also_answer_tv, true);
                    helper.setText(R.id.also_answer_tv, "成功解答");
                } else if (state == 2) {
                    helper.setVisible(R.id.seek_help_tv, false);
                    helper.setVisible(R.id.also_answer_tv, true);
                    helper.setText(R.id.also_answer_tv, "强制关闭");
                }

                int who = item.getOrientationType();
                // Orientation 0 labels the post as visible to everyone, and 1 as visible to
                // designated people.
                if (who == 0) {
                    helper.setText(R.id.who_watch_tv, "所有人");
                } else if (who == 1) {
                    helper.setText(R.id.who_watch_tv, "指定人");
                }
                helper.setText(R.id.time_tv, item.getPostingDateStr());
                // The view count goes through CommUtils.getWatchNumber, while the comment and
                // praise counts are printed raw with String.valueOf; all three get the 次 suffix.
                helper.setText(R.id.watch_tv, CommUtils.getWatchNumber(item.getTotalBrowsingTimes()) + "次");
                helper.setText(R.id.comments_tv, String.valueOf(item.getReviewNumber()) + "次");
                helper.setText(R.id.praise_tv, String.valueOf(item.getPointsTotalNumber()) + "次");

                // Shown as reviewed answers over total answers, so 2 and 5 give "2/5".
                helper.setText(R.id.answer_number_tv, item.getReviewAnswerNumber() + "/" + item.getAnswerNumber());

                ImageView headIv = helper.getView(R.id.head_iv);
                // ic_head serves as the loading placeholder and also as the image when loading
                // fails, and dontAnimate sets the result without Glide's crossfade.
                Glide.with(mContext).load(path + item.getPhotoPath()).placeholder(R.mipmap.ic_head)
                        .dontAnimate().error(R.mipmap.ic_head).into(headIv);
                helper.setText(R.id.name_tv, item.getNickName());
                int type = item.getPostType();
                // A help post shows the reward, title, picture strip, answer row and award count,
                // and hides both vote blocks.
                if (type == 0) {  //求助帖
                    helper.setVisible(R.id.money_iv, true);
                    helper.setVisible(R.id.money_tv, true);
                    helper.setVisible(R.id.content_tv, true);
                    helper.setVisible(R.id.pic_ll, true);
                    helper.setVisible(R.id.answer_view, true);
                    helper.setVisible(R.id.answer_ll, true);
                    helper.setVisible(R.id.true_fake_ll, false);
                    helper.setVisible(R.id.content_ll, false);
                    helper.setVisible(R.id.grant_iv, true);//赏赐
                    helper.setVisible(R.id.grant_tv, true);
                    helper.setText(R.id.grant_tv, item.getAwardNumber() + "次");
                    // A reward of exactly "0" hides the two money views that were set visible just
                    // above; any other string is shown with ".00元" appended, so "50" displays as
                    // "50.00元".
                    if ("0".equals(item.getRewardAmount())) {
                        helper.setVisible(R.id.money_tv, false);
                        helper.setVisible(R.id.money_iv, false);
                    } else {
                        helper.setVisible(R.id.money_tv, true);
                        helper.setVisible(R.id.money_iv, true);
                        helper.setText(R.id.money_tv, item.getRewardAmount() + ".00元");
                    }
                    helper.setText(R.id.content_tv, item.getTitle());
                    List<PicData> picList = item.getPostPictureList();
                    ImageView picOne = helper.getView(R.id.pic_one_iv);
                    ImageView picTwo = helper.getView(R.id.pic_two_iv);
                    ImageView picThree = helper.getView(R.id.pic_three_iv);

                    // With more than three pictures, the translucent overlay and a counter of the
                    // extra pictures appear; 5 pictures give "2".
                    if (picList != null && picList.size() > 3) {
                        helper.setVisible(R.id.translent_iv, true);
                        helper.setVisible(R.id.three_pic_ll, true);
                        helper.setText(R.id.three_pic_tv, String.valueOf(picList.size() - 3));
                    } else {
                        helper.setVisible(R.id.translent_iv, false);
                        helper.setVisible(R.id.three_pic_ll, false);
                    }
                    // All three slots are first made visible and then each is hidden if its
                    // picture is missing, which corrects a row recycled from a post with more
                    // pictures. Only the first slot checks for a blank path; slots two and three
                    // load whatever path they hold.
                    if (picList != null && picList.size() > 0) {
                        helper.setVisible(R.id.pic_one_iv, true);
                        helper.setVisible(R.id.pic_two_iv, true);
                        helper.setVisible(R.id.pic_three_iv, true);
                        if (StringUtils.isNotBlank(picList.get(0).getImgPath())) {
                            helper.setVisible(R.id.pic_one_iv, true);
                            Glide.with(mContext).load(path + picList.get(0).getImgPath()).placeholder(R.mipmap.ic_perch)
                                    .dontAnimate().error(R.mipmap.ic_perch).into(picOne);
                        } else {
                            helper.setVisible(R.id.pic_one_iv, false);
                        }
                        if (picList.size() > 1) {
                            helper.setVisible(R.id.pic_two_iv, true);
                            Glide.with(mContext).load(path + picList.get(1).getImgPath()).placeholder(R.mipmap.ic_perch)
                                    .dontAnimate().error(R.mipmap.ic_perch).into(picTwo);
                            // With exactly two pictures, margin_view is hidden and the second
                            // image gets a 23 px left margin instead. With three or more,
                            // margin_view comes back and the margin is reset to 0, which undoes an
                            // earlier two-picture bind on a recycled row.
                            if (picList.size() == 2) {
                                helper.setVisible(R.id.margin_view, false);
                                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) picTwo.getLayoutParams();
                                lp.setMargins(23, 0, 0, 0);
                                picTwo.setLayoutParams(lp);
                            } else {
                                helper.setVisible(R.id.margin_view, true);
                                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) picTwo.getLayoutParams();
                                lp.setMargins(0, 0, 0, 0);
                                picTwo.setLayoutParams(lp);
                            }
                        } else {
                            // With a single picture, the third slot is hidden here, and the size
                            // check below hides it again.
                            helper.setVisible(R.id.pic_two_iv, false);
                            helper.setVisible(R.id.pic_three_iv, false);
                        }
                        if (picList.size() > 2) {
                            helper.setVisible(R.id.pic_three_iv, true);
                            Glide.with(mContext).load(path + picList.get(2).getImgPath()).placeholder(R.mipmap.ic_perch)
                                    .dontAnimate().error(R.mipmap.ic_perch).into(picThree);
                        } else {
                            helper.setVisible(R.id.pic_three_iv, false);
                        }

                    } else {
                        // A null or empty list hides all three slots; the overlay and counter were
                        // already hidden by the check above.
                        helper.setVisible(R.id.pic_one_iv, false);
                        helper.setVisible(R.id.pic_two_iv, false);
                        helper.setVisible(R.id.pic_three_iv, false);
                    }

                } else if (type == 1) {  //投票
                    // These two ids are registered only for text votes, on top of the ids added
                    // for every row.
                    helper.addOnClickListener(R.id.true_iv);
                    helper.addOnClickListener(R.id.fake_iv);
                    helper.setVisible(R.id.grant_iv, false);
                    helper.setVisible(R.id.grant_tv, false);
                    helper.setVisible(R.id.money_iv, false);
                    helper.setVisible(R.id.money_tv, false);
                    helper.setVisible(R.id.content_tv, false);
                    helper.setVisible(R.id.pic_ll, false);
                    helper.setVisible(R.id.answer_view, false);
                    helper.setVisible(R.id.answer_ll, false);
                    helper.setVisible(R.id.true_fake_ll, true);
                    helper.setVisible(R.id.content_ll, false);

                    // The vote title and the two option texts come from the title and problem
                    // descriptions 1 and 2.
                    helper.setText(R.id.vote_true_title_tv, item.getTitle());
                    helper.setText(R.id.true_tv, item.getProblemDescription1());
                    helper.setText(R.id.fake_tv, item.getProblemDescription2());
                    double trueNumber = item.getTrueNumber();
                    double falseNumber = item.getFalseNumber();
                    // Both labels receive the same pair of counts and differ only in the last
                    // argument, 0 for the true side and 1 for the fake side.
                    helper.setText(R.id.true_number_tv, CommUtils.getVoteNumber(trueNumber, falseNumber, 0));
                    helper.setText(R.id.fake_number_tv, CommUtils.getVoteNumber(trueNumber, falseNumber, 1));

                } else if (type == 2) {  //图片
                    // An image vote shows only content_ll, which holds two image options with
                    // their texts and tallies.
                    helper.setVisible(R.id.money_iv, false);
                    helper.setVisible(R.id.money_tv, false);
                    helper.setVisible(R.id.content_tv, false);
                    helper.setVisible(R.id.pic_ll, false);
                    helper.setVisible(R.id.answer_view, false);
                    helper.setVisible(R.id.answer_ll, false);
                    helper.setVisible(R.id.true_fake_ll, false);
                    helper.setVisible(R.id.content_ll, true);
                    helper.setVisible(R.id.grant_iv, false);
                    helper.setVisible(R.id.grant_tv, false);

                    helper.setText(R.id.vote_title_tv, item.getTitle());
                    helper.setText(R.id.true_content_tv, item.getProblemDescription1());
                    helper.setText(R.id.fake_content_tv, item.getProblemDescription2());

                    ImageView imgOne = helper.getView(R.id.true_content_iv);
                    ImageView imgTwo = helper.getView(R.id.fake_content_iv);
                    String imagPathOne = item.getImagPath1();
                    String imagPathTwo = item.getImagPath2();
                    // A blank path hides this image instead of loading it; a path shows it again.
                    if (!StringUtils.isBlank(imagPathOne)) {
                        helper.setVisible(R.id.true_content_iv, true);
                        Glide.with(mContext).load(path + imagPathOne).placeholder(R.mipmap.ic_perch)
                                .dontAnimate().error(R.mipmap.ic_perch).into(imgOne);
                    } else {
                        helper.setVisible(R.id.true_content_iv, false);
                    }
                    if (!StringUtils.isBlank(imagPathTwo)) {
                        helper.setVisible(R.id.fake_content_iv, true);
                        Glide.with(mContext).load(path + imagPathTwo).placeholder(R.mipmap.ic_perch)
                                .dontAnimate().error(R.mipmap.ic_perch).into(imgTwo);
                    } else {
                        helper.setVisible(R.id.fake_content_iv, false);
                    }
                    // The tallies are formatted the same way as for a text vote but go into
                    // true_vote_tv and fake_vote_tv.
                    double trueNumber = item.getTrueNumber();
                    double falseNumber = item.getFalseNumber();
                    helper.setText(R.id.true_vote_tv, CommUtils.getVoteNumber(trueNumber, falseNumber, 0));
                    helper.setText(R.id.fake_vote_tv, CommUtils.getVoteNumber(trueNumber, falseNumber, 1));
                }
                break;

        }

    }
}
