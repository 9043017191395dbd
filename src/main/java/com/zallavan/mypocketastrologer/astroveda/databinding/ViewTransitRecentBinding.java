/*
 * Inflates or wraps the view_transit_recent card layout and holds the card, an image and three
 * TextViews as typed final fields. bind takes the card from the root itself and searches for the
 * other four ids below it. It builds the instance only when all four are found. getRoot and
 * cardMain both lead to the same CardView.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

/**
 * Binding of view_transit_recent.xml, in the form of the other binding classes here.
 */
public final class ViewTransitRecentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This field refers to the same object as rootView. bind passes the root for both.
   */
  @NonNull
  public final CardView cardMain;

  @NonNull
  public final ImageView imgView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTransitBodyPara;

  private ViewTransitRecentBinding(@NonNull CardView rootView, @NonNull CardView cardMain, @NonNull ImageView imgView, @NonNull TextView tvDate, @NonNull TextView tvTitle, @NonNull TextView tvTransitBodyPara) {
    this.rootView = rootView;
    this.cardMain = cardMain;
    this.imgView = imgView;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.tvTransitBodyPara = tvTransitBodyPara;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTransitRecentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTransitRecentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The view is added to it by hand below, so bind
    // gets the card root.
    View root = inflater.inflate(R.layout.view_transit_recent, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTransitRecentBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id holding the searched id. For example, a missing tv_date
    // stops the lookups before tv_title.
    missingId: {
      // The root is itself the card. findChildViewById searches only below the root, so the root
      // is cast here instead of looked up. A root that is not a CardView throws ClassCastException
      // before any lookup runs.
      CardView cardMain = (CardView) rootView;

      id = R.id.img_view;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_transit_body_para;
      TextView tvTransitBodyPara = ViewBindings.findChildViewById(rootView, id);
      if (tvTransitBodyPara == null) {
        break missingId;
      }

      return new ViewTransitRecentBinding((CardView) rootView, cardMain, imgView, tvDate, tvTitle, tvTransitBodyPara);
    }
    // getResourceName turns the failed id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
