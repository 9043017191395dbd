/*
 * Binds the single text view of the fragment_vedic_birth_persona layout under a RelativeLayout
 * root. inflate creates the layout detached, optionally adds it to the parent, and passes it to
 * bind. bind finds para_vedic_birth_persona by id or throws a NullPointerException naming that id.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

public final class FragmentVedicBirthPersonaBinding implements ViewBinding {
  /**
   * bind casts the root it is given, so a root that is not a RelativeLayout fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView paraVedicBirthPersona;

  private FragmentVedicBirthPersonaBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView paraVedicBirthPersona) {
    this.rootView = rootView;
    this.paraVedicBirthPersona = paraVedicBirthPersona;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVedicBirthPersonaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false, because otherwise the view is added to
   * it directly.
   */
  @NonNull
  public static FragmentVedicBirthPersonaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vedic_birth_persona, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVedicBirthPersonaBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, id can only name para_vedic_birth_persona when the block is left
    // early.
    missingId: {
      id = R.id.para_vedic_birth_persona;
      TextView paraVedicBirthPersona = ViewBindings.findChildViewById(rootView, id);
      if (paraVedicBirthPersona == null) {
        break missingId;
      }

      return new FragmentVedicBirthPersonaBinding((RelativeLayout) rootView, paraVedicBirthPersona);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
