/*
 * Binds the romance compatibility bottom sheet layout, a LinearLayout root with one close
 * ImageView. inflate inflates R.layout.bottom_sheet_romance_compatibility and hands the tree to
 * bind, which returns a binding only when ic_close is found beneath the root and otherwise throws
 * a NullPointerException carrying that id's resource name.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

public final class BottomSheetRomanceCompatibilityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icClose;

  /**
   * Reached only from bind, once the close view has been found.
   */
  private BottomSheetRomanceCompatibilityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icClose) {
    this.rootView = rootView;
    this.icClose = icClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRomanceCompatibilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against the parent for layout params, then adds the root to it only when asked;
   * asking with a null parent fails at addView.
   */
  @NonNull
  public static BottomSheetRomanceCompatibilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_romance_compatibility, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ic_close is the only required id, so any failure names it.
   */
  @NonNull
  public static BottomSheetRomanceCompatibilityBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error below can name it.
    int id;
    missingId: {
      id = R.id.ic_close;
      ImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      // ClassCastException follows if the root is not a LinearLayout, even when ic_close was
      // found.
      return new BottomSheetRomanceCompatibilityBinding((LinearLayout) rootView, icClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
