/*
 * Binds the five settings rows and the logout text into a SettingActivity's fields by layout id,
 * and nulls the same fields on unbind. Each view is required: a missing id or a wrong view type
 * fails the whole bind, naming the field in the message.
 */
package com.lordator.actor.ui.activity.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordator.actor.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_main_layout, "field 'settingLayout'");
    target.settingLayout = finder.castView(view, R.id.setting_main_layout, "field 'settingLayout'");
    view = finder.findRequiredView(source, R.id.contact_layout, "field 'contactlayout'");
    target.contactlayout = finder.castView(view, R.id.contact_layout, "field 'contactlayout'");
    view = finder.findRequiredView(source, R.id.clear_layout, "field 'clearLayout'");
    target.clearLayout = finder.castView(view, R.id.clear_layout, "field 'clearLayout'");
    view = finder.findRequiredView(source, R.id.login_out_tv, "field 'loginOutTv'");
    target.loginOutTv = finder.castView(view, R.id.login_out_tv, "field 'loginOutTv'");
    view = finder.findRequiredView(source, R.id.abort_us_layout, "field 'abortLayout'");
    target.abortLayout = finder.castView(view, R.id.abort_us_layout, "field 'abortLayout'");
  }

  @Override public void unbind(T target) {
    target.settingLayout = null;
    target.contactlayout = null;
    target.clearLayout = null;
    target.loginOutTv = null;
    target.abortLayout = null;
  }
}
