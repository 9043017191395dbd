/*
 * Binds the activity_special_offer layout, whose root is a CoordinatorLayout, to twenty typed
 * child-view fields. An instance comes from inflate, which builds the tree and delegates to bind,
 * or from calling bind on a tree that already exists. bind resolves each child by id in a fixed
 * order, leaves its labeled block at the first absent one and throws with that id's resource name.
 * Only when all are found does it call the private constructor, which stores them unchanged.
 * getRoot then returns the root, while the public final fields give the children.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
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

public final class ActivitySpecialOfferBinding implements ViewBinding {
  /**
   * Kept private; its only accessor is getRoot, which keeps the type as CoordinatorLayout rather
   * than plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView availableQueriesData;

  @NonNull
  public final Button btnOffer10Queries;

  @NonNull
  public final Button btnOffer5Queries;

  @NonNull
  public final Button btnOrderNow;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageButton imgClose;

  @NonNull
  public final TextView queryGuruData;

  @NonNull
  public final RelativeLayout rlAvailablity;

  @NonNull
  public final RelativeLayout rlNavagrahaOffer;

  @NonNull
  public final RelativeLayout rlTenPercentageOff;

  @NonNull
  public final RelativeLayout rlTwentagePercentageOff;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAvailableQueries;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSave2;

  @NonNull
  public final TextView tvSavePercentage;

  @NonNull
  public final TextView tvSavePercentage2;

  @NonNull
  public final TextView tvSpecialOffersList;

  @NonNull
  public final TextView tvTen;

  /**
   * Reachable only from bind, so each final field is set exactly once, with a view that was
   * actually found.
   */
  private ActivitySpecialOfferBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView availableQueriesData,
      @NonNull Button btnOffer10Queries, @NonNull Button btnOffer5Queries,
      @NonNull Button btnOrderNow, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ImageButton imgClose, @NonNull TextView queryGuruData,
      @NonNull RelativeLayout rlAvailablity, @NonNull RelativeLayout rlNavagrahaOffer,
      @NonNull RelativeLayout rlTenPercentageOff, @NonNull RelativeLayout rlTwentagePercentageOff,
      @NonNull Toolbar toolbar, @NonNull TextView tvAvailableQueries, @NonNull TextView tvSave,
      @NonNull TextView tvSave2, @NonNull TextView tvSavePercentage,
      @NonNull TextView tvSavePercentage2, @NonNull TextView tvSpecialOffersList,
      @NonNull TextView tvTen) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.availableQueriesData = availableQueriesData;
    this.btnOffer10Queries = btnOffer10Queries;
    this.btnOffer5Queries = btnOffer5Queries;
    this.btnOrderNow = btnOrderNow;
    this.collapsingToolbar = collapsingToolbar;
    this.imgClose = imgClose;
    this.queryGuruData = queryGuruData;
    this.rlAvailablity = rlAvailablity;
    this.rlNavagrahaOffer = rlNavagrahaOffer;
    this.rlTenPercentageOff = rlTenPercentageOff;
    this.rlTwentagePercentageOff = rlTwentagePercentageOff;
    this.toolbar = toolbar;
    this.tvAvailableQueries = tvAvailableQueries;
    this.tvSave = tvSave;
    this.tvSave2 = tvSave2;
    this.tvSavePercentage = tvSavePercentage;
    this.tvSavePercentage2 = tvSavePercentage2;
    this.tvSpecialOffersList = tvSpecialOffersList;
    this.tvTen = tvTen;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpecialOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false: the root is inflated without
    // container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpecialOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params while the
    // returned view is still the layout root. Attaching, when requested, follows through addView.
    View root = inflater.inflate(R.layout.activity_special_offer, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpecialOfferBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    // The block ends in a return, so the statements after it run only after a break. At that point
    // id holds the first id whose lookup gave null.
    missingId: {
      // Each step sets id before its lookup, so the value is already in place for the error
      // message if the lookup returns null.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.available_queries_data;
      TextView availableQueriesData = ViewBindings.findChildViewById(rootView, id);
      if (availableQueriesData == null) {
        break missingId;
      }

      // btn_offer_10_queries and btn_offer_5_queries map to separate fields. If both are missing,
      // the earlier one, btn_offer_10_queries, is the one reported.
      id = R.id.btn_offer_10_queries;
      Button btnOffer10Queries = ViewBindings.findChildViewById(rootView, id);
      if (btnOffer10Queries == null) {
        break missingId;
      }

      id = R.id.btn_offer_5_queries;
      Button btnOffer5Queries = ViewBindings.findChildViewById(rootView, id);
      if (btnOffer5Queries == null) {
        break missingId;
      }

      id = R.id.btn_order_now;
      Button btnOrderNow = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderNow == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageButton imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.query_guru_data;
      TextView queryGuruData = ViewBindings.findChildViewById(rootView, id);
      if (queryGuruData == null) {
        break missingId;
      }

      id = R.id.rl_availablity;
      RelativeLayout rlAvailablity = ViewBindings.findChildViewById(rootView, id);
      if (rlAvailablity == null) {
        break missingId;
      }

      id = R.id.rl_navagraha_offer;
      RelativeLayout rlNavagrahaOffer = ViewBindings.findChildViewById(rootView, id);
      if (rlNavagrahaOffer == null) {
        break missingId;
      }

      id = R.id.rl_ten_percentage_off;
      RelativeLayout rlTenPercentageOff = ViewBindings.findChildViewById(rootView, id);
      if (rlTenPercentageOff == null) {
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

      id = R.id.tv_available_queries;
      TextView tvAvailableQueries = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableQueries == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_save2;
      TextView tvSave2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSave2 == null) {
        break missingId;
      }

      // Example of the ordering: if tv_save2 is present but tv_save_percentage is absent, id is
      // left at R.id.tv_save_percentage. tv_save_percentage2 and later ids are never looked up,
      // and the exception names tv_save_percentage.
      id = R.id.tv_save_percentage;
      TextView tvSavePercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePercentage == null) {
        break missingId;
      }

      id = R.id.tv_save_percentage2;
      TextView tvSavePercentage2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSavePercentage2 == null) {
        break missingId;
      }

      id = R.id.tv_special_offers_list;
      TextView tvSpecialOffersList = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialOffersList == null) {
        break missingId;
      }

      id = R.id.tv_ten;
      TextView tvTen = ViewBindings.findChildViewById(rootView, id);
      if (tvTen == null) {
        break missingId;
      }

      // The cast assumes the root is a CoordinatorLayout. It runs only after all twenty lookups
      // succeed, so a wrong root type fails here with ClassCastException rather than a
      // missing-view error.
      return new ActivitySpecialOfferBinding((CoordinatorLayout) rootView, appBarLayout,
          availableQueriesData, btnOffer10Queries, btnOffer5Queries, btnOrderNow, collapsingToolbar,
          imgClose, queryGuruData, rlAvailablity, rlNavagrahaOffer, rlTenPercentageOff,
          rlTwentagePercentageOff, toolbar, tvAvailableQueries, tvSave, tvSave2, tvSavePercentage,
          tvSavePercentage2, tvSpecialOffersList, tvTen);
    }
    // getResourceName gives a package:id/entry string, so the message identifies the view by its
    // id name in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // bind ends here, so a tree that matches only partly never yields a binding object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
