/*
 * Copies views from an inflated layout into the message fragment's annotated fields, and clears
 * them again. bind looks up each view by resource id in the source through the finder, which
 * treats every view as required, then casts it to the field's type. unbind sets each of those
 * fields back to null so the fragment stops holding the views.
 */
package com.lordator.actor.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.lordator.actor.R;

public class MessageFragment$$ViewBinder<T extends com.lordator.actor.ui.fragment.MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager_left_ll, "field 'leftLayout'");
    target.leftLayout = finder.castView(view, R.id.viewpager_left_ll, "field 'leftLayout'");
    view = finder.findRequiredView(source, R.id.viewpager_right_ll, "field 'rightLayout'");
    target.rightLayout = finder.castView(view, R.id.viewpager_right_ll, "field 'rightLayout'");
    view = finder.findRequiredView(source, R.id.viewpager_left_tv, "field 'leftTitleTv'");
    target.leftTitleTv = finder.castView(view, R.id.viewpager_left_tv, "field 'leftTitleTv'");
    // The description string keeps the field name exactly as spelled, because it appears in the
    // message when the lookup fails.
    view = finder.findRequiredView(source, R.id.viewpager_right_tv, "field 'rihgtTitleTv'");
    target.rihgtTitleTv = finder.castView(view, R.id.viewpager_right_tv, "field 'rihgtTitleTv'");
    view = finder.findRequiredView(source, R.id.viewpager_left_vw, "field 'leftView'");
    // leftView and rightView are declared as plain View, so they are assigned without a cast.
    target.leftView = view;
    view = finder.findRequiredView(source, R.id.viewpager_right_vw, "field 'rightView'");
    target.rightView = view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.leftLayout = null;
    target.rightLayout = null;
    target.leftTitleTv = null;
    target.rihgtTitleTv = null;
    target.leftView = null;
    target.rightView = null;
    target.mViewPager = null;
  }
}
