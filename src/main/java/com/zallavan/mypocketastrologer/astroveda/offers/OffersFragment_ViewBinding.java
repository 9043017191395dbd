/*
 * Wires an OffersFragment to its inflated layout. The constructor looks up each required view in
 * source and stores the ones the fragment reads in its fields. It also sends clicks on ten views
 * to the fragment's single onButtonClicked handler through debouncing listeners. Views that only
 * carry a listener are kept in this object's own fields so unbind can detach them later. The
 * constructor runs once the layout exists, and unbind may run at most once after it; a second
 * unbind throws IllegalStateException.
 */
package com.zallavan.mypocketastrologer.astroveda.offers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroButtonMedium;

public class OffersFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields get filled; unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private OffersFragment target;

  /**
   * Each of these View fields holds a view that got a click listener, so unbind can clear that
   * listener; all are null after unbind.
   */
  private View askBdayPujaView;

  private View imgEnquiryView;

  private View backView;

  private View txtAskView;

  private View askNxtView;

  private View tvBdayReadmoreView;

  private View askBdayRetificationView;

  private View askBdayPujaCountView;

  private View askYearlyHoroscopeView;

  private View imgEnquiryCountView;

  public OffersFragment_ViewBinding(final OffersFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found in source, and the description string goes
    // into that error message. This view is both stored on the fragment and given a listener, so
    // it is looked up once and reused for both.
    view = Utils.findRequiredView(source, R.id.ask_bday_puja, "field 'ask_bday_puja' and method 'onButtonClicked'");
    // castView throws, again with the description string, if the found view is not an
    // AstroButtonMedium.
    target.ask_bday_puja = Utils.castView(view, R.id.ask_bday_puja, "field 'ask_bday_puja'", AstroButtonMedium.class);
    askBdayPujaView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a rapid
    // double tap reaches onButtonClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call this same handler with the clicked view, so onButtonClicked must
        // tell them apart by the view it receives, for example by its id.
        target.onButtonClicked(p0);
      }
    });
    // These views get no listener, so this class keeps no reference of its own and unbind clears
    // them only through the fragment's fields. findRequiredViewAsType throws if the id is missing
    // or the view is not of the given class.
    target.txt_nxt_mth_horoscope = Utils.findRequiredViewAsType(source, R.id.txt_nxt_mth_horoscope, "field 'txt_nxt_mth_horoscope'", TextView.class);
    target.txt_this_mth_horoscope = Utils.findRequiredViewAsType(source, R.id.txt_this_mth_horoscope, "field 'txt_this_mth_horoscope'", TextView.class);
    target.llBDayAdvance = Utils.findRequiredViewAsType(source, R.id.ll_advance_bday, "field 'llBDayAdvance'", LinearLayout.class);
    target.llYearlyHoroscope = Utils.findRequiredViewAsType(source, R.id.ll_yearly_horoscope, "field 'llYearlyHoroscope'", LinearLayout.class);
    target.ll_bday_puja = Utils.findRequiredViewAsType(source, R.id.ll_bday_puja, "field 'll_bday_puja'", LinearLayout.class);
    target.tv_puja_count_title = Utils.findRequiredViewAsType(source, R.id.tv_puja_count_title, "field 'tv_puja_count_title'", TextView.class);
    target.txt_bday_count_puja = Utils.findRequiredViewAsType(source, R.id.txt_bday_count_puja, "field 'txt_bday_count_puja'", TextView.class);
    target.tv_yearly_horoscope_title = Utils.findRequiredViewAsType(source, R.id.tv_yearly_horoscope_title, "field 'tv_yearly_horoscope_title'", TextView.class);
    target.txt_yearly_horoscope = Utils.findRequiredViewAsType(source, R.id.txt_yearly_horoscope, "field 'txt_yearly_horoscope'", TextView.class);
    // From here on the views are needed only for click handling and are not stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.img_enquiry, "method 'onButtonClicked'");
    imgEnquiryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onButtonClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_ask, "method 'onButtonClicked'");
    txtAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ask_nxt, "method 'onButtonClicked'");
    askNxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bday_readmore, "method 'onButtonClicked'");
    tvBdayReadmoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ask_bday_retification, "method 'onButtonClicked'");
    askBdayRetificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ask_bday_puja_count, "method 'onButtonClicked'");
    askBdayPujaCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ask_yearly_horoscope, "method 'onButtonClicked'");
    askYearlyHoroscopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_enquiry_count, "method 'onButtonClicked'");
    imgEnquiryCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target into a local lets the null check and all the clearing below use the same
    // reference after this.target is nulled.
    OffersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before any clearing makes every later unbind call fail the check above.
    this.target = null;

    // Clearing the fragment's view fields drops its references to the old view hierarchy.
    target.ask_bday_puja = null;
    target.txt_nxt_mth_horoscope = null;
    target.txt_this_mth_horoscope = null;
    target.llBDayAdvance = null;
    target.llYearlyHoroscope = null;
    target.ll_bday_puja = null;
    target.tv_puja_count_title = null;
    target.txt_bday_count_puja = null;
    target.tv_yearly_horoscope_title = null;
    target.txt_yearly_horoscope = null;

    // Removing each listener releases the anonymous listener, which holds target. Nulling the
    // field then drops this object's own reference to the view.
    askBdayPujaView.setOnClickListener(null);
    askBdayPujaView = null;
    imgEnquiryView.setOnClickListener(null);
    imgEnquiryView = null;
    backView.setOnClickListener(null);
    backView = null;
    txtAskView.setOnClickListener(null);
    txtAskView = null;
    askNxtView.setOnClickListener(null);
    askNxtView = null;
    tvBdayReadmoreView.setOnClickListener(null);
    tvBdayReadmoreView = null;
    askBdayRetificationView.setOnClickListener(null);
    askBdayRetificationView = null;
    askBdayPujaCountView.setOnClickListener(null);
    askBdayPujaCountView = null;
    askYearlyHoroscopeView.setOnClickListener(null);
    askYearlyHoroscopeView = null;
    imgEnquiryCountView.setOnClickListener(null);
    imgEnquiryCountView = null;
  }
}
