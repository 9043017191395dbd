/*
 * Wires BloomModePopUp to its layout. The message field is bound without a listener. tvFrom and
 * tvTo are bound as fields with click listeners. btn_send and img_close get click listeners only.
 * Every listener calls onViewClicked with the tapped view, so the dialog's own switch chooses the
 * action. unbind clears the fields and listeners and may run only once.
 */
package com.zallavan.mypocketastrologer.astroveda.query.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroEditTextLight;

public class BloomModePopUp_ViewBinding implements Unbinder {
  private BloomModePopUp target;

  private View viewTvFrom;

  private View viewTvTo;

  private View viewBtnSend;

  private View viewImgClose;

  public BloomModePopUp_ViewBinding(final BloomModePopUp target, View source) {
    this.target = target;

    View view;
    // The message field takes no clicks, so only its reference is stored.
    target.edt_bloom_msg = Utils.findRequiredViewAsType(source, R.id.edt_bloom_msg, "field 'edt_bloom_msg'", AstroEditTextLight.class);
    // The date fields are both stored and clickable, so one lookup serves as the field and as the
    // listener target.
    view = Utils.findRequiredView(source, R.id.tvFrom, "field 'tvFrom' and method 'onViewClicked'");
    target.tvFrom = Utils.castView(view, R.id.tvFrom, "field 'tvFrom'", AstroEditTextLight.class);
    viewTvFrom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on so that onViewClicked can switch on its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTo, "field 'tvTo' and method 'onViewClicked'");
    target.tvTo = Utils.castView(view, R.id.tvTo, "field 'tvTo'", AstroEditTextLight.class);
    viewTvTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The send and close buttons are not stored on the dialog; only their listener references are
    // kept here.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    viewImgClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BloomModePopUp target = this.target;
    // A second unbind throws, because the listener views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_bloom_msg = null;
    target.tvFrom = null;
    target.tvTo = null;

    // Detaching the listeners drops the anonymous classes that hold the dialog.
    viewTvFrom.setOnClickListener(null);
    viewTvFrom = null;
    viewTvTo.setOnClickListener(null);
    viewTvTo = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
  }
}
