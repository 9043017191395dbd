/*
 * Gives typed access to the close button and the expandable question list of the activity_faq
 * layout. inflate builds the view tree and passes it to bind, which looks up each required view by
 * id. Only then does bind call the private constructor, so every field is non-null once an
 * instance exists. If a view is absent, bind stops at the first one and throws a
 * NullPointerException that names its resource.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

/**
 * Binding for activity_faq.
 */
public final class ActivityFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imgClose;

  @NonNull
  public final ExpandableListView questionLv;

  private ActivityFaqBinding(@NonNull LinearLayout rootView, @NonNull ImageButton imgClose, @NonNull ExpandableListView questionLv) {
    this.rootView = rootView;
    this.imgClose = imgClose;
    this.questionLv = questionLv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so a given parent only supplies layout parameters;
    // addView then attaches by hand, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaqBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the view that was not found; a
    // layout with img_close but no question_lv reports question_lv.
    missingId: {
      id = R.id.img_close;
      ImageButton imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.question_lv;
      ExpandableListView questionLv = ViewBindings.findChildViewById(rootView, id);
      if (questionLv == null) {
        break missingId;
      }

      return new ActivityFaqBinding((LinearLayout) rootView, imgClose, questionLv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
