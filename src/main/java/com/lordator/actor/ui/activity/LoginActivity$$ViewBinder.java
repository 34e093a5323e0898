/*
 * Wires LoginActivity's six view fields to its layout and clears them again. bind looks up each id
 * in the source through the finder, casts the found view to the field's declared type and assigns
 * it; unbind sets the same six fields back to null. The fields must stay non-private and in this
 * package, or these direct assignments would not compile.
 */
package com.lordator.actor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lordator.actor.R;

public class LoginActivity$$ViewBinder<T extends com.lordator.actor.ui.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an id is absent, so every id
    // here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.register_tv, "field 'registerTv'");
    target.registerTv = finder.castView(view, R.id.register_tv, "field 'registerTv'");
    view = finder.findRequiredView(source, R.id.forget_tv, "field 'forgetTv'");
    target.forgetTv = finder.castView(view, R.id.forget_tv, "field 'forgetTv'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    view = finder.findRequiredView(source, R.id.phone_edt, "field 'phoneEdt'");
    target.phoneEdt = finder.castView(view, R.id.phone_edt, "field 'phoneEdt'");
    view = finder.findRequiredView(source, R.id.password_edt, "field 'passwordEdt'");
    target.passwordEdt = finder.castView(view, R.id.password_edt, "field 'passwordEdt'");
    // The register_back id is stored in backIv, so renaming either the id or the field means
    // updating both this binder and the @Bind annotation.
    view = finder.findRequiredView(source, R.id.register_back, "field 'backIv'");
    target.backIv = finder.castView(view, R.id.register_back, "field 'backIv'");
  }

  @Override public void unbind(T target) {
    target.registerTv = null;
    target.forgetTv = null;
    target.loginBtn = null;
    target.phoneEdt = null;
    target.passwordEdt = null;
    target.backIv = null;
  }
}
