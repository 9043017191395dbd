/*
 * Binds the view_expandable_heading layout, a RelativeLayout with one TextView, to a typed field.
 * inflate builds the tree and passes it to bind, which finds the single child by id and throws if
 * it is missing.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

public final class ViewExpandableHeadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView expandableHeading;

  private ViewExpandableHeadingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView expandableHeading) {
    this.rootView = rootView;
    this.expandableHeading = expandableHeading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExpandableHeadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExpandableHeadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_expandable_heading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExpandableHeadingBinding bind(@NonNull View rootView) {
    // With only one required view there is no labeled block; the id is used directly in the error
    // message.
    int id = R.id.expandable_heading;
    TextView expandableHeading = ViewBindings.findChildViewById(rootView, id);
    // findChildViewById skips the root itself and returns null for a root that is not a ViewGroup,
    // so a bare TextView passed in fails this check.
    if (expandableHeading == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the top view is not a RelativeLayout.
    return new ViewExpandableHeadingBinding((RelativeLayout) rootView, expandableHeading);
  }
}
