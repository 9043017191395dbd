/*
 * Binds the activity_donation layout to typed, final references for twelve of its views plus its
 * CoordinatorLayout root; the twelve include an EditText and a WebView. Both inflate overloads
 * inflate the layout unattached, add it to a parent if asked, and pass it to bind. bind can also
 * be called on a view inflated elsewhere. bind resolves the ids one by one and returns a fully
 * populated binding, or throws with the name of the first id it could not find.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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

/**
 * All fields are final and are set only by the private constructor, which bind alone calls after
 * every lookup has succeeded.
 */
public final class ActivityDonationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnDonate;

  @NonNull
  public final Button btnDonateGold;

  @NonNull
  public final Button btnDonatePlatinum;

  @NonNull
  public final Button btnDonateSilver;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final EditText edtMessage;

  @NonNull
  public final ImageButton imgClose;

  @NonNull
  public final LinearLayout llDonationType;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDonationDesc;

  /**
   * Typed as WebView although it is bound from video_view, because bind reads this id as a
   * WebView.
   */
  @NonNull
  public final WebView videoView;

  /**
   * Parameters follow the alphabetical order of the lookups in bind. No null checks are done here,
   * since bind has already made them.
   */
  private ActivityDonationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnDonate, @NonNull Button btnDonateGold,
      @NonNull Button btnDonatePlatinum, @NonNull Button btnDonateSilver,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull EditText edtMessage,
      @NonNull ImageButton imgClose, @NonNull LinearLayout llDonationType,
      @NonNull Toolbar toolbar, @NonNull TextView tvDonationDesc, @NonNull WebView videoView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnDonate = btnDonate;
    this.btnDonateGold = btnDonateGold;
    this.btnDonatePlatinum = btnDonatePlatinum;
    this.btnDonateSilver = btnDonateSilver;
    this.collapsingToolbar = collapsingToolbar;
    this.edtMessage = edtMessage;
    this.imgClose = imgClose;
    this.llDonationType = llDonationType;
    this.toolbar = toolbar;
    this.tvDonationDesc = tvDonationDesc;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDonationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the root is added to it with addView.
   */
  @NonNull
  public static ActivityDonationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation, so root is the new layout itself and not the parent,
    // which is what bind has to receive.
    View root = inflater.inflate(R.layout.activity_donation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout containing all twelve ids below. A missing id throws, and
   * a wrong root type fails at the cast.
   */
  @NonNull
  public static ActivityDonationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each lookup, so after any break it names the view that was not found.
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

      id = R.id.btn_donate_gold;
      Button btnDonateGold = ViewBindings.findChildViewById(rootView, id);
      if (btnDonateGold == null) {
        break missingId;
      }

      id = R.id.btn_donate_platinum;
      Button btnDonatePlatinum = ViewBindings.findChildViewById(rootView, id);
      if (btnDonatePlatinum == null) {
        break missingId;
      }

      id = R.id.btn_donate_silver;
      Button btnDonateSilver = ViewBindings.findChildViewById(rootView, id);
      if (btnDonateSilver == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.edt_message;
      EditText edtMessage = ViewBindings.findChildViewById(rootView, id);
      if (edtMessage == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageButton imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.ll_donation_type;
      LinearLayout llDonationType = ViewBindings.findChildViewById(rootView, id);
      if (llDonationType == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_donation_desc;
      TextView tvDonationDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDonationDesc == null) {
        break missingId;
      }

      // video_view is the last lookup. Passing this check means no break was taken and all twelve
      // views exist.
      id = R.id.video_view;
      WebView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout succeeds only when the layout's outer element is one.
      return new ActivityDonationBinding((CoordinatorLayout) rootView, appBarLayout, btnDonate,
          btnDonateGold, btnDonatePlatinum, btnDonateSilver, collapsingToolbar, edtMessage,
          imgClose, llDonationType, toolbar, tvDonationDesc, videoView);
    }
    // getResourceName turns the failed numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
