/*
 * Binds the welcome page layout, giving typed fields for eight child views plus the root
 * CoordinatorLayout, which is also published as a public field. The inflate overloads build the
 * tree from R.layout.activity_welcome_page and pass it to bind, which finds each id under the root
 * in a fixed order. An instance is built only when every lookup succeeds; the first missing id
 * raises a NullPointerException naming it.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

public final class ActivityWelcomePageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnAskGuru;

  @NonNull
  public final Button btnEmail;

  @NonNull
  public final Button btnMeetCompatible;

  @NonNull
  public final Button btnRateReview;

  @NonNull
  public final Button btnWebsite;

  /**
   * Same object as rootView: bind takes both from the one root view, so this field and getRoot
   * return the identical view.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Button eventBtnPrivacyPolicy;

  @NonNull
  public final ImageButton icClose;

  @NonNull
  public final LinearLayout llMain;

  /**
   * Reachable only through bind, which passes the root twice, once as rootView and once as
   * coordinatorLayout.
   */
  private ActivityWelcomePageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnAskGuru, @NonNull Button btnEmail, @NonNull Button btnMeetCompatible,
      @NonNull Button btnRateReview, @NonNull Button btnWebsite,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull Button eventBtnPrivacyPolicy,
      @NonNull ImageButton icClose, @NonNull LinearLayout llMain) {
    this.rootView = rootView;
    this.btnAskGuru = btnAskGuru;
    this.btnEmail = btnEmail;
    this.btnMeetCompatible = btnMeetCompatible;
    this.btnRateReview = btnRateReview;
    this.btnWebsite = btnWebsite;
    this.coordinatorLayout = coordinatorLayout;
    this.eventBtnPrivacyPolicy = eventBtnPrivacyPolicy;
    this.icClose = icClose;
    this.llMain = llMain;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only to resolve the root's layout params; attaching happens in addView, and
   * a true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ActivityWelcomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_welcome_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A view found for every id still has to be of the declared type, since the lookup result is
   * assigned to the typed local without a check.
   */
  @NonNull
  public static ActivityWelcomePageBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error below can name it.
    int id;
    missingId: {
      id = R.id.btn_ask_guru;
      Button btnAskGuru = ViewBindings.findChildViewById(rootView, id);
      if (btnAskGuru == null) {
        break missingId;
      }

      id = R.id.btn_email;
      Button btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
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

      // The root is cast here, between the first five lookups and the last three, so a missing
      // btn_ask_guru through btn_website is reported first, while a root that is not a
      // CoordinatorLayout throws ClassCastException before event_btn_privacy_policy, ic_close or
      // ll_main are checked.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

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

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      return new ActivityWelcomePageBinding((CoordinatorLayout) rootView, btnAskGuru, btnEmail,
          btnMeetCompatible, btnRateReview, btnWebsite, coordinatorLayout, eventBtnPrivacyPolicy,
          icClose, llMain);
    }
    // Converts the failing numeric id to its resource name so the message shows which XML id is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
