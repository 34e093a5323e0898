/*
 * Connects RegisterActivity's eight view fields to the inflated layout and releases them. bind
 * resolves each id through the finder, which fails with the quoted field description if an id is
 * missing. It then casts the view to the field's type, for example userLayout to LinearLayout, and
 * stores it. unbind nulls the same eight fields. Ids and field types here must match the @Bind
 * annotations in RegisterActivity.
 */
package com.lordator.actor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lordator.actor.R;

public class RegisterActivity$$ViewBinder<T extends com.lordator.actor.ui.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.register_back, "field 'registerIv'");
    target.registerIv = finder.castView(view, R.id.register_back, "field 'registerIv'");
    view = finder.findRequiredView(source, R.id.get_code, "field 'getCodeBtn'");
    target.getCodeBtn = finder.castView(view, R.id.get_code, "field 'getCodeBtn'");
    view = finder.findRequiredView(source, R.id.code_edt, "field 'codeEdt'");
    target.codeEdt = finder.castView(view, R.id.code_edt, "field 'codeEdt'");
    // phone_edt and password_edt share their id names with the login layout; each lookup resolves
    // inside whichever view tree is passed as source.
    view = finder.findRequiredView(source, R.id.phone_edt, "field 'phoneEdt'");
    target.phoneEdt = finder.castView(view, R.id.phone_edt, "field 'phoneEdt'");
    view = finder.findRequiredView(source, R.id.register_btn, "field 'registerBtn'");
    target.registerBtn = finder.castView(view, R.id.register_btn, "field 'registerBtn'");
    view = finder.findRequiredView(source, R.id.password_edt, "field 'passwordEdt'");
    target.passwordEdt = finder.castView(view, R.id.password_edt, "field 'passwordEdt'");
    view = finder.findRequiredView(source, R.id.follow_edt, "field 'followEdt'");
    target.followEdt = finder.castView(view, R.id.follow_edt, "field 'followEdt'");
    view = finder.findRequiredView(source, R.id.user_agreement, "field 'userLayout'");
    target.userLayout = finder.castView(view, R.id.user_agreement, "field 'userLayout'");
  }

  /**
   * After this, every bound field is null, so any later use of these views from the activity would
   * dereference null.
   */
  @Override public void unbind(T target) {
    target.registerIv = null;
    target.getCodeBtn = null;
    target.codeEdt = null;
    target.phoneEdt = null;
    target.registerBtn = null;
    target.passwordEdt = null;
    target.followEdt = null;
    target.userLayout = null;
  }
}
