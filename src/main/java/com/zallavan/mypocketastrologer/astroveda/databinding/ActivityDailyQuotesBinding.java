/*
 * Binds the activity_daily_quotes layout to typed, final references for twenty-two of its views
 * plus its CoordinatorLayout root. Callers can use either inflate overload, which inflates the
 * layout, optionally adds it to a parent and then calls bind. They can also hand an already
 * inflated view straight to bind. bind looks up every view by id in a fixed order and builds the
 * object through the private constructor only when all lookups succeed. Otherwise it throws with
 * the name of the first id it could not find, so a returned binding never holds a null field.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zallavan.mypocketastrologer.astroveda.R;

/**
 * Every field is final and set once by the private constructor, so instances come only from bind,
 * called directly or through inflate.
 */
public final class ActivityDailyQuotesBinding implements ViewBinding {
  /**
   * The layout's outermost view. It is kept private and exposed through getRoot, which narrows the
   * ViewBinding return type to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field is the view with the matching id, typed as bind reads it. Field names follow
   * the ids with underscores turned into camel case, e.g. btn_premium_app_install becomes
   * btnPremiumAppInstall.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnAds;

  @NonNull
  public final Button btnInstall;

  @NonNull
  public final Button btnPremiumAppInstall;

  @NonNull
  public final Button btnProApp;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CardView cvAds;

  @NonNull
  public final CardView cvAstrovedaPremium;

  @NonNull
  public final TextView desAdTitle;

  @NonNull
  public final TextView desAdTitle2;

  @NonNull
  public final TextView desPremium;

  @NonNull
  public final TextView desPremiumApp;

  @NonNull
  public final TextView desSignInCompleteRequest;

  @NonNull
  public final ImageView imgAstrovedaBackground;

  @NonNull
  public final ImageButton imgClose;

  @NonNull
  public final ImageView imgGurusPhoto;

  @NonNull
  public final RelativeLayout rlCardDes;

  @NonNull
  public final RelativeLayout rlCardDesPremiumApp;

  @NonNull
  public final RelativeLayout rlQuotes;

  @NonNull
  public final TextView teamAstroVeda;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvQuotes;

  /**
   * Takes the root and the views in the same alphabetical order that bind looks them up. It does
   * no checks of its own and relies on bind having already rejected any null.
   */
  private ActivityDailyQuotesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnAds, @NonNull Button btnInstall,
      @NonNull Button btnPremiumAppInstall, @NonNull Button btnProApp,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull CardView cvAds,
      @NonNull CardView cvAstrovedaPremium, @NonNull TextView desAdTitle,
      @NonNull TextView desAdTitle2, @NonNull TextView desPremium, @NonNull TextView desPremiumApp,
      @NonNull TextView desSignInCompleteRequest, @NonNull ImageView imgAstrovedaBackground,
      @NonNull ImageButton imgClose, @NonNull ImageView imgGurusPhoto,
      @NonNull RelativeLayout rlCardDes, @NonNull RelativeLayout rlCardDesPremiumApp,
      @NonNull RelativeLayout rlQuotes, @NonNull TextView teamAstroVeda, @NonNull Toolbar toolbar,
      @NonNull TextView tvQuotes) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnAds = btnAds;
    this.btnInstall = btnInstall;
    this.btnPremiumAppInstall = btnPremiumAppInstall;
    this.btnProApp = btnProApp;
    this.collapsingToolbar = collapsingToolbar;
    this.cvAds = cvAds;
    this.cvAstrovedaPremium = cvAstrovedaPremium;
    this.desAdTitle = desAdTitle;
    this.desAdTitle2 = desAdTitle2;
    this.desPremium = desPremium;
    this.desPremiumApp = desPremiumApp;
    this.desSignInCompleteRequest = desSignInCompleteRequest;
    this.imgAstrovedaBackground = imgAstrovedaBackground;
    this.imgClose = imgClose;
    this.imgGurusPhoto = imgGurusPhoto;
    this.rlCardDes = rlCardDes;
    this.rlCardDesPremiumApp = rlCardDesPremiumApp;
    this.rlQuotes = rlQuotes;
    this.teamAstroVeda = teamAstroVeda;
    this.toolbar = toolbar;
    this.tvQuotes = tvQuotes;
  }

  /**
   * Returns the same root object on every call, never a copy.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes are not resolved against any container
   * and nothing is attached.
   */
  @NonNull
  public static ActivityDailyQuotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it is used only to build fitting layout params for the root.
   * attachToParent true needs a non-null parent, because addView is then called on it.
   */
  @NonNull
  public static ActivityDailyQuotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. Inflating with attach true would return the parent
    // rather than the new root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_daily_quotes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the CoordinatorLayout of this layout or a hierarchy with the same ids, or the
   * cast at the end fails. Each step stores its id before searching, so when a lookup returns
   * null, the break leaves id holding exactly the id that failed.
   */
  @NonNull
  public static ActivityDailyQuotesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labelled block lets each failed check jump past the return to the single error path
    // below, instead of repeating the throw after every lookup.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById returns null when no view with this id exists under rootView. A view of
      // another type with this id fails at the assignment's cast instead.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_ads;
      Button btnAds = ViewBindings.findChildViewById(rootView, id);
      if (btnAds == null) {
        break missingId;
      }

      id = R.id.btn_install;
      Button btnInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnInstall == null) {
        break missingId;
      }

      id = R.id.btn_premium_app_install;
      Button btnPremiumAppInstall = ViewBindings.findChildViewById(rootView, id);
      if (btnPremiumAppInstall == null) {
        break missingId;
      }

      id = R.id.btn_pro_app;
      Button btnProApp = ViewBindings.findChildViewById(rootView, id);
      if (btnProApp == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.cv_ads;
      CardView cvAds = ViewBindings.findChildViewById(rootView, id);
      if (cvAds == null) {
        break missingId;
      }

      id = R.id.cv_astroveda_premium;
      CardView cvAstrovedaPremium = ViewBindings.findChildViewById(rootView, id);
      if (cvAstrovedaPremium == null) {
        break missingId;
      }

      id = R.id.des_ad_title;
      TextView desAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (desAdTitle == null) {
        break missingId;
      }

      id = R.id.des_ad_title2;
      TextView desAdTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (desAdTitle2 == null) {
        break missingId;
      }

      id = R.id.des_premium;
      TextView desPremium = ViewBindings.findChildViewById(rootView, id);
      if (desPremium == null) {
        break missingId;
      }

      id = R.id.des_premium_app;
      TextView desPremiumApp = ViewBindings.findChildViewById(rootView, id);
      if (desPremiumApp == null) {
        break missingId;
      }

      id = R.id.des_sign_in_complete_request;
      TextView desSignInCompleteRequest = ViewBindings.findChildViewById(rootView, id);
      if (desSignInCompleteRequest == null) {
        break missingId;
      }

      id = R.id.img_astroveda_background;
      ImageView imgAstrovedaBackground = ViewBindings.findChildViewById(rootView, id);
      if (imgAstrovedaBackground == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageButton imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_gurus_photo;
      ImageView imgGurusPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgGurusPhoto == null) {
        break missingId;
      }

      id = R.id.rl_card_des;
      RelativeLayout rlCardDes = ViewBindings.findChildViewById(rootView, id);
      if (rlCardDes == null) {
        break missingId;
      }

      id = R.id.rl_card_des_premium_app;
      RelativeLayout rlCardDesPremiumApp = ViewBindings.findChildViewById(rootView, id);
      if (rlCardDesPremiumApp == null) {
        break missingId;
      }

      id = R.id.rl_quotes;
      RelativeLayout rlQuotes = ViewBindings.findChildViewById(rootView, id);
      if (rlQuotes == null) {
        break missingId;
      }

      id = R.id.team_astro_veda;
      TextView teamAstroVeda = ViewBindings.findChildViewById(rootView, id);
      if (teamAstroVeda == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // tv_quotes is checked last, so getting past this check means all twenty-two lookups found
      // their view.
      id = R.id.tv_quotes;
      TextView tvQuotes = ViewBindings.findChildViewById(rootView, id);
      if (tvQuotes == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout succeeds only when the layout's outer element is one.
      return new ActivityDailyQuotesBinding((CoordinatorLayout) rootView, appBarLayout, btnAds,
          btnInstall, btnPremiumAppInstall, btnProApp, collapsingToolbar, cvAds, cvAstrovedaPremium,
          desAdTitle, desAdTitle2, desPremium, desPremiumApp, desSignInCompleteRequest,
          imgAstrovedaBackground, imgClose, imgGurusPhoto, rlCardDes, rlCardDesPremiumApp, rlQuotes,
          teamAstroVeda, toolbar, tvQuotes);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so a missing tv_quotes is reported with a name ending in
    // id/tv_quotes rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers never receive a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
