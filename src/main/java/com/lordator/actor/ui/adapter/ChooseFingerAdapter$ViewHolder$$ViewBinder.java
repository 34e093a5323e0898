/*
 * Wires the three views of a chosen-finger row into ChooseFingerAdapter.ViewHolder when the
 * holder's constructor calls ButterKnife.bind, and clears them again on unbind.
 */
package com.lordator.actor.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordator.actor.R;
import com.lordator.actor.common.widget.CircleImageView;

public class ChooseFingerAdapter$ViewHolder$$ViewBinder<T extends ChooseFingerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each view is looked up by id and must exist, or ButterKnife throws with the quoted field
    // name; it is then cast to the field's declared type.
    View view;
    view = finder.findRequiredView(source, R.id.head_iv, "field 'headIv'");
    target.headIv = finder.castView(view, R.id.head_iv, "field 'headIv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'name_tv'");
    target.name_tv = finder.castView(view, R.id.name_tv, "field 'name_tv'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
  }

  @Override public void unbind(T target) {
    target.headIv = null;
    target.name_tv = null;
    target.checkbox = null;
  }
}
