/*
 * Wires the fragment's back view to its gotoMain method when constructed, and removes that wiring
 * in unbind, which may run only once.
 */
package com.zallavan.mypocketastrologer.astroveda.natalchart.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavan.mypocketastrologer.astroveda.R;

public class NatalChartFragment_ViewBinding implements Unbinder {
  private NatalChartFragment target;

  private View backView;

  public NatalChartFragment_ViewBinding(final NatalChartFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this ID, putting the quoted text in the error.
    view = Utils.findRequiredView(source, R.id.back, "method 'gotoMain'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.gotoMain();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
