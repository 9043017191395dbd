/*
 * Connects BirthTimeRectificationActivity to its layout. The constructor looks up each required
 * view by ID, stores it in the activity's field, and routes clicks on the two toggle rows, the ask
 * text and the back view to onToggle. Every click handler passes in the clicked view itself, so
 * onToggle must tell the four sources apart by that view. unbind undoes all of it and may run only
 * once: it clears the activity's fields and detaches the four listeners.
 */
package com.zallavan.mypocketastrologer.astroveda.offers;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavan.mypocketastrologer.astroveda.R;

public class BirthTimeRectificationActivity_ViewBinding implements Unbinder {
  private BirthTimeRectificationActivity target;

  private View backView;

  private View llOthersView;

  private View llMyView;

  private View txtAskView;

  /**
   * The constructor must run after the layout is inflated into source, since every lookup below
   * throws if its ID is missing or the view has another type.
   */
  public BirthTimeRectificationActivity_ViewBinding(final BirthTimeRectificationActivity target,
      View source) {
    this.target = target;

    View view;
    // Plain view fields are looked up and cast in one step; the quoted field name appears in the
    // error raised when the view is absent.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // A view that is both a field and a click target is found once, cast for the field, and kept
    // in a private field so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.llmy, "field 'llMy' and method 'onToggle'");
    target.llMy = Utils.castView(view, R.id.llmy, "field 'llMy'", LinearLayout.class);
    llMyView = view;
    // The debouncing listener drops a further click that arrives before the current one has been
    // handled, so onToggle does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onToggle(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llothers, "field 'llOthers' and method 'onToggle'");
    target.llOthers = Utils.castView(view, R.id.llothers, "field 'llOthers'", LinearLayout.class);
    llOthersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onToggle(clicked);
      }
    });
    target.tvMy = Utils.findRequiredViewAsType(source, R.id.tv_me, "field 'tvMy'", TextView.class);
    target.tvOthers = Utils.findRequiredViewAsType(source, R.id.tv_others, "field 'tvOthers'", TextView.class);
    target.llOthersInfo = Utils.findRequiredViewAsType(source, R.id.ll_others_info, "field 'llOthersInfo'", LinearLayout.class);
    target.llMyInfo = Utils.findRequiredViewAsType(source, R.id.ll_my_info, "field 'llMyInfo'", LinearLayout.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    // These fields come in pairs, an edt_their_ version and a plain one, for each of seven topics
    // from tentative through hobbies.
    target.edt_their_tentative = Utils.findRequiredViewAsType(source, R.id.edt_their_tentative, "field 'edt_their_tentative'", EditText.class);
    target.edt_tentative = Utils.findRequiredViewAsType(source, R.id.edt_tentative, "field 'edt_tentative'", EditText.class);
    target.edt_their_attributes = Utils.findRequiredViewAsType(source, R.id.edt_their_attributes, "field 'edt_their_attributes'", EditText.class);
    target.edt_attributes = Utils.findRequiredViewAsType(source, R.id.edt_attributes, "field 'edt_attributes'", EditText.class);
    target.edt_their_birth_marks = Utils.findRequiredViewAsType(source, R.id.edt_their_birth_marks, "field 'edt_their_birth_marks'", EditText.class);
    target.edt_birth_marks = Utils.findRequiredViewAsType(source, R.id.edt_birth_marks, "field 'edt_birth_marks'", EditText.class);
    target.edt_their_events = Utils.findRequiredViewAsType(source, R.id.edt_their_events, "field 'edt_their_events'", EditText.class);
    target.edt_events = Utils.findRequiredViewAsType(source, R.id.edt_events, "field 'edt_events'", EditText.class);
    target.edt_their_parents = Utils.findRequiredViewAsType(source, R.id.edt_their_parents, "field 'edt_their_parents'", EditText.class);
    target.edt_parents = Utils.findRequiredViewAsType(source, R.id.edt_parents, "field 'edt_parents'", EditText.class);
    target.edt_their_relationship = Utils.findRequiredViewAsType(source, R.id.edt_their_relationship, "field 'edt_their_relationship'", EditText.class);
    target.edt_relationship = Utils.findRequiredViewAsType(source, R.id.edt_relationship, "field 'edt_relationship'", EditText.class);
    target.edt_their_career = Utils.findRequiredViewAsType(source, R.id.edt_their_career, "field 'edt_their_career'", EditText.class);
    target.edt_career = Utils.findRequiredViewAsType(source, R.id.edt_career, "field 'edt_career'", EditText.class);
    target.edt_their_hobbies = Utils.findRequiredViewAsType(source, R.id.edt_their_hobbies, "field 'edt_their_hobbies'", EditText.class);
    target.edt_hobbies = Utils.findRequiredViewAsType(source, R.id.edt_hobbies, "field 'edt_hobbies'", EditText.class);
    // The ask text and the back view have no field in the activity; only their view is kept, so
    // that its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.txt_ask, "method 'onToggle'");
    txtAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onToggle(clicked);
      }
    });
    // Back also goes to onToggle rather than to a separate method, so its handling lives there
    // too.
    view = Utils.findRequiredView(source, R.id.back, "method 'onToggle'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onToggle(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target to a local lets the instance field be cleared first, while the activity's
    // fields are still nulled through the copy.
    BirthTimeRectificationActivity target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the layout views.
    target.toolbar = null;
    target.llMy = null;
    target.llOthers = null;
    target.tvMy = null;
    target.tvOthers = null;
    target.llOthersInfo = null;
    target.llMyInfo = null;
    target.tv_detail = null;
    target.edt_their_tentative = null;
    target.edt_tentative = null;
    target.edt_their_attributes = null;
    target.edt_attributes = null;
    target.edt_their_birth_marks = null;
    target.edt_birth_marks = null;
    target.edt_their_events = null;
    target.edt_events = null;
    target.edt_their_parents = null;
    target.edt_parents = null;
    target.edt_their_relationship = null;
    target.edt_relationship = null;
    target.edt_their_career = null;
    target.edt_career = null;
    target.edt_their_hobbies = null;
    target.edt_hobbies = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    llMyView.setOnClickListener(null);
    llMyView = null;
    llOthersView.setOnClickListener(null);
    llOthersView = null;
    txtAskView.setOnClickListener(null);
    txtAskView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
