/*
 * Attaches SettingsActivity's about-us, back, privacy-policy and rate-us views to gotoAboutUs,
 * goBack, gotoPrivacyPolicy and showRateUsDialog through debouncing click listeners. It holds each
 * view so unbind can detach the listener. No activity fields are assigned, so unbind only removes
 * listeners.
 */
package com.zallavan.mypocketastrologer.astroveda.settings.views;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavan.mypocketastrologer.astroveda.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View aboutUsView;

  private View backView;

  private View privacyPolicyView;

  private View rateUsView;

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so the layout must contain all four
    // ids.
    view = Utils.findRequiredView(source, R.id.llAboutUs, "method 'gotoAboutUs'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoAboutUs();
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
    view = Utils.findRequiredView(source, R.id.llPrivacyPolicy, "method 'gotoPrivacyPolicy'");
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoPrivacyPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.rlRateUs, "method 'showRateUsDialog'");
    rateUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showRateUsDialog();
      }
    });
  }

  @Override
  public void unbind() {
    // Only the stored target tracks whether the binding is live; a second call throws here instead
    // of dereferencing view fields that are already null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listeners releases the anonymous classes that capture target.
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    backView.setOnClickListener(null);
    backView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    rateUsView.setOnClickListener(null);
    rateUsView = null;
  }
}
