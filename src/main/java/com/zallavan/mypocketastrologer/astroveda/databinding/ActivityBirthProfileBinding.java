/*
 * Gives typed access to the views of the activity_birth_profile layout, whose root is a
 * LinearLayout. inflate builds the tree from that layout and passes its root to bind. bind looks
 * up each of the twenty-two children by ID in order, then casts the root and builds the instance.
 * A missing child stops the lookups at once and throws NullPointerException naming its resource,
 * so an instance exists only when every view was found.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityBirthProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final RadioGroup genderRadioGroup;

  @NonNull
  public final ImageButton icClose;

  @NonNull
  public final ImageView imgEditProfile;

  /**
   * Typed as CircleImageView from the de.hdodenhof library, so the view at img_profile must be of
   * that class or bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView imgProfile;

  @NonNull
  public final LinearLayout llConnect;

  @NonNull
  public final LinearLayout llEmail;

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
  public final TextView tvEmail;

  @NonNull
  public final TextView tvLastName;

  @NonNull
  public final TextView tvMySubscription;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvedit;

  /**
   * Typed as plain View, as is viewName, so any widget class at that ID matches; only a missing
   * view makes bind fail.
   */
  @NonNull
  public final View viewLastName;

  @NonNull
  public final View viewName;

  /**
   * Takes the root and all twenty-two found children; only bind calls it, so every argument has
   * already been checked for null.
   */
  private ActivityBirthProfileBinding(@NonNull LinearLayout rootView, @NonNull Button btnConnect,
      @NonNull RadioGroup genderRadioGroup, @NonNull ImageButton icClose,
      @NonNull ImageView imgEditProfile, @NonNull CircleImageView imgProfile,
      @NonNull LinearLayout llConnect, @NonNull LinearLayout llEmail,
      @NonNull RadioButton radioFemale, @NonNull RadioButton radioMale,
      @NonNull RelativeLayout rlLastName, @NonNull RelativeLayout rlName, @NonNull TextView tvCity,
      @NonNull TextView tvCountry, @NonNull TextView tvDate, @NonNull TextView tvEmail,
      @NonNull TextView tvLastName, @NonNull TextView tvMySubscription, @NonNull TextView tvName,
      @NonNull TextView tvTime, @NonNull TextView tvedit, @NonNull View viewLastName,
      @NonNull View viewName) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.genderRadioGroup = genderRadioGroup;
    this.icClose = icClose;
    this.imgEditProfile = imgEditProfile;
    this.imgProfile = imgProfile;
    this.llConnect = llConnect;
    this.llEmail = llEmail;
    this.radioFemale = radioFemale;
    this.radioMale = radioMale;
    this.rlLastName = rlLastName;
    this.rlName = rlName;
    this.tvCity = tvCity;
    this.tvCountry = tvCountry;
    this.tvDate = tvDate;
    this.tvEmail = tvEmail;
    this.tvLastName = tvLastName;
    this.tvMySubscription = tvMySubscription;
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
  public static ActivityBirthProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have no container to be resolved against and
    // are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBirthProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the layout's own root, not the parent;
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_birth_profile, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after any attach, so a lookup failure throws with the view already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityBirthProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.btn_connect;
      // The variable's type fixes the generic return of findChildViewById. A view at btn_connect
      // that is not a Button throws ClassCastException here rather than breaking out.
      Button btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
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

      id = R.id.img_edit_profile;
      ImageView imgEditProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgEditProfile == null) {
        break missingId;
      }

      id = R.id.img_profile;
      CircleImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.ll_connect;
      LinearLayout llConnect = ViewBindings.findChildViewById(rootView, id);
      if (llConnect == null) {
        break missingId;
      }

      // The resource ID is llEmail itself, without the underscore form the other IDs use, so the
      // field name matches it unchanged.
      id = R.id.llEmail;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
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

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_last_name;
      TextView tvLastName = ViewBindings.findChildViewById(rootView, id);
      if (tvLastName == null) {
        break missingId;
      }

      id = R.id.tv_my_subscription;
      TextView tvMySubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvMySubscription == null) {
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

      // The root is cast only here, after all lookups. A root other than a LinearLayout therefore
      // throws ClassCastException only once every child was found.
      return new ActivityBirthProfileBinding((LinearLayout) rootView, btnConnect, genderRadioGroup,
          icClose, imgEditProfile, imgProfile, llConnect, llEmail, radioFemale, radioMale,
          rlLastName, rlName, tvCity, tvCountry, tvDate, tvEmail, tvLastName, tvMySubscription,
          tvName, tvTime, tvedit, viewLastName, viewName);
    }
    // Example: with tv_email absent, the fourteen lookups before it succeed and id holds
    // R.id.tv_email. The exception appends a name of the form package:id/tv_email to the prefix,
    // and no later ID is tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
