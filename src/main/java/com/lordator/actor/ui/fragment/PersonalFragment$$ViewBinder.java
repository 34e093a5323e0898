/*
 * Connects the 29 view fields of PersonalFragment to views in an inflated layout, and disconnects
 * them again. bind looks up each resource id in the source through the ButterKnife finder, casts
 * the view to the field's declared type and stores it on the target. unbind sets the same fields
 * back to null. Each pair of lines in bind copies one id-to-field mapping from the fragment's
 * @Bind annotations, so field names and ids here must match those exactly.
 */
package com.lordator.actor.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordator.actor.R;

/**
 * The type bound lets one binder serve PersonalFragment or any subclass of it, because the binder
 * only touches fields declared on PersonalFragment.
 */
public class PersonalFragment$$ViewBinder<T extends PersonalFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView. If the layout lacks any of these ids, the whole bind fails
   * with an exception that names the field from the description string, instead of leaving a null
   * field. castView then fits the view to the field's type, for example my_collect_ll into a
   * LinearLayout. One local view is reused for every lookup because each result is stored on the
   * target straight away.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_collect_ll, "field 'collectLayout'");
    target.collectLayout = finder.castView(view, R.id.my_collect_ll, "field 'collectLayout'");
    view = finder.findRequiredView(source, R.id.my_attention_ll, "field 'followLayout'");
    target.followLayout = finder.castView(view, R.id.my_attention_ll, "field 'followLayout'");
    view = finder.findRequiredView(source, R.id.my_answer_ll, "field 'answerLayout'");
    target.answerLayout = finder.castView(view, R.id.my_answer_ll, "field 'answerLayout'");
    view = finder.findRequiredView(source, R.id.my_question_ll, "field 'questionLayout'");
    target.questionLayout = finder.castView(view, R.id.my_question_ll, "field 'questionLayout'");
    view = finder.findRequiredView(source, R.id.my_money_ll, "field 'moneyLayout'");
    target.moneyLayout = finder.castView(view, R.id.my_money_ll, "field 'moneyLayout'");
    // The id is spelled eidt_tv and must match the layout resource exactly as written; the field
    // it fills is editTv.
    view = finder.findRequiredView(source, R.id.eidt_tv, "field 'editTv'");
    target.editTv = finder.castView(view, R.id.eidt_tv, "field 'editTv'");
    view = finder.findRequiredView(source, R.id.setting_iv, "field 'settingIv'");
    target.settingIv = finder.castView(view, R.id.setting_iv, "field 'settingIv'");
    view = finder.findRequiredView(source, R.id.head_iv, "field 'headIv'");
    target.headIv = finder.castView(view, R.id.head_iv, "field 'headIv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'userTv'");
    target.userTv = finder.castView(view, R.id.name_tv, "field 'userTv'");
    view = finder.findRequiredView(source, R.id.level_tv, "field 'levelTv'");
    target.levelTv = finder.castView(view, R.id.level_tv, "field 'levelTv'");
    view = finder.findRequiredView(source, R.id.level_iv, "field 'levelIv'");
    target.levelIv = finder.castView(view, R.id.level_iv, "field 'levelIv'");
    view = finder.findRequiredView(source, R.id.seek_tv, "field 'seekTv'");
    target.seekTv = finder.castView(view, R.id.seek_tv, "field 'seekTv'");
    view = finder.findRequiredView(source, R.id.answer_tv, "field 'answerTv'");
    target.answerTv = finder.castView(view, R.id.answer_tv, "field 'answerTv'");
    view = finder.findRequiredView(source, R.id.attention_tv, "field 'attentionTv'");
    target.attentionTv = finder.castView(view, R.id.attention_tv, "field 'attentionTv'");
    view = finder.findRequiredView(source, R.id.money_tv, "field 'moneyTv'");
    target.moneyTv = finder.castView(view, R.id.money_tv, "field 'moneyTv'");
    // Fields are assigned directly by name, so my_money_tv and myAttention_tv below must keep
    // exactly the spelling used in the fragment.
    view = finder.findRequiredView(source, R.id.my_money_tv, "field 'my_money_tv'");
    target.my_money_tv = finder.castView(view, R.id.my_money_tv, "field 'my_money_tv'");
    view = finder.findRequiredView(source, R.id.my_question_tv, "field 'questionTv'");
    target.questionTv = finder.castView(view, R.id.my_question_tv, "field 'questionTv'");
    view = finder.findRequiredView(source, R.id.my_answer_tv, "field 'myAnswerTv'");
    target.myAnswerTv = finder.castView(view, R.id.my_answer_tv, "field 'myAnswerTv'");
    view = finder.findRequiredView(source, R.id.my_attention_tv, "field 'myAttention_tv'");
    target.myAttention_tv = finder.castView(view, R.id.my_attention_tv, "field 'myAttention_tv'");
    view = finder.findRequiredView(source, R.id.my_collect_tv, "field 'collectTv'");
    target.collectTv = finder.castView(view, R.id.my_collect_tv, "field 'collectTv'");
    // go_login_tv fills toRegisterTv, which the fragment's click handler uses to open
    // RegisterActivity.
    view = finder.findRequiredView(source, R.id.go_login_tv, "field 'toRegisterTv'");
    target.toRegisterTv = finder.castView(view, R.id.go_login_tv, "field 'toRegisterTv'");
    view = finder.findRequiredView(source, R.id.bottom_ll, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_ll, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.question_ll, "field 'quesLayout'");
    target.quesLayout = finder.castView(view, R.id.question_ll, "field 'quesLayout'");
    // level_laout and levelLaout are spelled as in the layout and the fragment; all three must
    // stay in step.
    view = finder.findRequiredView(source, R.id.level_laout, "field 'levelLaout'");
    target.levelLaout = finder.castView(view, R.id.level_laout, "field 'levelLaout'");
    view = finder.findRequiredView(source, R.id.no_login_ll, "field 'noLoginLayout'");
    target.noLoginLayout = finder.castView(view, R.id.no_login_ll, "field 'noLoginLayout'");
    view = finder.findRequiredView(source, R.id.seek_ll, "field 'seekLl'");
    target.seekLl = finder.castView(view, R.id.seek_ll, "field 'seekLl'");
    view = finder.findRequiredView(source, R.id.answer_ll, "field 'answerLl'");
    target.answerLl = finder.castView(view, R.id.answer_ll, "field 'answerLl'");
    view = finder.findRequiredView(source, R.id.attention_ll, "field 'attentionLl'");
    target.attentionLl = finder.castView(view, R.id.attention_ll, "field 'attentionLl'");
    view = finder.findRequiredView(source, R.id.money_ll, "field 'moneyLl'");
    target.moneyLl = finder.castView(view, R.id.money_ll, "field 'moneyLl'");
  }

  /**
   * Clears every field that bind set, in the same order, so the fragment no longer holds the views
   * after its hierarchy is released. Any code that reads these fields after this call gets null.
   */
  @Override public void unbind(T target) {
    target.collectLayout = null;
    target.followLayout = null;
    target.answerLayout = null;
    target.questionLayout = null;
    target.moneyLayout = null;
    target.editTv = null;
    target.settingIv = null;
    target.headIv = null;
    target.userTv = null;
    target.levelTv = null;
    target.levelIv = null;
    target.seekTv = null;
    target.answerTv = null;
    target.attentionTv = null;
    target.moneyTv = null;
    target.my_money_tv = null;
    target.questionTv = null;
    target.myAnswerTv = null;
    target.myAttention_tv = null;
    target.collectTv = null;
    target.toRegisterTv = null;
    target.bottomLayout = null;
    target.quesLayout = null;
    target.levelLaout = null;
    target.noLoginLayout = null;
    target.seekLl = null;
    target.answerLl = null;
    target.attentionLl = null;
    target.moneyLl = null;
  }
}
