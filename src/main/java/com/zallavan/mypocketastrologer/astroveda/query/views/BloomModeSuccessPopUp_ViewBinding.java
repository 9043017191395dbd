/*
 * Wires BloomModeSuccessPopUp's btn_ok to its closeDialog method through a debounced click
 * listener. No view is stored on the dialog, so unbind only clears the target and removes that
 * listener.
 */
package com.zallavan.mypocketastrologer.astroveda.query.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavan.mypocketastrologer.astroveda.R;

public class BloomModeSuccessPopUp_ViewBinding implements Unbinder {
  private BloomModeSuccessPopUp target;

  private View viewBtnOk;

  public BloomModeSuccessPopUp_ViewBinding(final BloomModeSuccessPopUp target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'closeDialog'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind has already run, and calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
  }
}
