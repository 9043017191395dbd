/*
 * Attaches a TermsNCondition screen's web view, toolbar, progress bar and title to its fields, and
 * routes clicks on the back view to goBack through a debouncing listener. unbind clears those
 * fields and the listener, and throws if it is called twice.
 */
package com.zallavan.mypocketastrologer.astroveda.register.views;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavan.mypocketastrologer.astroveda.R;

public class TermsNCondition_ViewBinding implements Unbinder {
  private TermsNCondition target;

  private View backView;

  public TermsNCondition_ViewBinding(final TermsNCondition target, View source) {
    this.target = target;

    View view;
    target.wbAboutUs = Utils.findRequiredViewAsType(source, R.id.wvAboutUs, "field 'wbAboutUs'", WebView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The back view gets no field on the target; backView is held only so unbind can detach its
    // listener.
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
    // The null check on the stored target is what rejects a second unbind call.
    TermsNCondition target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wbAboutUs = null;
    target.mToolbar = null;
    target.mProgressBar = null;
    target.tvTitle = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
