/*
 * Wires MoneyAdapter.ViewHolder to its row. bind finds the required money_choice view, stores it
 * in money and routes its clicks to choice; unbind clears the field.
 */
package com.lordator.actor.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.actor.R;

public class MoneyAdapter$ViewHolder$$ViewBinder<T extends MoneyAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.money_choice, "field 'money' and method 'choice'");
    target.money = finder.castView(view, R.id.money_choice, "field 'money'");
    // DebouncingOnClickListener drops rapid repeat taps before it calls choice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.choice(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.money = null;
  }
}
