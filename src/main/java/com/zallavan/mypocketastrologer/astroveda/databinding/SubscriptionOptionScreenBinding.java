/*
 * Wraps the subscription_option_screen layout so callers reach its views through typed fields
 * instead of repeated lookups. Callers either use an inflate method, which inflates the layout and
 * passes the result to bind, or call bind on a view that already holds that layout. bind checks
 * the nineteen required views in a fixed order. It then either builds an instance with every field
 * set or throws on the first view it cannot find, so an instance never holds a null field. getRoot
 * returns the CoordinatorLayout top view, which the caller shows or adds to a parent.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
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

public final class SubscriptionOptionScreenBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind gets it by casting the view it was given, not
   * by an id lookup.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * dot1 through dot8 are eight separate lookups with separate ids, so removing or renaming any
   * one dot in the layout makes bind throw.
   */
  @NonNull
  public final ImageView dot1;

  @NonNull
  public final ImageView dot2;

  @NonNull
  public final ImageView dot3;

  @NonNull
  public final ImageView dot4;

  @NonNull
  public final ImageView dot5;

  @NonNull
  public final ImageView dot6;

  @NonNull
  public final ImageView dot7;

  @NonNull
  public final ImageView dot8;

  @NonNull
  public final ImageButton imgClose;

  @NonNull
  public final RelativeLayout rlTwentagePercentageOff;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvActualPrice;

  @NonNull
  public final TextView tvGold;

  @NonNull
  public final TextView tvSave2;

  @NonNull
  public final TextView tvSavePercentage2;

  @NonNull
  public final TextView tvSubPrice;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private SubscriptionOptionScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnContinue,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView dot1,
      @NonNull ImageView dot2, @NonNull ImageView dot3, @NonNull ImageView dot4,
      @NonNull ImageView dot5, @NonNull ImageView dot6, @NonNull ImageView dot7,
      @NonNull ImageView dot8, @NonNull ImageButton imgClose,
      @NonNull RelativeLayout rlTwentagePercentageOff, @NonNull Toolbar toolbar,
      @NonNull TextView tvActualPrice, @NonNull TextView tvGold, @NonNull TextView tvSave2,
      @NonNull TextView tvSavePercentage2, @NonNull TextView tvSubPrice) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnContinue = btnContinue;
    this.collapsingToolbar = collapsingToolbar;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.dot5 = dot5;
    this.dot6 = dot6;
    this.dot7 = dot7;
    this.dot8 = dot8;
    this.imgClose = imgClose;
    this.rlTwentagePercentageOff = rlTwentagePercentageOff;
    this.toolbar = toolbar;
    this.tvActualPrice = tvActualPrice;
    this.tvGold = tvGold;
    this.tvSave2 = tvSave2;
    this.tvSavePercentage2 = tvSavePercentage2;
    this.tvSubPrice = tvSubPrice;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere; the caller must add getRoot() itself.
   */
  @NonNull
  public static SubscriptionOptionScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater with attach set to false, so the root receives layout params
   * suited to parent, then attaches it by hand only when asked; attachToParent true with a null
   * parent throws a NullPointerException at addView.
   */
  @NonNull
  public static SubscriptionOptionScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscription_option_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a lookup fails the root has already been added to parent
    // if attachToParent was true.
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches only the descendants of rootView, not rootView itself,
   * and returns null when rootView is not a ViewGroup, so a root that is not a container fails the
   * first check.
   */
  @NonNull
  public static SubscriptionOptionScreenBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // id is assigned before each lookup so that, when a break leaves the block, it still holds
      // the id that failed; if both appBarLayout and toolbar were absent, the message would name
      // appBarLayout because it is checked first.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.dot1;
      ImageView dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      ImageView dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      ImageView dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.dot4;
      ImageView dot4 = ViewBindings.findChildViewById(rootView, id);
      if (dot4 == null) {
        break missingId;
      }

      id = R.id.dot5;
      ImageView dot5 = ViewBindings.findChildViewById(rootView, id);
      if (dot5 == null) {
        break missingId;
      }

      id = R.id.dot6;
      ImageView dot6 = ViewBindings.findChildViewById(rootView, id);
      if (dot6 == null) {
        break missingId;
      }

      id = R.id.dot7;
      ImageView dot7 = ViewBindings.findChildViewById(rootView, id);
      if (dot7 == null) {
        break missingId;
      }

      id = R.id.dot8;
      ImageView dot8 = ViewBindings.findChildViewById(rootView, id);
      if (dot8 == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageButton imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.rl_twentage_percentage_off;
      RelativeLayout rlTwentagePercentageOff = ViewBindings.findChildViewById(rootView, id);
      if (rlTwentagePercentageOff == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_actual_price;
      TextView tvActualPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvActualPrice == null) {
        break missingId;
      }

      id = R.id.tv_gold;
      TextView tvGold = ViewBindings.findChildViewById(rootView, id);
      if (tvGold == null) {
        break missingId;
      }

      id = R.id.tv_save2;
      TextView tvSave2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSave2 == null) {
        break missingId;
      }

      id = R.id.tv_save_percentage2;
      TextView tvSavePercentage2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePercentage2 == null) {
        break missingId;
      }

      id = R.id.tv_sub_price;
      TextView tvSubPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSubPrice == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a CoordinatorLayout; it
      // is reached only after all nineteen lookups succeed.
      return new SubscriptionOptionScreenBinding((CoordinatorLayout) rootView, appBarLayout,
          btnContinue, collapsingToolbar, dot1, dot2, dot3, dot4, dot5, dot6, dot7, dot8, imgClose,
          rlTwentagePercentageOff, toolbar, tvActualPrice, tvGold, tvSave2, tvSavePercentage2,
          tvSubPrice);
    }
    // getResourceName turns the numeric id into its full resource name, in package:type/entry
    // form, so the exception text names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
