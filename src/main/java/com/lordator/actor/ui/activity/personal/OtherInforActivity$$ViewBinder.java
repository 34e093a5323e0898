/*
 * Connects OtherInforActivity's annotated view fields to its layout. bind looks up each of the
 * sixteen ids in the source through the Finder and casts the view into the matching field. unbind
 * sets the same sixteen fields back to null. The ids and field names match the @Bind declarations
 * in OtherInforActivity, and the fields are written directly, so they cannot be private there.
 */
package com.lordator.actor.ui.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordator.actor.R;

/**
 * T is bounded by OtherInforActivity, so this binder also serves any subclass of it.
 */
public class OtherInforActivity$$ViewBinder<T extends com.lordator.actor.ui.activity.personal.OtherInforActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // layout, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.other_head, "field 'headIv'");
    // castView converts to the field's declared type, so the layout view must be an ImageView
    // here; a mismatch fails with the same description.
    target.headIv = finder.castView(view, R.id.other_head, "field 'headIv'");
    view = finder.findRequiredView(source, R.id.other_name, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.other_name, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.other_nickname, "field 'nicknameTv'");
    target.nicknameTv = finder.castView(view, R.id.other_nickname, "field 'nicknameTv'");
    view = finder.findRequiredView(source, R.id.other_id, "field 'idTv'");
    target.idTv = finder.castView(view, R.id.other_id, "field 'idTv'");
    view = finder.findRequiredView(source, R.id.other_job, "field 'jobTv'");
    target.jobTv = finder.castView(view, R.id.other_job, "field 'jobTv'");
    view = finder.findRequiredView(source, R.id.other_address, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.other_address, "field 'addressTv'");
    view = finder.findRequiredView(source, R.id.other_sex, "field 'sexTv'");
    target.sexTv = finder.castView(view, R.id.other_sex, "field 'sexTv'");
    view = finder.findRequiredView(source, R.id.other_birthday, "field 'birthdayTv'");
    target.birthdayTv = finder.castView(view, R.id.other_birthday, "field 'birthdayTv'");
    view = finder.findRequiredView(source, R.id.other_day, "field 'dayTv'");
    target.dayTv = finder.castView(view, R.id.other_day, "field 'dayTv'");
    view = finder.findRequiredView(source, R.id.note_tv, "field 'noteTv'");
    target.noteTv = finder.castView(view, R.id.note_tv, "field 'noteTv'");
    view = finder.findRequiredView(source, R.id.other_zu, "field 'zuTv'");
    target.zuTv = finder.castView(view, R.id.other_zu, "field 'zuTv'");
    // The two other_ layouts land in LinearLayout fields. The activity sets click listeners on
    // them, so they must be bound before its initView runs.
    view = finder.findRequiredView(source, R.id.other_massege, "field 'massegeLayout'");
    target.massegeLayout = finder.castView(view, R.id.other_massege, "field 'massegeLayout'");
    view = finder.findRequiredView(source, R.id.other_follow, "field 'followLayout'");
    target.followLayout = finder.castView(view, R.id.other_follow, "field 'followLayout'");
    view = finder.findRequiredView(source, R.id.other_follow_img, "field 'followImg'");
    target.followImg = finder.castView(view, R.id.other_follow_img, "field 'followImg'");
    view = finder.findRequiredView(source, R.id.other_follow_tv, "field 'followTv'");
    target.followTv = finder.castView(view, R.id.other_follow_tv, "field 'followTv'");
    view = finder.findRequiredView(source, R.id.rank_iv, "field 'rankIv'");
    target.rankIv = finder.castView(view, R.id.rank_iv, "field 'rankIv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field lets the views be released with the layout, and any use after unbind
    // meets null.
    target.headIv = null;
    target.nameTv = null;
    target.nicknameTv = null;
    target.idTv = null;
    target.jobTv = null;
    target.addressTv = null;
    target.sexTv = null;
    target.birthdayTv = null;
    target.dayTv = null;
    target.noteTv = null;
    target.zuTv = null;
    target.massegeLayout = null;
    target.followLayout = null;
    target.followImg = null;
    target.followTv = null;
    target.rankIv = null;
  }
}
