/*
 * Binds the views of the activity_congratulations_discount layout, whose root is a RelativeLayout,
 * to 14 typed, final fields. Both inflate methods create the view tree and pass its root to bind.
 * bind finds every child by id in field order and either constructs the binding with all of them
 * or throws a NullPointerException naming the first missing id. Callers hold the result and reach
 * the views through its public fields and getRoot.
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

public final class ActivityCongratulationsDiscountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionBar;

  @NonNull
  public final Button btnAsk;

  @NonNull
  public final ImageButton imgClose;

  @NonNull
  public final ImageView imgGift;

  /**
   * rlPrice and tvPrice are bound separately, and this class records no parent-child link between
   * them. Any nesting comes from the layout.
   */
  @NonNull
  public final RelativeLayout rlPrice;

  @NonNull
  public final RelativeLayout rlPriceCancel;

  @NonNull
  public final TextView tvCongratulations;

  /**
   * Two separate currency TextViews, each with its own id. This class sets no text on either of
   * them.
   */
  @NonNull
  public final TextView tvCurrencyOne;

  @NonNull
  public final TextView tvCurrencyTwo;

  @NonNull
  public final TextView tvDicountPercentage;

  @NonNull
  public final TextView tvFirstQuestion;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceCancel;

  /**
   * Only a TextView reference. Nothing in this class updates it, so any text it shows must be set
   * by code holding the binding.
   */
  @NonNull
  public final TextView tvTimer;

  /**
   * Private so that instances come only from bind, where each argument has already been checked
   * for null. The argument order must match the call in bind.
   */
  private ActivityCongratulationsDiscountBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionBar, @NonNull Button btnAsk, @NonNull ImageButton imgClose,
      @NonNull ImageView imgGift, @NonNull RelativeLayout rlPrice,
      @NonNull RelativeLayout rlPriceCancel, @NonNull TextView tvCongratulations,
      @NonNull TextView tvCurrencyOne, @NonNull TextView tvCurrencyTwo,
      @NonNull TextView tvDicountPercentage, @NonNull TextView tvFirstQuestion,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceCancel, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnAsk = btnAsk;
    this.imgClose = imgClose;
    this.imgGift = imgGift;
    this.rlPrice = rlPrice;
    this.rlPriceCancel = rlPriceCancel;
    this.tvCongratulations = tvCongratulations;
    this.tvCurrencyOne = tvCurrencyOne;
    this.tvCurrencyTwo = tvCurrencyTwo;
    this.tvDicountPercentage = tvDicountPercentage;
    this.tvFirstQuestion = tvFirstQuestion;
    this.tvPrice = tvPrice;
    this.tvPriceCancel = tvPriceCancel;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false), so the root has no parent to resolve its layout
   * parameters against.
   */
  @NonNull
  public static ActivityCongratulationsDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivityCongratulationsDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the inflated RelativeLayout itself rather
    // than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_congratulations_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns only a fully populated binding. Any missing id ends in an exception, and a root that
   * is not a RelativeLayout ends in a ClassCastException after the lookups.
   */
  @NonNull
  public static ActivityCongratulationsDiscountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // id is set before every lookup so that the code after the block can report which view was
      // absent. Checks stop at the first miss, so missing action_bar hides any later missing ids.
      id = R.id.action_bar;
      RelativeLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_ask;
      Button btnAsk = ViewBindings.findChildViewById(rootView, id);
      if (btnAsk == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageButton imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_gift;
      ImageView imgGift = ViewBindings.findChildViewById(rootView, id);
      if (imgGift == null) {
        break missingId;
      }

      id = R.id.rl_price;
      RelativeLayout rlPrice = ViewBindings.findChildViewById(rootView, id);
      if (rlPrice == null) {
        break missingId;
      }

      id = R.id.rl_price_cancel;
      RelativeLayout rlPriceCancel = ViewBindings.findChildViewById(rootView, id);
      if (rlPriceCancel == null) {
        break missingId;
      }

      id = R.id.tv_congratulations;
      TextView tvCongratulations = ViewBindings.findChildViewById(rootView, id);
      if (tvCongratulations == null) {
        break missingId;
      }

      id = R.id.tv_currency_one;
      TextView tvCurrencyOne = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrencyOne == null) {
        break missingId;
      }

      id = R.id.tv_currency_two;
      TextView tvCurrencyTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrencyTwo == null) {
        break missingId;
      }

      id = R.id.tv_dicount_percentage;
      TextView tvDicountPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvDicountPercentage == null) {
        break missingId;
      }

      id = R.id.tv_first_question;
      TextView tvFirstQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstQuestion == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_cancel;
      TextView tvPriceCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceCancel == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      // Reached only when all 14 lookups returned a view. The cast assumes the layout root is a
      // RelativeLayout.
      return new ActivityCongratulationsDiscountBinding((RelativeLayout) rootView, actionBar, btnAsk,
          imgClose, imgGift, rlPrice, rlPriceCancel, tvCongratulations, tvCurrencyOne, tvCurrencyTwo,
          tvDicountPercentage, tvFirstQuestion, tvPrice, tvPriceCancel, tvTimer);
    }
    // Converts the id to its package:id/name form. For example, a missing tv_timer gives a message
    // ending in id/tv_timer.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at binding time, so no caller ever receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
