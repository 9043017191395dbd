/*
 * Wraps the activity_transit_details layout, whose root is a NestedScrollView, and holds eleven of
 * its descendants as typed final fields: three buttons, a close ImageButton, an image, four
 * TextViews and two RelativeLayouts. Both inflate overloads finish in bind, the only caller of the
 * private constructor. Because of that, every field is set only once the view has been found.
 * getRoot returns the scroll view itself, so a caller can pass it straight to setContentView or to
 * a dialog.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

/**
 * Binding of activity_transit_details.xml, in the form of the other binding classes here.
 */
public final class ActivityTransitDetailsBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. The return type is NestedScrollView rather than View, so
   * scroll methods can be called without a cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnAskGuru;

  @NonNull
  public final Button btnUnlockForever;

  @NonNull
  public final Button btnWatchAnAd;

  @NonNull
  public final ImageButton icClose;

  @NonNull
  public final ImageView imgRetrograde;

  @NonNull
  public final TextView paraTransitDetailBlur;

  @NonNull
  public final TextView questionForGuru;

  @NonNull
  public final RelativeLayout rlAds;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final TextView tvDetailPara;

  @NonNull
  public final TextView tvTitle;

  private ActivityTransitDetailsBinding(@NonNull NestedScrollView rootView, @NonNull Button btnAskGuru, @NonNull Button btnUnlockForever, @NonNull Button btnWatchAnAd, @NonNull ImageButton icClose, @NonNull ImageView imgRetrograde, @NonNull TextView paraTransitDetailBlur, @NonNull TextView questionForGuru, @NonNull RelativeLayout rlAds, @NonNull RelativeLayout rlMain, @NonNull TextView tvDetailPara, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAskGuru = btnAskGuru;
    this.btnUnlockForever = btnUnlockForever;
    this.btnWatchAnAd = btnWatchAnAd;
    this.icClose = icClose;
    this.imgRetrograde = imgRetrograde;
    this.paraTransitDetailBlur = paraTransitDetailBlur;
    this.questionForGuru = questionForGuru;
    this.rlAds = rlAds;
    this.rlMain = rlMain;
    this.tvDetailPara = tvDetailPara;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransitDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransitDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand below gives the root layout params derived
    // from parent. The inflater still returns the new root, not the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.activity_transit_details, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null. The single-argument inflate always
      // passes null with false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransitDetailsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order and stop at the first null. For example, if rl_ads is absent,
    // the first seven views are found, id is left at R.id.rl_ads, and rl_main and the later ids
    // are never searched. The exception therefore names only rl_ads.
    missingId: {
      id = R.id.btn_ask_guru;
      // findChildViewById searches only the descendants of rootView, so an id set on the scroll
      // view itself would not match here.
      Button btnAskGuru = ViewBindings.findChildViewById(rootView, id);
      if (btnAskGuru == null) {
        break missingId;
      }

      id = R.id.btn_unlock_forever;
      Button btnUnlockForever = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockForever == null) {
        break missingId;
      }

      id = R.id.btn_watch_an_ad;
      Button btnWatchAnAd = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAnAd == null) {
        break missingId;
      }

      id = R.id.ic_close;
      ImageButton icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.img_retrograde;
      ImageView imgRetrograde = ViewBindings.findChildViewById(rootView, id);
      if (imgRetrograde == null) {
        break missingId;
      }

      id = R.id.para_transit_detail_blur;
      TextView paraTransitDetailBlur = ViewBindings.findChildViewById(rootView, id);
      if (paraTransitDetailBlur == null) {
        break missingId;
      }

      id = R.id.question_for_guru;
      TextView questionForGuru = ViewBindings.findChildViewById(rootView, id);
      if (questionForGuru == null) {
        break missingId;
      }

      id = R.id.rl_ads;
      RelativeLayout rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }

      id = R.id.rl_main;
      RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.tv_detail_para;
      TextView tvDetailPara = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailPara == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException after all the
      // lookups have already succeeded.
      return new ActivityTransitDetailsBinding((NestedScrollView) rootView, btnAskGuru, btnUnlockForever, btnWatchAnAd, icClose, imgRetrograde, paraTransitDetailBlur, questionForGuru, rlAds, rlMain, tvDetailPara, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
