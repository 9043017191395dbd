/*
 * Gives typed access to the views of the activity_congratulations_free layout, whose root is a
 * RelativeLayout. Either inflate overload inflates that layout and passes its root to bind, which
 * looks up fourteen required children by id in a fixed order and only then calls the private
 * constructor, so bind is the only way an instance is made. The first child that is not found
 * stops the lookups, and bind throws a NullPointerException naming that id, so a returned binding
 * never holds a null field.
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

public final class ActivityCongratulationsFreeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionBar;

  @NonNull
  public final Button btnAskQuery;

  @NonNull
  public final ImageButton imgClose;

  @NonNull
  public final ImageView imgGift;

  @NonNull
  public final RelativeLayout rlPrice;

  @NonNull
  public final RelativeLayout rlPriceCancel;

  @NonNull
  public final TextView tvCongratulations;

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

  @NonNull
  public final TextView tvTimer;

  /**
   * Only stores references; every null check happens in bind before this is reached.
   */
  private ActivityCongratulationsFreeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionBar, @NonNull Button btnAskQuery,
      @NonNull ImageButton imgClose, @NonNull ImageView imgGift, @NonNull RelativeLayout rlPrice,
      @NonNull RelativeLayout rlPriceCancel, @NonNull TextView tvCongratulations,
      @NonNull TextView tvCurrencyOne, @NonNull TextView tvCurrencyTwo,
      @NonNull TextView tvDicountPercentage, @NonNull TextView tvFirstQuestion,
      @NonNull TextView tvPrice, @NonNull TextView tvPriceCancel, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnAskQuery = btnAskQuery;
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

  @NonNull
  public static ActivityCongratulationsFreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout root's own layout_ attributes are not turned into layout
    // params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCongratulationsFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the inflate result is always the
    // layout root rather than the parent, and the root is added by hand below. With attachToParent
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_congratulations_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCongratulationsFreeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Worked case: if img_close is absent, action_bar and btn_ask_query are found first. id is
    // then set to R.id.img_close before its lookup returns null, so the break leaves id at that
    // value and no later view is searched.
    missingId: {
      id = R.id.action_bar;
      RelativeLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_ask_query;
      Button btnAskQuery = ViewBindings.findChildViewById(rootView, id);
      if (btnAskQuery == null) {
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

      // Reached only when all fourteen lookups succeeded. The cast requires the view given to bind
      // to be a RelativeLayout; any other type throws ClassCastException here.
      return new ActivityCongratulationsFreeBinding((RelativeLayout) rootView, actionBar,
          btnAskQuery, imgClose, imgGift, rlPrice, rlPriceCancel, tvCongratulations,
          tvCurrencyOne, tvCurrencyTwo, tvDicountPercentage, tvFirstQuestion, tvPrice,
          tvPriceCancel, tvTimer);
    }
    // getResourceName turns the numeric id into its full package:id/name form for the message,
    // using the resources of rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
