/*
 * Connects the activity_birthday_puja layout, rooted in a CoordinatorLayout, to fifteen typed
 * fields for its app bar, toolbar, text, image and button views. Control enters through inflate,
 * which builds the view tree from the layout resource and forwards its root to bind, or directly
 * through bind for a tree the caller already has. bind resolves each required id in turn, stops at
 * the first miss and reports it by resource name; only a fully resolved set reaches the private
 * constructor. After construction the object does not change, because every field is final and is
 * assigned exactly once.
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

public final class ActivityBirthdayPujaBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout to match the cast in bind; getRoot exposes it for setContentView or
   * for adding to a container.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnOrderBirthdayPuja;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView desBirthday1;

  @NonNull
  public final TextView desBirthday2;

  @NonNull
  public final TextView desBirthday3;

  @NonNull
  public final TextView desBirthday4;

  @NonNull
  public final ImageView imgBirthdayPujaLogo;

  @NonNull
  public final ImageButton imgClose;

  @NonNull
  public final RelativeLayout rlBirthdayCount;

  @NonNull
  public final RelativeLayout rlBirthdayLogo;

  @NonNull
  public final RelativeLayout rlBirthdayPujaPrice;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvBdayTitle;

  @NonNull
  public final TextView tvBirthdayPujaPrice;

  /**
   * Only bind calls this constructor, and only after every argument has been found, so no null
   * checks are repeated here.
   */
  private ActivityBirthdayPujaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnOrderBirthdayPuja,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView desBirthday1,
      @NonNull TextView desBirthday2, @NonNull TextView desBirthday3,
      @NonNull TextView desBirthday4, @NonNull ImageView imgBirthdayPujaLogo,
      @NonNull ImageButton imgClose, @NonNull RelativeLayout rlBirthdayCount,
      @NonNull RelativeLayout rlBirthdayLogo, @NonNull RelativeLayout rlBirthdayPujaPrice,
      @NonNull Toolbar toolbar, @NonNull TextView tvBdayTitle,
      @NonNull TextView tvBirthdayPujaPrice) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnOrderBirthdayPuja = btnOrderBirthdayPuja;
    this.collapsingToolbar = collapsingToolbar;
    this.desBirthday1 = desBirthday1;
    this.desBirthday2 = desBirthday2;
    this.desBirthday3 = desBirthday3;
    this.desBirthday4 = desBirthday4;
    this.imgBirthdayPujaLogo = imgBirthdayPujaLogo;
    this.imgClose = imgClose;
    this.rlBirthdayCount = rlBirthdayCount;
    this.rlBirthdayLogo = rlBirthdayLogo;
    this.rlBirthdayPujaPrice = rlBirthdayPujaPrice;
    this.toolbar = toolbar;
    this.tvBdayTitle = tvBdayTitle;
    this.tvBirthdayPujaPrice = tvBirthdayPujaPrice;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBirthdayPujaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBirthdayPujaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, LayoutInflater would return the parent rather
    // than the inflated root, and bind would then search and cast the wrong view. Attaching
    // happens in the next step instead, after inflation.
    View root = inflater.inflate(R.layout.activity_birthday_puja, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBirthdayPujaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is reassigned before every lookup, so after a break it identifies the missing view; with
    // img_close and toolbar both absent, the lookup for img_close runs first and is the one
    // reported.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_order_birthday_puja;
      Button btnOrderBirthdayPuja = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderBirthdayPuja == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.des_birthday1;
      TextView desBirthday1 = ViewBindings.findChildViewById(rootView, id);
      if (desBirthday1 == null) {
        break missingId;
      }

      id = R.id.des_birthday2;
      TextView desBirthday2 = ViewBindings.findChildViewById(rootView, id);
      if (desBirthday2 == null) {
        break missingId;
      }

      id = R.id.des_birthday3;
      TextView desBirthday3 = ViewBindings.findChildViewById(rootView, id);
      if (desBirthday3 == null) {
        break missingId;
      }

      id = R.id.des_birthday4;
      TextView desBirthday4 = ViewBindings.findChildViewById(rootView, id);
      if (desBirthday4 == null) {
        break missingId;
      }

      id = R.id.img_birthday_puja_logo;
      ImageView imgBirthdayPujaLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthdayPujaLogo == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageButton imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.rl_birthday_count;
      RelativeLayout rlBirthdayCount = ViewBindings.findChildViewById(rootView, id);
      if (rlBirthdayCount == null) {
        break missingId;
      }

      id = R.id.rl_birthday_logo;
      RelativeLayout rlBirthdayLogo = ViewBindings.findChildViewById(rootView, id);
      if (rlBirthdayLogo == null) {
        break missingId;
      }

      id = R.id.rl_birthday_puja_price;
      RelativeLayout rlBirthdayPujaPrice = ViewBindings.findChildViewById(rootView, id);
      if (rlBirthdayPujaPrice == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_bday_title;
      TextView tvBdayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBdayTitle == null) {
        break missingId;
      }

      id = R.id.tv_birthday_puja_price;
      TextView tvBirthdayPujaPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayPujaPrice == null) {
        break missingId;
      }

      // Reachable only once all fifteen lookups have succeeded, which is what lets the fields
      // carry NonNull.
      return new ActivityBirthdayPujaBinding((CoordinatorLayout) rootView, appBarLayout,
          btnOrderBirthdayPuja, collapsingToolbar, desBirthday1, desBirthday2, desBirthday3,
          desBirthday4, imgBirthdayPujaLogo, imgClose, rlBirthdayCount, rlBirthdayLogo,
          rlBirthdayPujaPrice, toolbar, tvBdayTitle, tvBirthdayPujaPrice);
    }
    // getResourceName maps the numeric id to its full resource name, so the message names the id,
    // such as tv_bday_title, instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so a caller never receives a binding with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
