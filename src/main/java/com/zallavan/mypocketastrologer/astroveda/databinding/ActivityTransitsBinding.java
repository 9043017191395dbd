/*
 * Wraps the activity_transits layout and holds twelve views from it as typed final fields: an ask
 * button, a close button, two LinearLayouts, four RecyclerViews and the four TextViews that go
 * with the lists. The inflate overloads create the view tree and pass it to bind. bind finds each
 * id below the root and constructs the instance only when none is missing. Nothing here sets
 * adapters, layout managers or visibility. This class holds view references only.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

/**
 * Binding of activity_transits.xml, in the form of the other binding classes here.
 */
public final class ActivityTransitsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAskGuru;

  @NonNull
  public final ImageButton icClose;

  @NonNull
  public final LinearLayout llMain;

  /**
   * llNoSignin and llMain are separate containers in the same layout. This class only holds
   * references to them and does not decide which one is shown.
   */
  @NonNull
  public final LinearLayout llNoSignin;

  /**
   * These RecyclerViews are handed out with whatever the layout XML sets. No adapter or layout
   * manager is attached in this class.
   */
  @NonNull
  public final RecyclerView rcCurrentConjunction;

  @NonNull
  public final RecyclerView rcHappeningTransit;

  @NonNull
  public final RecyclerView rcTransitRecent;

  @NonNull
  public final RecyclerView rcUpcomingTransit;

  @NonNull
  public final TextView tvCurrentConjunction;

  @NonNull
  public final TextView tvHappeningTransit;

  @NonNull
  public final TextView tvTransitRecent;

  @NonNull
  public final TextView upcomingTransit;

  private ActivityTransitsBinding(@NonNull LinearLayout rootView, @NonNull Button btnAskGuru, @NonNull ImageButton icClose, @NonNull LinearLayout llMain, @NonNull LinearLayout llNoSignin, @NonNull RecyclerView rcCurrentConjunction, @NonNull RecyclerView rcHappeningTransit, @NonNull RecyclerView rcTransitRecent, @NonNull RecyclerView rcUpcomingTransit, @NonNull TextView tvCurrentConjunction, @NonNull TextView tvHappeningTransit, @NonNull TextView tvTransitRecent, @NonNull TextView upcomingTransit) {
    this.rootView = rootView;
    this.btnAskGuru = btnAskGuru;
    this.icClose = icClose;
    this.llMain = llMain;
    this.llNoSignin = llNoSignin;
    this.rcCurrentConjunction = rcCurrentConjunction;
    this.rcHappeningTransit = rcHappeningTransit;
    this.rcTransitRecent = rcTransitRecent;
    this.rcUpcomingTransit = rcUpcomingTransit;
    this.tvCurrentConjunction = tvCurrentConjunction;
    this.tvHappeningTransit = tvHappeningTransit;
    this.tvTransitRecent = tvTransitRecent;
    this.upcomingTransit = upcomingTransit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent only to build layout params. Attaching with false, then adding
    // by hand, keeps the returned root equal to the inflated view that bind expects.
    View root = inflater.inflate(R.layout.activity_transits, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null. The one-argument overload passes
      // null and false, so it skips this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransitsBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null breaks out of this labelled block. id still holds the id that
    // failed, and the code after the block uses it to build the error message.
    missingId: {
      // The lookup order follows the constructor order. If several views are missing, only the
      // first in this sequence is reported. For example, when both ll_main and tv_title_x… are
      // missing, only ll_main is named, because the later lookups never run.
      id = R.id.btn_ask_guru;
      Button btnAskGuru = ViewBindings.findChildViewById(rootView, id);
      if (btnAskGuru == null) {
        break missingId;
      }

      id = R.id.ic_close;
      ImageButton icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.ll_no_signin;
      LinearLayout llNoSignin = ViewBindings.findChildViewById(rootView, id);
      if (llNoSignin == null) {
        break missingId;
      }

      id = R.id.rc_current_conjunction;
      RecyclerView rcCurrentConjunction = ViewBindings.findChildViewById(rootView, id);
      if (rcCurrentConjunction == null) {
        break missingId;
      }

      id = R.id.rc_happening_transit;
      RecyclerView rcHappeningTransit = ViewBindings.findChildViewById(rootView, id);
      if (rcHappeningTransit == null) {
        break missingId;
      }

      id = R.id.rc_transit_recent;
      RecyclerView rcTransitRecent = ViewBindings.findChildViewById(rootView, id);
      if (rcTransitRecent == null) {
        break missingId;
      }

      id = R.id.rc_upcoming_transit;
      RecyclerView rcUpcomingTransit = ViewBindings.findChildViewById(rootView, id);
      if (rcUpcomingTransit == null) {
        break missingId;
      }

      id = R.id.tv_current_conjunction;
      TextView tvCurrentConjunction = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentConjunction == null) {
        break missingId;
      }

      id = R.id.tv_happening_transit;
      TextView tvHappeningTransit = ViewBindings.findChildViewById(rootView, id);
      if (tvHappeningTransit == null) {
        break missingId;
      }

      id = R.id.tv_transit_recent;
      TextView tvTransitRecent = ViewBindings.findChildViewById(rootView, id);
      if (tvTransitRecent == null) {
        break missingId;
      }

      id = R.id.upcoming_transit;
      TextView upcomingTransit = ViewBindings.findChildViewById(rootView, id);
      if (upcomingTransit == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException once all twelve
      // lookups have succeeded.
      return new ActivityTransitsBinding((LinearLayout) rootView, btnAskGuru, icClose, llMain, llNoSignin, rcCurrentConjunction, rcHappeningTransit, rcTransitRecent, rcUpcomingTransit, tvCurrentConjunction, tvHappeningTransit, tvTransitRecent, upcomingTransit);
    }
    // getResourceName turns the numeric id into its package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
