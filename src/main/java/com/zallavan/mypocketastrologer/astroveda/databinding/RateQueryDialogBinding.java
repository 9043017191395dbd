/*
 * Binds the rate-query dialog layout to typed fields for its two buttons and its rating bar. Both
 * inflate overloads pass the inflated root to bind. bind checks the children in a fixed order,
 * throws on the first missing one, and otherwise returns a holder whose getRoot is the
 * LinearLayout.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

public final class RateQueryDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RatingBar dialogRatingbar;

  @NonNull
  public final Button rankDialogButton;

  private RateQueryDialogBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull RatingBar dialogRatingbar, @NonNull Button rankDialogButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.dialogRatingbar = dialogRatingbar;
    this.rankDialogButton = rankDialogButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateQueryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateQueryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false gives the root layout parameters from that parent
    // without adding it, so the view handed to bind is always the dialog root.
    View root = inflater.inflate(R.layout.rate_query_dialog, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must not be null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateQueryDialogBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.dialog_ratingbar;
      RatingBar dialogRatingbar = ViewBindings.findChildViewById(rootView, id);
      if (dialogRatingbar == null) {
        break missingId;
      }

      id = R.id.rank_dialog_button;
      Button rankDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (rankDialogButton == null) {
        break missingId;
      }

      return new RateQueryDialogBinding((LinearLayout) rootView, cancelButton, dialogRatingbar,
          rankDialogButton);
    }
    // Because id is reassigned before each lookup, it names the view that failed. If cancel_button
    // and dialog_ratingbar are found but rank_dialog_button is not, the exception reports
    // rank_dialog_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
