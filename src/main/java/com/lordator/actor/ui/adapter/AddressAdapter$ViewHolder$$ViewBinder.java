/*
 * Wires an AddressAdapter.ViewHolder to the views of one inflated address row. bind looks up each
 * required view by id in the source and casts it into the matching holder field. For the radio
 * button and for the edit and delete texts, it also installs a click listener that passes the
 * clicked view to the holder's handler. unbind clears the same five fields, so the holder stops
 * referencing the row's views.
 */
package com.lordator.actor.ui.adapter;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lordator.actor.R;

public class AddressAdapter$ViewHolder$$ViewBinder<T extends AddressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the row; the quoted text names the field
    // in that failure message.
    view = finder.findRequiredView(source, R.id.merch_name_tv, "field 'merchNameTv'");
    target.merchNameTv = finder.castView(view, R.id.merch_name_tv, "field 'merchNameTv'");
    view = finder.findRequiredView(source, R.id.merch_address_tv, "field 'merchAddressTv'");
    target.merchAddressTv = finder.castView(view, R.id.merch_address_tv, "field 'merchAddressTv'");
    view = finder.findRequiredView(source, R.id.default_address_rbtn, "field 'addressRbtn' and method 'defaultAddress'");
    target.addressRbtn = finder.castView(view, R.id.default_address_rbtn, "field 'addressRbtn'");
    // DebouncingOnClickListener shares one enabled flag across all its instances, so a second
    // click arriving before the main thread's next turn is dropped instead of calling
    // defaultAddress twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.defaultAddress(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.address_edit_tv, "field 'addressEditTv' and method 'addressEdit'");
    target.addressEditTv = finder.castView(view, R.id.address_edit_tv, "field 'addressEditTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addressEdit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.address_delete_tv, "field 'addressDeleteTv' and method 'addressDelete'");
    target.addressDeleteTv = finder.castView(view, R.id.address_delete_tv, "field 'addressDeleteTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addressDelete(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared; the listeners installed in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.merchNameTv = null;
    target.merchAddressTv = null;
    target.addressRbtn = null;
    target.addressEditTv = null;
    target.addressDeleteTv = null;
  }
}
