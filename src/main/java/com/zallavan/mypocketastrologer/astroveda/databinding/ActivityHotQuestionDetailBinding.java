/*
 * Gives typed, non-null access to the six views of the activity_hot_question_detail layout: the
 * ask button, the close button, the image, and three text views. Callers use inflate, which
 * inflates the layout and delegates to bind, or call bind directly on an existing tree. bind looks
 * up each view by id in a fixed order and builds the instance only after every lookup succeeds.
 * Otherwise it throws a NullPointerException naming the first missing view.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

/**
 * Binding of activity_hot_question_detail.xml, in the form of the other binding classes here.
 */
public final class ActivityHotQuestionDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAskGuru;

  @NonNull
  public final ImageButton icClose;

  @NonNull
  public final ImageView imgHotQuestion;

  @NonNull
  public final TextView questionForGuru;

  @NonNull
  public final TextView tvDetailPara;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so an instance exists only after bind has found all six views.
   */
  private ActivityHotQuestionDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnAskGuru, @NonNull ImageButton icClose, @NonNull ImageView imgHotQuestion, @NonNull TextView questionForGuru, @NonNull TextView tvDetailPara, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAskGuru = btnAskGuru;
    this.icClose = icClose;
    this.imgHotQuestion = imgHotQuestion;
    this.questionForGuru = questionForGuru;
    this.tvDetailPara = tvDetailPara;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHotQuestionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHotQuestionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and attaches afterwards with addView, so a true attachToParent
    // with a null parent fails at that call.
    View root = inflater.inflate(R.layout.activity_hot_question_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHotQuestionDetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from btn_ask_guru to tv_title and stop at the first null; when the block is
    // left, id still holds that view's id for the error message.
    missingId: {
      id = R.id.btn_ask_guru;
      // The generic lookup is cast to Button on assignment, so a view with this id but an
      // unrelated class throws ClassCastException instead of the missing-view error.
      Button btnAskGuru = ViewBindings.findChildViewById(rootView, id);
      if (btnAskGuru == null) {
        break missingId;
      }

      id = R.id.ic_close;
      ImageButton icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.img_hot_question;
      ImageView imgHotQuestion = ViewBindings.findChildViewById(rootView, id);
      if (imgHotQuestion == null) {
        break missingId;
      }

      id = R.id.question_for_guru;
      TextView questionForGuru = ViewBindings.findChildViewById(rootView, id);
      if (questionForGuru == null) {
        break missingId;
      }

      id = R.id.tv_detail_para;
      TextView tvDetailPara = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailPara == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other class fails here even after every
      // child was found.
      return new ActivityHotQuestionDetailBinding((LinearLayout) rootView, btnAskGuru, icClose, imgHotQuestion, questionForGuru, tvDetailPara, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
