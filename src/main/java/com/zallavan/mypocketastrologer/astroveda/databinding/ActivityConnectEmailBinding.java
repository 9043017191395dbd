/*
 * Gives typed access to the activity_connect_email layout, whose root is a LinearLayout holding
 * three EditTexts, an ImageButton and a TextView. The inflate overloads inflate that layout and
 * hand it to bind. bind finds the five required children by id in declaration order and builds the
 * binding only when all are present; otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

public final class ActivityConnectEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final ImageButton icBack;

  @NonNull
  public final EditText tvPassword;

  @NonNull
  public final EditText tvPasswordConfirm;

  @NonNull
  public final TextView tvSave;

  private ActivityConnectEmailBinding(@NonNull LinearLayout rootView, @NonNull EditText etEmail,
      @NonNull ImageButton icBack, @NonNull EditText tvPassword,
      @NonNull EditText tvPasswordConfirm, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.icBack = icBack;
    this.tvPassword = tvPassword;
    this.tvPasswordConfirm = tvPasswordConfirm;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is returned detached, and its layout_ attributes have no
    // parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true, then adds the root itself, so the
    // binding always wraps the layout root; in that case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_connect_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, with tv_password absent the checks stop after et_email and ic_back, and the
    // exception names tv_password.
    missingId: {
      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.ic_back;
      ImageButton icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.tv_password;
      EditText tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_password_confirm;
      EditText tvPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; calling bind with any other view type fails here
      // with ClassCastException.
      return new ActivityConnectEmailBinding((LinearLayout) rootView, etEmail, icBack, tvPassword,
          tvPasswordConfirm, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
