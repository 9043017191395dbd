/*
 * Inflates or wraps the fragment_daily_horoscope_today layout and holds two buttons and two
 * TextViews from it as typed final fields. The inflate overloads build the tree and pass its root
 * to bind. bind finds each id below the root in field order and constructs the instance only after
 * every lookup succeeds. Otherwise it throws with the name of the first missing id.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

/**
 * Binding of fragment_daily_horoscope_today.xml, in the form of the other binding classes here.
 */
public final class FragmentDailyHoroscopeTodayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAskFirstQuery;

  @NonNull
  public final Button btnDonateForHoroscope;

  @NonNull
  public final TextView paraDailyHoroscopeToday;

  @NonNull
  public final TextView tvDonationMessage;

  private FragmentDailyHoroscopeTodayBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAskFirstQuery, @NonNull Button btnDonateForHoroscope, @NonNull TextView paraDailyHoroscopeToday, @NonNull TextView tvDonationMessage) {
    this.rootView = rootView;
    this.btnAskFirstQuery = btnAskFirstQuery;
    this.btnDonateForHoroscope = btnDonateForHoroscope;
    this.paraDailyHoroscopeToday = paraDailyHoroscopeToday;
    this.tvDonationMessage = tvDonationMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyHoroscopeTodayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyHoroscopeTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done by hand below, so bind always
    // gets the fragment's own root.
    View root = inflater.inflate(R.layout.fragment_daily_horoscope_today, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null. A fragment that returns getRoot from
      // onCreateView would normally pass false here and let the fragment manager attach the view.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyHoroscopeTodayBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this block with id set to the id just searched. For example,
    // if only tv_donation_message is absent, the first three lookups succeed and the message names
    // tv_donation_message.
    missingId: {
      id = R.id.btn_ask_first_query;
      Button btnAskFirstQuery = ViewBindings.findChildViewById(rootView, id);
      if (btnAskFirstQuery == null) {
        break missingId;
      }

      id = R.id.btn_donate_for_horoscope;
      Button btnDonateForHoroscope = ViewBindings.findChildViewById(rootView, id);
      if (btnDonateForHoroscope == null) {
        break missingId;
      }

      id = R.id.para_daily_horoscope_today;
      TextView paraDailyHoroscopeToday = ViewBindings.findChildViewById(rootView, id);
      if (paraDailyHoroscopeToday == null) {
        break missingId;
      }

      id = R.id.tv_donation_message;
      TextView tvDonationMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDonationMessage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all four
      // lookups.
      return new FragmentDailyHoroscopeTodayBinding((RelativeLayout) rootView, btnAskFirstQuery, btnDonateForHoroscope, paraDailyHoroscopeToday, tvDonationMessage);
    }
    // getResourceName gives the package:type/name string for the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
