/*
 * Gives typed access to the activity_daily_horoscope layout, rooted in a CoordinatorLayout. The
 * bound views are an AppBarLayout, a CollapsingToolbarLayout, a Toolbar, an ImageButton, a
 * TabLayout, a TextView and a ViewPager2. The inflate overloads pass the inflated root to bind,
 * which resolves these seven required children by id in a fixed order and builds the binding only
 * when all of them exist. The first absent child aborts binding with a NullPointerException naming
 * its id, so every field of a returned binding is non-null.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zallavan.mypocketastrologer.astroveda.R;

public final class ActivityDailyHoroscopeBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower CoordinatorLayout type instead of View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageButton icClose;

  @NonNull
  public final TabLayout tlDailyHoroscope;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final ViewPager2 vpDailyHoroscope;

  private ActivityDailyHoroscopeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ImageButton icClose, @NonNull TabLayout tlDailyHoroscope, @NonNull Toolbar toolbar,
      @NonNull TextView tvEmpty, @NonNull ViewPager2 vpDailyHoroscope) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.icClose = icClose;
    this.tlDailyHoroscope = tlDailyHoroscope;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
    this.vpDailyHoroscope = vpDailyHoroscope;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDailyHoroscopeBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; without a parent, the layout_ attributes on the layout root are not
    // resolved into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyHoroscopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by the inflater, so the returned root is always
    // the CoordinatorLayout itself. A true flag with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_daily_horoscope, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDailyHoroscopeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups search the views below rootView, so views nested deeper are found as well as
    // direct children. If tl_daily_horoscope is absent, appBarLayout, collapsingToolbar and
    // ic_close are bound first; id is left at R.id.tl_daily_horoscope, and the message names it.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.ic_close;
      ImageButton icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.tl_daily_horoscope;
      TabLayout tlDailyHoroscope = ViewBindings.findChildViewById(rootView, id);
      if (tlDailyHoroscope == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.vp_daily_horoscope;
      ViewPager2 vpDailyHoroscope = ViewBindings.findChildViewById(rootView, id);
      if (vpDailyHoroscope == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root; any other root type fails here with
      // ClassCastException, even after all seven lookups succeeded.
      return new ActivityDailyHoroscopeBinding((CoordinatorLayout) rootView, appBarLayout,
          collapsingToolbar, icClose, tlDailyHoroscope, toolbar, tvEmpty, vpDailyHoroscope);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resolved resource name appended, so the log shows
    // which id is absent from the inflated layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
