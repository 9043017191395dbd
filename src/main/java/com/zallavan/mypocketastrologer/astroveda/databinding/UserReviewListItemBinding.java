/*
 * Binds the user_review_list_item layout, a CardView holding two image buttons, a rating bar and
 * two text views, to typed fields. The three-argument inflate lets a caller inflate against a
 * parent, such as a list container, without attaching. bind then finds each child by id in a fixed
 * order and throws on the first missing one, so a returned instance has no null fields.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

public final class UserReviewListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton btnCopy;

  @NonNull
  public final ImageButton btnTranslate;

  @NonNull
  public final TextView message;

  @NonNull
  public final RatingBar rbRate;

  @NonNull
  public final TextView userName;

  /**
   * Private, so instances come only from bind after every child has been found.
   */
  private UserReviewListItemBinding(@NonNull CardView rootView, @NonNull ImageButton btnCopy,
      @NonNull ImageButton btnTranslate, @NonNull TextView message, @NonNull RatingBar rbRate,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnTranslate = btnTranslate;
    this.message = message;
    this.rbRate = rbRate;
    this.userName = userName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserReviewListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root carries no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserReviewListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_review_list_item, parent, false);
    // parent must be non-null here; with attachToParent true and parent null, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserReviewListItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Each lookup assigns id first, so a break leaves id pointing at the view that failed;
      // btn_copy is checked first and is the one named when several are missing.
      id = R.id.btn_copy;
      ImageButton btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_translate;
      ImageButton btnTranslate = ViewBindings.findChildViewById(rootView, id);
      if (btnTranslate == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.rb_rate;
      RatingBar rbRate = ViewBindings.findChildViewById(rootView, id);
      if (rbRate == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Casting to CardView throws ClassCastException if the inflated top view is of another type.
      return new UserReviewListItemBinding((CardView) rootView, btnCopy, btnTranslate, message,
          rbRate, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
