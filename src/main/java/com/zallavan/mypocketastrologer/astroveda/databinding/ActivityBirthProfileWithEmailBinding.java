/*
 * Binds the views of the activity_birth_profile_with_email layout to typed, non-null fields so
 * callers avoid repeated findViewById lookups. A caller either uses an inflate method, which
 * inflates the layout and passes the new root to bind, or calls bind directly on a view tree it
 * already inflated. bind looks up every required child id in a fixed order and builds the instance
 * only when all seventeen are present; otherwise it throws, naming the first id that failed. The
 * instance holds no state besides these final references, which the private constructor sets once.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

public final class ActivityBirthProfileWithEmailBinding implements ViewBinding {
  /**
   * The layout's root, typed as LinearLayout because bind casts the root view to that type;
   * getRoot hands this same view back.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final RadioGroup genderRadioGroup;

  @NonNull
  public final ImageButton icClose;

  @NonNull
  public final ImageView imgProfile;

  @NonNull
  public final RadioButton radioFemale;

  @NonNull
  public final RadioButton radioMale;

  @NonNull
  public final RelativeLayout rlLastName;

  @NonNull
  public final RelativeLayout rlName;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLastName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvedit;

  @NonNull
  public final View viewLastName;

  @NonNull
  public final View viewName;

  /**
   * Private so that instances come only from bind, after every reference has been checked for
   * null; the constructor itself repeats no checks.
   */
  private ActivityBirthProfileWithEmailBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnEdit, @NonNull RadioGroup genderRadioGroup,
      @NonNull ImageButton icClose, @NonNull ImageView imgProfile,
      @NonNull RadioButton radioFemale, @NonNull RadioButton radioMale,
      @NonNull RelativeLayout rlLastName, @NonNull RelativeLayout rlName, @NonNull TextView tvCity,
      @NonNull TextView tvCountry, @NonNull TextView tvDate, @NonNull TextView tvLastName,
      @NonNull TextView tvName, @NonNull TextView tvTime, @NonNull TextView tvedit,
      @NonNull View viewLastName, @NonNull View viewName) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.genderRadioGroup = genderRadioGroup;
    this.icClose = icClose;
    this.imgProfile = imgProfile;
    this.radioFemale = radioFemale;
    this.radioMale = radioMale;
    this.rlLastName = rlLastName;
    this.rlName = rlName;
    this.tvCity = tvCity;
    this.tvCountry = tvCountry;
    this.tvDate = tvDate;
    this.tvLastName = tvLastName;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvedit = tvedit;
    this.viewLastName = viewLastName;
    this.viewName = viewName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBirthProfileWithEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBirthProfileWithEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching: the parent still supplies layout
    // params, and the call returns the layout's own top view rather than the parent, which bind
    // needs for its lookups and cast. Attaching is then done explicitly below.
    View root = inflater.inflate(R.layout.activity_birth_profile_with_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBirthProfileWithEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before searching, so after a break id still holds the failing resource id;
    // because checks run in a fixed order, if both tv_city and tv_date were missing the message
    // would name tv_city, the one checked first.
    missingId: {
      id = R.id.btn_edit;
      Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.gender_radio_group;
      RadioGroup genderRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (genderRadioGroup == null) {
        break missingId;
      }

      id = R.id.ic_close;
      ImageButton icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.img_profile;
      ImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.radio_female;
      RadioButton radioFemale = ViewBindings.findChildViewById(rootView, id);
      if (radioFemale == null) {
        break missingId;
      }

      id = R.id.radio_male;
      RadioButton radioMale = ViewBindings.findChildViewById(rootView, id);
      if (radioMale == null) {
        break missingId;
      }

      id = R.id.rl_last_name;
      RelativeLayout rlLastName = ViewBindings.findChildViewById(rootView, id);
      if (rlLastName == null) {
        break missingId;
      }

      id = R.id.rl_name;
      RelativeLayout rlName = ViewBindings.findChildViewById(rootView, id);
      if (rlName == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_last_name;
      TextView tvLastName = ViewBindings.findChildViewById(rootView, id);
      if (tvLastName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvedit;
      TextView tvedit = ViewBindings.findChildViewById(rootView, id);
      if (tvedit == null) {
        break missingId;
      }

      id = R.id.view_last_name;
      View viewLastName = ViewBindings.findChildViewById(rootView, id);
      if (viewLastName == null) {
        break missingId;
      }

      id = R.id.view_name;
      View viewName = ViewBindings.findChildViewById(rootView, id);
      if (viewName == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, which is what makes the NonNull
      // annotations on the fields hold.
      return new ActivityBirthProfileWithEmailBinding((LinearLayout) rootView, btnEdit,
          genderRadioGroup, icClose, imgProfile, radioFemale, radioMale, rlLastName, rlName, tvCity,
          tvCountry, tvDate, tvLastName, tvName, tvTime, tvedit, viewLastName, viewName);
    }
    // Converts the numeric id into its full resource name so the exception message names the view,
    // for example the one for rl_name, instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
