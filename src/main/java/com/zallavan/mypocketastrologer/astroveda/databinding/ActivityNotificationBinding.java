/*
 * Gives typed access to eight views of the activity_notification layout under a CoordinatorLayout
 * root: the collapsing toolbar, the toolbar, two image buttons, two relative layouts and two
 * recycler views. inflate creates the tree and delegates to bind, which looks up the views by id
 * in a fixed order. The private constructor runs only after every lookup succeeds, so each field
 * is non-null. Otherwise bind throws a NullPointerException naming the first missing view's
 * resource.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zallavan.mypocketastrologer.astroveda.R;

/**
 * Binding of activity_notification.xml, in the form of the other binding classes here.
 */
public final class ActivityNotificationBinding implements ViewBinding {
  /**
   * Held as CoordinatorLayout because bind casts the view it receives to that class, and getRoot
   * returns it with that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageButton imgCallCenter;

  @NonNull
  public final ImageButton imgClose;

  @NonNull
  public final RelativeLayout rlNotification;

  @NonNull
  public final RelativeLayout rlReviews;

  @NonNull
  public final RecyclerView rvNotification;

  @NonNull
  public final RecyclerView rvReviews;

  @NonNull
  public final Toolbar toolbar;

  private ActivityNotificationBinding(@NonNull CoordinatorLayout rootView, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageButton imgCallCenter, @NonNull ImageButton imgClose, @NonNull RelativeLayout rlNotification, @NonNull RelativeLayout rlReviews, @NonNull RecyclerView rvNotification, @NonNull RecyclerView rvReviews, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.collapsingToolbar = collapsingToolbar;
    this.imgCallCenter = imgCallCenter;
    this.imgClose = imgClose;
    this.rlNotification = rlNotification;
    this.rlReviews = rlReviews;
    this.rvNotification = rvNotification;
    this.rvReviews = rvReviews;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches with addView when asked, which requires a non-null
    // parent in that case.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run from collapsingToolbar to toolbar; if rv_reviews and toolbar are both
    // missing, the error names rv_reviews because the block is left at the first null.
    missingId: {
      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.img_call_center;
      ImageButton imgCallCenter = ViewBindings.findChildViewById(rootView, id);
      if (imgCallCenter == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageButton imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.rl_notification;
      RelativeLayout rlNotification = ViewBindings.findChildViewById(rootView, id);
      if (rlNotification == null) {
        break missingId;
      }

      id = R.id.rl_reviews;
      RelativeLayout rlReviews = ViewBindings.findChildViewById(rootView, id);
      if (rlReviews == null) {
        break missingId;
      }

      id = R.id.rv_notification;
      RecyclerView rvNotification = ViewBindings.findChildViewById(rootView, id);
      if (rvNotification == null) {
        break missingId;
      }

      id = R.id.rv_reviews;
      RecyclerView rvReviews = ViewBindings.findChildViewById(rootView, id);
      if (rvReviews == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Typed as the AppCompat Toolbar, so a platform android.widget.Toolbar under this id fails
      // the assignment cast with ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other root class throws ClassCastException here,
      // after all children were found.
      return new ActivityNotificationBinding((CoordinatorLayout) rootView, collapsingToolbar, imgCallCenter, imgClose, rlNotification, rlReviews, rvNotification, rvReviews, toolbar);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
