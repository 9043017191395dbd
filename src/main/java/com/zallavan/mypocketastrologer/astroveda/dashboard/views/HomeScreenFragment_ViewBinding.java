/*
 * Does the view binding for HomeScreenFragment. It finds nine views by id in the inflated layout,
 * assigns the CircleImageView into the fragment's centerView field, and gives each view a listener
 * that calls onViewClicked with the tapped view. Each view is kept in its own field so that unbind
 * can later detach the listeners and drop the references. The constructor runs once per inflated
 * layout, and unbind is meant to run once after it.
 */
package com.zallavan.mypocketastrologer.astroveda.dashboard.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavan.mypocketastrologer.astroveda.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeScreenFragment_ViewBinding implements Unbinder {
  /**
   * A null value means the bindings have been cleared. unbind checks this to refuse a second call.
   */
  private HomeScreenFragment target;

  private View viewCenter;

  private View viewNatalChart;

  private View viewQuote;

  private View viewLuckyNumber;

  private View viewHoroscope;

  private View viewGemstone;

  private View viewPuja;

  private View viewSettings;

  private View viewProfile;

  @UiThread
  public HomeScreenFragment_ViewBinding(final HomeScreenFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string goes
    // into that error message. castView throws if the view is not a CircleImageView.
    view = Utils.findRequiredView(source, R.id.centerView, "field 'centerView' and method 'onViewClicked'");
    target.centerView = Utils.castView(view, R.id.centerView, "field 'centerView'", CircleImageView.class);
    viewCenter = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap leads to a single
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views from here on only need a click handler and have no matching field on the fragment, so
    // they are stored only locally for unbind.
    view = Utils.findRequiredView(source, R.id.natalChart, "method 'onViewClicked'");
    viewNatalChart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.quote, "method 'onViewClicked'");
    viewQuote = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.luckyNumber, "method 'onViewClicked'");
    viewLuckyNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.horoscope, "method 'onViewClicked'");
    viewHoroscope = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.gemstone, "method 'onViewClicked'");
    viewGemstone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.puja, "method 'onViewClicked'");
    viewPuja = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Settings and profile get listeners like the others, even though onViewClicked takes no
    // action for their ids.
    view = Utils.findRequiredView(source, R.id.settings, "method 'onViewClicked'");
    viewSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile, "method 'onViewClicked'");
    viewProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeScreenFragment target = this.target;
    // Guards against a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail the check above.
    this.target = null;

    target.centerView = null;

    // Each anonymous listener captured the fragment passed to the constructor. Removing the
    // listeners stops the views from keeping that fragment reachable.
    viewCenter.setOnClickListener(null);
    viewCenter = null;
    viewNatalChart.setOnClickListener(null);
    viewNatalChart = null;
    viewQuote.setOnClickListener(null);
    viewQuote = null;
    viewLuckyNumber.setOnClickListener(null);
    viewLuckyNumber = null;
    viewHoroscope.setOnClickListener(null);
    viewHoroscope = null;
    viewGemstone.setOnClickListener(null);
    viewGemstone = null;
    viewPuja.setOnClickListener(null);
    viewPuja = null;
    viewSettings.setOnClickListener(null);
    viewSettings = null;
    viewProfile.setOnClickListener(null);
    viewProfile = null;
  }
}
