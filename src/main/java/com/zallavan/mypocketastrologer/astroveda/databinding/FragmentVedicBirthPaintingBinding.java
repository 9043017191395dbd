/*
 * Binds the nine views of the fragment_vedic_birth_painting layout, whose root is a
 * NestedScrollView: two buttons, two edit texts, two images and three text views. Both inflate
 * overloads inflate the layout detached and pass it to bind. bind finds each view by id in field
 * order and throws a NullPointerException naming the first id it cannot find. A successful bind
 * yields an object whose final fields all refer to views inside that root.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallavan.mypocketastrologer.astroveda.R;

public final class FragmentVedicBirthPaintingBinding implements ViewBinding {
  /**
   * The scroll container returned by getRoot. bind casts the root it receives, so passing any
   * other view type fails with ClassCastException once all lookups have succeeded.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnDownload;

  @NonNull
  public final Button btnOrderMake;

  @NonNull
  public final EditText edtVedicDrop;

  @NonNull
  public final EditText edtVedicQuestion;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView imgVedicPainting;

  @NonNull
  public final TextView paraVedicBirthPainting;

  @NonNull
  public final TextView paraVedicPaintingTwo;

  @NonNull
  public final TextView tvVedicMessage;

  /**
   * Private; its only caller is bind, which passes views that have already been checked for null.
   */
  private FragmentVedicBirthPaintingBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnDownload, @NonNull Button btnOrderMake, @NonNull EditText edtVedicDrop,
      @NonNull EditText edtVedicQuestion, @NonNull ImageView imgLogo,
      @NonNull ImageView imgVedicPainting, @NonNull TextView paraVedicBirthPainting,
      @NonNull TextView paraVedicPaintingTwo, @NonNull TextView tvVedicMessage) {
    this.rootView = rootView;
    this.btnDownload = btnDownload;
    this.btnOrderMake = btnOrderMake;
    this.edtVedicDrop = edtVedicDrop;
    this.edtVedicQuestion = edtVedicQuestion;
    this.imgLogo = imgLogo;
    this.imgVedicPainting = imgVedicPainting;
    this.paraVedicBirthPainting = paraVedicBirthPainting;
    this.paraVedicPaintingTwo = paraVedicPaintingTwo;
    this.tvVedicMessage = tvVedicMessage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent, so the root gets no layout params from a parent and is not attached.
   */
  @NonNull
  public static FragmentVedicBirthPaintingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly to add the
   * view.
   */
  @NonNull
  public static FragmentVedicBirthPaintingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vedic_birth_painting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVedicBirthPaintingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still naming that view. For example, if
    // only edt_vedic_question is absent, the first three lookups succeed, id is
    // R.id.edt_vedic_question, and the five later lookups are skipped.
    missingId: {
      id = R.id.btn_download;
      // findChildViewById looks through the root's children, not the root itself, and returns null
      // for a root that is not a ViewGroup.
      Button btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_order_make;
      Button btnOrderMake = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderMake == null) {
        break missingId;
      }

      id = R.id.edt_vedic_drop;
      EditText edtVedicDrop = ViewBindings.findChildViewById(rootView, id);
      if (edtVedicDrop == null) {
        break missingId;
      }

      id = R.id.edt_vedic_question;
      EditText edtVedicQuestion = ViewBindings.findChildViewById(rootView, id);
      if (edtVedicQuestion == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.img_vedic_painting;
      ImageView imgVedicPainting = ViewBindings.findChildViewById(rootView, id);
      if (imgVedicPainting == null) {
        break missingId;
      }

      id = R.id.para_vedic_birth_painting;
      TextView paraVedicBirthPainting = ViewBindings.findChildViewById(rootView, id);
      if (paraVedicBirthPainting == null) {
        break missingId;
      }

      id = R.id.para_vedic_painting_two;
      TextView paraVedicPaintingTwo = ViewBindings.findChildViewById(rootView, id);
      if (paraVedicPaintingTwo == null) {
        break missingId;
      }

      id = R.id.tv_vedic_message;
      TextView tvVedicMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvVedicMessage == null) {
        break missingId;
      }

      return new FragmentVedicBirthPaintingBinding((NestedScrollView) rootView, btnDownload,
          btnOrderMake, edtVedicDrop, edtVedicQuestion, imgLogo, imgVedicPainting,
          paraVedicBirthPainting, paraVedicPaintingTwo, tvVedicMessage);
    }
    // Builds the message from the resource name of the id that failed, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
