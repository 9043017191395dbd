/*
 * Inflates or wraps the country_list_popup layout and holds its search field, clear and search
 * icons, close button and country RecyclerView as typed final fields. Both inflate overloads hand
 * the new root to bind, the only caller of the private constructor. Because of that, all five
 * fields are non-null whenever an instance exists.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

public final class CountryListPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView imgClear;

  @NonNull
  public final ImageButton imgClose;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final RecyclerView rvCountries;

  private CountryListPopupBinding(@NonNull LinearLayout rootView, @NonNull EditText edtSearch,
      @NonNull ImageView imgClear, @NonNull ImageButton imgClose, @NonNull ImageView imgSearch,
      @NonNull RecyclerView rvCountries) {
    this.rootView = rootView;
    this.edtSearch = edtSearch;
    this.imgClear = imgClear;
    this.imgClose = imgClose;
    this.imgSearch = imgSearch;
    this.rvCountries = rvCountries;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountryListPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CountryListPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done on the next lines, so the value
    // sent to bind is the popup's own root and not the parent.
    View root = inflater.inflate(R.layout.country_list_popup, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null. The one-argument overload passes
      // null with false and does not reach this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountryListPopupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order edt_search, img_clear, img_close, img_search, rv_countries. The
    // first one that returns null breaks out, and id is left naming it.
    missingId: {
      id = R.id.edt_search;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.img_clear;
      ImageView imgClear = ViewBindings.findChildViewById(rootView, id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageButton imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_search;
      ImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.rv_countries;
      RecyclerView rvCountries = ViewBindings.findChildViewById(rootView, id);
      if (rvCountries == null) {
        break missingId;
      }

      // The popup's root must be a LinearLayout, or this cast throws ClassCastException.
      return new CountryListPopupBinding((LinearLayout) rootView, edtSearch, imgClear, imgClose,
          imgSearch, rvCountries);
    }
    // getResourceName turns the failed numeric id into a readable package:type/name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
