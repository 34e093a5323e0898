/*
 * Connects MyInforActivity's view fields to the inflated layout. bind looks up each required id in
 * the source through the ButterKnife finder, casts the view to the field's declared type and
 * stores it on the target. unbind sets the same fields back to null. The fields are usable only
 * between the two calls. Each lookup in bind is independent, so their order carries no meaning.
 */
package com.lordator.actor.ui.activity.personal;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordator.actor.R;

/**
 * T is bounded to MyInforActivity so the binder can write that activity's package-private fields
 * directly; for this to compile, the binder must stay in the same package as the activity.
 */
public class MyInforActivity$$ViewBinder<T extends com.lordator.actor.ui.activity.personal.MyInforActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup, and source is the object the finder searches
   * for the ids, such as the activity itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout. castView fails with it when the view is not of the field's type, which is inferred
    // here as ImageView from mHeadIv.
    view = finder.findRequiredView(source, R.id.head_img, "field 'mHeadIv'");
    target.mHeadIv = finder.castView(view, R.id.head_img, "field 'mHeadIv'");
    view = finder.findRequiredView(source, R.id.name_layout, "field 'nameLayout'");
    target.nameLayout = finder.castView(view, R.id.name_layout, "field 'nameLayout'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.nickname_layout, "field 'nicknameLayout'");
    target.nicknameLayout = finder.castView(view, R.id.nickname_layout, "field 'nicknameLayout'");
    view = finder.findRequiredView(source, R.id.nickname_tv, "field 'nicknameTv'");
    target.nicknameTv = finder.castView(view, R.id.nickname_tv, "field 'nicknameTv'");
    view = finder.findRequiredView(source, R.id.idcard_layout, "field 'idcardLayout'");
    target.idcardLayout = finder.castView(view, R.id.idcard_layout, "field 'idcardLayout'");
    view = finder.findRequiredView(source, R.id.id_tv, "field 'idTv'");
    target.idTv = finder.castView(view, R.id.id_tv, "field 'idTv'");
    view = finder.findRequiredView(source, R.id.job_layout, "field 'jobLayout'");
    target.jobLayout = finder.castView(view, R.id.job_layout, "field 'jobLayout'");
    view = finder.findRequiredView(source, R.id.job_tv, "field 'jobTv'");
    target.jobTv = finder.castView(view, R.id.job_tv, "field 'jobTv'");
    view = finder.findRequiredView(source, R.id.address_layout, "field 'addressLayout'");
    target.addressLayout = finder.castView(view, R.id.address_layout, "field 'addressLayout'");
    view = finder.findRequiredView(source, R.id.address_tv, "field 'addressTv'");
    target.addressTv = finder.castView(view, R.id.address_tv, "field 'addressTv'");
    view = finder.findRequiredView(source, R.id.sex_tv, "field 'sexTv'");
    target.sexTv = finder.castView(view, R.id.sex_tv, "field 'sexTv'");
    // The sex text view is bound before its row layout; since each lookup is separate, swapping
    // the pairs would change nothing.
    view = finder.findRequiredView(source, R.id.sex_layout, "field 'sexLayout'");
    target.sexLayout = finder.castView(view, R.id.sex_layout, "field 'sexLayout'");
    view = finder.findRequiredView(source, R.id.birthday_layout, "field 'birthdayLayout'");
    target.birthdayLayout = finder.castView(view, R.id.birthday_layout, "field 'birthdayLayout'");
    view = finder.findRequiredView(source, R.id.birthday_tv, "field 'birthdayTv'");
    target.birthdayTv = finder.castView(view, R.id.birthday_tv, "field 'birthdayTv'");
    view = finder.findRequiredView(source, R.id.constellation_layout, "field 'constellationLayout'");
    target.constellationLayout = finder.castView(view, R.id.constellation_layout, "field 'constellationLayout'");
    view = finder.findRequiredView(source, R.id.constellation_tv, "field 'constellationTv'");
    target.constellationTv = finder.castView(view, R.id.constellation_tv, "field 'constellationTv'");
    view = finder.findRequiredView(source, R.id.note_edt, "field 'noteEdt'");
    target.noteEdt = finder.castView(view, R.id.note_edt, "field 'noteEdt'");
    view = finder.findRequiredView(source, R.id.join_edt, "field 'joinEdt'");
    target.joinEdt = finder.castView(view, R.id.join_edt, "field 'joinEdt'");
    view = finder.findRequiredView(source, R.id.rank_iv, "field 'rankIv'");
    target.rankIv = finder.castView(view, R.id.rank_iv, "field 'rankIv'");
    // The description names the field commBtn rather than the commit_btn id, so a binding error
    // points at the Java field.
    view = finder.findRequiredView(source, R.id.commit_btn, "field 'commBtn'");
    target.commBtn = finder.castView(view, R.id.commit_btn, "field 'commBtn'");
  }

  /**
   * Clears the same 21 fields that bind assigns, releasing the views; any code that touches them
   * after this, such as the activity's click handlers, would see null.
   */
  @Override public void unbind(T target) {
    target.mHeadIv = null;
    target.nameLayout = null;
    target.nameTv = null;
    target.nicknameLayout = null;
    target.nicknameTv = null;
    target.idcardLayout = null;
    target.idTv = null;
    target.jobLayout = null;
    target.jobTv = null;
    target.addressLayout = null;
    target.addressTv = null;
    target.sexTv = null;
    target.sexLayout = null;
    target.birthdayLayout = null;
    target.birthdayTv = null;
    target.constellationLayout = null;
    target.constellationTv = null;
    target.noteEdt = null;
    target.joinEdt = null;
    target.rankIv = null;
    target.commBtn = null;
  }
}
