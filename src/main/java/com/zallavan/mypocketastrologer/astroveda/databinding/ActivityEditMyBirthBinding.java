/*
 * Binds the activity_edit_my_birth layout, whose root is a LinearLayout, to final references for
 * three views: an EditText, an ImageButton and a TextView. inflate puts the freshly inflated
 * layout through bind. bind looks up the three ids in order and throws naming the first one
 * missing, so a returned binding has all three set.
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

/**
 * Fields are final and set only by the private constructor, which only bind calls.
 */
public final class ActivityEditMyBirthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtFeedback;

  @NonNull
  public final ImageButton imgBack;

  @NonNull
  public final TextView tvSend;

  private ActivityEditMyBirthBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtFeedback, @NonNull ImageButton imgBack, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.edtFeedback = edtFeedback;
    this.imgBack = imgBack;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditMyBirthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it after inflating
   * unattached.
   */
  @NonNull
  public static ActivityEditMyBirthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit_my_birth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the cast at the end fails. A null from any lookup leaves
   * id holding that view's id for the error message.
   */
  @NonNull
  public static ActivityEditMyBirthBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.edt_feedback;
      EditText edtFeedback = ViewBindings.findChildViewById(rootView, id);
      if (edtFeedback == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageButton imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // Reached only after all three lookups have returned a view.
      return new ActivityEditMyBirthBinding((LinearLayout) rootView, edtFeedback, imgBack, tvSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
