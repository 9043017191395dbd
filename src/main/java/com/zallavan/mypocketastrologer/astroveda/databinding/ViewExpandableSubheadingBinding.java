/*
 * Binds the view_expandable_subheading layout, a RelativeLayout holding an ImageView and a
 * TextView, to typed fields. Either inflate method inflates the layout and passes it to bind. bind
 * looks up both children by id and throws naming the first one it cannot find; otherwise it
 * returns an instance with both fields set.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

public final class ViewExpandableSubheadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgSend;

  @NonNull
  public final TextView tvExpandableSubheading;

  private ViewExpandableSubheadingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgSend, @NonNull TextView tvExpandableSubheading) {
    this.rootView = rootView;
    this.imgSend = imgSend;
    this.tvExpandableSubheading = tvExpandableSubheading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpandableSubheadingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpandableSubheadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_expandable_subheading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpandableSubheadingBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // img_send is checked before tv_expandable_subheading, so if both are absent the message
      // names img_send.
      id = R.id.img_send;
      ImageView imgSend = ViewBindings.findChildViewById(rootView, id);
      if (imgSend == null) {
        break missingId;
      }

      id = R.id.tv_expandable_subheading;
      TextView tvExpandableSubheading = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandableSubheading == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the top view is not a RelativeLayout.
      return new ViewExpandableSubheadingBinding((RelativeLayout) rootView, imgSend,
          tvExpandableSubheading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
