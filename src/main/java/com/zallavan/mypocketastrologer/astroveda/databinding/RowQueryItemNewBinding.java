/*
 * Binds the query list row layout to typed fields covering its question and answer texts, status
 * and date labels, action icons, rating section, warning area and two nested sub-layouts. Both
 * inflate overloads inflate the row and hand its root to bind. bind looks up twenty-five children
 * in a fixed order and throws on the first one missing. The no_login and no_notification children
 * are wrapped in their own binding classes, so callers reach their contents through noLogin and
 * noNotification rather than as plain views. getRoot returns the RelativeLayout root.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

public final class RowQueryItemNewBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, kept private; callers reach it through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDonate;

  @NonNull
  public final ImageButton imgCopy;

  @NonNull
  public final ImageView imgError;

  @NonNull
  public final ImageButton imgIcDelete;

  @NonNull
  public final ImageButton imgIcTranslator;

  @NonNull
  public final ImageView imgSparkStar;

  @NonNull
  public final LinearLayout llQueryAnswer;

  @NonNull
  public final LinearLayout llQueryProgress;

  /**
   * Holds the binding built by NoLoginLayoutBinding.bind from the view with ID no_login, so that
   * included layout's children are reached through this object's fields rather than as plain
   * views.
   */
  @NonNull
  public final NoLoginLayoutBinding noLogin;

  /**
   * Built the same way from the no_notification view, by NoNotificationLayoutBinding.bind.
   */
  @NonNull
  public final NoNotificationLayoutBinding noNotification;

  @NonNull
  public final RatingBar rbRating;

  @NonNull
  public final RelativeLayout rlIconMenu;

  @NonNull
  public final RelativeLayout rlQueryInfo;

  @NonNull
  public final RelativeLayout rlQueryProgress;

  @NonNull
  public final RelativeLayout rlRate;

  @NonNull
  public final RelativeLayout rlWarning;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvQueryDate;

  @NonNull
  public final TextView tvQueryNew;

  @NonNull
  public final TextView tvQueryStatus;

  @NonNull
  public final TextView tvSeniorGuru;

  @NonNull
  public final TextView tvSpecialQuery;

  @NonNull
  public final TextView tvTextRate;

  @NonNull
  public final TextView tvYourQuery;

  /**
   * Arguments are positional and many share a type. Swapping two TextViews or two RelativeLayouts
   * still compiles but binds the wrong views, so keep this order matched to the call at the end of
   * bind.
   */
  private RowQueryItemNewBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDonate,
      @NonNull ImageButton imgCopy, @NonNull ImageView imgError, @NonNull ImageButton imgIcDelete,
      @NonNull ImageButton imgIcTranslator, @NonNull ImageView imgSparkStar,
      @NonNull LinearLayout llQueryAnswer, @NonNull LinearLayout llQueryProgress,
      @NonNull NoLoginLayoutBinding noLogin, @NonNull NoNotificationLayoutBinding noNotification,
      @NonNull RatingBar rbRating, @NonNull RelativeLayout rlIconMenu,
      @NonNull RelativeLayout rlQueryInfo, @NonNull RelativeLayout rlQueryProgress,
      @NonNull RelativeLayout rlRate, @NonNull RelativeLayout rlWarning, @NonNull TextView tvAnswer,
      @NonNull TextView tvDate, @NonNull TextView tvQueryDate, @NonNull TextView tvQueryNew,
      @NonNull TextView tvQueryStatus, @NonNull TextView tvSeniorGuru,
      @NonNull TextView tvSpecialQuery, @NonNull TextView tvTextRate,
      @NonNull TextView tvYourQuery) {
    this.rootView = rootView;
    this.btnDonate = btnDonate;
    this.imgCopy = imgCopy;
    this.imgError = imgError;
    this.imgIcDelete = imgIcDelete;
    this.imgIcTranslator = imgIcTranslator;
    this.imgSparkStar = imgSparkStar;
    this.llQueryAnswer = llQueryAnswer;
    this.llQueryProgress = llQueryProgress;
    this.noLogin = noLogin;
    this.noNotification = noNotification;
    this.rbRating = rbRating;
    this.rlIconMenu = rlIconMenu;
    this.rlQueryInfo = rlQueryInfo;
    this.rlQueryProgress = rlQueryProgress;
    this.rlRate = rlRate;
    this.rlWarning = rlWarning;
    this.tvAnswer = tvAnswer;
    this.tvDate = tvDate;
    this.tvQueryDate = tvQueryDate;
    this.tvQueryNew = tvQueryNew;
    this.tvQueryStatus = tvQueryStatus;
    this.tvSeniorGuru = tvSeniorGuru;
    this.tvSpecialQuery = tvSpecialQuery;
    this.tvTextRate = tvTextRate;
    this.tvYourQuery = tvYourQuery;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the row root without
   * casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowQueryItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root element's layout_ attributes. Use the
    // three-argument form when the row goes into a container whose sizing matters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowQueryItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. Attaching is done separately
    // below so that the inflated row, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.row_query_item_new, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws NullPointerException at this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also wrap a row already inflated by other code, provided it contains all twenty-five IDs
   * below.
   */
  @NonNull
  public static RowQueryItemNewBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block so its resource name can be reported.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss, so a row missing several views
      // reports only the earliest of them.
      id = R.id.btn_donate;
      Button btnDonate = ViewBindings.findChildViewById(rootView, id);
      if (btnDonate == null) {
        break missingId;
      }

      id = R.id.img_copy;
      ImageButton imgCopy = ViewBindings.findChildViewById(rootView, id);
      if (imgCopy == null) {
        break missingId;
      }

      id = R.id.img_error;
      ImageView imgError = ViewBindings.findChildViewById(rootView, id);
      if (imgError == null) {
        break missingId;
      }

      id = R.id.img_ic_delete;
      ImageButton imgIcDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgIcDelete == null) {
        break missingId;
      }

      id = R.id.img_ic_translator;
      ImageButton imgIcTranslator = ViewBindings.findChildViewById(rootView, id);
      if (imgIcTranslator == null) {
        break missingId;
      }

      id = R.id.img_spark_star;
      ImageView imgSparkStar = ViewBindings.findChildViewById(rootView, id);
      if (imgSparkStar == null) {
        break missingId;
      }

      id = R.id.ll_query_answer;
      LinearLayout llQueryAnswer = ViewBindings.findChildViewById(rootView, id);
      if (llQueryAnswer == null) {
        break missingId;
      }

      id = R.id.ll_query_progress;
      LinearLayout llQueryProgress = ViewBindings.findChildViewById(rootView, id);
      if (llQueryProgress == null) {
        break missingId;
      }

      id = R.id.no_login;
      // Fetched as a plain View because it is only handed to the nested binding below. If that
      // bind throws, it does so before no_notification is looked up.
      View noLogin = ViewBindings.findChildViewById(rootView, id);
      if (noLogin == null) {
        break missingId;
      }
      // The constructor stores this wrapper, not the raw view.
      NoLoginLayoutBinding binding_noLogin = NoLoginLayoutBinding.bind(noLogin);

      id = R.id.no_notification;
      View noNotification = ViewBindings.findChildViewById(rootView, id);
      if (noNotification == null) {
        break missingId;
      }
      // As with no_login, only the wrapper is kept.
      NoNotificationLayoutBinding binding_noNotification = NoNotificationLayoutBinding.bind(noNotification);

      id = R.id.rb_rating;
      RatingBar rbRating = ViewBindings.findChildViewById(rootView, id);
      if (rbRating == null) {
        break missingId;
      }

      id = R.id.rl_icon_menu;
      RelativeLayout rlIconMenu = ViewBindings.findChildViewById(rootView, id);
      if (rlIconMenu == null) {
        break missingId;
      }

      id = R.id.rl_query_info;
      RelativeLayout rlQueryInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlQueryInfo == null) {
        break missingId;
      }

      id = R.id.rl_query_progress;
      RelativeLayout rlQueryProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlQueryProgress == null) {
        break missingId;
      }

      id = R.id.rl_rate;
      RelativeLayout rlRate = ViewBindings.findChildViewById(rootView, id);
      if (rlRate == null) {
        break missingId;
      }

      id = R.id.rl_warning;
      RelativeLayout rlWarning = ViewBindings.findChildViewById(rootView, id);
      if (rlWarning == null) {
        break missingId;
      }

      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_query_date;
      TextView tvQueryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvQueryDate == null) {
        break missingId;
      }

      id = R.id.tv_query_new;
      TextView tvQueryNew = ViewBindings.findChildViewById(rootView, id);
      if (tvQueryNew == null) {
        break missingId;
      }

      id = R.id.tv_query_status;
      TextView tvQueryStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvQueryStatus == null) {
        break missingId;
      }

      id = R.id.tv_senior_guru;
      TextView tvSeniorGuru = ViewBindings.findChildViewById(rootView, id);
      if (tvSeniorGuru == null) {
        break missingId;
      }

      id = R.id.tv_special_query;
      TextView tvSpecialQuery = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialQuery == null) {
        break missingId;
      }

      id = R.id.tv_text_rate;
      TextView tvTextRate = ViewBindings.findChildViewById(rootView, id);
      if (tvTextRate == null) {
        break missingId;
      }

      id = R.id.tv_your_query;
      TextView tvYourQuery = ViewBindings.findChildViewById(rootView, id);
      if (tvYourQuery == null) {
        break missingId;
      }

      // The cast requires the row's root to be a RelativeLayout, else ClassCastException. The raw
      // included views are dropped in favour of their bindings.
      return new RowQueryItemNewBinding((RelativeLayout) rootView, btnDonate, imgCopy, imgError,
          imgIcDelete, imgIcTranslator, imgSparkStar, llQueryAnswer, llQueryProgress,
          binding_noLogin, binding_noNotification, rbRating, rlIconMenu, rlQueryInfo,
          rlQueryProgress, rlRate, rlWarning, tvAnswer, tvDate, tvQueryDate, tvQueryNew,
          tvQueryStatus, tvSeniorGuru, tvSpecialQuery, tvTextRate, tvYourQuery);
    }
    // id names the failed lookup. With every view through rl_warning found but tv_answer absent,
    // the message reports tv_answer, and the eight text views after it go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
