/*
 * Binds the activity_romance_compatibility layout to typed, non-null fields, so callers can reach
 * its twenty-one child views without repeated id lookups. A caller either calls inflate, which
 * builds the view tree and hands it to bind, or passes an existing tree straight to bind. bind
 * looks up each child by id and stops at the first one that is absent, then throws with that id's
 * resource name. If every child is found, bind passes them all to the private constructor, which
 * only stores them. The root is then reached through getRoot and the children through the public
 * final fields.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.zallavan.mypocketastrologer.astroveda.R;

public final class ActivityRomanceCompatibilityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as CoordinatorLayout
   * rather than as a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView birthInformation;

  @NonNull
  public final Button btnOffer;

  @NonNull
  public final CheckBox cbTimeAccurate;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView desGuruPrice;

  @NonNull
  public final TextView desRomanceCompatibility;

  @NonNull
  public final EditText edtFullName;

  @NonNull
  public final ImageView imgChakraHealing;

  @NonNull
  public final ImageButton imgClose;

  @NonNull
  public final LinearLayout llDateTime;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final TextView location;

  @NonNull
  public final RadioGroup radioGroup2;

  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputEditText tvCity;

  @NonNull
  public final TextInputEditText tvCountry;

  @NonNull
  public final TextInputEditText tvDate;

  @NonNull
  public final TextInputEditText tvTime;

  /**
   * Private, so an instance can come only from inflate or bind, and bind calls this only after
   * every lookup has returned a non-null view.
   */
  private ActivityRomanceCompatibilityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView birthInformation,
      @NonNull Button btnOffer, @NonNull CheckBox cbTimeAccurate,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView desGuruPrice,
      @NonNull TextView desRomanceCompatibility, @NonNull EditText edtFullName,
      @NonNull ImageView imgChakraHealing, @NonNull ImageButton imgClose,
      @NonNull LinearLayout llDateTime, @NonNull LinearLayout llLocation, @NonNull TextView location,
      @NonNull RadioGroup radioGroup2, @NonNull RadioButton rbFemale, @NonNull RadioButton rbMale,
      @NonNull Toolbar toolbar, @NonNull TextInputEditText tvCity,
      @NonNull TextInputEditText tvCountry, @NonNull TextInputEditText tvDate,
      @NonNull TextInputEditText tvTime) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.birthInformation = birthInformation;
    this.btnOffer = btnOffer;
    this.cbTimeAccurate = cbTimeAccurate;
    this.collapsingToolbar = collapsingToolbar;
    this.desGuruPrice = desGuruPrice;
    this.desRomanceCompatibility = desRomanceCompatibility;
    this.edtFullName = edtFullName;
    this.imgChakraHealing = imgChakraHealing;
    this.imgClose = imgClose;
    this.llDateTime = llDateTime;
    this.llLocation = llLocation;
    this.location = location;
    this.radioGroup2 = radioGroup2;
    this.rbFemale = rbFemale;
    this.rbMale = rbMale;
    this.toolbar = toolbar;
    this.tvCity = tvCity;
    this.tvCountry = tvCountry;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRomanceCompatibilityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRomanceCompatibilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachment is wanted. A given parent still supplies layout
    // params for the root, and the call returns the layout root itself rather than the parent;
    // attaching is done by addView below.
    View root = inflater.inflate(R.layout.activity_romance_compatibility, parent, false);
    // When attachToParent is true, parent must be non-null for addView to succeed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRomanceCompatibilityBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    // The block ends in a return, so control can never fall off its end. The statements after it
    // run only after a break, when id holds the first child id whose lookup came back null.
    missingId: {
      // Lookups run in a fixed order. ViewBindings.findChildViewById searches below rootView and
      // returns null when no view has the id, so only the first missing view is reported even if
      // several are absent. For example, if btn_offer is missing, appBarLayout and
      // birth_information pass, id is set to R.id.btn_offer, and the break skips every later
      // lookup.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.birth_information;
      TextView birthInformation = ViewBindings.findChildViewById(rootView, id);
      if (birthInformation == null) {
        break missingId;
      }

      id = R.id.btn_offer;
      Button btnOffer = ViewBindings.findChildViewById(rootView, id);
      if (btnOffer == null) {
        break missingId;
      }

      id = R.id.cb_time_accurate;
      CheckBox cbTimeAccurate = ViewBindings.findChildViewById(rootView, id);
      if (cbTimeAccurate == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.des_guru_price;
      TextView desGuruPrice = ViewBindings.findChildViewById(rootView, id);
      if (desGuruPrice == null) {
        break missingId;
      }

      id = R.id.des_romance_compatibility;
      TextView desRomanceCompatibility = ViewBindings.findChildViewById(rootView, id);
      if (desRomanceCompatibility == null) {
        break missingId;
      }

      id = R.id.edt_full_name;
      EditText edtFullName = ViewBindings.findChildViewById(rootView, id);
      if (edtFullName == null) {
        break missingId;
      }

      id = R.id.img_chakra_healing;
      ImageView imgChakraHealing = ViewBindings.findChildViewById(rootView, id);
      if (imgChakraHealing == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageButton imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.ll_date_time;
      LinearLayout llDateTime = ViewBindings.findChildViewById(rootView, id);
      if (llDateTime == null) {
        break missingId;
      }

      id = R.id.ll_location;
      LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.radio_group2;
      RadioGroup radioGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup2 == null) {
        break missingId;
      }

      id = R.id.rb_female;
      RadioButton rbFemale = ViewBindings.findChildViewById(rootView, id);
      if (rbFemale == null) {
        break missingId;
      }

      id = R.id.rb_male;
      RadioButton rbMale = ViewBindings.findChildViewById(rootView, id);
      if (rbMale == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextInputEditText tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextInputEditText tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextInputEditText tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextInputEditText tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CoordinatorLayout. It runs only after all
      // twenty-one lookups succeed, so a different root type fails here with ClassCastException
      // instead of a missing-view error.
      return new ActivityRomanceCompatibilityBinding((CoordinatorLayout) rootView, appBarLayout,
          birthInformation, btnOffer, cbTimeAccurate, collapsingToolbar, desGuruPrice,
          desRomanceCompatibility, edtFullName, imgChakraHealing, imgClose, llDateTime, llLocation,
          location, radioGroup2, rbFemale, rbMale, toolbar, tvCity, tvCountry, tvDate, tvTime);
    }
    // Turns the numeric id left by the break into its package:id/entry name, for example one
    // ending in id/btn_offer, so the message names the view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind ends here without returning, so no partly filled binding can exist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
