/*
 * Binds the layout_inapp_msg_dialog layout: a close image button and a shapeable image inside a
 * RelativeLayout root. bind finds the two children by id and throws a NullPointerException naming
 * the first one missing. It then reuses the root itself as rlMain.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.zallavan.mypocketastrologer.astroveda.R;

public final class LayoutInappMsgDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton imgClose;

  @NonNull
  public final ShapeableImageView imgInappMessage;

  /**
   * Same object as rootView, not a separate child.
   */
  @NonNull
  public final RelativeLayout rlMain;

  private LayoutInappMsgDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton imgClose, @NonNull ShapeableImageView imgInappMessage,
      @NonNull RelativeLayout rlMain) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.imgInappMessage = imgInappMessage;
    this.rlMain = rlMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInappMsgDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, because the add happens in this method.
   */
  @NonNull
  public static LayoutInappMsgDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_inapp_msg_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInappMsgDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_close;
      // findChildViewById searches only beneath the root, which is why the root's own view cannot
      // be fetched this way.
      ImageButton imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_inapp_message;
      ShapeableImageView imgInappMessage = ViewBindings.findChildViewById(rootView, id);
      if (imgInappMessage == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so rlMain and getRoot return the same
      // RelativeLayout. A root of another type throws ClassCastException here.
      RelativeLayout rlMain = (RelativeLayout) rootView;

      return new LayoutInappMsgDialogBinding((RelativeLayout) rootView, imgClose, imgInappMessage,
          rlMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
