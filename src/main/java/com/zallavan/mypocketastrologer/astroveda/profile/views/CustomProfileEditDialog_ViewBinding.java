/*
 * Connects CustomProfileEditDialog to its layout. It assigns edtFeedback, sends btnSend clicks to
 * sendFeedback and back clicks to goBack, and unbind undoes all of it. The required-view lookups
 * fail as soon as an id is missing from the source view.
 */
package com.zallavan.mypocketastrologer.astroveda.profile.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroEditTextMedium;

public class CustomProfileEditDialog_ViewBinding implements Unbinder {
  private CustomProfileEditDialog target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View sendView;

  private View backView;

  public CustomProfileEditDialog_ViewBinding(final CustomProfileEditDialog target, View source) {
    this.target = target;

    View view;
    target.edtFeedback = Utils.findRequiredViewAsType(source, R.id.edtFeedback, "field 'edtFeedback'", AstroEditTextMedium.class);
    view = Utils.findRequiredView(source, R.id.btnSend, "method 'sendFeedback'");
    sendView = view;
    // The debouncing listener filters repeated taps that come in quick succession, which helps
    // avoid duplicate send requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'goBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    CustomProfileEditDialog target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtFeedback = null;

    sendView.setOnClickListener(null);
    sendView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
