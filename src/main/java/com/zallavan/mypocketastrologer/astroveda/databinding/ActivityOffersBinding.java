/*
 * Gives typed access to twenty-one views of the activity_offers layout, held under a
 * NestedScrollView root. There are four buttons, ten cards, one close button, two images and four
 * text views. inflate creates the tree and hands it to bind, which looks up each view by id in a
 * fixed order. The private constructor is called only when every lookup returns a view, so no
 * public field is ever null. The first missing view stops bind, which then throws a
 * NullPointerException naming that view's resource.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

/**
 * Binding for activity_offers.
 */
public final class ActivityOffersBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView because bind casts its argument to that class; getRoot hands it back
   * with the same type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnAstrologicalRemedy;

  @NonNull
  public final Button btnBirthRectification;

  @NonNull
  public final Button btnBirthdayPuja;

  @NonNull
  public final Button btnHoroscopeOrder;

  /**
   * First of ten CardView fields bound to cv_ ids; bind requires each of them, so removing any
   * card from the layout makes bind throw.
   */
  @NonNull
  public final CardView cvBirthtimeRectification;

  @NonNull
  public final CardView cvChakraBalance;

  @NonNull
  public final CardView cvLuckyGems;

  @NonNull
  public final CardView cvNavagrahaPuja;

  @NonNull
  public final CardView cvNextMonthHoroscope;

  @NonNull
  public final CardView cvPersonalVedicMantra;

  @NonNull
  public final CardView cvRegisterPuja;

  @NonNull
  public final CardView cvRomanceCompatibility;

  @NonNull
  public final CardView cvThisMonthHoroscope;

  @NonNull
  public final CardView cvYearlyHoroscope;

  @NonNull
  public final ImageButton imgClose;

  /**
   * With its neighbour, an ImageView field; an ImageButton under this id would still be accepted,
   * since ImageButton extends ImageView.
   */
  @NonNull
  public final ImageView imgNextMth;

  @NonNull
  public final ImageView imgThisMth;

  /**
   * First of four TextView fields; a Button under one of these ids would also pass the cast, since
   * Button extends TextView.
   */
  @NonNull
  public final TextView tvBirthdayRemains;

  @NonNull
  public final TextView tvNextMth;

  @NonNull
  public final TextView tvThisMth;

  @NonNull
  public final TextView tvYearlyHoroscope;

  /**
   * Takes the root plus all twenty-one views in the order bind looks them up; being private, it is
   * reached only from bind.
   */
  private ActivityOffersBinding(@NonNull NestedScrollView rootView, @NonNull Button btnAstrologicalRemedy, @NonNull Button btnBirthRectification, @NonNull Button btnBirthdayPuja, @NonNull Button btnHoroscopeOrder, @NonNull CardView cvBirthtimeRectification, @NonNull CardView cvChakraBalance, @NonNull CardView cvLuckyGems, @NonNull CardView cvNavagrahaPuja, @NonNull CardView cvNextMonthHoroscope, @NonNull CardView cvPersonalVedicMantra, @NonNull CardView cvRegisterPuja, @NonNull CardView cvRomanceCompatibility, @NonNull CardView cvThisMonthHoroscope, @NonNull CardView cvYearlyHoroscope, @NonNull ImageButton imgClose, @NonNull ImageView imgNextMth, @NonNull ImageView imgThisMth, @NonNull TextView tvBirthdayRemains, @NonNull TextView tvNextMth, @NonNull TextView tvThisMth, @NonNull TextView tvYearlyHoroscope) {
    this.rootView = rootView;
    this.btnAstrologicalRemedy = btnAstrologicalRemedy;
    this.btnBirthRectification = btnBirthRectification;
    this.btnBirthdayPuja = btnBirthdayPuja;
    this.btnHoroscopeOrder = btnHoroscopeOrder;
    this.cvBirthtimeRectification = cvBirthtimeRectification;
    this.cvChakraBalance = cvChakraBalance;
    this.cvLuckyGems = cvLuckyGems;
    this.cvNavagrahaPuja = cvNavagrahaPuja;
    this.cvNextMonthHoroscope = cvNextMonthHoroscope;
    this.cvPersonalVedicMantra = cvPersonalVedicMantra;
    this.cvRegisterPuja = cvRegisterPuja;
    this.cvRomanceCompatibility = cvRomanceCompatibility;
    this.cvThisMonthHoroscope = cvThisMonthHoroscope;
    this.cvYearlyHoroscope = cvYearlyHoroscope;
    this.imgClose = imgClose;
    this.imgNextMth = imgNextMth;
    this.imgThisMth = imgThisMth;
    this.tvBirthdayRemains = tvBirthdayRemains;
    this.tvNextMth = tvNextMth;
    this.tvThisMth = tvThisMth;
    this.tvYearlyHoroscope = tvYearlyHoroscope;
  }

  /**
   * Returns the same root instance bind received, not a copy or a new lookup.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters declared on the root are not applied until the
   * caller attaches it.
   */
  @NonNull
  public static ActivityOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOffersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does so only when asked, and then parent must not
    // be null.
    View root = inflater.inflate(R.layout.activity_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOffersBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run through buttons, cards, the close button, images and texts; if both
    // cv_lucky_gems and tv_next_mth are absent, the error names cv_lucky_gems, which is checked
    // first.
    missingId: {
      id = R.id.btn_astrological_remedy;
      Button btnAstrologicalRemedy = ViewBindings.findChildViewById(rootView, id);
      if (btnAstrologicalRemedy == null) {
        break missingId;
      }

      id = R.id.btn_birth_rectification;
      Button btnBirthRectification = ViewBindings.findChildViewById(rootView, id);
      if (btnBirthRectification == null) {
        break missingId;
      }

      id = R.id.btn_birthday_puja;
      Button btnBirthdayPuja = ViewBindings.findChildViewById(rootView, id);
      if (btnBirthdayPuja == null) {
        break missingId;
      }

      id = R.id.btn_horoscope_order;
      Button btnHoroscopeOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnHoroscopeOrder == null) {
        break missingId;
      }

      id = R.id.cv_birthtime_rectification;
      // Each typed assignment casts the generic result, so a view under this id that is not a
      // CardView throws ClassCastException instead of the missing-view error.
      CardView cvBirthtimeRectification = ViewBindings.findChildViewById(rootView, id);
      if (cvBirthtimeRectification == null) {
        break missingId;
      }

      id = R.id.cv_chakra_balance;
      CardView cvChakraBalance = ViewBindings.findChildViewById(rootView, id);
      if (cvChakraBalance == null) {
        break missingId;
      }

      id = R.id.cv_lucky_gems;
      CardView cvLuckyGems = ViewBindings.findChildViewById(rootView, id);
      if (cvLuckyGems == null) {
        break missingId;
      }

      id = R.id.cv_navagraha_puja;
      CardView cvNavagrahaPuja = ViewBindings.findChildViewById(rootView, id);
      if (cvNavagrahaPuja == null) {
        break missingId;
      }

      id = R.id.cv_next_month_horoscope;
      CardView cvNextMonthHoroscope = ViewBindings.findChildViewById(rootView, id);
      if (cvNextMonthHoroscope == null) {
        break missingId;
      }

      id = R.id.cv_personal_vedic_mantra;
      CardView cvPersonalVedicMantra = ViewBindings.findChildViewById(rootView, id);
      if (cvPersonalVedicMantra == null) {
        break missingId;
      }

      id = R.id.cv_register_puja;
      CardView cvRegisterPuja = ViewBindings.findChildViewById(rootView, id);
      if (cvRegisterPuja == null) {
        break missingId;
      }

      id = R.id.cv_romance_compatibility;
      CardView cvRomanceCompatibility = ViewBindings.findChildViewById(rootView, id);
      if (cvRomanceCompatibility == null) {
        break missingId;
      }

      id = R.id.cv_this_month_horoscope;
      CardView cvThisMonthHoroscope = ViewBindings.findChildViewById(rootView, id);
      if (cvThisMonthHoroscope == null) {
        break missingId;
      }

      id = R.id.cv_yearly_horoscope;
      CardView cvYearlyHoroscope = ViewBindings.findChildViewById(rootView, id);
      if (cvYearlyHoroscope == null) {
        break missingId;
      }

      // Looked up after all ten cards, so any missing card is reported ahead of a missing close
      // button.
      id = R.id.img_close;
      ImageButton imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_next_mth;
      ImageView imgNextMth = ViewBindings.findChildViewById(rootView, id);
      if (imgNextMth == null) {
        break missingId;
      }

      id = R.id.img_this_mth;
      ImageView imgThisMth = ViewBindings.findChildViewById(rootView, id);
      if (imgThisMth == null) {
        break missingId;
      }

      id = R.id.tv_birthday_remains;
      TextView tvBirthdayRemains = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdayRemains == null) {
        break missingId;
      }

      id = R.id.tv_next_mth;
      TextView tvNextMth = ViewBindings.findChildViewById(rootView, id);
      if (tvNextMth == null) {
        break missingId;
      }

      id = R.id.tv_this_mth;
      TextView tvThisMth = ViewBindings.findChildViewById(rootView, id);
      if (tvThisMth == null) {
        break missingId;
      }

      id = R.id.tv_yearly_horoscope;
      TextView tvYearlyHoroscope = ViewBindings.findChildViewById(rootView, id);
      if (tvYearlyHoroscope == null) {
        break missingId;
      }

      // The root cast to NestedScrollView happens only after all twenty-one children were found,
      // so a wrong root class surfaces as ClassCastException here.
      return new ActivityOffersBinding((NestedScrollView) rootView, btnAstrologicalRemedy, btnBirthRectification, btnBirthdayPuja, btnHoroscopeOrder, cvBirthtimeRectification, cvChakraBalance, cvLuckyGems, cvNavagrahaPuja, cvNextMonthHoroscope, cvPersonalVedicMantra, cvRegisterPuja, cvRomanceCompatibility, cvThisMonthHoroscope, cvYearlyHoroscope, imgClose, imgNextMth, imgThisMth, tvBirthdayRemains, tvNextMth, tvThisMth, tvYearlyHoroscope);
    }
    // id still holds the lookup that failed, so the message names exactly the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch that type also catch a layout missing
    // one of these ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
