/*
 * Binds the test_layout layout, whose RelativeLayout root holds four LinearLayouts and one plain
 * View, to typed fields. inflate builds the view tree and hands it to bind. bind checks the five
 * children in order and either returns an instance with every field set or throws naming the first
 * missing id.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

public final class TestLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout centerBottom;

  @NonNull
  public final LinearLayout centerLeft;

  @NonNull
  public final LinearLayout centerRight;

  @NonNull
  public final LinearLayout centerTop;

  /**
   * Declared as a plain View, so bind accepts any view type that carries the center_view id.
   */
  @NonNull
  public final View centerView;

  private TestLayoutBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout centerBottom,
      @NonNull LinearLayout centerLeft, @NonNull LinearLayout centerRight,
      @NonNull LinearLayout centerTop, @NonNull View centerView) {
    this.rootView = rootView;
    this.centerBottom = centerBottom;
    this.centerLeft = centerLeft;
    this.centerRight = centerRight;
    this.centerTop = centerTop;
    this.centerView = centerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent; addView
    // then attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.test_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Checked first, so its id is the one reported whenever center_bottom is missing, even if
      // later views are missing too.
      id = R.id.center_bottom;
      LinearLayout centerBottom = ViewBindings.findChildViewById(rootView, id);
      if (centerBottom == null) {
        break missingId;
      }

      id = R.id.center_left;
      LinearLayout centerLeft = ViewBindings.findChildViewById(rootView, id);
      if (centerLeft == null) {
        break missingId;
      }

      id = R.id.center_right;
      LinearLayout centerRight = ViewBindings.findChildViewById(rootView, id);
      if (centerRight == null) {
        break missingId;
      }

      id = R.id.center_top;
      LinearLayout centerTop = ViewBindings.findChildViewById(rootView, id);
      if (centerTop == null) {
        break missingId;
      }

      id = R.id.center_view;
      View centerView = ViewBindings.findChildViewById(rootView, id);
      if (centerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout's top view is not a RelativeLayout; it
      // runs only after all five lookups succeed.
      return new TestLayoutBinding((RelativeLayout) rootView, centerBottom, centerLeft, centerRight,
          centerTop, centerView);
    }
    // Reached only through a break, with id still holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
