/*
 * Binds the views of the activity_chakra_healing layout to typed, final fields so that callers
 * reach each child without their own lookups. A caller uses one of the two inflate methods, which
 * inflate the layout and pass its root to bind, or calls bind directly on a root inflated
 * elsewhere. bind looks up each of the 28 child views by id in a fixed order. It then either
 * builds the object holding all of them or throws, naming the first id it could not find. The root
 * must be a CoordinatorLayout, because bind casts it to that type.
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
import android.widget.RelativeLayout;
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

/**
 * Holds one reference per looked-up view. Every field is final and set once by the private
 * constructor, so a binding never mixes views from two different root views.
 */
public final class ActivityChakraHealingBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed through getRoot. It is the same object
   * bind received, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field is non-null once construction succeeds, because bind throws before
   * construction if any lookup returns null.
   */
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
  public final TextView desChakraHealing;

  @NonNull
  public final TextView desChakraHealingGuruPrice;

  /**
   * Typed as a plain EditText, unlike the four TextInputEditText fields at the end, so code that
   * needs TextInputEditText methods on it must cast.
   */
  @NonNull
  public final EditText edtFullName;

  @NonNull
  public final ImageView fluentEmoji;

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

  /**
   * Both radio groups are bound only by id. Which of the four radio buttons sit in which group is
   * decided by the layout, not here.
   */
  @NonNull
  public final RadioGroup radioGroup1;

  @NonNull
  public final RadioGroup radioGroup2;

  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final RadioButton rbForMe;

  @NonNull
  public final RadioButton rbForOther;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final RelativeLayout rlChakraQuestion;

  @NonNull
  public final RelativeLayout rlForm;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvChakraHealingQuestion;

  /**
   * Despite the tv prefix, these last four fields are TextInputEditText views, so they accept
   * input rather than only showing text.
   */
  @NonNull
  public final TextInputEditText tvCity;

  @NonNull
  public final TextInputEditText tvCountry;

  @NonNull
  public final TextInputEditText tvDate;

  @NonNull
  public final TextInputEditText tvTime;

  /**
   * Private so that instances come only from bind, which has already checked every argument. The
   * argument order must match the order bind passes them in.
   */
  private ActivityChakraHealingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView birthInformation,
      @NonNull Button btnOffer, @NonNull CheckBox cbTimeAccurate,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView desChakraHealing,
      @NonNull TextView desChakraHealingGuruPrice, @NonNull EditText edtFullName,
      @NonNull ImageView fluentEmoji, @NonNull ImageView imgChakraHealing,
      @NonNull ImageButton imgClose, @NonNull LinearLayout llDateTime,
      @NonNull LinearLayout llLocation, @NonNull TextView location,
      @NonNull RadioGroup radioGroup1, @NonNull RadioGroup radioGroup2,
      @NonNull RadioButton rbFemale, @NonNull RadioButton rbForMe, @NonNull RadioButton rbForOther,
      @NonNull RadioButton rbMale, @NonNull RelativeLayout rlChakraQuestion,
      @NonNull RelativeLayout rlForm, @NonNull Toolbar toolbar,
      @NonNull TextView tvChakraHealingQuestion, @NonNull TextInputEditText tvCity,
      @NonNull TextInputEditText tvCountry, @NonNull TextInputEditText tvDate,
      @NonNull TextInputEditText tvTime) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.birthInformation = birthInformation;
    this.btnOffer = btnOffer;
    this.cbTimeAccurate = cbTimeAccurate;
    this.collapsingToolbar = collapsingToolbar;
    this.desChakraHealing = desChakraHealing;
    this.desChakraHealingGuruPrice = desChakraHealingGuruPrice;
    this.edtFullName = edtFullName;
    this.fluentEmoji = fluentEmoji;
    this.imgChakraHealing = imgChakraHealing;
    this.imgClose = imgClose;
    this.llDateTime = llDateTime;
    this.llLocation = llLocation;
    this.location = location;
    this.radioGroup1 = radioGroup1;
    this.radioGroup2 = radioGroup2;
    this.rbFemale = rbFemale;
    this.rbForMe = rbForMe;
    this.rbForOther = rbForOther;
    this.rbMale = rbMale;
    this.rlChakraQuestion = rlChakraQuestion;
    this.rlForm = rlForm;
    this.toolbar = toolbar;
    this.tvChakraHealingQuestion = tvChakraHealingQuestion;
    this.tvCity = tvCity;
    this.tvCountry = tvCountry;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
  }

  /**
   * Returns the view given to bind. After an inflate call this is the freshly inflated layout
   * root, never the parent passed in.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root's layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityChakraHealingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required when attachToParent is true, because addView is called on it.
   * With attachToParent false, the parent only supplies layout parameters for the root.
   */
  @NonNull
  public static ActivityChakraHealingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so that LayoutInflater returns the layout's own root rather
    // than the parent. bind needs that root to cast and search, and attaching is done by hand just
    // below.
    View root = inflater.inflate(R.layout.activity_chakra_healing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the descendants of rootView for each required id and builds the binding only if all
   * of them are present, so a missing view throws instead of leaving a null field. A root that is
   * not a CoordinatorLayout fails with a ClassCastException at construction, after all lookups
   * have succeeded.
   */
  @NonNull
  public static ActivityChakraHealingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    missingId: {
      // The id is assigned before each lookup so that, on failure, it still holds the view that
      // was not found. Lookups run in field order, so if both appBarLayout and birth_information
      // are missing, only appBarLayout is reported.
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

      id = R.id.des_chakra_healing;
      TextView desChakraHealing = ViewBindings.findChildViewById(rootView, id);
      if (desChakraHealing == null) {
        break missingId;
      }

      id = R.id.des_chakra_healing_guru_price;
      TextView desChakraHealingGuruPrice = ViewBindings.findChildViewById(rootView, id);
      if (desChakraHealingGuruPrice == null) {
        break missingId;
      }

      // findChildViewById returns the type of the variable it is assigned to. A view of an
      // unrelated class under this id therefore fails with a ClassCastException rather than the
      // missing-view error.
      id = R.id.edt_full_name;
      EditText edtFullName = ViewBindings.findChildViewById(rootView, id);
      if (edtFullName == null) {
        break missingId;
      }

      id = R.id.fluent_emoji;
      ImageView fluentEmoji = ViewBindings.findChildViewById(rootView, id);
      if (fluentEmoji == null) {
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

      id = R.id.radio_group1;
      RadioGroup radioGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup1 == null) {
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

      id = R.id.rb_for_me;
      RadioButton rbForMe = ViewBindings.findChildViewById(rootView, id);
      if (rbForMe == null) {
        break missingId;
      }

      id = R.id.rb_for_other;
      RadioButton rbForOther = ViewBindings.findChildViewById(rootView, id);
      if (rbForOther == null) {
        break missingId;
      }

      id = R.id.rb_male;
      RadioButton rbMale = ViewBindings.findChildViewById(rootView, id);
      if (rbMale == null) {
        break missingId;
      }

      id = R.id.rl_chakra_question;
      RelativeLayout rlChakraQuestion = ViewBindings.findChildViewById(rootView, id);
      if (rlChakraQuestion == null) {
        break missingId;
      }

      id = R.id.rl_form;
      RelativeLayout rlForm = ViewBindings.findChildViewById(rootView, id);
      if (rlForm == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_chakra_healing_question;
      TextView tvChakraHealingQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvChakraHealingQuestion == null) {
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

      // Reached only when all 28 lookups succeeded. The cast relies on the layout root being a
      // CoordinatorLayout.
      return new ActivityChakraHealingBinding((CoordinatorLayout) rootView, appBarLayout,
          birthInformation, btnOffer, cbTimeAccurate, collapsingToolbar, desChakraHealing,
          desChakraHealingGuruPrice, edtFullName, fluentEmoji, imgChakraHealing, imgClose,
          llDateTime, llLocation, location, radioGroup1, radioGroup2, rbFemale, rbForMe,
          rbForOther, rbMale, rlChakraQuestion, rlForm, toolbar, tvChakraHealingQuestion, tvCity,
          tvCountry, tvDate, tvTime);
    }
    // Turns the numeric id into its resource name, in package:id/name form, so the message names
    // the view. For example, a layout lacking tv_time gives a message ending in id/tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces the failure as soon as binding runs, rather than later when a null field would
    // first be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
