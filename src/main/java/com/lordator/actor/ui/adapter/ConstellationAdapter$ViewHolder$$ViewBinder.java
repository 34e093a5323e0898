/*
 * Binds the single constellation text view into ConstellationAdapter.ViewHolder, throwing if the
 * view is missing, and nulls the field on unbind.
 */
package com.lordator.actor.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordator.actor.R;

public class ConstellationAdapter$ViewHolder$$ViewBinder<T extends ConstellationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contell_tv, "field 'conTv'");
    target.conTv = finder.castView(view, R.id.contell_tv, "field 'conTv'");
  }

  @Override public void unbind(T target) {
    target.conTv = null;
  }
}
