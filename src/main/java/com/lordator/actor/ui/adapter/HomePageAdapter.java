/*
 * Binds each home-feed post to the item_home_page row, the only layout registered, under view type
 * 1. convert first fills the parts every post shares: state badge, avatar, level icon, title,
 * author, time, counts and audience. It then branches on the post type: type 0 shows text, reward,
 * up to three thumbnails and a ten-column grid of answerers; type 1 shows two text options with
 * vote figures; type 2 shows two image-and-text options with vote figures. Image paths are
 * relative, and each is appended to the base path from PersistentUtil before Glide loads it. Taps
 * on the registered child views go to the base adapter's item-child click callback, so the hosting
 * screen handles them.
 */
package com.lordator.actor.ui.adapter;

import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.CommUtils;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.common.utils.StringUtils;
import com.lordator.actor.entity.AnswerManData;
import com.lordator.actor.entity.HomePageData;
import com.lordator.actor.entity.PicData;

import java.util.List;

public class HomePageAdapter extends BaseMultiItemQuickAdapter<HomePageData, BaseViewHolder> {
    /**
     * Used as Glide's lifecycle owner for the avatar and level images, and as the context for
     * reading the stored base path and building the answer grid.
     */
    private FragmentActivity mActivity;
    private List<AnswerManData> dataList;
    /**
     * Reassigned on each bind of a type 0 post that has answers, so this field and mRecyclerView
     * refer only to the grid of the row bound most recently.
     */
    private AnswerManAdapter mAnswerAdapter;
    private RecyclerView mRecyclerView;

    /**
     * Only view type 1 gets a layout, and the switch in convert renders nothing for any other
     * type.
     */
    public HomePageAdapter(FragmentActivity context, List<HomePageData> data) {
        super(data);
        mActivity=context;
        addItemType(1,R.layout.item_home_page);
    }
    /**
     * Called by the base adapter for each row to be shown. The helper may still hold views filled
     * for another post, so each field below is set on every call.
     */
    @Override
    protected void convert(BaseViewHolder helper, HomePageData item) {

        switch (helper.getItemViewType()){
            case 1:
                // Registering these ids makes taps on them reach the base adapter's item-child
                // click listener, with the row position, instead of being handled here.
                helper.addOnClickListener(R.id.head_fl);
                helper.addOnClickListener(R.id.true_vote_iv);
                helper.addOnClickListener(R.id.fake_vote_iv);
                helper.addOnClickListener(R.id.pic_one_iv);
                helper.addOnClickListener(R.id.pic_two_iv);
                helper.addOnClickListener(R.id.pic_three_iv);
                helper.addOnClickListener(R.id.true_content_iv);
                helper.addOnClickListener(R.id.fake_content_iv);
                helper.addOnClickListener(R.id.finger_man_ll);
                helper.setTypeface(R.id.title_tv,Typeface.DEFAULT_BOLD);//加粗
                //帖子状态（0征集、1成功、2强制关闭）
                int state=item.getState();
                // Both badges are set on every bind because the row view is recycled. A state
                // outside 0 to 2 changes neither badge.
                if(state==0){
                    helper.setVisible(R.id.seek_help_tv,true);
                    helper.setVisible(R.id.also_answer_tv,false);
                }else if(state==1){
                    helper.setVisible(R.id.seek_help_tv,false);
                    helper.setVisible(R.id.also_answer_tv,true);
                    helper.setText(R.id.also_answer_tv,"成功解答");
                }else if(state==2){
                    helper.setVisible(R.id.seek_help_tv,false);
                    helper.setVisible(R.id.also_answer_tv,true);
                    helper.setText(R.id.also_answer_tv,"强制关闭");
                }
                // Base path read on each bind. Every relative image path below is appended to it
                // to form the load address.
                String path= PersistentUtil.loadPath(mActivity);
                //头像
                ImageView headIv=helper.getView(R.id.head_iv);
                Glide.with(mActivity)
                        .load(path+item.getPhotoPath())
                        .placeholder(R.mipmap.ic_head)
                        .error(R.mipmap.ic_head)
                        .dontAnimate()
                        .into(headIv);
                //等级
                ImageView levelIv=helper.getView(R.id.level_iv);
                // Unlike the avatar, no placeholder or error image is set for the level icon.
                Glide.with(mActivity)
                        .load(path+item.getRankPhoto())
                        .into(levelIv);
                //标题
                helper.setText(R.id.title_tv,item.getTitle());
                //名字
                helper.setText(R.id.name_tv,item.getNickName());
                //时间
                helper.setText(R.id.time_tv,item.getPostingDateStr());
                //围观
                helper.setText(R.id.watch_tv,CommUtils.getWatchNumber(item.getTotalBrowsingTimes())+"次");
                //评论
                helper.setText(R.id.comment_tv,String.valueOf(item.getReviewNumber())+"次");
                //点赞
                helper.setText(R.id.praise_tv,String.valueOf(item.getPointsTotalNumber())+"次");
                //报名/解答
                helper.setText(R.id.answer_number_tv,item.getReviewAnswerNumber()+"/"+item.getAnswerNumber());
                //帖子方向类型（0所有人、1指定人）
                int whoType=item.getOrientationType();
                // Audience label. Values other than 0 and 1 leave the text unchanged.
                if(whoType==0){
                    helper.setText(R.id.who_watch_tv,"所有人");
                }else if(whoType==1){
                    helper.setText(R.id.who_watch_tv,"指定人");
                }
                // Answerers are drawn only for type 0 posts.
                List<AnswerManData> answerList=item.getReviewList();
                //帖子内容类型（0普通、1假和真、2图片和文字）
                int postType=item.getPostType();
                // Each type branch sets the visibility of every section (answer grid, grant,
                // money, content text, pictures, true/fake block, image-content block), because
                // recycled rows may still show another type's sections.
                if(postType==0){
                    if(answerList==null || answerList.size()==0){
                        helper.setVisible(R.id.answer_ll,false);
                    }else {
                        // Caps the grid at one row of ten: with 14 answerers, subList(0,10) keeps
                        // the first ten. subList is a view of the post's own list, not a copy.
                        if(answerList.size()>10){
                            answerList=answerList.subList(0,10);
                        }
                        helper.setVisible(R.id.answer_ll,true);
                        mRecyclerView =helper.getView(R.id.recycler_view);
                        // A new adapter and layout manager are made on every bind, so the grid
                        // shows this post's answerers rather than those of the row's previous
                        // post.
                        mAnswerAdapter = new AnswerManAdapter(mActivity, null);
                        mAnswerAdapter.setNewData(answerList);
                        mRecyclerView.setAdapter( mAnswerAdapter);
                        // Ten spans match the ten-item cap above, so every shown answerer fits in
                        // a single row.
                        GridLayoutManager layoutManager=new GridLayoutManager(mActivity,10);
                        mRecyclerView.setLayoutManager(layoutManager);
                    }
                    // Grant, money, content text and the picture area are shown for type 0, though
                    // the money pair may be hidden again just below.
                    helper.setVisible(R.id.grant_iv,true);
                    helper.setVisible(R.id.grant_tv,true);
                    helper.setVisible(R.id.money_iv,true);
                    helper.setVisible(R.id.money_tv,true);
                    helper.setVisible(R.id.content_tv,true);
                    helper.setVisible(R.id.pic_ll,true);
                    helper.setVisible(R.id.true_fake_ll,false);
                    helper.setVisible(R.id.content_ll,false);
                    //封赏
                    helper.setText(R.id.grant_tv,item.getAwardNumber()+"次");
                    // The reward is compared as a string: only exactly "0" hides the money icon
                    // and text, while "50" is shown as "50.00元".
                    if("0".equals(item.getRewardAmount())){
                        helper.setVisible(R.id.money_tv,false);
                        helper.setVisible(R.id.money_iv,false);
                    }else {
                        helper.setVisible(R.id.money_tv,true);
                        helper.setVisible(R.id.money_iv,true);
                        helper.setText(R.id.money_tv,item.getRewardAmount() +".00"+"元");//奖赏金额
                    }
                    //内容
                    helper.setText(R.id.content_tv,item.getContent());
                    //图片
                    List<PicData> picList=item.getPostPictureList();
                    ImageView picOne=helper.getView(R.id.pic_one_iv);
                    ImageView picTwo=helper.getView(R.id.pic_two_iv);
                    ImageView picThree=helper.getView(R.id.pic_three_iv);
                    // With more than three pictures, the overlay and the count of pictures beyond
                    // the first three are shown: five pictures show "2".
                    if(picList!=null && picList.size()>3){
                        helper.setVisible(R.id.translent_iv,true);
                        helper.setVisible(R.id.three_pic_ll,true);
                        helper.setText(R.id.three_pic_tv,String.valueOf(picList.size()-3));
                    }else {//适配ui
                        helper.setVisible(R.id.translent_iv,false);
                        helper.setVisible(R.id.three_pic_ll,false);
                    }
                    // With no pictures, all three slots are hidden. Otherwise all three are made
                    // visible first, and the checks below then hide or load each one.
                    if(picList==null || picList.size()<=0){
                        helper.setVisible(R.id.pic_one_iv,false);
                        helper.setVisible(R.id.pic_two_iv,false);
                        helper.setVisible(R.id.pic_three_iv,false);
                    }else {
                        helper.setVisible(R.id.pic_one_iv,true);
                        helper.setVisible(R.id.pic_two_iv,true);
                        helper.setVisible(R.id.pic_three_iv,true);
                        // The first slot is hidden when its path is blank.
                        if(StringUtils.isNotBlank(picList.get(0).getImgPath())){
                            helper.setVisible(R.id.pic_one_iv,true);
                            Glide.with(mContext)
                                    .load(path+picList.get(0).getImgPath())
                                    .placeholder(R.mipmap.ic_perch)
                                    .dontAnimate()
                                    .error(R.mipmap.ic_perch)
                                    .into(picOne);
                        }else {
                            helper.setVisible(R.id.pic_one_iv,false);
                        }
                        if(picList.size()>1){
                            helper.setVisible(R.id.pic_two_iv,true);
                            Glide.with(mContext)
                                    .load(path+picList.get(1).getImgPath())
                                    .placeholder(R.mipmap.ic_perch)
                                    .dontAnimate()
                                    .error(R.mipmap.ic_perch)
                                    .into(picTwo);
                            // With exactly two pictures, the spacer margin_view is hidden and the
                            // second image gets a 23 pixel left margin (setMargins takes pixels).
                            // With three or more, the spacer returns and the margin is reset to
                            // zero. The reset is needed because a recycled row may still carry the
                            // 23 pixel margin from an earlier two-picture post.
                            if(picList.size()==2){//适配ui
                                helper.setVisible(R.id.margin_view,false);
                                // The cast assumes pic_two_iv sits directly in a LinearLayout; any
                                // other parent type would throw ClassCastException.
                                LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) picTwo.getLayoutParams();
                                lp.setMargins(23, 0, 0, 0);
                                picTwo.setLayoutParams(lp);
                            }else {
                                helper.setVisible(R.id.margin_view,true);
                                LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams) picTwo.getLayoutParams();
                                lp.setMargins(0, 0, 0, 0);
                                picTwo.setLayoutParams(lp);
                            }
                        }else {
                            // A single picture hides slots two and three.
                            helper.setVisible(R.id.pic_two_iv,false);
                            helper.setVisible(R.id.pic_three_iv,false);
                        }
                        if(picList.size()>2){
                            helper.setVisible(R.id.pic_three_iv,true);
                            Glide.with(mContext)
                                    .load(path+picList.get(2).getImgPath())
                                    .placeholder(R.mipmap.ic_perch)
                                    .dontAnimate()
                                    .error(R.mipmap.ic_perch)
                                    .into(picThree);
                        }else {
                            helper.setVisible(R.id.pic_three_iv,false);
                        }
                    }
                }else if(postType==1){
                    // These clickable views exist only in the true/fake block, so they are
                    // registered only for type 1 rows.
                    helper.addOnClickListener(R.id.true_iv);
                    helper.addOnClickListener(R.id.fake_iv);

                    helper.setVisible(R.id.answer_ll,false);
                    helper.setVisible(R.id.grant_iv,false);
                    helper.setVisible(R.id.grant_tv,false);
                    helper.setVisible(R.id.money_iv,false);
                    helper.setVisible(R.id.money_tv,false);
                    helper.setVisible(R.id.content_tv,false);
                    helper.setVisible(R.id.pic_ll,false);
                    helper.setVisible(R.id.true_fake_ll,true);
                    helper.setVisible(R.id.content_ll,false);

                    helper.setText(R.id.true_tv,item.getProblemDescription1());
                    helper.setText(R.id.fake_tv,item.getProblemDescription2());
                    //真假票数
                    double trueVote=item.getTrueNumber();
                    double fakeVote=item.getFalseNumber();
                    helper.setText(R.id.true_number_tv, CommUtils.getVoteNumber(trueVote,fakeVote,0));
                    helper.setText(R.id.fake_number_tv, CommUtils.getVoteNumber(trueVote,fakeVote,1));
                }else if(postType==2){

                    // Type 2 mirrors type 1, but uses two image-and-text options in content_ll and
                    // separate vote text views.
                    helper.setVisible(R.id.answer_ll,false);
                    helper.setVisible(R.id.grant_iv,false);
                    helper.setVisible(R.id.grant_tv,false);
                    helper.setVisible(R.id.money_iv,false);
                    helper.setVisible(R.id.money_tv,false);
                    helper.setVisible(R.id.content_tv,false);
                    helper.setVisible(R.id.pic_ll,false);
                    helper.setVisible(R.id.true_fake_ll,false);
                    helper.setVisible(R.id.content_ll,true);

                    helper.setText(R.id.true_content_tv,item.getProblemDescription1());
                    helper.setText(R.id.fake_content_tv,item.getProblemDescription2());

                    ImageView imgOne=helper.getView(R.id.true_content_iv);
                    ImageView imgTwo=helper.getView(R.id.fake_content_iv);
                    String imagPathOne=item.getImagPath1();
                    String imagPathTwo=item.getImagPath2();
                    // Each option image is shown only when its path is not blank, so a post may
                    // show its text with two, one or no images.
                    if(!StringUtils.isBlank(imagPathOne)){
                        helper.setVisible(R.id.true_content_iv,true);
                        Glide.with(mContext)
                                .load(path+imagPathOne)
                                .placeholder(R.mipmap.ic_perch)
                                .dontAnimate()
                                .error(R.mipmap.ic_perch)
                                .into(imgOne);
                    }else {
                        helper.setVisible(R.id.true_content_iv,false);
                    }
                    if(!StringUtils.isBlank(imagPathTwo)){
                        helper.setVisible(R.id.fake_content_iv,true);
                        Glide.with(mContext)
                                .load(path+imagPathTwo)
                                .placeholder(R.mipmap.ic_perch)
                                .dontAnimate()
                                .error(R.mipmap.ic_perch)
                                .into(imgTwo);
                    }else {
                        helper.setVisible(R.id.fake_content_iv,false);
                    }
                    //真假票数
                    double trueVote=item.getTrueNumber();
                    double fakeVote=item.getFalseNumber();
                    helper.setText(R.id.true_vote_tv,CommUtils.getVoteNumber(trueVote,fakeVote,0));
                    helper.setText(R.id.fake_vote_tv,CommUtils.getVoteNumber(trueVote,fakeVote,1));

                }
                break;

        }

    }
}
