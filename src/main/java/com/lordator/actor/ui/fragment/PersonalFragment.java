/*
 * Shows the user's profile page: either a logged-in layout with avatar, nickname, rank and
 * counters, or a logged-out layout with a login prompt. initLayout names the layout, and initView
 * registers this fragment as the click listener of the tappable views. initData chooses the layout
 * from the stored login data and, when the user is logged in, sends a profile request whose reply
 * arrives in onSuccess. onSuccess fills the views and records auditStatus, which onClick checks
 * before opening recharge. onResume reruns initData, so the page follows login and profile
 * changes.
 */
package com.lordator.actor.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.android.volley.plus.RequestParams;
import com.bumptech.glide.Glide;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.EaseUtils;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.common.utils.StringUtils;
import com.lordator.actor.common.utils.ViewUtils;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.entity.InforData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.BaseFragment;
import com.lordator.actor.ui.activity.LoginActivity;
import com.lordator.actor.ui.activity.RegisterActivity;
import com.lordator.actor.ui.activity.personal.MyAnswerActivity;
import com.lordator.actor.ui.activity.personal.MyCollectActivity;
import com.lordator.actor.ui.activity.personal.MyFollowActivity;
import com.lordator.actor.ui.activity.personal.MyInforActivity;
import com.lordator.actor.ui.activity.personal.MyIntegralActivity;
import com.lordator.actor.ui.activity.personal.MyQuestionActivity;
import com.lordator.actor.ui.activity.personal.RechargeActivity;
import com.lordator.actor.ui.activity.personal.SettingActivity;

/**
 * Implementing OnClickListener lets one switch on view ids handle all 14 registered views.
 */
public class PersonalFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The generated binder reads these 29 ids and assigns the package-private fields directly, so
     * renaming a field or an id needs the same change in the binder.
     */
    @Bind(R.id.my_collect_ll)
    LinearLayout collectLayout;
    @Bind(R.id.my_attention_ll)
    LinearLayout followLayout;
    @Bind(R.id.my_answer_ll)
    LinearLayout answerLayout;
    @Bind(R.id.my_question_ll)
    LinearLayout questionLayout;

    @Bind(R.id.my_money_ll)
    LinearLayout moneyLayout;

    @Bind(R.id.eidt_tv)
    TextView editTv;

    @Bind(R.id.setting_iv)
    ImageView settingIv;

    @Bind(R.id.head_iv)
    ImageView headIv;

    @Bind(R.id.name_tv)
    TextView userTv;

    @Bind(R.id.level_tv)
    TextView levelTv;

    @Bind(R.id.level_iv)
    ImageView levelIv;

    @Bind(R.id.seek_tv)
    TextView seekTv;

    @Bind(R.id.answer_tv)
    TextView answerTv;

    @Bind(R.id.attention_tv)
    TextView attentionTv;

    @Bind(R.id.money_tv)
    TextView moneyTv;

    @Bind(R.id.my_money_tv)
    TextView my_money_tv;

    @Bind(R.id.my_question_tv)
    TextView questionTv;

    @Bind(R.id.my_answer_tv)
    TextView myAnswerTv;

    @Bind(R.id.my_attention_tv)
    TextView myAttention_tv;

    @Bind(R.id.my_collect_tv)
    TextView collectTv;

    @Bind(R.id.go_login_tv)
    TextView toRegisterTv;

    @Bind(R.id.bottom_ll)
    LinearLayout bottomLayout;

    @Bind(R.id.question_ll)
    LinearLayout quesLayout;

    @Bind(R.id.level_laout)
    LinearLayout levelLaout;

    @Bind(R.id.no_login_ll)
    LinearLayout noLoginLayout;

    @Bind(R.id.seek_ll)
    LinearLayout seekLl;
    @Bind(R.id.answer_ll)
    LinearLayout answerLl;
    @Bind(R.id.attention_ll)
    LinearLayout attentionLl;
    @Bind(R.id.money_ll)
    LinearLayout moneyLl;

    /**
     * isFresh starts false and is only assigned inside the branch where it is already true, so
     * onResume always takes the initData branch.
     */
    private boolean isFresh;
    /**
     * Copied from the profile reply. It stays 0 until the first onSuccess, so a recharge tap
     * before then is refused.
     */
    private int auditStatus;


    @Override
    protected int initLayout() {
        return R.layout.fragment_personal_centre;
    }

    @Override
    protected void initView(View view) {
        // These fields are filled by binding before this runs; each of the 14 views registered
        // here has a matching case in onClick.
        collectLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        answerLayout.setOnClickListener(this);
        questionLayout.setOnClickListener(this);
        editTv.setOnClickListener(this);
        settingIv.setOnClickListener(this);
        moneyLayout.setOnClickListener(this);
        userTv.setOnClickListener(this);
        toRegisterTv.setOnClickListener(this);
        levelLaout.setOnClickListener(this);
        seekLl.setOnClickListener(this);
        answerLl.setOnClickListener(this);
        attentionLl.setOnClickListener(this);
        moneyLl.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so setClickable(false) must come after it to
        // take effect. The wealth row is hidden and the wealth counter no longer reacts, which
        // leaves both recharge cases in onClick unreachable from these views.
        moneyLayout.setVisibility(View.GONE);
        moneyLl.setClickable(false);

    }

    @Override
    protected void initData() {

        // Logged in means the stored login data exists and carries director information; the two
        // checks read storage separately. This branch shows the member views and sends getMyInfor
        // with empty params, passing this fragment as the callback so the reply reaches onSuccess.
        if (PersistentUtil.loadLoginData(mContext)!=null&&PersistentUtil.loadLoginData(mContext).getDirectorInformation()!=null) {
            editTv.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            quesLayout.setVisibility(View.VISIBLE);
            levelLaout.setVisibility(View.VISIBLE);
            noLoginLayout.setVisibility(View.GONE);
            RequestParams params = new RequestParams();
            SendManage.getMyInfor(params, this);
        } else {
            // No request is sent here. Rows that use INVISIBLE keep their layout space, while
            // quesLayout uses GONE and collapses. The default avatar is restored because an
            // earlier logged-in pass may have loaded a photo into headIv.
            userTv.setText("请登录");
            editTv.setVisibility(View.INVISIBLE);
            bottomLayout.setVisibility(View.INVISIBLE);
            quesLayout.setVisibility(View.GONE);
            levelLaout.setVisibility(View.INVISIBLE);
            noLoginLayout.setVisibility(View.VISIBLE);
            headIv.setImageResource(R.mipmap.ic_head);
        }

    }

    @Override
    public void onSuccess(Object result, int actionId) {
        // actionId is not checked. The cast assumes the reply to getMyInfor, the only request this
        // fragment sends.
        super.onSuccess(result, actionId);
        AccountData accountData = (AccountData) result;
        InforData data = accountData.getInformation();
        auditStatus = data.getAuditStatus();
        // The image URL is the stored base path joined directly to the relative photo path: base
        // "P" plus photo "a.jpg" gives "Pa.jpg". If loading fails, the image falls back to
        // ic_head.
        Glide.with(getActivity()).load(PersistentUtil.loadLoginData(getActivity()).getPath()+data.getPhotoPath()).error(R.mipmap.ic_head).into(headIv);
        userTv.setText(data.getNickName());
        // The rank name is shown with a fixed suffix appended.
        levelTv.setText(data.getRankName() + "导演");
        // A blank rank photo hides the whole level row, which also removes the tap target for
        // MyIntegralActivity. onSuccess never shows the row again; initData makes it visible on
        // the next logged-in pass. The non-blank branch loads with no error placeholder.
        if (StringUtils.isBlank(data.getRankPhoto())) {
            levelLaout.setVisibility(View.GONE);
        } else {
            Glide.with(getActivity()).load(PersistentUtil.loadLoginData(getActivity()).getPath()+data.getRankPhoto()).into(levelIv);
        }

        // posNumber feeds both the seek counter and the bracketed question counter. Wealth skips
        // EaseUtils.number, so a wealth of 120 gives moneyTv "120" and my_money_tv "(120)".
        seekTv.setText(EaseUtils.number(data.getPosNumber()));
        questionTv.setText("(" + EaseUtils.number(data.getPosNumber()) + ")");;
        moneyTv.setText(String.valueOf(data.getWealthValue()));
        my_money_tv.setText("(" + String.valueOf(data.getWealthValue()) + ")");

        answerTv.setText(EaseUtils.number(data.getAnswerNumber()));
        myAnswerTv.setText("(" + EaseUtils.number(data.getAnswerNumber()) + ")");

        // cearNumber feeds both attention counters; the collection count appears only in bracketed
        // form.
        attentionTv.setText(EaseUtils.number(data.getCearNumber()));
        myAttention_tv.setText("(" + EaseUtils.number(data.getCearNumber()) + ")");
        collectTv.setText("(" + EaseUtils.number(data.getCollectionNumber()) + ")");

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.name_tv:
                // Tapping the name does something only when the user is logged out, using the same
                // test as initData.
                if (PersistentUtil.loadLoginData(mContext)==null||PersistentUtil.loadLoginData(mContext).getDirectorInformation()==null) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;
            case R.id.answer_ll:
                intent = new Intent(getActivity(), MyAnswerActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_iv:
                intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.eidt_tv:
                intent = new Intent(getActivity(), MyInforActivity.class);
                startActivity(intent);
                break;
            case R.id.level_laout:
                intent = new Intent(getActivity(), MyIntegralActivity.class);
                startActivity(intent);
                break;
            case R.id.seek_ll:
                intent = new Intent(getActivity(), MyQuestionActivity.class);
                startActivity(intent);
                break;
            case R.id.attention_ll:
                intent = new Intent(getActivity(), MyFollowActivity.class);
                startActivity(intent);
                break;
            case R.id.money_ll:
                // Only an auditStatus of 1 opens recharge. A value of 0 (the default before any
                // reply) or any other value shows the no_audito toast and returns.
                if(auditStatus!=1) {
                    ViewUtils.showShortToast(R.string.no_audito);
                    return;
                }
                intent = new Intent(getActivity(), RechargeActivity.class);
                startActivity(intent);
                break;
            case R.id.my_question_ll:
                intent = new Intent(getActivity(), MyQuestionActivity.class);
                startActivity(intent);
                break;
            case R.id.my_answer_ll:
                intent = new Intent(getActivity(), MyAnswerActivity.class);
                startActivity(intent);
                break;
            case R.id.my_attention_ll:
                intent = new Intent(getActivity(), MyFollowActivity.class);
                startActivity(intent);
                break;
            case R.id.my_collect_ll:
                intent = new Intent(getActivity(), MyCollectActivity.class);
                startActivity(intent);
                break;
            case R.id.my_money_ll:
                if(auditStatus!=1) {
                    ViewUtils.showShortToast(R.string.no_audito);
                    return;
                }
                intent = new Intent(getActivity(), RechargeActivity.class);
                startActivity(intent);
                break;
            // Despite the id's name, this opens RegisterActivity, not LoginActivity.
            case  R.id.go_login_tv:
                startActivity( new Intent(getActivity(), RegisterActivity.class));
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFresh) {
            isFresh = true;
        } else {
            initData();
        }
    }
}
