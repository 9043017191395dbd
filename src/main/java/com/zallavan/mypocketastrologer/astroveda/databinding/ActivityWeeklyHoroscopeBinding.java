/*
 * Wraps the weekly horoscope screen's layout in one object that holds typed references to its root
 * CoordinatorLayout and sixteen named child views, so callers reach each view through a field
 * instead of repeated lookups. Both inflate overloads build the tree from
 * R.layout.activity_weekly_horoscope and hand it to bind, which can also be called alone on a tree
 * inflated elsewhere. bind resolves the child ids in a fixed order and calls the private
 * constructor only once all sixteen are found, so no instance has a missing view. A lookup that
 * returns null ends binding with a NullPointerException naming that id.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zallavan.mypocketastrologer.astroveda.R;

public final class ActivityWeeklyHoroscopeBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed only through getRoot; it is the same view bind received, cast
   * to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnDonate;

  @NonNull
  public final Button btnQuery;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView desWeeklyHoroscope;

  @NonNull
  public final ImageButton imgClose;

  @NonNull
  public final ImageView imgWeeklyHoroscopeLogo;

  @NonNull
  public final LinearLayout llDonation;

  @NonNull
  public final LinearLayout llRegisterInfo;

  @NonNull
  public final RelativeLayout rlDonationMesage;

  @NonNull
  public final RelativeLayout rlHoroscopeDate;

  @NonNull
  public final RelativeLayout rlNotLoggedInMessage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDonationMessage;

  @NonNull
  public final TextView tvHoroscopeDate;

  @NonNull
  public final TextView tvRegisterMessage;

  /**
   * Private, so bind is the only way to build an instance and every field is non-null; it stores
   * the references and checks nothing itself.
   */
  private ActivityWeeklyHoroscopeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnDonate, @NonNull Button btnQuery,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView desWeeklyHoroscope,
      @NonNull ImageButton imgClose, @NonNull ImageView imgWeeklyHoroscopeLogo,
      @NonNull LinearLayout llDonation, @NonNull LinearLayout llRegisterInfo,
      @NonNull RelativeLayout rlDonationMesage, @NonNull RelativeLayout rlHoroscopeDate,
      @NonNull RelativeLayout rlNotLoggedInMessage, @NonNull Toolbar toolbar,
      @NonNull TextView tvDonationMessage, @NonNull TextView tvHoroscopeDate,
      @NonNull TextView tvRegisterMessage) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnDonate = btnDonate;
    this.btnQuery = btnQuery;
    this.collapsingToolbar = collapsingToolbar;
    this.desWeeklyHoroscope = desWeeklyHoroscope;
    this.imgClose = imgClose;
    this.imgWeeklyHoroscopeLogo = imgWeeklyHoroscopeLogo;
    this.llDonation = llDonation;
    this.llRegisterInfo = llRegisterInfo;
    this.rlDonationMesage = rlDonationMesage;
    this.rlHoroscopeDate = rlHoroscopeDate;
    this.rlNotLoggedInMessage = rlNotLoggedInMessage;
    this.toolbar = toolbar;
    this.tvDonationMessage = tvDonationMessage;
    this.tvHoroscopeDate = tvHoroscopeDate;
    this.tvRegisterMessage = tvRegisterMessage;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers can use coordinator
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no container from which to build LayoutParams for the
   * root, and nothing is attached.
   */
  @NonNull
  public static ActivityWeeklyHoroscopeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent reaches the inflater only so the root's layout params are resolved against it;
   * attaching is always left to addView below. A true attachToParent with a null parent fails at
   * addView with a NullPointerException.
   */
  @NonNull
  public static ActivityWeeklyHoroscopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_weekly_horoscope, parent, false);
    // Attaching here instead of asking the inflater to attach keeps root as the inflated layout,
    // since an attaching inflate returns the parent instead, and bind needs the layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is looked up beneath rootView, and the first null stops the search, so with both
   * btn_donate and toolbar absent the error names btn_donate, which is checked earlier.
   */
  @NonNull
  public static ActivityWeeklyHoroscopeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error below can name it.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_donate;
      Button btnDonate = ViewBindings.findChildViewById(rootView, id);
      if (btnDonate == null) {
        break missingId;
      }

      id = R.id.btn_query;
      Button btnQuery = ViewBindings.findChildViewById(rootView, id);
      if (btnQuery == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.des_weekly_horoscope;
      TextView desWeeklyHoroscope = ViewBindings.findChildViewById(rootView, id);
      if (desWeeklyHoroscope == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageButton imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_weekly_horoscope_logo;
      ImageView imgWeeklyHoroscopeLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgWeeklyHoroscopeLogo == null) {
        break missingId;
      }

      id = R.id.ll_donation;
      LinearLayout llDonation = ViewBindings.findChildViewById(rootView, id);
      if (llDonation == null) {
        break missingId;
      }

      id = R.id.ll_register_info;
      LinearLayout llRegisterInfo = ViewBindings.findChildViewById(rootView, id);
      if (llRegisterInfo == null) {
        break missingId;
      }

      id = R.id.rl_donation_mesage;
      RelativeLayout rlDonationMesage = ViewBindings.findChildViewById(rootView, id);
      if (rlDonationMesage == null) {
        break missingId;
      }

      id = R.id.rl_horoscope_date;
      RelativeLayout rlHoroscopeDate = ViewBindings.findChildViewById(rootView, id);
      if (rlHoroscopeDate == null) {
        break missingId;
      }

      id = R.id.rl_not_logged_in_message;
      RelativeLayout rlNotLoggedInMessage = ViewBindings.findChildViewById(rootView, id);
      if (rlNotLoggedInMessage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_donation_message;
      TextView tvDonationMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDonationMessage == null) {
        break missingId;
      }

      id = R.id.tv_horoscope_date;
      TextView tvHoroscopeDate = ViewBindings.findChildViewById(rootView, id);
      if (tvHoroscopeDate == null) {
        break missingId;
      }

      id = R.id.tv_register_message;
      TextView tvRegisterMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterMessage == null) {
        break missingId;
      }

      // The cast runs only after all sixteen lookups succeed and throws ClassCastException if the
      // layout's root is not a CoordinatorLayout.
      return new ActivityWeeklyHoroscopeBinding((CoordinatorLayout) rootView, appBarLayout,
          btnDonate, btnQuery, collapsingToolbar, desWeeklyHoroscope, imgClose,
          imgWeeklyHoroscopeLogo, llDonation, llRegisterInfo, rlDonationMesage, rlHoroscopeDate,
          rlNotLoggedInMessage, toolbar, tvDonationMessage, tvHoroscopeDate, tvRegisterMessage);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view by its XML id rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of inflate and bind need no throws clause, yet a layout
    // that lacks a required view fails at once when it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
