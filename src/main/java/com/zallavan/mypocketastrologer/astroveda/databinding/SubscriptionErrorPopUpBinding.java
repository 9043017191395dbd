/*
 * Binds the subscription-error popup layout to typed fields for its contact button, close button
 * and info text. Both inflate overloads end in bind, which finds the three children in order. It
 * throws naming the first absent ID, and otherwise returns a holder whose getRoot is the
 * RelativeLayout root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

public final class SubscriptionErrorPopUpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnContact;

  @NonNull
  public final ImageButton icClose;

  @NonNull
  public final TextView tvInfo;

  private SubscriptionErrorPopUpBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnContact, @NonNull ImageButton icClose, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.btnContact = btnContact;
    this.icClose = icClose;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionErrorPopUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, LayoutInflater ignores the root's layout_ attributes. Pass the container
    // through the other overload when those sizes matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionErrorPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscription_error_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionErrorPopUpBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.btn_contact;
      Button btnContact = ViewBindings.findChildViewById(rootView, id);
      if (btnContact == null) {
        break missingId;
      }

      // ic_close is also the close-button ID in the pending-query popup binding. Each binding
      // searches only under its own root, so the shared ID does not clash.
      id = R.id.ic_close;
      ImageButton icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new SubscriptionErrorPopUpBinding((RelativeLayout) rootView, btnContact, icClose,
          tvInfo);
    }
    // Reached only through a break, with id holding the failed lookup. If btn_contact is found and
    // ic_close is missing, the message names ic_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
