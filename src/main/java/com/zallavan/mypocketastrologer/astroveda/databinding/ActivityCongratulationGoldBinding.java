/*
 * Binds the views of the activity_congratulation_gold layout, whose root is a RelativeLayout, to
 * 13 typed, final fields. inflate builds the view tree and hands its root to bind. bind looks up
 * each child by id in field order and returns a binding holding all of them, or throws a
 * NullPointerException naming the first id it did not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

public final class ActivityCongratulationGoldBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under R.id.action_bar but typed as a RelativeLayout, so it is a plain container, not an
   * ActionBar or Toolbar.
   */
  @NonNull
  public final RelativeLayout actionBar;

  @NonNull
  public final Button btnContinue;

  /**
   * dot1 through dot5 are five separate ImageView fields with no array over them, so code that
   * treats them as a sequence must name each one.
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
  public final ImageButton imgClose;

  @NonNull
  public final RelativeLayout rlBullen;

  @NonNull
  public final TextView tvAstrovedaGold;

  @NonNull
  public final TextView tvCongratulations;

  /**
   * The field name follows the id tv_dicount_percentage as it is spelled, so callers must use this
   * spelling.
   */
  @NonNull
  public final TextView tvDicountPercentage;

  @NonNull
  public final TextView tvYouEnjoy;

  /**
   * Private so that only bind, after finding every view, can create an instance. The argument
   * order must match the call in bind.
   */
  private ActivityCongratulationGoldBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionBar, @NonNull Button btnContinue, @NonNull ImageView dot1,
      @NonNull ImageView dot2, @NonNull ImageView dot3, @NonNull ImageView dot4,
      @NonNull ImageView dot5, @NonNull ImageButton imgClose, @NonNull RelativeLayout rlBullen,
      @NonNull TextView tvAstrovedaGold, @NonNull TextView tvCongratulations,
      @NonNull TextView tvDicountPercentage, @NonNull TextView tvYouEnjoy) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnContinue = btnContinue;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.dot4 = dot4;
    this.dot5 = dot5;
    this.imgClose = imgClose;
    this.rlBullen = rlBullen;
    this.tvAstrovedaGold = tvAstrovedaGold;
    this.tvCongratulations = tvCongratulations;
    this.tvDicountPercentage = tvDicountPercentage;
    this.tvYouEnjoy = tvYouEnjoy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCongratulationGoldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ActivityCongratulationGoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own RelativeLayout root, which bind casts.
    // Attaching then happens through addView.
    View root = inflater.inflate(R.layout.activity_congratulation_gold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCongratulationGoldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // Lookups follow field order. If several views are missing, id holds the first one, for
      // example action_bar before btn_continue.
      id = R.id.action_bar;
      RelativeLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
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

      id = R.id.img_close;
      ImageButton imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.rl_bullen;
      RelativeLayout rlBullen = ViewBindings.findChildViewById(rootView, id);
      if (rlBullen == null) {
        break missingId;
      }

      id = R.id.tv_astroveda_gold;
      TextView tvAstrovedaGold = ViewBindings.findChildViewById(rootView, id);
      if (tvAstrovedaGold == null) {
        break missingId;
      }

      id = R.id.tv_congratulations;
      TextView tvCongratulations = ViewBindings.findChildViewById(rootView, id);
      if (tvCongratulations == null) {
        break missingId;
      }

      id = R.id.tv_dicount_percentage;
      TextView tvDicountPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvDicountPercentage == null) {
        break missingId;
      }

      id = R.id.tv_you_enjoy;
      TextView tvYouEnjoy = ViewBindings.findChildViewById(rootView, id);
      if (tvYouEnjoy == null) {
        break missingId;
      }

      // Reached only when all 13 lookups succeeded. A root that is not a RelativeLayout throws a
      // ClassCastException here.
      return new ActivityCongratulationGoldBinding((RelativeLayout) rootView, actionBar, btnContinue,
          dot1, dot2, dot3, dot4, dot5, imgClose, rlBullen, tvAstrovedaGold, tvCongratulations,
          tvDicountPercentage, tvYouEnjoy);
    }
    // Gives a package:id/name string. For example, a layout missing dot3 yields a message ending
    // in id/dot3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
