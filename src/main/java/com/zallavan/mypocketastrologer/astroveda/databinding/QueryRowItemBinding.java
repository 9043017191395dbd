/*
 * Binds a query row layout by holding typed references to its buttons, layouts, rating bar,
 * progress indicator and text views, so callers need no repeated lookups. inflate builds the view
 * hierarchy and hands the row root to bind. bind looks up every required child by id, wraps the
 * two included layouts in their own bindings, and builds the object only when all children are
 * found. If a child is missing, bind throws a NullPointerException that names the resource.
 * getRoot returns the RelativeLayout root that bind obtained by casting the view it was given.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.zallavan.mypocketastrologer.astroveda.R;

/**
 * The constructor is private, so instances come only from inflate or bind, and every field is
 * final and set once.
 */
public final class QueryRowItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton imgCopy;

  @NonNull
  public final ImageButton imgIcDelete;

  @NonNull
  public final ImageButton imgIcTranslator;

  @NonNull
  public final ImageButton imgPending;

  @NonNull
  public final LinearLayout llQuery;

  @NonNull
  public final LinearLayout llQueryAnswer;

  /**
   * Holds a nested binding rather than a view; its root is the child found under the no_login id.
   */
  @NonNull
  public final NoLoginLayoutBinding noLogin;

  @NonNull
  public final NoNotificationLayoutBinding noNotification;

  @NonNull
  public final CircularProgressIndicator queryInProgress;

  @NonNull
  public final RatingBar rbRating;

  @NonNull
  public final RelativeLayout rlIconMenu;

  @NonNull
  public final RelativeLayout rlRate;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvQuery;

  @NonNull
  public final TextView tvTextRate;

  @NonNull
  public final TextView tvYourQuery;

  /**
   * Stores the references as given; bind has already checked each one for null before calling
   * this.
   */
  private QueryRowItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton imgCopy,
      @NonNull ImageButton imgIcDelete, @NonNull ImageButton imgIcTranslator,
      @NonNull ImageButton imgPending, @NonNull LinearLayout llQuery,
      @NonNull LinearLayout llQueryAnswer, @NonNull NoLoginLayoutBinding noLogin,
      @NonNull NoNotificationLayoutBinding noNotification,
      @NonNull CircularProgressIndicator queryInProgress, @NonNull RatingBar rbRating,
      @NonNull RelativeLayout rlIconMenu, @NonNull RelativeLayout rlRate,
      @NonNull TextView tvAnswer, @NonNull TextView tvDate, @NonNull TextView tvQuery,
      @NonNull TextView tvTextRate, @NonNull TextView tvYourQuery) {
    this.rootView = rootView;
    this.imgCopy = imgCopy;
    this.imgIcDelete = imgIcDelete;
    this.imgIcTranslator = imgIcTranslator;
    this.imgPending = imgPending;
    this.llQuery = llQuery;
    this.llQueryAnswer = llQueryAnswer;
    this.noLogin = noLogin;
    this.noNotification = noNotification;
    this.queryInProgress = queryInProgress;
    this.rbRating = rbRating;
    this.rlIconMenu = rlIconMenu;
    this.rlRate = rlRate;
    this.tvAnswer = tvAnswer;
    this.tvDate = tvDate;
    this.tvQuery = tvQuery;
    this.tvTextRate = tvTextRate;
    this.tvYourQuery = tvYourQuery;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind. A root of another type would already have
    // failed there with a ClassCastException.
    return rootView;
  }

  @NonNull
  public static QueryRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root element's layout params are not resolved against any
    // container and the row is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QueryRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching is wanted, because attaching here would make inflate return
    // the parent instead of the row root. Passing parent still lets layout params be created, and
    // the row is added by hand below. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.query_row_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QueryRowItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds that view's id.
    int id;
    // Lookups run in the fixed order below; reaching the return means all seventeen required
    // children were found.
    missingId: {
      id = R.id.img_copy;
      // The result is cast to the declared type at this call, so a view of a different type under
      // this id fails with a ClassCastException rather than the missing-view exception.
      ImageButton imgCopy = ViewBindings.findChildViewById(rootView, id);
      if (imgCopy == null) {
        break missingId;
      }

      id = R.id.img_ic_delete;
      ImageButton imgIcDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgIcDelete == null) {
        break missingId;
      }

      id = R.id.img_ic_translator;
      ImageButton imgIcTranslator = ViewBindings.findChildViewById(rootView, id);
      if (imgIcTranslator == null) {
        break missingId;
      }

      id = R.id.img_pending;
      ImageButton imgPending = ViewBindings.findChildViewById(rootView, id);
      if (imgPending == null) {
        break missingId;
      }

      id = R.id.ll_query;
      LinearLayout llQuery = ViewBindings.findChildViewById(rootView, id);
      if (llQuery == null) {
        break missingId;
      }

      id = R.id.ll_query_answer;
      LinearLayout llQueryAnswer = ViewBindings.findChildViewById(rootView, id);
      if (llQueryAnswer == null) {
        break missingId;
      }

      id = R.id.no_login;
      // Looked up as a plain View because it is the root of an included layout; its typed binding
      // is built right after.
      View noLogin = ViewBindings.findChildViewById(rootView, id);
      if (noLogin == null) {
        break missingId;
      }
      // The nested binding is created at once, so any failure inside it surfaces before the later
      // lookups run.
      NoLoginLayoutBinding binding_noLogin = NoLoginLayoutBinding.bind(noLogin);

      id = R.id.no_notification;
      View noNotification = ViewBindings.findChildViewById(rootView, id);
      if (noNotification == null) {
        break missingId;
      }
      NoNotificationLayoutBinding binding_noNotification = NoNotificationLayoutBinding.bind(noNotification);

      id = R.id.query_in_progress;
      CircularProgressIndicator queryInProgress = ViewBindings.findChildViewById(rootView, id);
      if (queryInProgress == null) {
        break missingId;
      }

      id = R.id.rb_rating;
      RatingBar rbRating = ViewBindings.findChildViewById(rootView, id);
      if (rbRating == null) {
        break missingId;
      }

      id = R.id.rl_icon_menu;
      RelativeLayout rlIconMenu = ViewBindings.findChildViewById(rootView, id);
      if (rlIconMenu == null) {
        break missingId;
      }

      id = R.id.rl_rate;
      RelativeLayout rlRate = ViewBindings.findChildViewById(rootView, id);
      if (rlRate == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_query;
      TextView tvQuery = ViewBindings.findChildViewById(rootView, id);
      if (tvQuery == null) {
        break missingId;
      }

      id = R.id.tv_text_rate;
      TextView tvTextRate = ViewBindings.findChildViewById(rootView, id);
      if (tvTextRate == null) {
        break missingId;
      }

      id = R.id.tv_your_query;
      TextView tvYourQuery = ViewBindings.findChildViewById(rootView, id);
      if (tvYourQuery == null) {
        break missingId;
      }

      // The cast assumes the row's top-level element is a RelativeLayout.
      return new QueryRowItemBinding((RelativeLayout) rootView, imgCopy, imgIcDelete,
          imgIcTranslator, imgPending, llQuery, llQueryAnswer, binding_noLogin,
          binding_noNotification, queryInProgress, rbRating, rlIconMenu, rlRate, tvAnswer, tvDate,
          tvQuery, tvTextRate, tvYourQuery);
    }
    // Reached only through a break. getResourceName turns the int id back into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
