/*
 * Gives typed references to the views of the activity_home layout, so callers can reach them
 * without repeated lookups. Callers either inflate the layout through one of the inflate methods
 * or pass an already inflated root to bind. Both paths end in bind, which looks up each required
 * child by id, stops at the first one it cannot find and throws with that id's resource name. When
 * every lookup succeeds, bind passes the views to the private constructor, which only stores them
 * in public final fields. So a binding object exists only when all its views are present. The root
 * must be a RelativeLayout; it is both getRoot's result and the parent field.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zallavan.mypocketastrologer.astroveda.R;

/**
 * Each public field is set once in the constructor and never reassigned. A field's declared type
 * follows the view type in the layout, not its name prefix: btnAskguru is a TextView, imgIdeaToAsk
 * a FloatingActionButton, and the ll fields are CardView, NestedScrollView or RelativeLayout.
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object as the public parent
   * field, since bind passes the cast rootView for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAskguru;

  @NonNull
  public final Button btnClaimFirstQuery;

  @NonNull
  public final Button btnGetIdea;

  @NonNull
  public final Button btnRequestComicInsight;

  @NonNull
  public final Button btnTodayHoroscope;

  @NonNull
  public final CheckBox chkExtendLength;

  @NonNull
  public final CardView cvBirthday;

  @NonNull
  public final CardView cvBloom;

  @NonNull
  public final CardView cvDailyQuotes;

  @NonNull
  public final CardView cvDreamInterpretation;

  @NonNull
  public final CardView cvHoroscope;

  @NonNull
  public final CardView cvHotQuestion;

  @NonNull
  public final CardView cvLogo;

  @NonNull
  public final CardView cvNotification;

  @NonNull
  public final CardView cvOffers;

  @NonNull
  public final CardView cvProfile;

  @NonNull
  public final CardView cvQuery;

  @NonNull
  public final CardView cvTransit;

  /**
   * edtQuery and etQuery come from different ids and have different types. edtQuery is an EditText
   * found under R.id.edt_query, while etQuery is a plain TextView found under R.id.et_query.
   */
  @NonNull
  public final EditText edtQuery;

  @NonNull
  public final TextView etQuery;

  @NonNull
  public final ImageView imgAstrovedaLogo;

  @NonNull
  public final ImageView imgBirthday;

  @NonNull
  public final ImageView imgBirthdayPop;

  @NonNull
  public final ImageView imgBloom;

  @NonNull
  public final ImageView imgBonusClos;

  /**
   * Typed as ImageButton, unlike most img fields, so the view under img_close must be an
   * ImageButton or a subclass of it.
   */
  @NonNull
  public final ImageButton imgClose;

  @NonNull
  public final ImageView imgConnectLater;

  @NonNull
  public final ImageView imgGift;

  @NonNull
  public final ImageView imgHoroscope;

  @NonNull
  public final FloatingActionButton imgIdeaToAsk;

  @NonNull
  public final ImageView imgLaterNotif;

  @NonNull
  public final ImageView imgMessageToConnect;

  @NonNull
  public final ImageView imgNotification;

  @NonNull
  public final ImageView imgNotificationBell;

  @NonNull
  public final ImageView imgSeniorGuru;

  @NonNull
  public final CardView llBonusQueryInfo;

  /**
   * llBottomMenu and rlBottomMenu are both RelativeLayout fields, but bind looks them up under
   * different ids, ll_bottom_menu and rl_bottom_menu, so they refer to separate views.
   */
  @NonNull
  public final RelativeLayout llBottomMenu;

  @NonNull
  public final CardView llLoginSignupInfo;

  @NonNull
  public final CardView llMessage;

  @NonNull
  public final CardView llNewUser;

  @NonNull
  public final NestedScrollView llNewUserScroll;

  @NonNull
  public final CardView llNoNotificationEnableInfo;

  @NonNull
  public final CardView llNoSignupInfo;

  /**
   * Not a looked-up child: bind fills this with the root view itself, cast to RelativeLayout, so
   * it is the object getRoot returns.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final RelativeLayout rlBottomMenu;

  @NonNull
  public final RelativeLayout rlMessage;

  @NonNull
  public final RelativeLayout rlQueryFormat;

  @NonNull
  public final RelativeLayout rlToolbar;

  /**
   * Only a reference to the list view; nothing in this class sets an adapter or a layout manager
   * on it.
   */
  @NonNull
  public final RecyclerView rvQuery;

  @NonNull
  public final SwipeRefreshLayout swiperefresh;

  @NonNull
  public final TextView tvAstroveda;

  @NonNull
  public final TextView tvConnectEmailRetrieveHistory;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDailyQuotes;

  @NonNull
  public final TextView tvFirstQuery;

  @NonNull
  public final TextView tvMaxLength;

  @NonNull
  public final TextView tvNotificationEnable;

  @NonNull
  public final TextView tvOffers;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvQuery;

  @NonNull
  public final TextView tvQueryCredit;

  @NonNull
  public final TextView tvQueryPrice;

  @NonNull
  public final TextView tvSeniorGuru;

  /**
   * Private so that bind is the only way to build a binding. The parameter order must match the
   * argument order in bind's return statement exactly. Many neighbouring parameters share a type,
   * so a swapped pair would still compile and silently bind the wrong views.
   */
  private ActivityHomeBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnAskguru,
      @NonNull Button btnClaimFirstQuery, @NonNull Button btnGetIdea,
      @NonNull Button btnRequestComicInsight, @NonNull Button btnTodayHoroscope,
      @NonNull CheckBox chkExtendLength, @NonNull CardView cvBirthday, @NonNull CardView cvBloom,
      @NonNull CardView cvDailyQuotes, @NonNull CardView cvDreamInterpretation,
      @NonNull CardView cvHoroscope, @NonNull CardView cvHotQuestion, @NonNull CardView cvLogo,
      @NonNull CardView cvNotification, @NonNull CardView cvOffers, @NonNull CardView cvProfile,
      @NonNull CardView cvQuery, @NonNull CardView cvTransit, @NonNull EditText edtQuery,
      @NonNull TextView etQuery, @NonNull ImageView imgAstrovedaLogo, @NonNull ImageView imgBirthday,
      @NonNull ImageView imgBirthdayPop, @NonNull ImageView imgBloom,
      @NonNull ImageView imgBonusClos, @NonNull ImageButton imgClose,
      @NonNull ImageView imgConnectLater, @NonNull ImageView imgGift,
      @NonNull ImageView imgHoroscope, @NonNull FloatingActionButton imgIdeaToAsk,
      @NonNull ImageView imgLaterNotif, @NonNull ImageView imgMessageToConnect,
      @NonNull ImageView imgNotification, @NonNull ImageView imgNotificationBell,
      @NonNull ImageView imgSeniorGuru, @NonNull CardView llBonusQueryInfo,
      @NonNull RelativeLayout llBottomMenu, @NonNull CardView llLoginSignupInfo,
      @NonNull CardView llMessage, @NonNull CardView llNewUser,
      @NonNull NestedScrollView llNewUserScroll, @NonNull CardView llNoNotificationEnableInfo,
      @NonNull CardView llNoSignupInfo, @NonNull RelativeLayout parent,
      @NonNull RelativeLayout rlBottomMenu, @NonNull RelativeLayout rlMessage,
      @NonNull RelativeLayout rlQueryFormat, @NonNull RelativeLayout rlToolbar,
      @NonNull RecyclerView rvQuery, @NonNull SwipeRefreshLayout swiperefresh,
      @NonNull TextView tvAstroveda, @NonNull TextView tvConnectEmailRetrieveHistory,
      @NonNull TextView tvCount, @NonNull TextView tvDailyQuotes, @NonNull TextView tvFirstQuery,
      @NonNull TextView tvMaxLength, @NonNull TextView tvNotificationEnable,
      @NonNull TextView tvOffers, @NonNull TextView tvPrice, @NonNull TextView tvQuery,
      @NonNull TextView tvQueryCredit, @NonNull TextView tvQueryPrice,
      @NonNull TextView tvSeniorGuru) {
    // Plain assignments with no checks of their own; every argument has already been found
    // non-null by bind.
    this.rootView = rootView;
    this.btnAskguru = btnAskguru;
    this.btnClaimFirstQuery = btnClaimFirstQuery;
    this.btnGetIdea = btnGetIdea;
    this.btnRequestComicInsight = btnRequestComicInsight;
    this.btnTodayHoroscope = btnTodayHoroscope;
    this.chkExtendLength = chkExtendLength;
    this.cvBirthday = cvBirthday;
    this.cvBloom = cvBloom;
    this.cvDailyQuotes = cvDailyQuotes;
    this.cvDreamInterpretation = cvDreamInterpretation;
    this.cvHoroscope = cvHoroscope;
    this.cvHotQuestion = cvHotQuestion;
    this.cvLogo = cvLogo;
    this.cvNotification = cvNotification;
    this.cvOffers = cvOffers;
    this.cvProfile = cvProfile;
    this.cvQuery = cvQuery;
    this.cvTransit = cvTransit;
    this.edtQuery = edtQuery;
    this.etQuery = etQuery;
    this.imgAstrovedaLogo = imgAstrovedaLogo;
    this.imgBirthday = imgBirthday;
    this.imgBirthdayPop = imgBirthdayPop;
    this.imgBloom = imgBloom;
    this.imgBonusClos = imgBonusClos;
    this.imgClose = imgClose;
    this.imgConnectLater = imgConnectLater;
    this.imgGift = imgGift;
    this.imgHoroscope = imgHoroscope;
    this.imgIdeaToAsk = imgIdeaToAsk;
    this.imgLaterNotif = imgLaterNotif;
    this.imgMessageToConnect = imgMessageToConnect;
    this.imgNotification = imgNotification;
    this.imgNotificationBell = imgNotificationBell;
    this.imgSeniorGuru = imgSeniorGuru;
    this.llBonusQueryInfo = llBonusQueryInfo;
    this.llBottomMenu = llBottomMenu;
    this.llLoginSignupInfo = llLoginSignupInfo;
    this.llMessage = llMessage;
    this.llNewUser = llNewUser;
    this.llNewUserScroll = llNewUserScroll;
    this.llNoNotificationEnableInfo = llNoNotificationEnableInfo;
    this.llNoSignupInfo = llNoSignupInfo;
    this.parent = parent;
    this.rlBottomMenu = rlBottomMenu;
    this.rlMessage = rlMessage;
    this.rlQueryFormat = rlQueryFormat;
    this.rlToolbar = rlToolbar;
    this.rvQuery = rvQuery;
    this.swiperefresh = swiperefresh;
    this.tvAstroveda = tvAstroveda;
    this.tvConnectEmailRetrieveHistory = tvConnectEmailRetrieveHistory;
    this.tvCount = tvCount;
    this.tvDailyQuotes = tvDailyQuotes;
    this.tvFirstQuery = tvFirstQuery;
    this.tvMaxLength = tvMaxLength;
    this.tvNotificationEnable = tvNotificationEnable;
    this.tvOffers = tvOffers;
    this.tvPrice = tvPrice;
    this.tvQuery = tvQuery;
    this.tvQueryCredit = tvQueryCredit;
    this.tvQueryPrice = tvQueryPrice;
    this.tvSeniorGuru = tvSeniorGuru;
  }

  /**
   * Meets the ViewBinding contract with a narrower return type, so callers get the RelativeLayout
   * without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored root unchanged, so repeated calls give the same object.
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the inflated root gets no layout params from a parent and
    // stays detached; attaching it is left to the caller.
    return inflate(inflater, null, false);
  }

  /**
   * Controls where the inflated layout goes. Parent may be null only when attachToParent is false.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false, even when attachToParent is true. With a non-null
    // parent, LayoutInflater still uses it to build layout params for the root. Because nothing is
    // attached here, the call returns the inflated layout root itself instead of parent, which is
    // the view bind needs.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly. The view is added as the last child and keeps the layout params set during
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // The attached and detached cases run the same lookups, so a layout lacking any required id
    // fails here with the exception from bind.
    return bind(root);
  }

  /**
   * Also usable on its own for a root inflated by other code. rootView must be a RelativeLayout
   * holding every required id; otherwise this throws.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id it is about to search for before searching. So when a lookup returns
    // null and the block is left, id still names that view. The checks run in a fixed order, so
    // only the first missing view is reported even if several are absent.
    missingId: {
      id = R.id.btn_askguru;
      // findChildViewById is generic and takes its type from the variable. A view found under this
      // id but of another class fails with ClassCastException at this assignment, rather than
      // being reported as missing.
      TextView btnAskguru = ViewBindings.findChildViewById(rootView, id);
      if (btnAskguru == null) {
        break missingId;
      }

      // Every later step repeats the same three parts: set id, look up, break on null. A new
      // required view must follow this pattern so that a miss is still reported under its own id.
      id = R.id.btn_claim_first_query;
      Button btnClaimFirstQuery = ViewBindings.findChildViewById(rootView, id);
      if (btnClaimFirstQuery == null) {
        break missingId;
      }

      id = R.id.btn_get_idea;
      Button btnGetIdea = ViewBindings.findChildViewById(rootView, id);
      if (btnGetIdea == null) {
        break missingId;
      }

      id = R.id.btn_request_comic_insight;
      Button btnRequestComicInsight = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestComicInsight == null) {
        break missingId;
      }

      id = R.id.btn_today_horoscope;
      Button btnTodayHoroscope = ViewBindings.findChildViewById(rootView, id);
      if (btnTodayHoroscope == null) {
        break missingId;
      }

      id = R.id.chk_extend_length;
      CheckBox chkExtendLength = ViewBindings.findChildViewById(rootView, id);
      if (chkExtendLength == null) {
        break missingId;
      }

      id = R.id.cv_birthday;
      CardView cvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (cvBirthday == null) {
        break missingId;
      }

      id = R.id.cv_bloom;
      CardView cvBloom = ViewBindings.findChildViewById(rootView, id);
      if (cvBloom == null) {
        break missingId;
      }

      id = R.id.cv_daily_quotes;
      CardView cvDailyQuotes = ViewBindings.findChildViewById(rootView, id);
      if (cvDailyQuotes == null) {
        break missingId;
      }

      id = R.id.cv_dream_interpretation;
      CardView cvDreamInterpretation = ViewBindings.findChildViewById(rootView, id);
      if (cvDreamInterpretation == null) {
        break missingId;
      }

      id = R.id.cv_horoscope;
      CardView cvHoroscope = ViewBindings.findChildViewById(rootView, id);
      if (cvHoroscope == null) {
        break missingId;
      }

      id = R.id.cv_hot_question;
      CardView cvHotQuestion = ViewBindings.findChildViewById(rootView, id);
      if (cvHotQuestion == null) {
        break missingId;
      }

      id = R.id.cv_logo;
      CardView cvLogo = ViewBindings.findChildViewById(rootView, id);
      if (cvLogo == null) {
        break missingId;
      }

      id = R.id.cv_notification;
      CardView cvNotification = ViewBindings.findChildViewById(rootView, id);
      if (cvNotification == null) {
        break missingId;
      }

      id = R.id.cv_offers;
      CardView cvOffers = ViewBindings.findChildViewById(rootView, id);
      if (cvOffers == null) {
        break missingId;
      }

      id = R.id.cv_profile;
      CardView cvProfile = ViewBindings.findChildViewById(rootView, id);
      if (cvProfile == null) {
        break missingId;
      }

      id = R.id.cv_query;
      CardView cvQuery = ViewBindings.findChildViewById(rootView, id);
      if (cvQuery == null) {
        break missingId;
      }

      id = R.id.cv_transit;
      CardView cvTransit = ViewBindings.findChildViewById(rootView, id);
      if (cvTransit == null) {
        break missingId;
      }

      // Assigned to an EditText, so the view under edt_query must be an EditText or a subclass of
      // it, not just any TextView.
      id = R.id.edt_query;
      EditText edtQuery = ViewBindings.findChildViewById(rootView, id);
      if (edtQuery == null) {
        break missingId;
      }

      id = R.id.et_query;
      TextView etQuery = ViewBindings.findChildViewById(rootView, id);
      if (etQuery == null) {
        break missingId;
      }

      id = R.id.img_astroveda_logo;
      ImageView imgAstrovedaLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgAstrovedaLogo == null) {
        break missingId;
      }

      id = R.id.img_birthday;
      ImageView imgBirthday = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthday == null) {
        break missingId;
      }

      id = R.id.img_birthday_pop;
      ImageView imgBirthdayPop = ViewBindings.findChildViewById(rootView, id);
      if (imgBirthdayPop == null) {
        break missingId;
      }

      id = R.id.img_bloom;
      ImageView imgBloom = ViewBindings.findChildViewById(rootView, id);
      if (imgBloom == null) {
        break missingId;
      }

      id = R.id.img_bonus_clos;
      ImageView imgBonusClos = ViewBindings.findChildViewById(rootView, id);
      if (imgBonusClos == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageButton imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_connect_later;
      ImageView imgConnectLater = ViewBindings.findChildViewById(rootView, id);
      if (imgConnectLater == null) {
        break missingId;
      }

      id = R.id.img_gift;
      ImageView imgGift = ViewBindings.findChildViewById(rootView, id);
      if (imgGift == null) {
        break missingId;
      }

      id = R.id.img_horoscope;
      ImageView imgHoroscope = ViewBindings.findChildViewById(rootView, id);
      if (imgHoroscope == null) {
        break missingId;
      }

      // The view under img_idea_to_ask must be a FloatingActionButton despite the img prefix; a
      // plain ImageView there would throw ClassCastException on this assignment.
      id = R.id.img_idea_to_ask;
      FloatingActionButton imgIdeaToAsk = ViewBindings.findChildViewById(rootView, id);
      if (imgIdeaToAsk == null) {
        break missingId;
      }

      id = R.id.img_later_notif;
      ImageView imgLaterNotif = ViewBindings.findChildViewById(rootView, id);
      if (imgLaterNotif == null) {
        break missingId;
      }

      id = R.id.img_message_to_connect;
      ImageView imgMessageToConnect = ViewBindings.findChildViewById(rootView, id);
      if (imgMessageToConnect == null) {
        break missingId;
      }

      id = R.id.img_notification;
      ImageView imgNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgNotification == null) {
        break missingId;
      }

      id = R.id.img_notification_bell;
      ImageView imgNotificationBell = ViewBindings.findChildViewById(rootView, id);
      if (imgNotificationBell == null) {
        break missingId;
      }

      id = R.id.img_senior_guru;
      ImageView imgSeniorGuru = ViewBindings.findChildViewById(rootView, id);
      if (imgSeniorGuru == null) {
        break missingId;
      }

      id = R.id.ll_bonus_query_info;
      CardView llBonusQueryInfo = ViewBindings.findChildViewById(rootView, id);
      if (llBonusQueryInfo == null) {
        break missingId;
      }

      id = R.id.ll_bottom_menu;
      RelativeLayout llBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (llBottomMenu == null) {
        break missingId;
      }

      id = R.id.ll_login_signup_info;
      CardView llLoginSignupInfo = ViewBindings.findChildViewById(rootView, id);
      if (llLoginSignupInfo == null) {
        break missingId;
      }

      // This id and R.id.tvQuery are written in camelCase, unlike the snake_case ids around them.
      // Renaming either one in the layout requires changing the matching R.id reference here.
      id = R.id.llMessage;
      CardView llMessage = ViewBindings.findChildViewById(rootView, id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.ll_new_user;
      CardView llNewUser = ViewBindings.findChildViewById(rootView, id);
      if (llNewUser == null) {
        break missingId;
      }

      id = R.id.ll_new_user_scroll;
      NestedScrollView llNewUserScroll = ViewBindings.findChildViewById(rootView, id);
      if (llNewUserScroll == null) {
        break missingId;
      }

      id = R.id.ll_no_notification_enable_info;
      CardView llNoNotificationEnableInfo = ViewBindings.findChildViewById(rootView, id);
      if (llNoNotificationEnableInfo == null) {
        break missingId;
      }

      id = R.id.ll_no_signup_info;
      CardView llNoSignupInfo = ViewBindings.findChildViewById(rootView, id);
      if (llNoSignupInfo == null) {
        break missingId;
      }

      // No lookup and no null check here, because the root itself becomes parent, so id is not
      // updated. If rootView is not a RelativeLayout, this cast throws ClassCastException instead
      // of the missing-view exception. It does so only after every earlier lookup has succeeded.
      RelativeLayout parent = (RelativeLayout) rootView;

      // Searching resumes after the root cast. A miss from here on still reports its own id,
      // because each assignment to id comes before its lookup.
      id = R.id.rl_bottom_menu;
      RelativeLayout rlBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomMenu == null) {
        break missingId;
      }

      id = R.id.rl_message;
      RelativeLayout rlMessage = ViewBindings.findChildViewById(rootView, id);
      if (rlMessage == null) {
        break missingId;
      }

      id = R.id.rl_query_format;
      RelativeLayout rlQueryFormat = ViewBindings.findChildViewById(rootView, id);
      if (rlQueryFormat == null) {
        break missingId;
      }

      id = R.id.rl_toolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.rv_query;
      RecyclerView rvQuery = ViewBindings.findChildViewById(rootView, id);
      if (rvQuery == null) {
        break missingId;
      }

      // Found like any other child; it is a descendant of the root, not the root, so the
      // RelativeLayout cast above does not apply to it.
      id = R.id.swiperefresh;
      SwipeRefreshLayout swiperefresh = ViewBindings.findChildViewById(rootView, id);
      if (swiperefresh == null) {
        break missingId;
      }

      id = R.id.tv_astroveda;
      TextView tvAstroveda = ViewBindings.findChildViewById(rootView, id);
      if (tvAstroveda == null) {
        break missingId;
      }

      id = R.id.tv_connect_email_retrieve_history;
      TextView tvConnectEmailRetrieveHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectEmailRetrieveHistory == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_daily_quotes;
      TextView tvDailyQuotes = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyQuotes == null) {
        break missingId;
      }

      id = R.id.tv_first_query;
      TextView tvFirstQuery = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstQuery == null) {
        break missingId;
      }

      id = R.id.tv_max_length;
      TextView tvMaxLength = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxLength == null) {
        break missingId;
      }

      id = R.id.tv_notification_enable;
      TextView tvNotificationEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationEnable == null) {
        break missingId;
      }

      id = R.id.tv_offers;
      TextView tvOffers = ViewBindings.findChildViewById(rootView, id);
      if (tvOffers == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvQuery;
      TextView tvQuery = ViewBindings.findChildViewById(rootView, id);
      if (tvQuery == null) {
        break missingId;
      }

      id = R.id.tv_query_credit;
      TextView tvQueryCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvQueryCredit == null) {
        break missingId;
      }

      id = R.id.tv_query_price;
      TextView tvQueryPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvQueryPrice == null) {
        break missingId;
      }

      // Last required lookup; getting past it means every reference handed to the constructor
      // below is non-null.
      id = R.id.tv_senior_guru;
      TextView tvSeniorGuru = ViewBindings.findChildViewById(rootView, id);
      if (tvSeniorGuru == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so rootView and parent hold the same
      // object. The argument list follows the constructor's parameter order one for one.
      return new ActivityHomeBinding((RelativeLayout) rootView, btnAskguru, btnClaimFirstQuery,
          btnGetIdea, btnRequestComicInsight, btnTodayHoroscope, chkExtendLength, cvBirthday,
          cvBloom, cvDailyQuotes, cvDreamInterpretation, cvHoroscope, cvHotQuestion, cvLogo,
          cvNotification, cvOffers, cvProfile, cvQuery, cvTransit, edtQuery, etQuery,
          imgAstrovedaLogo, imgBirthday, imgBirthdayPop, imgBloom, imgBonusClos, imgClose,
          imgConnectLater, imgGift, imgHoroscope, imgIdeaToAsk, imgLaterNotif, imgMessageToConnect,
          imgNotification, imgNotificationBell, imgSeniorGuru, llBonusQueryInfo, llBottomMenu,
          llLoginSignupInfo, llMessage, llNewUser, llNewUserScroll, llNoNotificationEnableInfo,
          llNoSignupInfo, parent, rlBottomMenu, rlMessage, rlQueryFormat, rlToolbar, rvQuery,
          swiperefresh, tvAstroveda, tvConnectEmailRetrieveHistory, tvCount, tvDailyQuotes,
          tvFirstQuery, tvMaxLength, tvNotificationEnable, tvOffers, tvPrice, tvQuery,
          tvQueryCredit, tvQueryPrice, tvSeniorGuru);
    }
    // Reached only through a break, so id holds the first missing view's id. getResourceName turns
    // it into the package:type/entry form. For example, if the cv_bloom lookup failed, the name
    // ends in id/cv_bloom. This call can itself throw Resources.NotFoundException if the id has no
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException rather than returning null, so no caller ever receives a
    // binding with a null field. The message joins the fixed prefix with the resource name built
    // on the previous line.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
