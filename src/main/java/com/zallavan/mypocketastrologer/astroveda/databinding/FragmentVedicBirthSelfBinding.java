/*
 * Binds the fragment_vedic_birth_self layout: two buttons and a text view inside a LinearLayout
 * root. Both inflate overloads end in bind. bind looks up btn_ask_first_query, btn_self and
 * para_vedic_birth_self in that order and throws a NullPointerException with the resource name of
 * the first one that is absent. Only a complete set of views yields an instance.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

public final class FragmentVedicBirthSelfBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to LinearLayout, so another root type raises
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAskFirstQuery;

  @NonNull
  public final Button btnSelf;

  @NonNull
  public final TextView paraVedicBirthSelf;

  private FragmentVedicBirthSelfBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAskFirstQuery, @NonNull Button btnSelf,
      @NonNull TextView paraVedicBirthSelf) {
    this.rootView = rootView;
    this.btnAskFirstQuery = btnAskFirstQuery;
    this.btnSelf = btnSelf;
    this.paraVedicBirthSelf = paraVedicBirthSelf;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVedicBirthSelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent when attachToParent is true, because the view is added to it here.
   */
  @NonNull
  public static FragmentVedicBirthSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vedic_birth_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVedicBirthSelfBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out keeps id at the failed lookup. If btn_self is missing, id is R.id.btn_self and
    // para_vedic_birth_self is never searched.
    missingId: {
      id = R.id.btn_ask_first_query;
      Button btnAskFirstQuery = ViewBindings.findChildViewById(rootView, id);
      if (btnAskFirstQuery == null) {
        break missingId;
      }

      id = R.id.btn_self;
      Button btnSelf = ViewBindings.findChildViewById(rootView, id);
      if (btnSelf == null) {
        break missingId;
      }

      id = R.id.para_vedic_birth_self;
      TextView paraVedicBirthSelf = ViewBindings.findChildViewById(rootView, id);
      if (paraVedicBirthSelf == null) {
        break missingId;
      }

      return new FragmentVedicBirthSelfBinding((LinearLayout) rootView, btnAskFirstQuery, btnSelf,
          paraVedicBirthSelf);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
