/*
 * Binds the recharge screen's views into the matching fields of a RechargeActivity and releases
 * them again. bind looks up each view by its layout id on the given source, casts it to the
 * field's type and stores it in the target; unbind sets the same fourteen fields back to null. Any
 * field the activity adds under @Bind needs a matching pair of calls in both methods.
 */
package com.lordator.actor.ui.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordator.actor.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails if the id is absent from the inflated layout, and the quoted field
   * name is the label used in that failure message. A view of the wrong type fails at castView. So
   * a layout that drops or retypes one of these ids breaks binding as a whole, not one field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv'");
    target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'");
    view = finder.findRequiredView(source, R.id.recharge_code, "field 'rechargeCodeTv'");
    target.rechargeCodeTv = finder.castView(view, R.id.recharge_code, "field 'rechargeCodeTv'");
    view = finder.findRequiredView(source, R.id.recharge_money, "field 'rechargeMoneyTv'");
    target.rechargeMoneyTv = finder.castView(view, R.id.recharge_money, "field 'rechargeMoneyTv'");
    view = finder.findRequiredView(source, R.id.price, "field 'priceTv'");
    target.priceTv = finder.castView(view, R.id.price, "field 'priceTv'");
    view = finder.findRequiredView(source, R.id.total_tv, "field 'totalTv'");
    target.totalTv = finder.castView(view, R.id.total_tv, "field 'totalTv'");
    view = finder.findRequiredView(source, R.id.immediately_recharge, "field 'immediatelyBtn'");
    target.immediatelyBtn = finder.castView(view, R.id.immediately_recharge, "field 'immediatelyBtn'");
    view = finder.findRequiredView(source, R.id.money_recycle, "field 'moneyLv'");
    target.moneyLv = finder.castView(view, R.id.money_recycle, "field 'moneyLv'");
    view = finder.findRequiredView(source, R.id.other_money_edt, "field 'otherEdt'");
    target.otherEdt = finder.castView(view, R.id.other_money_edt, "field 'otherEdt'");
    view = finder.findRequiredView(source, R.id.pay_baby_layout, "field 'paybabyLayout'");
    target.paybabyLayout = finder.castView(view, R.id.pay_baby_layout, "field 'paybabyLayout'");
    view = finder.findRequiredView(source, R.id.pay_baby_img, "field 'paybabyImg'");
    target.paybabyImg = finder.castView(view, R.id.pay_baby_img, "field 'paybabyImg'");
    view = finder.findRequiredView(source, R.id.weixin_layout, "field 'weixinLayout'");
    target.weixinLayout = finder.castView(view, R.id.weixin_layout, "field 'weixinLayout'");
    view = finder.findRequiredView(source, R.id.no_allot__money, "field 'noAllotMoneyTv'");
    target.noAllotMoneyTv = finder.castView(view, R.id.no_allot__money, "field 'noAllotMoneyTv'");
    view = finder.findRequiredView(source, R.id.weixin_img, "field 'weixinImg'");
    target.weixinImg = finder.castView(view, R.id.weixin_img, "field 'weixinImg'");
  }

  /**
   * Clears every reference stored by bind, so the target keeps no views after unbinding; it must
   * list the same fields bind sets.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.backIv = null;
    target.rechargeCodeTv = null;
    target.rechargeMoneyTv = null;
    target.priceTv = null;
    target.totalTv = null;
    target.immediatelyBtn = null;
    target.moneyLv = null;
    target.otherEdt = null;
    target.paybabyLayout = null;
    target.paybabyImg = null;
    target.weixinLayout = null;
    target.noAllotMoneyTv = null;
    target.weixinImg = null;
  }
}
