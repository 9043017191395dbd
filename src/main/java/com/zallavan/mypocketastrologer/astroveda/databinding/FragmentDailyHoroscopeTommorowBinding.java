/*
 * Holds typed references to the views of the fragment_daily_horoscope_tommorow layout, so callers
 * do not have to repeat id lookups. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or call bind on a view tree they already have. bind
 * looks up eight required child views by id. It throws a NullPointerException naming the first one
 * it cannot find, so every field of a returned object is non-null. All fields are final and are
 * set once, in the private constructor.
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

public final class FragmentDailyHoroscopeTommorowBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. bind casts the root it receives to
   * RelativeLayout, so a root of another type fails with ClassCastException after all lookups
   * succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAskFirstQuery;

  @NonNull
  public final Button btnUnlockForever;

  @NonNull
  public final Button btnWatchAnAd;

  @NonNull
  public final TextView paraDailyHoroscopeTommorow;

  @NonNull
  public final TextView paraDailyHoroscopeTommorowMain;

  @NonNull
  public final RelativeLayout rlAds;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RelativeLayout rlMsgMain;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private FragmentDailyHoroscopeTommorowBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAskFirstQuery, @NonNull Button btnUnlockForever,
      @NonNull Button btnWatchAnAd, @NonNull TextView paraDailyHoroscopeTommorow,
      @NonNull TextView paraDailyHoroscopeTommorowMain, @NonNull RelativeLayout rlAds,
      @NonNull RelativeLayout rlMain, @NonNull RelativeLayout rlMsgMain) {
    this.rootView = rootView;
    this.btnAskFirstQuery = btnAskFirstQuery;
    this.btnUnlockForever = btnUnlockForever;
    this.btnWatchAnAd = btnWatchAnAd;
    this.paraDailyHoroscopeTommorow = paraDailyHoroscopeTommorow;
    this.paraDailyHoroscopeTommorowMain = paraDailyHoroscopeTommorowMain;
    this.rlAds = rlAds;
    this.rlMain = rlMain;
    this.rlMsgMain = rlMsgMain;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyHoroscopeTommorowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the view by hand when asked. parent may be null only
   * when attachToParent is false, because otherwise it is used directly to add the view.
   */
  @NonNull
  public static FragmentDailyHoroscopeTommorowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still lets the inflater build layout params from the
    // parent, while the add stays under this method's control.
    View root = inflater.inflate(R.layout.fragment_daily_horoscope_tommorow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyHoroscopeTommorowBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the return and lands on the error path, with id
    // still holding the id that failed. For example, if btn_watch_an_ad is absent, the two buttons
    // before it are found, id is R.id.btn_watch_an_ad, and the five later lookups never run.
    missingId: {
      id = R.id.btn_ask_first_query;
      // findChildViewById searches only below the root, not the root itself. It returns null when
      // the root is not a ViewGroup, which also ends in the error path.
      Button btnAskFirstQuery = ViewBindings.findChildViewById(rootView, id);
      if (btnAskFirstQuery == null) {
        break missingId;
      }

      id = R.id.btn_unlock_forever;
      Button btnUnlockForever = ViewBindings.findChildViewById(rootView, id);
      if (btnUnlockForever == null) {
        break missingId;
      }

      id = R.id.btn_watch_an_ad;
      Button btnWatchAnAd = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAnAd == null) {
        break missingId;
      }

      id = R.id.para_daily_horoscope_tommorow;
      TextView paraDailyHoroscopeTommorow = ViewBindings.findChildViewById(rootView, id);
      if (paraDailyHoroscopeTommorow == null) {
        break missingId;
      }

      id = R.id.para_daily_horoscope_tommorow_main;
      TextView paraDailyHoroscopeTommorowMain = ViewBindings.findChildViewById(rootView, id);
      if (paraDailyHoroscopeTommorowMain == null) {
        break missingId;
      }

      id = R.id.rl_ads;
      RelativeLayout rlAds = ViewBindings.findChildViewById(rootView, id);
      if (rlAds == null) {
        break missingId;
      }

      id = R.id.rl_main;
      RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.rl_msg_main;
      RelativeLayout rlMsgMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMsgMain == null) {
        break missingId;
      }

      return new FragmentDailyHoroscopeTommorowBinding((RelativeLayout) rootView, btnAskFirstQuery,
          btnUnlockForever, btnWatchAnAd, paraDailyHoroscopeTommorow,
          paraDailyHoroscopeTommorowMain, rlAds, rlMain, rlMsgMain);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
