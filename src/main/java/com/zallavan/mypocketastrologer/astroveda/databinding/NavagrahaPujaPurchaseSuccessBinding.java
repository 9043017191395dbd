/*
 * Binds the navagraha_puja_purchase_success layout: a close image button and a description text
 * view inside a RelativeLayout root. Both inflate overloads inflate the layout detached,
 * optionally add it to the parent, and call bind. bind finds ic_close and tv_desc by id and throws
 * a NullPointerException naming the first one missing.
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

public final class NavagrahaPujaPurchaseSuccessBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so another view type raises ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton icClose;

  @NonNull
  public final TextView tvDesc;

  private NavagrahaPujaPurchaseSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton icClose, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.icClose = icClose;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavagrahaPujaPurchaseSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because otherwise this method adds the
   * view to it.
   */
  @NonNull
  public static NavagrahaPujaPurchaseSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.navagraha_puja_purchase_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavagrahaPujaPurchaseSuccessBinding bind(@NonNull View rootView) {
    int id;
    // If ic_close is missing, id stays R.id.ic_close and tv_desc is never looked up.
    missingId: {
      id = R.id.ic_close;
      ImageButton icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new NavagrahaPujaPurchaseSuccessBinding((RelativeLayout) rootView, icClose, tvDesc);
    }
    // The message uses the id's resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
