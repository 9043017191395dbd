/*
 * Binds the three views of the fragment_vedic_birth_emotions layout: two buttons and a text view
 * under a LinearLayout root. Both inflate methods end in bind. bind looks up each view by id in
 * the order btn_ask_first_query, btn_emotions, para_vedic_birth_emotions and stops at the first
 * one it cannot find, throwing a NullPointerException with that id's resource name. A returned
 * binding therefore has all three fields set.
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

public final class FragmentVedicBirthEmotionsBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given root to LinearLayout, so a different root type fails
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAskFirstQuery;

  @NonNull
  public final Button btnEmotions;

  @NonNull
  public final TextView paraVedicBirthEmotions;

  private FragmentVedicBirthEmotionsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAskFirstQuery, @NonNull Button btnEmotions,
      @NonNull TextView paraVedicBirthEmotions) {
    this.rootView = rootView;
    this.btnAskFirstQuery = btnAskFirstQuery;
    this.btnEmotions = btnEmotions;
    this.paraVedicBirthEmotions = paraVedicBirthEmotions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVedicBirthEmotionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, because the inflated view is added to it
   * here rather than by the inflater.
   */
  @NonNull
  public static FragmentVedicBirthEmotionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vedic_birth_emotions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVedicBirthEmotionsBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, break leaves this block with id set to the missing view, and the code
    // after the block reports that id; if btn_emotions is missing, para_vedic_birth_emotions is
    // never searched.
    missingId: {
      id = R.id.btn_ask_first_query;
      Button btnAskFirstQuery = ViewBindings.findChildViewById(rootView, id);
      if (btnAskFirstQuery == null) {
        break missingId;
      }

      id = R.id.btn_emotions;
      Button btnEmotions = ViewBindings.findChildViewById(rootView, id);
      if (btnEmotions == null) {
        break missingId;
      }

      id = R.id.para_vedic_birth_emotions;
      TextView paraVedicBirthEmotions = ViewBindings.findChildViewById(rootView, id);
      if (paraVedicBirthEmotions == null) {
        break missingId;
      }

      return new FragmentVedicBirthEmotionsBinding((LinearLayout) rootView, btnAskFirstQuery,
          btnEmotions, paraVedicBirthEmotions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
