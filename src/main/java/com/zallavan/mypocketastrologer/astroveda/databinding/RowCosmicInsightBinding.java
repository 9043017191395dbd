/*
 * Binds a cosmic-insight row to typed fields for its two images and its question text. Both
 * inflate overloads end in bind, which checks each child in turn and returns a holder. The root
 * CardView doubles as the cardMain field, so there is no separate inner card to look up.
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

public final class RowCosmicInsightBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same CardView object as rootView, so styling or click handling set through either
   * reference applies to the whole row.
   */
  @NonNull
  public final CardView cardMain;

  @NonNull
  public final ImageView icRightArrow;

  @NonNull
  public final ImageView imgView;

  @NonNull
  public final TextView tvQuestions;

  private RowCosmicInsightBinding(@NonNull CardView rootView, @NonNull CardView cardMain,
      @NonNull ImageView icRightArrow, @NonNull ImageView imgView, @NonNull TextView tvQuestions) {
    this.rootView = rootView;
    this.cardMain = cardMain;
    this.icRightArrow = icRightArrow;
    this.imgView = imgView;
    this.tvQuestions = tvQuestions;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCosmicInsightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCosmicInsightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the row gets the parent's layout parameters but is not added,
    // which leaves placement to the caller.
    View root = inflater.inflate(R.layout.row_cosmic_insight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCosmicInsightBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block so its resource name can be reported.
    int id;
    missingId: {
      // The card is the root itself, so it needs no lookup and no null check. A root of another
      // type throws ClassCastException here, before any child is checked.
      CardView cardMain = (CardView) rootView;

      id = R.id.ic_right_arrow;
      ImageView icRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (icRightArrow == null) {
        break missingId;
      }

      id = R.id.img_view;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.tv_questions;
      TextView tvQuestions = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestions == null) {
        break missingId;
      }

      return new RowCosmicInsightBinding((CardView) rootView, cardMain, icRightArrow, imgView,
          tvQuestions);
    }
    // id names the first missing view. If ic_right_arrow is found but img_view is not, the message
    // reports img_view and tv_questions is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
