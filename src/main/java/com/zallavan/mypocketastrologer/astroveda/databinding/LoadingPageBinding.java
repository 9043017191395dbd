/*
 * Binds the loading_page layout: a logo image and a text view inside a RelativeLayout root. Both
 * inflate methods end in bind. bind finds img_astroveda_logo and then tv_astroveda by id and
 * throws a NullPointerException naming the first one that is absent.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

public final class LoadingPageBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so another root type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgAstrovedaLogo;

  @NonNull
  public final TextView tvAstroveda;

  private LoadingPageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgAstrovedaLogo,
      @NonNull TextView tvAstroveda) {
    this.rootView = rootView;
    this.imgAstrovedaLogo = imgAstrovedaLogo;
    this.tvAstroveda = tvAstroveda;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. When it is false, parent is only handed
   * to the inflater and no view is added to it.
   */
  @NonNull
  public static LoadingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingPageBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failed lookup; for example, a missing img_astroveda_logo means
    // tv_astroveda is never searched.
    missingId: {
      id = R.id.img_astroveda_logo;
      ImageView imgAstrovedaLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgAstrovedaLogo == null) {
        break missingId;
      }

      id = R.id.tv_astroveda;
      TextView tvAstroveda = ViewBindings.findChildViewById(rootView, id);
      if (tvAstroveda == null) {
        break missingId;
      }

      return new LoadingPageBinding((RelativeLayout) rootView, imgAstrovedaLogo, tvAstroveda);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
