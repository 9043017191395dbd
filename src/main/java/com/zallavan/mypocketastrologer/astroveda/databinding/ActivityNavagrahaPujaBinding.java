/*
 * Gives typed access to the buy button, the close button, the price text and a second text view of
 * the activity_navagraha_puja layout. inflate builds the view tree and hands it to bind. bind
 * finds each view by id in a fixed order and constructs the binding only once all four exist. Any
 * absent view makes bind throw a NullPointerException naming the first one not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

/**
 * Binding for activity_navagraha_puja.
 */
public final class ActivityNavagrahaPujaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBuyPuja;

  @NonNull
  public final ImageButton imgClose;

  @NonNull
  public final TextView navagrahaPrice;

  @NonNull
  public final TextView tvNavagrahaYoutube;

  /**
   * Private; bind is the only caller, and it runs only after all four lookups returned non-null
   * views.
   */
  private ActivityNavagrahaPujaBinding(@NonNull LinearLayout rootView, @NonNull Button btnBuyPuja, @NonNull ImageButton imgClose, @NonNull TextView navagrahaPrice, @NonNull TextView tvNavagrahaYoutube) {
    this.rootView = rootView;
    this.btnBuyPuja = btnBuyPuja;
    this.imgClose = imgClose;
    this.navagrahaPrice = navagrahaPrice;
    this.tvNavagrahaYoutube = tvNavagrahaYoutube;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavagrahaPujaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavagrahaPujaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false for the inflater; attaching happens by addView afterwards, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_navagraha_puja, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavagrahaPujaBinding bind(@NonNull View rootView) {
    int id;
    // Order is btn_buy_puja, img_close, navagraha_price, tv_navagraha_youtube; if the last two are
    // both missing, the error names navagraha_price.
    missingId: {
      id = R.id.btn_buy_puja;
      Button btnBuyPuja = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyPuja == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageButton imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.navagraha_price;
      TextView navagrahaPrice = ViewBindings.findChildViewById(rootView, id);
      if (navagrahaPrice == null) {
        break missingId;
      }

      id = R.id.tv_navagraha_youtube;
      TextView tvNavagrahaYoutube = ViewBindings.findChildViewById(rootView, id);
      if (tvNavagrahaYoutube == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root class throws ClassCastException here.
      return new ActivityNavagrahaPujaBinding((LinearLayout) rootView, btnBuyPuja, imgClose, navagrahaPrice, tvNavagrahaYoutube);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
