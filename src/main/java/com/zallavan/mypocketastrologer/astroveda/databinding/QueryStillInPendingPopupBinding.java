/*
 * Wraps the pending-query popup layout in typed references to its close button and description
 * text. Both inflate overloads end in bind, which finds each child once and fails fast if one is
 * absent. Otherwise it builds an immutable holder whose getRoot returns the RelativeLayout to
 * show.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

public final class QueryStillInPendingPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton icClose;

  @NonNull
  public final TextView tvSignDes;

  private QueryStillInPendingPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton icClose, @NonNull TextView tvSignDes) {
    this.rootView = rootView;
    this.icClose = icClose;
    this.tvSignDes = tvSignDes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QueryStillInPendingPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QueryStillInPendingPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false, so the parent only supplies layout parameters. Attaching here would
    // return the parent, and bind would then search the parent instead of this layout.
    View root = inflater.inflate(R.layout.query_still_in_pending_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QueryStillInPendingPopupBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.ic_close;
      ImageButton icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.tv_sign_des;
      TextView tvSignDes = ViewBindings.findChildViewById(rootView, id);
      if (tvSignDes == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new QueryStillInPendingPopupBinding((RelativeLayout) rootView, icClose, tvSignDes);
    }
    // id holds the first lookup that failed. With the close button found but tv_sign_des absent,
    // the message names tv_sign_des.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
