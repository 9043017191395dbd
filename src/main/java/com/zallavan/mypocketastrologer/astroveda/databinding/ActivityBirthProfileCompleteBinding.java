/*
 * Gives typed access to the views of the activity_birth_profile_complete layout, whose root is a
 * LinearLayout. Among the bound views are six EditText fields, a RadioGroup with two RadioButtons,
 * an ImageButton, a circular profile image and two TextViews. inflate builds the view tree and
 * passes its root to bind, which looks up the sixteen children by ID in a fixed order before
 * casting the root. The first child not found ends the lookups and raises NullPointerException
 * naming it, so callers never receive a partly filled binding.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityBirthProfileCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtCity;

  @NonNull
  public final EditText edtCountry;

  @NonNull
  public final EditText edtDob;

  @NonNull
  public final EditText edtFirstName;

  @NonNull
  public final EditText edtLastName;

  @NonNull
  public final EditText edtTob;

  /**
   * Found by its own ID, separately from rbFemale and rbMale; bind does not check that those two
   * buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup genderRadioGroup;

  @NonNull
  public final ImageButton imgBack;

  @NonNull
  public final CircleImageView imgProfile;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final RelativeLayout rlLastName;

  @NonNull
  public final RelativeLayout rlName;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTermsCondition;

  /**
   * Only bind calls this, after each of the sixteen lookups has returned a view.
   */
  private ActivityBirthProfileCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull EditText edtCity, @NonNull EditText edtCountry, @NonNull EditText edtDob,
      @NonNull EditText edtFirstName, @NonNull EditText edtLastName, @NonNull EditText edtTob,
      @NonNull RadioGroup genderRadioGroup, @NonNull ImageButton imgBack,
      @NonNull CircleImageView imgProfile, @NonNull LinearLayout llMain,
      @NonNull RadioButton rbFemale, @NonNull RadioButton rbMale, @NonNull RelativeLayout rlLastName,
      @NonNull RelativeLayout rlName, @NonNull TextView tvSave,
      @NonNull TextView tvTermsCondition) {
    this.rootView = rootView;
    this.edtCity = edtCity;
    this.edtCountry = edtCountry;
    this.edtDob = edtDob;
    this.edtFirstName = edtFirstName;
    this.edtLastName = edtLastName;
    this.edtTob = edtTob;
    this.genderRadioGroup = genderRadioGroup;
    this.imgBack = imgBack;
    this.imgProfile = imgProfile;
    this.llMain = llMain;
    this.rbFemale = rbFemale;
    this.rbMale = rbMale;
    this.rlLastName = rlLastName;
    this.rlName = rlName;
    this.tvSave = tvSave;
    this.tvTermsCondition = tvTermsCondition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBirthProfileCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root is not part of any view tree
    // until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBirthProfileCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the call returns the inflated root; with true it would return
    // parent, which bind could not use as this layout's root.
    View root = inflater.inflate(R.layout.activity_birth_profile_complete, parent, false);
    if (attachToParent) {
      // Done before bind, so if a lookup then fails the view stays attached to parent; a null
      // parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBirthProfileCompleteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.edt_city;
      // The variable's type fixes the return type of findChildViewById, so a view at edt_city that
      // is not an EditText throws ClassCastException instead of breaking out.
      EditText edtCity = ViewBindings.findChildViewById(rootView, id);
      if (edtCity == null) {
        break missingId;
      }

      id = R.id.edt_country;
      EditText edtCountry = ViewBindings.findChildViewById(rootView, id);
      if (edtCountry == null) {
        break missingId;
      }

      id = R.id.edt_dob;
      EditText edtDob = ViewBindings.findChildViewById(rootView, id);
      if (edtDob == null) {
        break missingId;
      }

      id = R.id.edt_first_name;
      EditText edtFirstName = ViewBindings.findChildViewById(rootView, id);
      if (edtFirstName == null) {
        break missingId;
      }

      id = R.id.edt_last_name;
      EditText edtLastName = ViewBindings.findChildViewById(rootView, id);
      if (edtLastName == null) {
        break missingId;
      }

      id = R.id.edt_tob;
      EditText edtTob = ViewBindings.findChildViewById(rootView, id);
      if (edtTob == null) {
        break missingId;
      }

      id = R.id.gender_radio_group;
      RadioGroup genderRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (genderRadioGroup == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageButton imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_profile;
      CircleImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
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

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_terms_condition;
      TextView tvTermsCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsCondition == null) {
        break missingId;
      }

      // The root cast happens here, after every lookup; a root other than a LinearLayout throws
      // ClassCastException at this point.
      return new ActivityBirthProfileCompleteBinding((LinearLayout) rootView, edtCity, edtCountry,
          edtDob, edtFirstName, edtLastName, edtTob, genderRadioGroup, imgBack, imgProfile, llMain,
          rbFemale, rbMale, rlLastName, rlName, tvSave, tvTermsCondition);
    }
    // Reached only through a break, with id holding the failed ID. Example: if edt_tob is absent,
    // the five EditText lookups before it pass, id holds R.id.edt_tob and its resource name ends
    // the message; gender_radio_group and later IDs are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
