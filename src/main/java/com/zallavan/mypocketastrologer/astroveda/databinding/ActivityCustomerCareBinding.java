/*
 * Gives typed access to the activity_customer_care layout, rooted in a RelativeLayout, through
 * eight required child views: an EditText, an ImageButton, two RelativeLayouts and four TextViews.
 * Both inflate overloads end in bind, which looks the children up by id one after another. It
 * calls the private constructor only after every lookup has returned a view. A missing child makes
 * bind throw a NullPointerException carrying that view's resource name, so code holding a binding
 * can use every field without null checks.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

public final class ActivityCustomerCareBinding implements ViewBinding {
  /**
   * The root is not looked up by id; it is the view bind received, stored after the cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText edtFeedback;

  @NonNull
  public final ImageButton icBack;

  @NonNull
  public final RelativeLayout llBtnCustomerCareGroup;

  @NonNull
  public final RelativeLayout rlFeedbackInfo;

  @NonNull
  public final TextView tvCustomerCare;

  @NonNull
  public final TextView tvFeedbackInfo;

  @NonNull
  public final TextView tvNoLogin;

  @NonNull
  public final TextView tvSend;

  private ActivityCustomerCareBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText edtFeedback, @NonNull ImageButton icBack,
      @NonNull RelativeLayout llBtnCustomerCareGroup, @NonNull RelativeLayout rlFeedbackInfo,
      @NonNull TextView tvCustomerCare, @NonNull TextView tvFeedbackInfo,
      @NonNull TextView tvNoLogin, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.edtFeedback = edtFeedback;
    this.icBack = icBack;
    this.llBtnCustomerCareGroup = llBtnCustomerCareGroup;
    this.rlFeedbackInfo = rlFeedbackInfo;
    this.tvCustomerCare = tvCustomerCare;
    this.tvFeedbackInfo = tvFeedbackInfo;
    this.tvNoLogin = tvNoLogin;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerCareBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached; the caller must add getRoot to a window or parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerCareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root. The optional addView
    // below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_customer_care, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerCareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Worked case: when ll_btn_customer_care_group is absent, edt_feedback and ic_back are bound
    // first. id then holds R.id.ll_btn_customer_care_group, and the remaining five lookups are
    // skipped.
    missingId: {
      id = R.id.edt_feedback;
      EditText edtFeedback = ViewBindings.findChildViewById(rootView, id);
      if (edtFeedback == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageButton icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.ll_btn_customer_care_group;
      RelativeLayout llBtnCustomerCareGroup = ViewBindings.findChildViewById(rootView, id);
      if (llBtnCustomerCareGroup == null) {
        break missingId;
      }

      id = R.id.rl_feedback_info;
      RelativeLayout rlFeedbackInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlFeedbackInfo == null) {
        break missingId;
      }

      id = R.id.tv_customer_care;
      TextView tvCustomerCare = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerCare == null) {
        break missingId;
      }

      id = R.id.tv_feedback_info;
      TextView tvFeedbackInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackInfo == null) {
        break missingId;
      }

      id = R.id.tv_no_login;
      TextView tvNoLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvNoLogin == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // Only reached with all eight children found; a root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      return new ActivityCustomerCareBinding((RelativeLayout) rootView, edtFeedback, icBack,
          llBtnCustomerCareGroup, rlFeedbackInfo, tvCustomerCare, tvFeedbackInfo, tvNoLogin,
          tvSend);
    }
    // The message uses the full resource name, such as package:id/tv_send, rather than the raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
