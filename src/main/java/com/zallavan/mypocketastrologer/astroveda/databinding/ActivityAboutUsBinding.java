/*
 * Binds the views of the activity_about_us layout to typed, final fields so callers reach each one
 * without their own lookups. Both inflate overloads build the view tree from that layout and hand
 * its root to bind. bind finds each required child by ID in a fixed order and, at the first one
 * absent, throws with that ID's resource name. The constructor is private and bind calls it only
 * after every lookup has succeeded, so each field of a built instance holds a found view.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnDeleteProfile;

  @NonNull
  public final Button btnMeetCompatible;

  @NonNull
  public final Button btnRateReview;

  @NonNull
  public final Button btnWebsite;

  /**
   * Not a child: bind fills this by casting the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final CardView cvAstrovedaPremium;

  @NonNull
  public final CardView cvEmail;

  @NonNull
  public final CardView cvWebsite;

  @NonNull
  public final Button eventBtnPrivacyPolicy;

  @NonNull
  public final ImageButton icClose;

  @NonNull
  public final ImageView imgGurusPhoto;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView ourGurus;

  /**
   * Reached only from bind, after all twelve child lookups returned views and the root cast
   * succeeded, so no argument here is null.
   */
  private ActivityAboutUsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnDeleteProfile, @NonNull Button btnMeetCompatible,
      @NonNull Button btnRateReview, @NonNull Button btnWebsite,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull CardView cvAstrovedaPremium,
      @NonNull CardView cvEmail, @NonNull CardView cvWebsite,
      @NonNull Button eventBtnPrivacyPolicy, @NonNull ImageButton icClose,
      @NonNull ImageView imgGurusPhoto, @NonNull LinearLayout llMain, @NonNull TextView ourGurus) {
    this.rootView = rootView;
    this.btnDeleteProfile = btnDeleteProfile;
    this.btnMeetCompatible = btnMeetCompatible;
    this.btnRateReview = btnRateReview;
    this.btnWebsite = btnWebsite;
    this.coordinatorLayout = coordinatorLayout;
    this.cvAstrovedaPremium = cvAstrovedaPremium;
    this.cvEmail = cvEmail;
    this.cvWebsite = cvWebsite;
    this.eventBtnPrivacyPolicy = eventBtnPrivacyPolicy;
    this.icClose = icClose;
    this.imgGurusPhoto = imgGurusPhoto;
    this.llMain = llMain;
    this.ourGurus = ourGurus;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container to build layout parameters from, and the
    // root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the view is added below instead. That way root is the
    // inflated layout in both cases, and bind gets the view it expects rather than the parent.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since a null one makes this call throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.btn_delete_profile;
      // The result type is inferred from the variable, so a view with this ID but another class
      // throws ClassCastException at this assignment rather than yielding null.
      Button btnDeleteProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteProfile == null) {
        break missingId;
      }

      id = R.id.btn_meet_compatible;
      Button btnMeetCompatible = ViewBindings.findChildViewById(rootView, id);
      if (btnMeetCompatible == null) {
        break missingId;
      }

      id = R.id.btn_rate_review;
      Button btnRateReview = ViewBindings.findChildViewById(rootView, id);
      if (btnRateReview == null) {
        break missingId;
      }

      id = R.id.btn_website;
      Button btnWebsite = ViewBindings.findChildViewById(rootView, id);
      if (btnWebsite == null) {
        break missingId;
      }

      // The root is cast, not searched for, so it needs no null check. A root that is not a
      // CoordinatorLayout throws ClassCastException here, after the four button lookups.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.cv_astroveda_premium;
      CardView cvAstrovedaPremium = ViewBindings.findChildViewById(rootView, id);
      if (cvAstrovedaPremium == null) {
        break missingId;
      }

      id = R.id.cv_email;
      CardView cvEmail = ViewBindings.findChildViewById(rootView, id);
      if (cvEmail == null) {
        break missingId;
      }

      id = R.id.cv_website;
      CardView cvWebsite = ViewBindings.findChildViewById(rootView, id);
      if (cvWebsite == null) {
        break missingId;
      }

      id = R.id.event_btn_privacy_policy;
      Button eventBtnPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (eventBtnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.ic_close;
      ImageButton icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.img_gurus_photo;
      ImageView imgGurusPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgGurusPhoto == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.our_gurus;
      TextView ourGurus = ViewBindings.findChildViewById(rootView, id);
      if (ourGurus == null) {
        break missingId;
      }

      return new ActivityAboutUsBinding((CoordinatorLayout) rootView, btnDeleteProfile,
          btnMeetCompatible, btnRateReview, btnWebsite, coordinatorLayout, cvAstrovedaPremium,
          cvEmail, cvWebsite, eventBtnPrivacyPolicy, icClose, imgGurusPhoto, llMain, ourGurus);
    }
    // Reached only by a break, with id holding the ID that failed. Example: if btn_website is
    // absent, the first three buttons are found, the fourth lookup yields null and the message
    // names btn_website; later IDs are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
