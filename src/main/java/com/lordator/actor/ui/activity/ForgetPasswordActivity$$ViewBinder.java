/*
 * Binds the forgot-password screen's eight views to the activity's fields by id, and clears them
 * again. bind looks up each id as a required view in the given source and casts it to the field's
 * widget type. The quoted field description is what the finder reports when a view is missing or
 * has a different type. unbind nulls the same eight fields, so the activity no longer holds
 * references to its views.
 */
package com.lordator.actor.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordator.actor.R;

public class ForgetPasswordActivity$$ViewBinder<T extends com.lordator.actor.ui.activity.ForgetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up and then cast; the reused local view only carries one lookup into the
   * cast that follows it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backImg'");
    target.backImg = (ImageView) finder.castView(view, R.id.back_iv, "field 'backImg'");
    view = finder.findRequiredView(source, R.id.phone_edt, "field 'phoneEdt'");
    target.phoneEdt = (EditText) finder.castView(view, R.id.phone_edt, "field 'phoneEdt'");
    // passwordEdt is bound to R.id.new_password, while newPasswordEdt is bound to
    // R.id.new_password_edt; the activity compares these two as the password and its confirmation.
    view = finder.findRequiredView(source, R.id.new_password, "field 'passwordEdt'");
    target.passwordEdt = (EditText) finder.castView(view, R.id.new_password, "field 'passwordEdt'");
    view = finder.findRequiredView(source, R.id.code_edt, "field 'codeEdt'");
    target.codeEdt = (EditText) finder.castView(view, R.id.code_edt, "field 'codeEdt'");
    view = finder.findRequiredView(source, R.id.new_password_edt, "field 'newPasswordEdt'");
    target.newPasswordEdt = (EditText) finder.castView(view, R.id.new_password_edt, "field 'newPasswordEdt'");
    view = finder.findRequiredView(source, R.id.get_code_btn, "field 'getCodeBtn'");
    target.getCodeBtn = (Button) finder.castView(view, R.id.get_code_btn, "field 'getCodeBtn'");
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn'");
    target.okBtn = (Button) finder.castView(view, R.id.ok_btn, "field 'okBtn'");
  }

  /**
   * Resets exactly the fields that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.backImg = null;
    target.phoneEdt = null;
    target.passwordEdt = null;
    target.codeEdt = null;
    target.newPasswordEdt = null;
    target.getCodeBtn = null;
    target.okBtn = null;
  }
}
