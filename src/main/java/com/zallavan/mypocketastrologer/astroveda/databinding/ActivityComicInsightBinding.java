/*
 * Wraps the activity_comic_insight layout so callers get typed references to its views instead of
 * calling findViewById themselves. Either inflate overload inflates the layout and hands its root
 * to bind; bind can also be called on a root inflated elsewhere. bind looks up each required id
 * under that root in a fixed order and calls the private constructor only if every lookup found a
 * view. If any id is missing, it throws NullPointerException naming the first missing resource in
 * lookup order. The class holds only these view references and keeps no other state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zallavan.mypocketastrologer.astroveda.R;

/**
 * Holds one reference per required view of the layout. Every field is final and set once by the
 * private constructor, so an instance never changes which views it points to.
 */
public final class ActivityComicInsightBinding implements ViewBinding {
  /**
   * The layout's top-level view, exposed only through getRoot. bind casts the view it receives to
   * CoordinatorLayout before storing it here.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Each field name is its layout id in camel case, for example btn_order_now becomes btnOrderNow
   * and tv_activities1 becomes tvActivities1. Converting a name back this way finds the matching
   * element in the layout resource.
   */
  @NonNull
  public final Button btnOrderNow;

  @NonNull
  public final Button btnOrderReport;

  /**
   * appBarLayout, collapsingToolbar and toolbar are three independent lookups. This class does not
   * connect them to one another; any coordination between them comes from the layout itself.
   */
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CardView cvLifestyleEnergy;

  @NonNull
  public final CardView cvMasha;

  @NonNull
  public final ImageView imgActivitiesInfo;

  /**
   * Unlike the other img fields, which are ImageViews, img_close is bound as an ImageButton. The
   * element behind that id must be an ImageButton or a subclass, or the typed assignment in bind
   * fails at runtime.
   */
  @NonNull
  public final ImageButton imgClose;

  @NonNull
  public final ImageView imgDashamasha;

  @NonNull
  public final ImageView imgDecorPlant;

  @NonNull
  public final ImageView imgFoodInfo;

  @NonNull
  public final ImageView imgFragrances;

  @NonNull
  public final ImageView imgHora;

  @NonNull
  public final ImageView imgIndoor;

  @NonNull
  public final ImageView imgMusics;

  @NonNull
  public final ImageView imgNavamasha;

  @NonNull
  public final ImageView imgPets;

  @NonNull
  public final ImageView imgSaptamasha;

  @NonNull
  public final ImageView imgSleepInfo;

  @NonNull
  public final ImageView imgTattooInfo;

  @NonNull
  public final RelativeLayout rvActivities;

  @NonNull
  public final RelativeLayout rvDashamasha;

  @NonNull
  public final RelativeLayout rvDecor;

  @NonNull
  public final RelativeLayout rvFood;

  @NonNull
  public final RelativeLayout rvFragrance;

  @NonNull
  public final RelativeLayout rvHora;

  /**
   * The only RecyclerView in the binding. It displays nothing until a layout manager and an
   * adapter are set on it, and this class sets neither.
   */
  @NonNull
  public final RecyclerView rvHotQueswtions;

  @NonNull
  public final RelativeLayout rvIndoor;

  @NonNull
  public final RelativeLayout rvMusic;

  @NonNull
  public final RelativeLayout rvNavamasha;

  @NonNull
  public final RelativeLayout rvPets;

  @NonNull
  public final RelativeLayout rvSaptamasha;

  @NonNull
  public final RelativeLayout rvSleep;

  @NonNull
  public final RelativeLayout rvTattoo;

  /**
   * An androidx.appcompat Toolbar, per the import, not android.widget.Toolbar. Code that passes it
   * to an AppCompat activity's support action bar relies on this type.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Numbered text views such as tvActivities1 and tvActivities2 have separate ids, each looked up
   * and null-checked on its own. None is optional, so removing any one from the layout makes bind
   * throw.
   */
  @NonNull
  public final TextView tvActivities1;

  @NonNull
  public final TextView tvActivities2;

  @NonNull
  public final TextView tvDashamasha1;

  @NonNull
  public final TextView tvDashamasha2;

  @NonNull
  public final TextView tvDashamasha3;

  @NonNull
  public final TextView tvDecor;

  @NonNull
  public final TextView tvDecor2;

  /**
   * Fields, constructor parameters and lookups in bind all follow the same alphabetical order of
   * names. That is why tvDiscount sits between tvDecor2 and tvFood1, and a new view belongs at its
   * sorted position in all three places.
   */
  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvFood1;

  @NonNull
  public final TextView tvFood2;

  @NonNull
  public final TextView tvFragrance1;

  @NonNull
  public final TextView tvFragrance2;

  @NonNull
  public final TextView tvHora1;

  @NonNull
  public final TextView tvHora2;

  @NonNull
  public final TextView tvHora3;

  @NonNull
  public final TextView tvIndoor1;

  @NonNull
  public final TextView tvIndoor2;

  @NonNull
  public final TextView tvMusic1;

  @NonNull
  public final TextView tvMusic2;

  @NonNull
  public final TextView tvNavamasha1;

  @NonNull
  public final TextView tvNavamasha2;

  @NonNull
  public final TextView tvNavamasha3;

  @NonNull
  public final TextView tvPets1;

  @NonNull
  public final TextView tvPets2;

  @NonNull
  public final TextView tvSaptamasha1;

  @NonNull
  public final TextView tvSaptamasha2;

  @NonNull
  public final TextView tvSaptamasha3;

  @NonNull
  public final TextView tvSleep1;

  @NonNull
  public final TextView tvSleep2;

  @NonNull
  public final TextView tvTattoo1;

  @NonNull
  public final TextView tvTattoo2;

  /**
   * Private, so bind is the only way to obtain an instance. Many parameters share a type, such as
   * all the TextViews, so the argument list in bind must keep exactly this order. Swapping tvHora1
   * and tvHora2 there would still compile but point each field at the other's view.
   */
  private ActivityComicInsightBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnOrderNow,
      @NonNull Button btnOrderReport, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CardView cvLifestyleEnergy, @NonNull CardView cvMasha,
      @NonNull ImageView imgActivitiesInfo, @NonNull ImageButton imgClose,
      @NonNull ImageView imgDashamasha, @NonNull ImageView imgDecorPlant,
      @NonNull ImageView imgFoodInfo, @NonNull ImageView imgFragrances, @NonNull ImageView imgHora,
      @NonNull ImageView imgIndoor, @NonNull ImageView imgMusics, @NonNull ImageView imgNavamasha,
      @NonNull ImageView imgPets, @NonNull ImageView imgSaptamasha, @NonNull ImageView imgSleepInfo,
      @NonNull ImageView imgTattooInfo, @NonNull RelativeLayout rvActivities,
      @NonNull RelativeLayout rvDashamasha, @NonNull RelativeLayout rvDecor,
      @NonNull RelativeLayout rvFood, @NonNull RelativeLayout rvFragrance,
      @NonNull RelativeLayout rvHora, @NonNull RecyclerView rvHotQueswtions,
      @NonNull RelativeLayout rvIndoor, @NonNull RelativeLayout rvMusic,
      @NonNull RelativeLayout rvNavamasha, @NonNull RelativeLayout rvPets,
      @NonNull RelativeLayout rvSaptamasha, @NonNull RelativeLayout rvSleep,
      @NonNull RelativeLayout rvTattoo, @NonNull Toolbar toolbar, @NonNull TextView tvActivities1,
      @NonNull TextView tvActivities2, @NonNull TextView tvDashamasha1,
      @NonNull TextView tvDashamasha2, @NonNull TextView tvDashamasha3, @NonNull TextView tvDecor,
      @NonNull TextView tvDecor2, @NonNull TextView tvDiscount, @NonNull TextView tvFood1,
      @NonNull TextView tvFood2, @NonNull TextView tvFragrance1, @NonNull TextView tvFragrance2,
      @NonNull TextView tvHora1, @NonNull TextView tvHora2, @NonNull TextView tvHora3,
      @NonNull TextView tvIndoor1, @NonNull TextView tvIndoor2, @NonNull TextView tvMusic1,
      @NonNull TextView tvMusic2, @NonNull TextView tvNavamasha1, @NonNull TextView tvNavamasha2,
      @NonNull TextView tvNavamasha3, @NonNull TextView tvPets1, @NonNull TextView tvPets2,
      @NonNull TextView tvSaptamasha1, @NonNull TextView tvSaptamasha2,
      @NonNull TextView tvSaptamasha3, @NonNull TextView tvSleep1, @NonNull TextView tvSleep2,
      @NonNull TextView tvTattoo1, @NonNull TextView tvTattoo2) {
    // Plain assignments with no checks. Non-null values are guaranteed by the lookups in bind, not
    // enforced here.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnOrderNow = btnOrderNow;
    this.btnOrderReport = btnOrderReport;
    this.collapsingToolbar = collapsingToolbar;
    this.cvLifestyleEnergy = cvLifestyleEnergy;
    this.cvMasha = cvMasha;
    this.imgActivitiesInfo = imgActivitiesInfo;
    this.imgClose = imgClose;
    this.imgDashamasha = imgDashamasha;
    this.imgDecorPlant = imgDecorPlant;
    this.imgFoodInfo = imgFoodInfo;
    this.imgFragrances = imgFragrances;
    this.imgHora = imgHora;
    this.imgIndoor = imgIndoor;
    this.imgMusics = imgMusics;
    this.imgNavamasha = imgNavamasha;
    this.imgPets = imgPets;
    this.imgSaptamasha = imgSaptamasha;
    this.imgSleepInfo = imgSleepInfo;
    this.imgTattooInfo = imgTattooInfo;
    this.rvActivities = rvActivities;
    this.rvDashamasha = rvDashamasha;
    this.rvDecor = rvDecor;
    this.rvFood = rvFood;
    this.rvFragrance = rvFragrance;
    this.rvHora = rvHora;
    this.rvHotQueswtions = rvHotQueswtions;
    this.rvIndoor = rvIndoor;
    this.rvMusic = rvMusic;
    this.rvNavamasha = rvNavamasha;
    this.rvPets = rvPets;
    this.rvSaptamasha = rvSaptamasha;
    this.rvSleep = rvSleep;
    this.rvTattoo = rvTattoo;
    this.toolbar = toolbar;
    this.tvActivities1 = tvActivities1;
    this.tvActivities2 = tvActivities2;
    this.tvDashamasha1 = tvDashamasha1;
    this.tvDashamasha2 = tvDashamasha2;
    this.tvDashamasha3 = tvDashamasha3;
    this.tvDecor = tvDecor;
    this.tvDecor2 = tvDecor2;
    this.tvDiscount = tvDiscount;
    this.tvFood1 = tvFood1;
    this.tvFood2 = tvFood2;
    this.tvFragrance1 = tvFragrance1;
    this.tvFragrance2 = tvFragrance2;
    this.tvHora1 = tvHora1;
    this.tvHora2 = tvHora2;
    this.tvHora3 = tvHora3;
    this.tvIndoor1 = tvIndoor1;
    this.tvIndoor2 = tvIndoor2;
    this.tvMusic1 = tvMusic1;
    this.tvMusic2 = tvMusic2;
    this.tvNavamasha1 = tvNavamasha1;
    this.tvNavamasha2 = tvNavamasha2;
    this.tvNavamasha3 = tvNavamasha3;
    this.tvPets1 = tvPets1;
    this.tvPets2 = tvPets2;
    this.tvSaptamasha1 = tvSaptamasha1;
    this.tvSaptamasha2 = tvSaptamasha2;
    this.tvSaptamasha3 = tvSaptamasha3;
    this.tvSleep1 = tvSleep1;
    this.tvSleep2 = tvSleep2;
    this.tvTattoo1 = tvTattoo1;
    this.tvTattoo2 = tvTattoo2;
  }

  /**
   * Satisfies ViewBinding by returning the same view that was passed to bind, already narrowed to
   * CoordinatorLayout. After either inflate overload, this is the freshly inflated layout root,
   * never the parent it may have been added to.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params derived from a container and stays
   * detached. The caller decides where it goes.
   */
  @NonNull
  public static ActivityComicInsightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to LayoutInflater with attachToRoot false, so it only supplies layout
   * params for the root. The inflater then returns the layout's own root rather than the parent,
   * which is the view bind must receive for its cast and id searches.
   */
  @NonNull
  public static ActivityComicInsightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_comic_insight, parent, false);
    // Attaching happens by hand after inflation. parent must be non-null whenever attachToParent
    // is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after any attach. So if an id is missing, bind throws with the root already
    // added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose hierarchy is this layout, including one inflated elsewhere. Each id is
   * searched with ViewBindings.findChildViewById under rootView, in the order below, and each
   * result is assigned to a local of the declared view type.
   */
  @NonNull
  public static ActivityComicInsightBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the error below.
    int id;
    // The labeled block lets every failed lookup leave through a single break. The block's last
    // statement returns, so control reaches the code after the block only when a lookup failed.
    missingId: {
      // id is overwritten before each lookup, so it always holds the id of the view being
      // searched. When a break fires, id names the failing view. For example, if appBarLayout and
      // btn_order_now exist but btn_order_report does not, id equals R.id.btn_order_report at the
      // break.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_order_now;
      Button btnOrderNow = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderNow == null) {
        break missingId;
      }

      id = R.id.btn_order_report;
      Button btnOrderReport = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderReport == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.cv_lifestyle_energy;
      CardView cvLifestyleEnergy = ViewBindings.findChildViewById(rootView, id);
      if (cvLifestyleEnergy == null) {
        break missingId;
      }

      id = R.id.cv_masha;
      CardView cvMasha = ViewBindings.findChildViewById(rootView, id);
      if (cvMasha == null) {
        break missingId;
      }

      id = R.id.img_activities_info;
      ImageView imgActivitiesInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgActivitiesInfo == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageButton imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_dashamasha;
      ImageView imgDashamasha = ViewBindings.findChildViewById(rootView, id);
      if (imgDashamasha == null) {
        break missingId;
      }

      id = R.id.img_decor_plant;
      ImageView imgDecorPlant = ViewBindings.findChildViewById(rootView, id);
      if (imgDecorPlant == null) {
        break missingId;
      }

      id = R.id.img_food_info;
      ImageView imgFoodInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgFoodInfo == null) {
        break missingId;
      }

      id = R.id.img_fragrances;
      ImageView imgFragrances = ViewBindings.findChildViewById(rootView, id);
      if (imgFragrances == null) {
        break missingId;
      }

      id = R.id.img_hora;
      ImageView imgHora = ViewBindings.findChildViewById(rootView, id);
      if (imgHora == null) {
        break missingId;
      }

      id = R.id.img_indoor;
      ImageView imgIndoor = ViewBindings.findChildViewById(rootView, id);
      if (imgIndoor == null) {
        break missingId;
      }

      id = R.id.img_musics;
      ImageView imgMusics = ViewBindings.findChildViewById(rootView, id);
      if (imgMusics == null) {
        break missingId;
      }

      id = R.id.img_navamasha;
      ImageView imgNavamasha = ViewBindings.findChildViewById(rootView, id);
      if (imgNavamasha == null) {
        break missingId;
      }

      id = R.id.img_pets;
      ImageView imgPets = ViewBindings.findChildViewById(rootView, id);
      if (imgPets == null) {
        break missingId;
      }

      id = R.id.img_saptamasha;
      ImageView imgSaptamasha = ViewBindings.findChildViewById(rootView, id);
      if (imgSaptamasha == null) {
        break missingId;
      }

      id = R.id.img_sleep_info;
      ImageView imgSleepInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgSleepInfo == null) {
        break missingId;
      }

      id = R.id.img_tattoo_info;
      ImageView imgTattooInfo = ViewBindings.findChildViewById(rootView, id);
      if (imgTattooInfo == null) {
        break missingId;
      }

      id = R.id.rv_activities;
      RelativeLayout rvActivities = ViewBindings.findChildViewById(rootView, id);
      if (rvActivities == null) {
        break missingId;
      }

      id = R.id.rv_dashamasha;
      RelativeLayout rvDashamasha = ViewBindings.findChildViewById(rootView, id);
      if (rvDashamasha == null) {
        break missingId;
      }

      id = R.id.rv_decor;
      RelativeLayout rvDecor = ViewBindings.findChildViewById(rootView, id);
      if (rvDecor == null) {
        break missingId;
      }

      id = R.id.rv_food;
      RelativeLayout rvFood = ViewBindings.findChildViewById(rootView, id);
      if (rvFood == null) {
        break missingId;
      }

      id = R.id.rv_fragrance;
      RelativeLayout rvFragrance = ViewBindings.findChildViewById(rootView, id);
      if (rvFragrance == null) {
        break missingId;
      }

      id = R.id.rv_hora;
      RelativeLayout rvHora = ViewBindings.findChildViewById(rootView, id);
      if (rvHora == null) {
        break missingId;
      }

      // Every lookup assigns to a typed local. If the layout puts a different view type under an
      // id, such as a ListView under rv_hot_queswtions, the result is a ClassCastException instead
      // of the missing-view error below.
      id = R.id.rv_hot_queswtions;
      RecyclerView rvHotQueswtions = ViewBindings.findChildViewById(rootView, id);
      if (rvHotQueswtions == null) {
        break missingId;
      }

      id = R.id.rv_indoor;
      RelativeLayout rvIndoor = ViewBindings.findChildViewById(rootView, id);
      if (rvIndoor == null) {
        break missingId;
      }

      id = R.id.rv_music;
      RelativeLayout rvMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvMusic == null) {
        break missingId;
      }

      id = R.id.rv_navamasha;
      RelativeLayout rvNavamasha = ViewBindings.findChildViewById(rootView, id);
      if (rvNavamasha == null) {
        break missingId;
      }

      id = R.id.rv_pets;
      RelativeLayout rvPets = ViewBindings.findChildViewById(rootView, id);
      if (rvPets == null) {
        break missingId;
      }

      id = R.id.rv_saptamasha;
      RelativeLayout rvSaptamasha = ViewBindings.findChildViewById(rootView, id);
      if (rvSaptamasha == null) {
        break missingId;
      }

      id = R.id.rv_sleep;
      RelativeLayout rvSleep = ViewBindings.findChildViewById(rootView, id);
      if (rvSleep == null) {
        break missingId;
      }

      id = R.id.rv_tattoo;
      RelativeLayout rvTattoo = ViewBindings.findChildViewById(rootView, id);
      if (rvTattoo == null) {
        break missingId;
      }

      // Resolves against the androidx Toolbar type imported above. A platform Toolbar element
      // under this id would fail the typed assignment.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_activities1;
      TextView tvActivities1 = ViewBindings.findChildViewById(rootView, id);
      if (tvActivities1 == null) {
        break missingId;
      }

      id = R.id.tv_activities2;
      TextView tvActivities2 = ViewBindings.findChildViewById(rootView, id);
      if (tvActivities2 == null) {
        break missingId;
      }

      id = R.id.tv_dashamasha1;
      TextView tvDashamasha1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDashamasha1 == null) {
        break missingId;
      }

      id = R.id.tv_dashamasha2;
      TextView tvDashamasha2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDashamasha2 == null) {
        break missingId;
      }

      id = R.id.tv_dashamasha3;
      TextView tvDashamasha3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDashamasha3 == null) {
        break missingId;
      }

      id = R.id.tv_decor;
      TextView tvDecor = ViewBindings.findChildViewById(rootView, id);
      if (tvDecor == null) {
        break missingId;
      }

      id = R.id.tv_decor2;
      TextView tvDecor2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDecor2 == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_food1;
      TextView tvFood1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFood1 == null) {
        break missingId;
      }

      id = R.id.tv_food2;
      TextView tvFood2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFood2 == null) {
        break missingId;
      }

      id = R.id.tv_fragrance1;
      TextView tvFragrance1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFragrance1 == null) {
        break missingId;
      }

      id = R.id.tv_fragrance2;
      TextView tvFragrance2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFragrance2 == null) {
        break missingId;
      }

      id = R.id.tv_hora1;
      TextView tvHora1 = ViewBindings.findChildViewById(rootView, id);
      if (tvHora1 == null) {
        break missingId;
      }

      id = R.id.tv_hora2;
      TextView tvHora2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHora2 == null) {
        break missingId;
      }

      id = R.id.tv_hora3;
      TextView tvHora3 = ViewBindings.findChildViewById(rootView, id);
      if (tvHora3 == null) {
        break missingId;
      }

      id = R.id.tv_indoor1;
      TextView tvIndoor1 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndoor1 == null) {
        break missingId;
      }

      id = R.id.tv_indoor2;
      TextView tvIndoor2 = ViewBindings.findChildViewById(rootView, id);
      if (tvIndoor2 == null) {
        break missingId;
      }

      id = R.id.tv_music1;
      TextView tvMusic1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMusic1 == null) {
        break missingId;
      }

      id = R.id.tv_music2;
      TextView tvMusic2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMusic2 == null) {
        break missingId;
      }

      id = R.id.tv_navamasha1;
      TextView tvNavamasha1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNavamasha1 == null) {
        break missingId;
      }

      id = R.id.tv_navamasha2;
      TextView tvNavamasha2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNavamasha2 == null) {
        break missingId;
      }

      id = R.id.tv_navamasha3;
      TextView tvNavamasha3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNavamasha3 == null) {
        break missingId;
      }

      id = R.id.tv_pets1;
      TextView tvPets1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPets1 == null) {
        break missingId;
      }

      id = R.id.tv_pets2;
      TextView tvPets2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPets2 == null) {
        break missingId;
      }

      id = R.id.tv_saptamasha1;
      TextView tvSaptamasha1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSaptamasha1 == null) {
        break missingId;
      }

      id = R.id.tv_saptamasha2;
      TextView tvSaptamasha2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSaptamasha2 == null) {
        break missingId;
      }

      id = R.id.tv_saptamasha3;
      TextView tvSaptamasha3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSaptamasha3 == null) {
        break missingId;
      }

      id = R.id.tv_sleep1;
      TextView tvSleep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSleep1 == null) {
        break missingId;
      }

      id = R.id.tv_sleep2;
      TextView tvSleep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSleep2 == null) {
        break missingId;
      }

      id = R.id.tv_tattoo1;
      TextView tvTattoo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTattoo1 == null) {
        break missingId;
      }

      id = R.id.tv_tattoo2;
      TextView tvTattoo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTattoo2 == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The cast throws ClassCastException if the view
      // passed to bind is not a CoordinatorLayout. The arguments must stay in the constructor's
      // parameter order.
      return new ActivityComicInsightBinding((CoordinatorLayout) rootView, appBarLayout,
          btnOrderNow, btnOrderReport, collapsingToolbar, cvLifestyleEnergy, cvMasha,
          imgActivitiesInfo, imgClose, imgDashamasha, imgDecorPlant, imgFoodInfo, imgFragrances,
          imgHora, imgIndoor, imgMusics, imgNavamasha, imgPets, imgSaptamasha, imgSleepInfo,
          imgTattooInfo, rvActivities, rvDashamasha, rvDecor, rvFood, rvFragrance, rvHora,
          rvHotQueswtions, rvIndoor, rvMusic, rvNavamasha, rvPets, rvSaptamasha, rvSleep, rvTattoo,
          toolbar, tvActivities1, tvActivities2, tvDashamasha1, tvDashamasha2, tvDashamasha3,
          tvDecor, tvDecor2, tvDiscount, tvFood1, tvFood2, tvFragrance1, tvFragrance2, tvHora1,
          tvHora2, tvHora3, tvIndoor1, tvIndoor2, tvMusic1, tvMusic2, tvNavamasha1, tvNavamasha2,
          tvNavamasha3, tvPets1, tvPets2, tvSaptamasha1, tvSaptamasha2, tvSaptamasha3, tvSleep1,
          tvSleep2, tvTattoo1, tvTattoo2);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/entry, for
    // example ending in id/btn_order_report. The message then points at the layout entry rather
    // than at a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is thrown, never signalled by returning null, so callers of inflate and bind never
    // receive a partly filled binding. The message is fixed text followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
