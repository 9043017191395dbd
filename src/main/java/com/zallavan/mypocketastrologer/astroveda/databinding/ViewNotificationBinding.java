/*
 * Binds the view_notification layout, a CardView holding an ask button, copy and translate
 * buttons, a date row and three text views, to typed fields. inflate passes the inflated tree to
 * bind. bind looks up seven children by id in a fixed order and throws naming the first one
 * missing. cardMain is not looked up: it is the root itself, so cardMain and getRoot() return the
 * same object.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

public final class ViewNotificationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnAskGuru;

  @NonNull
  public final ImageButton btnCopy;

  @NonNull
  public final ImageButton btnTranslate;

  /**
   * Same object as rootView, so setting properties through either reference changes the one card.
   */
  @NonNull
  public final CardView cardMain;

  @NonNull
  public final RelativeLayout rlNotificationTimeDate;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final TextView tvNotificationHeading;

  private ViewNotificationBinding(@NonNull CardView rootView, @NonNull Button btnAskGuru,
      @NonNull ImageButton btnCopy, @NonNull ImageButton btnTranslate, @NonNull CardView cardMain,
      @NonNull RelativeLayout rlNotificationTimeDate, @NonNull TextView tvDateTime,
      @NonNull TextView tvNotification, @NonNull TextView tvNotificationHeading) {
    this.rootView = rootView;
    this.btnAskGuru = btnAskGuru;
    this.btnCopy = btnCopy;
    this.btnTranslate = btnTranslate;
    this.cardMain = cardMain;
    this.rlNotificationTimeDate = rlNotificationTimeDate;
    this.tvDateTime = tvDateTime;
    this.tvNotification = tvNotification;
    this.tvNotificationHeading = tvNotificationHeading;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot() itself and the root gets no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; addView attaches the root afterwards and throws
    // a NullPointerException if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.view_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNotificationBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // id holds each view's id before its lookup so that a break reports the right one;
      // btn_ask_guru is checked first.
      id = R.id.btn_ask_guru;
      Button btnAskGuru = ViewBindings.findChildViewById(rootView, id);
      if (btnAskGuru == null) {
        break missingId;
      }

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

      // cardMain is taken as the root itself rather than found by lookup, because
      // findChildViewById searches only descendants and could not return the root. A root that is
      // not a CardView throws ClassCastException here, before the remaining four lookups run.
      CardView cardMain = (CardView) rootView;

      id = R.id.rl_notification_time_date;
      RelativeLayout rlNotificationTimeDate = ViewBindings.findChildViewById(rootView, id);
      if (rlNotificationTimeDate == null) {
        break missingId;
      }

      id = R.id.tv_date_time;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tv_notification;
      TextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tv_notification_heading;
      TextView tvNotificationHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationHeading == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded, so every field of the new instance is
      // non-null.
      return new ViewNotificationBinding((CardView) rootView, btnAskGuru, btnCopy, btnTranslate,
          cardMain, rlNotificationTimeDate, tvDateTime, tvNotification, tvNotificationHeading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
