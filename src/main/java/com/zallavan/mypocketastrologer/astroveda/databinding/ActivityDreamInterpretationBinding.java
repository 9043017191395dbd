/*
 * Binds the activity_dream_interpretation layout to typed, final references for eleven of its
 * views plus its CoordinatorLayout root. The inflate overloads inflate the layout without
 * attaching it, optionally add it to a parent, and then call bind. bind can also be used on its
 * own with a view inflated elsewhere. bind looks up each id in alphabetical order of the field
 * names. It returns a binding only when every view is found, and otherwise throws naming the first
 * missing id, so the public fields are never null.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zallavan.mypocketastrologer.astroveda.R;

/**
 * Instances are immutable. The constructor is private and only bind calls it, after all eleven
 * lookups have succeeded.
 */
public final class ActivityDreamInterpretationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView desDreamInterpretation;

  @NonNull
  public final TextView desDreamInterpretationPrice;

  @NonNull
  public final EditText edtDreamQuestion;

  @NonNull
  public final ImageButton imgClose;

  @NonNull
  public final ImageView imgDreamInterpretation;

  @NonNull
  public final LinearLayout llDreamQuestion;

  @NonNull
  public final TextView questionDreamInterpretation;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order matches the lookup order in bind. The constructor only stores the values and
   * does not check them again.
   */
  private ActivityDreamInterpretationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnSend,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull TextView desDreamInterpretation, @NonNull TextView desDreamInterpretationPrice,
      @NonNull EditText edtDreamQuestion, @NonNull ImageButton imgClose,
      @NonNull ImageView imgDreamInterpretation, @NonNull LinearLayout llDreamQuestion,
      @NonNull TextView questionDreamInterpretation, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnSend = btnSend;
    this.collapsingToolbar = collapsingToolbar;
    this.desDreamInterpretation = desDreamInterpretation;
    this.desDreamInterpretationPrice = desDreamInterpretationPrice;
    this.edtDreamQuestion = edtDreamQuestion;
    this.imgClose = imgClose;
    this.imgDreamInterpretation = imgDreamInterpretation;
    this.llDreamQuestion = llDreamQuestion;
    this.questionDreamInterpretation = questionDreamInterpretation;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the root's layout_ attributes from the layout are
   * not applied against any container.
   */
  @NonNull
  public static ActivityDreamInterpretationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies layout params for the root even when attachToParent is false. When
   * attachToParent is true, parent must not be null, because addView is called on it.
   */
  @NonNull
  public static ActivityDreamInterpretationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to true would return the parent instead of the new root, so
    // attaching is done separately just below.
    View root = inflater.inflate(R.layout.activity_dream_interpretation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the CoordinatorLayout of this layout, or the final cast fails. Each view
   * found with the right id but a different type fails at its own assignment.
   */
  @NonNull
  public static ActivityDreamInterpretationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labelled block gives every failed lookup one shared exit to the throw below, skipping
    // the return.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById yields null when no view under rootView has this id. That null is the
      // only case that triggers the break.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.des_dream_interpretation;
      TextView desDreamInterpretation = ViewBindings.findChildViewById(rootView, id);
      if (desDreamInterpretation == null) {
        break missingId;
      }

      id = R.id.des_dream_interpretation_price;
      TextView desDreamInterpretationPrice = ViewBindings.findChildViewById(rootView, id);
      if (desDreamInterpretationPrice == null) {
        break missingId;
      }

      id = R.id.edt_dream_question;
      EditText edtDreamQuestion = ViewBindings.findChildViewById(rootView, id);
      if (edtDreamQuestion == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageButton imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_dream_interpretation;
      ImageView imgDreamInterpretation = ViewBindings.findChildViewById(rootView, id);
      if (imgDreamInterpretation == null) {
        break missingId;
      }

      id = R.id.ll_dream_question;
      LinearLayout llDreamQuestion = ViewBindings.findChildViewById(rootView, id);
      if (llDreamQuestion == null) {
        break missingId;
      }

      id = R.id.question_dream_interpretation;
      TextView questionDreamInterpretation = ViewBindings.findChildViewById(rootView, id);
      if (questionDreamInterpretation == null) {
        break missingId;
      }

      // toolbar is the last of the eleven checks. Once it passes, every argument to the
      // constructor is known to be non-null.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's outer element is a CoordinatorLayout.
      return new ActivityDreamInterpretationBinding((CoordinatorLayout) rootView, appBarLayout,
          btnSend, collapsingToolbar, desDreamInterpretation, desDreamInterpretationPrice,
          edtDreamQuestion, imgClose, imgDreamInterpretation, llDreamQuestion,
          questionDreamInterpretation, toolbar);
    }
    // Reached only through a break, with id still holding the failed id. getResourceName turns it
    // into a package:type/entry name, e.g. ending in id/btn_send when btn_send is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
