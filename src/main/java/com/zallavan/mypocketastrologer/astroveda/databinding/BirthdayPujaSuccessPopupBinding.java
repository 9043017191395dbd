/*
 * Binds the birthday puja success pop-up layout to its RelativeLayout root, a close button and
 * title and info texts. Callers use inflate, which inflates R.layout.birthday_puja_success_popup,
 * or call bind directly on an existing tree. bind looks the three ids up under the root and builds
 * the binding only when all are found, otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

public final class BirthdayPujaSuccessPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton icClose;

  @NonNull
  public final TextView tvBirthdayPujaInfo;

  @NonNull
  public final TextView tvBirthdayPujaTitle;

  /**
   * Private; bind supplies references it has already checked for null.
   */
  private BirthdayPujaSuccessPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton icClose, @NonNull TextView tvBirthdayPujaInfo,
      @NonNull TextView tvBirthdayPujaTitle) {
    this.rootView = rootView;
    this.icClose = icClose;
    this.tvBirthdayPujaInfo = tvBirthdayPujaInfo;
    this.tvBirthdayPujaTitle = tvBirthdayPujaTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BirthdayPujaSuccessPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params during inflation; adding it happens after, and
   * only when attachToParent is true with a non-null parent.
   */
  @NonNull
  public static BirthdayPujaSuccessPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.birthday_puja_success_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run ic_close, then tv_birthday_puja_info, then tv_birthday_puja_title; the first
   * failing one is named.
   */
  @NonNull
  public static BirthdayPujaSuccessPopupBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error below can name it.
    int id;
    missingId: {
      id = R.id.ic_close;
      ImageButton icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.tv_birthday_puja_info;
      TextView tvBirthdayPujaInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayPujaInfo == null) {
        break missingId;
      }

      id = R.id.tv_birthday_puja_title;
      TextView tvBirthdayPujaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayPujaTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout; this runs only after all
      // three views are found.
      return new BirthdayPujaSuccessPopupBinding((RelativeLayout) rootView, icClose,
          tvBirthdayPujaInfo, tvBirthdayPujaTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
