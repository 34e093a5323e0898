/*
 * Binds HomeActivity's tab host and tab widget to the platform's tabhost and tabs ids. Binding
 * fails with the quoted field description if either view is missing or has the wrong type.
 */
package com.lordator.actor.ui.activity;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TabWidget;

import butterknife.ButterKnife;

public class HomeActivity$$ViewBinder<T extends com.lordator.actor.ui.activity.HomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = (FragmentTabHost) finder.castView(view, android.R.id.tabhost, "field 'mTabHost'");
    view = finder.findRequiredView(source, android.R.id.tabs, "field 'mTabWidget'");
    target.mTabWidget = (TabWidget) finder.castView(view, android.R.id.tabs, "field 'mTabWidget'");
  }

  /**
   * Nulls the two fields that bind set, so the activity drops its view references.
   */
  @Override public void unbind(T target) {
    target.mTabHost = null;
    target.mTabWidget = null;
  }
}
