/*
 * Binds each AnswerData into an item_answer row: author avatar and rank, name, time, a
 * chosen-answer badge, reward amount, reply text, the creator's follow-up and a grid of pictures.
 * Links found in both texts become underlined, clickable spans that open WebViewActivity. Which
 * edit and delete controls appear depends on the mode set through setState and on the logged-in
 * account, reloaded from persistent storage for every row. Edit and delete post the row's data on
 * the event bus, and avatar taps open a profile or the login screen; all listeners are recreated
 * per row and capture that row's data.
 */
package com.lordator.actor.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.CommUtils;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.common.utils.StringUtils;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.AnswerData;
import com.lordator.actor.entity.LoginData;
import com.lordator.actor.entity.PicData;
import com.lordator.actor.ui.BaseListAdapter;
import com.lordator.actor.ui.activity.LoginActivity;
import com.lordator.actor.ui.activity.WebViewActivity;
import com.lordator.actor.ui.activity.personal.MyInforActivity;
import com.lordator.actor.ui.activity.personal.OtherInforActivity;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 答问adapter
 */
public class AnswerAdapter extends BaseListAdapter<AnswerData> {
    /**
     * Mode set by the caller through setState: 0 shows every row's edit control; any other value
     * hides edit and offers delete only on the user's own answers.
     */
    private int state;
    private Activity mActivity;
    /**
     * Both ids are overwritten on each getView call, so they hold the values of the most recently
     * bound row rather than per-row values.
     */
    private String userId, myId;
    /**
     * Reloaded on each getView from the stored account; the avatar click listener reads this field
     * when tapped, not the value it had when that row was bound.
     */
    private LoginData loginData;

    public AnswerAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Called for each visible position. Every view is refilled and every listener replaced, so a
     * recycled row keeps nothing from its earlier data except where the steps below say so.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(mActivity).inflate(R.layout.item_answer, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.auto(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AnswerData data = mDatas.get(position);
        // The holder's fields are filled here by id lookups on every call, not by the holder
        // constructor.
        holder.chooseTv = (TextView) convertView.findViewById(R.id.choose_tv);
        holder.replyTv = (TextView) convertView.findViewById(R.id.reply_tv);
        holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
        holder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
        holder.titleTv = (TextView) convertView.findViewById(R.id.title_tv);
        holder.editLl = (LinearLayout) convertView.findViewById(R.id.edit_ll);
        holder.deleteLl = (LinearLayout) convertView.findViewById(R.id.delete_ll);
        holder.replyLl = (LinearLayout) convertView.findViewById(R.id.reply_ll);
        holder.moneyTv = (TextView) convertView.findViewById(R.id.money_tv);
        holder.moneyLl = (LinearLayout) convertView.findViewById(R.id.money_ll);
        holder.headIv = (ImageView) convertView.findViewById(R.id.head_iv);
        holder.levelIv = (ImageView) convertView.findViewById(R.id.level_iv);
        holder.picGridView = (GridView) convertView.findViewById(R.id.recycler_view);
        // Reset first, so a missing account leaves it null instead of keeping the value from an
        // earlier row.
        loginData = null;
        AccountData accountData = PersistentUtil.loadLoginData(mActivity);
        if (accountData != null) {
            loginData = accountData.getDirectorInformation();
        }
        userId = data.getReplyPersonId();
        myId = null;
        if (loginData != null) {
            myId = loginData.getDirectorId();
            // Example: with state 1 and a logged-in director whose id equals the reply person id,
            // edit is hidden and delete shown; with a different id, both are hidden. Without a
            // login, both are hidden whatever the state.
            if (state == 0) {
                holder.editLl.setVisibility(View.VISIBLE);
                holder.deleteLl.setVisibility(View.GONE);
            } else {
                holder.editLl.setVisibility(View.GONE);
                if (userId.equals(myId)) {
                    holder.deleteLl.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteLl.setVisibility(View.GONE);
                }
            }
        } else {
            holder.editLl.setVisibility(View.GONE);
            holder.deleteLl.setVisibility(View.GONE);
        }
        //判断是否中选
        if ("0".equals(data.getAnswerFlag())) {
            //活动没有结束
            holder.chooseTv.setVisibility(View.GONE);
        } else {
            // Reached only when the answer flag is not "0"; a nonzero right-answer flag then shows
            // the chosen badge.
            if (data.getRightAnswerFlag() == 0) {
                //活动结束没有中评
                holder.chooseTv.setVisibility(View.GONE);
            } else {
                //活动结束了且中评
                holder.chooseTv.setVisibility(View.VISIBLE);
            }
        }
        //红包金额
        final int money = data.getGetRewardAmount();
        // A zero reward hides the whole amount area; otherwise the amount is shown as a plain
        // integer.
        if (money == 0) {
            holder.moneyLl.setVisibility(View.GONE);
        } else {
            holder.moneyLl.setVisibility(View.VISIBLE);
            holder.moneyTv.setText(String.valueOf(money));
        }

        // Both images load from the stored base path plus the item's relative path; only the
        // avatar has a placeholder and a fallback image.
        String mPath = PersistentUtil.loadPath(mActivity);
        Glide.with(mContext)
                .load(mPath + data.getPhotoPath())
                .placeholder(R.mipmap.ic_head).dontAnimate()//占位图用来表征加载的过程或加载失败后的显示情况。
                .error(R.mipmap.ic_head) //url为空的时候,显示的图片
                .into(holder.headIv);
        Glide.with(mContext)
                .load(mPath + data.getRankPhoto())
                .into(holder.levelIv);
        holder.nameTv.setText(data.getNickName());

        holder.timeTv.setText(data.getCreateAtStr());
        //回复内容
        final String replyContent = data.getReplyContent();
        // Stays an empty list for blank content, so the plain-text branch below is taken.
        List<String> urlList = new ArrayList<>();
        if (StringUtils.isNotBlank(replyContent)) {
           urlList = CommUtils.getCompleteUrl(replyContent);
        }
        // The answer's own content goes into titleTv; replyTv is used for the creator's follow-up
        // further down.
        if (urlList != null && urlList.size() > 0) {
            // 创建一个 SpannableString对象
            SpannableString sp = new SpannableString(replyContent);
            // Each found link is styled where its text first occurs. For content "see X now" where
            // X has five characters, indexOf gives 4 and both spans cover 4 to 9. A link that
            // appears twice is marked only at its first occurrence.
            for (int i = 0;i<urlList.size();i++) {
                final String url = urlList.get(i);
                // 设置高亮样式一
                ForegroundColorSpan foregroundColorSpanBlue = new ForegroundColorSpan(Color.parseColor("#42C1E6"));
                // Each span captures its own url, so a tap opens WebViewActivity with that link
                // and "where" set to 1.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent mIntent  = new Intent(mActivity, WebViewActivity.class);
                        mIntent.putExtra("url",url);
                        mIntent.putExtra("where", 1);
                        mActivity.startActivity(mIntent);
                    }

                    // Only the underline is set here; the link color comes from the separate
                    // ForegroundColorSpan.
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(true);
                    }
                };
                // INCLUSIVE_EXCLUSIVE lets text inserted at a span's start join the span, but not
                // text inserted at its end.
                sp.setSpan(foregroundColorSpanBlue, replyContent.indexOf(url), replyContent.indexOf(url) + url.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                sp.setSpan(clickableSpan, replyContent.indexOf(url), replyContent.indexOf(url) + url.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            }
            // SpannableString对象设置给TextView
            holder.titleTv.setMovementMethod(LinkMovementMethod.getInstance());
            // The movement method set just before is what lets taps reach the ClickableSpans;
            // without it the links would only be colored.
            holder.titleTv.setText(sp);
        }else {
            holder.titleTv.setText(replyContent);
        }
        //创建人回复
        String reply = data.getPreserve06();
        // The follow-up text gets the same link handling as the content, and its whole area is
        // hidden when the text is blank.
        if (!StringUtils.isBlank(reply)) {
            holder.replyLl.setVisibility(View.VISIBLE);
            final List<String> replyList = CommUtils.getCompleteUrl(reply);
            if (replyList != null && replyList.size() > 0) {
                SpannableString replyString = new SpannableString(reply);
                for (int i = 0; i < replyList.size(); i++) {
                    final String replyUrl = replyList.get(i);
                    ForegroundColorSpan foregroundColorSpanBlue = new ForegroundColorSpan(Color.parseColor("#42C1E6"));
                    ClickableSpan replyClickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            Intent mIntent = new Intent(mActivity, WebViewActivity.class);
                            mIntent.putExtra("url", replyUrl);
                            mIntent.putExtra("where", 1);
                            mActivity.startActivity(mIntent);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(true);
                        }
                    };
                    replyString.setSpan(foregroundColorSpanBlue, reply.indexOf(replyUrl), reply.indexOf(replyUrl) + replyUrl.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    replyString.setSpan(replyClickableSpan, reply.indexOf(replyUrl), reply.indexOf(replyUrl) + replyUrl.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                }
                // SpannableString对象设置给TextView
                holder.replyTv.setMovementMethod(LinkMovementMethod.getInstance());
                holder.replyTv.setText(replyString);
            }else {
                holder.replyTv.setText(reply);
            }
        } else {
            holder.replyLl.setVisibility(View.GONE);
        }
        //图片集
        List<PicData> dataList = data.getReviewPictureList();
        // Filled in the grid's order, so the tapped grid position is also the index of that
        // picture's path handed to the image browser.
        final ArrayList<String> picList = new ArrayList<>();
        if (dataList != null && dataList.size() > 0) {
            holder.picGridView.setVisibility(View.VISIBLE);
            DetailPicAdapter mPicAdapter = new DetailPicAdapter();
            mPicAdapter.setData(dataList);
            holder.picGridView.setAdapter(mPicAdapter);
            for (int i = 0; i < dataList.size(); i++) {
                String pic = dataList.get(i).getImgPath();
                picList.add(pic);
            }
        } else {
            holder.picGridView.setVisibility(View.GONE);
        }
        // Installed even when the grid is hidden; with no pictures the list handed over is empty.
        holder.picGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int positionGV, long id) {
                CommUtils.imageBrower(mActivity, positionGV, picList);
            }
        });
        // Subscribers registered for the tag "answerData" receive this row's AnswerData.
        holder.editLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(data, "answerData");
            }
        });
        // Does nothing while the login check fails. Otherwise, tapping one's own avatar opens
        // MyInforActivity and another author's opens OtherInforActivity with that author's id. If
        // no stored login data was found at the last bind, the login screen opens instead.
        holder.headIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(CommUtils.getLoginState(mActivity)) {
                    if (loginData != null) {
                        myId = loginData.getDirectorId();
                        if (!myId.equals(data.getReplyPersonId())) {
                            Intent headIntent = new Intent(mActivity, OtherInforActivity.class);
                            headIntent.putExtra("id", data.getReplyPersonId());
                            mActivity.startActivity(headIntent);
                        } else {
                            Intent intent = new Intent(mActivity, MyInforActivity.class);
                            mActivity.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(mActivity, LoginActivity.class);
                        mActivity.startActivity(intent);
                    }
                }
            }
        });
        // Subscribers registered for the tag "deleteLl" receive this row's AnswerData.
        holder.deleteLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(data, "deleteLl");
            }
        });
        holder.editLl.setTag(data);
        holder.setAdapter(this);
        return convertView;
    }

    /**
     * Keeps a row's views for reuse through the convertView tag; getView assigns the fields on
     * every bind.
     */
    static class ViewHolder {
        private TextView chooseTv, replyTv, nameTv, timeTv, titleTv, moneyTv;
        private LinearLayout editLl, deleteLl, replyLl, moneyLl;
        private ImageView headIv, levelIv;
        private GridView picGridView;
        AnswerAdapter adapter;

        public void setAdapter(AnswerAdapter adapter) {
            this.adapter = adapter;
        }

        public ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
