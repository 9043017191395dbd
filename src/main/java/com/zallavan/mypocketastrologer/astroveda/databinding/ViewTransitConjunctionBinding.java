/*
 * Binds the view_transit_conjunction layout, a CardView containing an image, a title row, a
 * see-more icon and three text views, to typed fields. inflate hands the inflated tree to bind.
 * bind first takes the root as cardMain, then looks up six children by id in a fixed order,
 * throwing and naming the first one that is missing.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

public final class ViewTransitConjunctionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This is the root view itself, so it is the same object that getRoot() returns.
   */
  @NonNull
  public final CardView cardMain;

  @NonNull
  public final ImageView imgView;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final ImageView seeMore;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTransitBodyPara;

  private ViewTransitConjunctionBinding(@NonNull CardView rootView, @NonNull CardView cardMain,
      @NonNull ImageView imgView, @NonNull LinearLayout llTitle, @NonNull ImageView seeMore,
      @NonNull TextView tvDate, @NonNull TextView tvTitle, @NonNull TextView tvTransitBodyPara) {
    this.rootView = rootView;
    this.cardMain = cardMain;
    this.imgView = imgView;
    this.llTitle = llTitle;
    this.seeMore = seeMore;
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
  public static ViewTransitConjunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller attaches getRoot() and supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTransitConjunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the root's layout params; attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_transit_conjunction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTransitConjunctionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView throws
      // ClassCastException before any missing child can be reported. findChildViewById searches
      // only descendants, so the root cannot be found by id.
      CardView cardMain = (CardView) rootView;

      // id is set before each lookup so that the message after a break names the view that failed;
      // img_view is checked first.
      id = R.id.img_view;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.see_more;
      ImageView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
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

      return new ViewTransitConjunctionBinding((CardView) rootView, cardMain, imgView, llTitle,
          seeMore, tvDate, tvTitle, tvTransitBodyPara);
    }
    // getResourceName turns the failed id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
