/*
 * Inflates or wraps the activity_vedic_mantra layout and holds its ask button, close button and
 * two radio buttons as typed final fields. Each inflate overload passes the new root to bind,
 * which searches for the four ids in order. bind returns an instance only when all four are
 * present.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

/**
 * Binding for activity_vedic_mantra.
 */
public final class ActivityVedicMantraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAskGuru;

  @NonNull
  public final ImageButton imgClose;

  @NonNull
  public final RadioButton rbVedicMatraBirthChart;

  @NonNull
  public final RadioButton rbVedicMatraTransitChart;

  private ActivityVedicMantraBinding(@NonNull LinearLayout rootView, @NonNull Button btnAskGuru, @NonNull ImageButton imgClose, @NonNull RadioButton rbVedicMatraBirthChart, @NonNull RadioButton rbVedicMatraTransitChart) {
    this.rootView = rootView;
    this.btnAskGuru = btnAskGuru;
    this.imgClose = imgClose;
    this.rbVedicMatraBirthChart = rbVedicMatraBirthChart;
    this.rbVedicMatraTransitChart = rbVedicMatraTransitChart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVedicMantraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVedicMantraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still applies parent's layout params to the root. The
    // inflater then returns the root itself, which bind needs.
    View root = inflater.inflate(R.layout.activity_vedic_mantra, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null. The single-argument overload passes
      // null and false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVedicMantraBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup leaves this block with id set to the failed resource id. The
    // statements after the block turn it into an exception message.
    missingId: {
      id = R.id.btn_ask_guru;
      Button btnAskGuru = ViewBindings.findChildViewById(rootView, id);
      if (btnAskGuru == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageButton imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // The two radio buttons are searched for separately. Whether they sit in one RadioGroup
      // depends on the layout, not on this class.
      id = R.id.rb_vedic_matra_birth_chart;
      RadioButton rbVedicMatraBirthChart = ViewBindings.findChildViewById(rootView, id);
      if (rbVedicMatraBirthChart == null) {
        break missingId;
      }

      id = R.id.rb_vedic_matra_transit_chart;
      RadioButton rbVedicMatraTransitChart = ViewBindings.findChildViewById(rootView, id);
      if (rbVedicMatraTransitChart == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityVedicMantraBinding((LinearLayout) rootView, btnAskGuru, imgClose, rbVedicMatraBirthChart, rbVedicMatraTransitChart);
    }
    // getResourceName gives the package:type/name form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
