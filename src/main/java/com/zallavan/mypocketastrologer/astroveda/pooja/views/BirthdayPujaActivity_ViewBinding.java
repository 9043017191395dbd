/*
 * The constructor looks up each view in the source tree, casts it into the activity's field, keeps
 * the view in its own field, and sets a click listener that forwards to the target; unbind undoes
 * all of this exactly once. The private view fields let unbind clear the listeners after the
 * activity's fields are already nulled.
 */
package com.zallavan.mypocketastrologer.astroveda.pooja.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavan.mypocketastrologer.astroveda.R;

/**
 * Binds BirthdayPujaActivity's two puja buttons and the beloved-puja info text, and sends clicks on
 * all three to onButtonClicked(View). A missing id or a wrong view type throws during construction.
 */
public class BirthdayPujaActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private BirthdayPujaActivity target;

  private View belovedBirthdayInfoView;

  private View doBelovedBirthdayPujaView;

  private View doBirthdayPujaView;

  public BirthdayPujaActivity_ViewBinding(final BirthdayPujaActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message when the id is missing or the cast
    // fails.
    view = Utils.findRequiredView(source, R.id.tvBelovedBirthdayInfo, "field 'tvBelovedBirthdayInfo' and method 'onButtonClicked'");
    target.tvBelovedBirthdayInfo = Utils.castView(view, R.id.tvBelovedBirthdayInfo, "field 'tvBelovedBirthdayInfo'", TextView.class);
    belovedBirthdayInfoView = view;
    // The debouncing listener drops clicks that arrive before the main thread re-enables it, so a
    // quick double tap reaches onButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDoBelovedBirthdayPuja, "field 'btnDoBelovedBirthdayPuja' and method 'onButtonClicked'");
    target.btnDoBelovedBirthdayPuja = Utils.castView(view, R.id.btnDoBelovedBirthdayPuja, "field 'btnDoBelovedBirthdayPuja'", Button.class);
    doBelovedBirthdayPujaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDoBirthdayPuja, "field 'btnDoBirthdayPuja' and method 'onButtonClicked'");
    target.btnDoBirthdayPuja = Utils.castView(view, R.id.btnDoBirthdayPuja, "field 'btnDoBirthdayPuja'", Button.class);
    doBirthdayPujaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onButtonClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BirthdayPujaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so any later call throws at the check above.
    this.target = null;

    target.tvBelovedBirthdayInfo = null;
    target.btnDoBelovedBirthdayPuja = null;
    target.btnDoBirthdayPuja = null;

    // Removing the listeners drops each view's reference to its anonymous listener, which holds
    // the target.
    belovedBirthdayInfoView.setOnClickListener(null);
    belovedBirthdayInfoView = null;
    doBelovedBirthdayPujaView.setOnClickListener(null);
    doBelovedBirthdayPujaView = null;
    doBirthdayPujaView.setOnClickListener(null);
    doBirthdayPujaView = null;
  }
}
