/*
 * Holds typed references to the views that the activity_birth_time_rectification layout must
 * contain, so callers read fields instead of calling findViewById. Instances come only from the
 * static inflate overloads or from bind. Both inflate overloads end in bind, which looks up each
 * required view under the given root, and the private constructor only stores what bind found. A
 * successful bind yields an object whose fields are all non-null and final, fixed to the views of
 * one inflated tree. If any required id is absent, bind throws a NullPointerException naming the
 * first missing id, so a partly filled binding can never exist.
 */
package com.zallavan.mypocketastrologer.astroveda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zallavan.mypocketastrologer.astroveda.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The class is final
 * and its constructor private, so the only way to get an instance is through bind after every
 * lookup has succeeded.
 */
public final class ActivityBirthTimeRectificationBinding implements ViewBinding {
  /**
   * Top of the bound view tree, returned by getRoot. bind casts the view it receives to
   * CoordinatorLayout, so the layout's root must be of that type or the cast throws
   * ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Found under id btn_send_now. The binding only holds the reference, so listeners and enabled
   * state are set by whoever owns this object.
   */
  @NonNull
  public final Button btnSendNow;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * The sixteen TextInputEditText fields form two sets of eight with the same topics: birth marks,
   * career, events, hobbies, parents, physical attributes, relationship and tentative. One set has
   * no prefix and the other has the Other prefix. Reading their text is left to the caller.
   */
  @NonNull
  public final TextInputEditText edtBirthMarks;

  @NonNull
  public final TextInputEditText edtCareer;

  @NonNull
  public final TextInputEditText edtEvents;

  @NonNull
  public final TextInputEditText edtHobbies;

  /**
   * First of the Other-prefixed edit fields. It mirrors edtBirthMarks but is looked up under its
   * own id, edt_other_birth_marks, so the two fields refer to separate views.
   */
  @NonNull
  public final TextInputEditText edtOtherBirthMarks;

  @NonNull
  public final TextInputEditText edtOtherCareer;

  @NonNull
  public final TextInputEditText edtOtherEvents;

  @NonNull
  public final TextInputEditText edtOtherHobbies;

  @NonNull
  public final TextInputEditText edtOtherParents;

  @NonNull
  public final TextInputEditText edtOtherPhysicalAttr;

  @NonNull
  public final TextInputEditText edtOtherRelationship;

  @NonNull
  public final TextInputEditText edtOtherTentative;

  @NonNull
  public final TextInputEditText edtParents;

  @NonNull
  public final TextInputEditText edtPhysicalAttr;

  @NonNull
  public final TextInputEditText edtRelationship;

  @NonNull
  public final TextInputEditText edtTentative;

  /**
   * Bound from img_close. The declared type is ImageButton, so code that expects button behavior
   * on it depends on the layout using that class under this id.
   */
  @NonNull
  public final ImageButton imgClose;

  @NonNull
  public final ImageView logoBirthNavagraha;

  /**
   * otherQuestion1 to otherQuestion8 mirror question1 to question8. Each numbered name has a
   * matching RelativeLayout field (rl prefix) and a matching TextInputLayout field (tl prefix)
   * with the same number.
   */
  @NonNull
  public final TextView otherQuestion1;

  @NonNull
  public final TextView otherQuestion2;

  @NonNull
  public final TextView otherQuestion3;

  @NonNull
  public final TextView otherQuestion4;

  @NonNull
  public final TextView otherQuestion5;

  @NonNull
  public final TextView otherQuestion6;

  @NonNull
  public final TextView otherQuestion7;

  @NonNull
  public final TextView otherQuestion8;

  /**
   * para1 and para2 are plain TextViews looked up like the rest. This class never sets text on
   * them.
   */
  @NonNull
  public final TextView para1;

  @NonNull
  public final TextView para2;

  /**
   * question1 to question8 are the unprefixed counterparts of the otherQuestion fields.
   * Renumbering either group means changing the layout ids, the fields, the constructor and bind
   * together.
   */
  @NonNull
  public final TextView question1;

  @NonNull
  public final TextView question2;

  @NonNull
  public final TextView question3;

  @NonNull
  public final TextView question4;

  @NonNull
  public final TextView question5;

  @NonNull
  public final TextView question6;

  @NonNull
  public final TextView question7;

  @NonNull
  public final TextView question8;

  /**
   * The RadioGroup and its two RadioButtons are bound as separate fields. bind only checks that
   * radio_group, rb_for_me and rb_for_other each exist somewhere under the root, not that the
   * buttons sit inside the group.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbForMe;

  @NonNull
  public final RadioButton rbForOther;

  /**
   * rlInfo, rlMe and rlOthers are container layouts bound by id. Showing or hiding them is up to
   * the caller, since this class never changes visibility.
   */
  @NonNull
  public final RelativeLayout rlInfo;

  @NonNull
  public final RelativeLayout rlMe;

  /**
   * rlOtherQuestion1 to rlOtherQuestion8 pair by number with the otherQuestion and tlOtherQuestion
   * fields. The binding holds no arrays, so code that handles all eight must name each field one
   * by one.
   */
  @NonNull
  public final RelativeLayout rlOtherQuestion1;

  @NonNull
  public final RelativeLayout rlOtherQuestion2;

  @NonNull
  public final RelativeLayout rlOtherQuestion3;

  @NonNull
  public final RelativeLayout rlOtherQuestion4;

  @NonNull
  public final RelativeLayout rlOtherQuestion5;

  @NonNull
  public final RelativeLayout rlOtherQuestion6;

  @NonNull
  public final RelativeLayout rlOtherQuestion7;

  @NonNull
  public final RelativeLayout rlOtherQuestion8;

  @NonNull
  public final RelativeLayout rlOthers;

  /**
   * rlQuestion1 to rlQuestion8 are the unprefixed counterpart of the rlOtherQuestion group, bound
   * from ids rl_question1 to rl_question8.
   */
  @NonNull
  public final RelativeLayout rlQuestion1;

  @NonNull
  public final RelativeLayout rlQuestion2;

  @NonNull
  public final RelativeLayout rlQuestion3;

  @NonNull
  public final RelativeLayout rlQuestion4;

  @NonNull
  public final RelativeLayout rlQuestion5;

  @NonNull
  public final RelativeLayout rlQuestion6;

  @NonNull
  public final RelativeLayout rlQuestion7;

  @NonNull
  public final RelativeLayout rlQuestion8;

  /**
   * TextInputLayout wrappers for the Other-prefixed group, numbered 1 to 8 like otherQuestion.
   * Which edit field each one wraps is fixed by the layout, not by this class.
   */
  @NonNull
  public final TextInputLayout tlOtherQuestion1;

  @NonNull
  public final TextInputLayout tlOtherQuestion2;

  @NonNull
  public final TextInputLayout tlOtherQuestion3;

  @NonNull
  public final TextInputLayout tlOtherQuestion4;

  @NonNull
  public final TextInputLayout tlOtherQuestion5;

  @NonNull
  public final TextInputLayout tlOtherQuestion6;

  @NonNull
  public final TextInputLayout tlOtherQuestion7;

  @NonNull
  public final TextInputLayout tlOtherQuestion8;

  /**
   * Wrappers for the unprefixed group, bound from tl_question1 to tl_question8 in numeric order.
   */
  @NonNull
  public final TextInputLayout tlQuestion1;

  @NonNull
  public final TextInputLayout tlQuestion2;

  @NonNull
  public final TextInputLayout tlQuestion3;

  @NonNull
  public final TextInputLayout tlQuestion4;

  @NonNull
  public final TextInputLayout tlQuestion5;

  @NonNull
  public final TextInputLayout tlQuestion6;

  @NonNull
  public final TextInputLayout tlQuestion7;

  @NonNull
  public final TextInputLayout tlQuestion8;

  /**
   * Typed as the androidx.appcompat Toolbar, not the platform android.widget.Toolbar. The view
   * under id toolbar must be the AppCompat class, or the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Last field and also the last id checked in bind. A layout missing only tv_price therefore
   * fails after every other lookup has succeeded.
   */
  @NonNull
  public final TextView tvPrice;

  /**
   * Private and called only from bind, with parameters in field declaration order. Adding a view
   * means adding a field, a parameter here, an assignment below, a lookup in bind and the matching
   * argument in bind's constructor call, all in the same position.
   */
  private ActivityBirthTimeRectificationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Button btnSendNow,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextInputEditText edtBirthMarks,
      @NonNull TextInputEditText edtCareer, @NonNull TextInputEditText edtEvents,
      @NonNull TextInputEditText edtHobbies, @NonNull TextInputEditText edtOtherBirthMarks,
      @NonNull TextInputEditText edtOtherCareer, @NonNull TextInputEditText edtOtherEvents,
      @NonNull TextInputEditText edtOtherHobbies, @NonNull TextInputEditText edtOtherParents,
      @NonNull TextInputEditText edtOtherPhysicalAttr,
      @NonNull TextInputEditText edtOtherRelationship,
      @NonNull TextInputEditText edtOtherTentative, @NonNull TextInputEditText edtParents,
      @NonNull TextInputEditText edtPhysicalAttr, @NonNull TextInputEditText edtRelationship,
      @NonNull TextInputEditText edtTentative, @NonNull ImageButton imgClose,
      @NonNull ImageView logoBirthNavagraha, @NonNull TextView otherQuestion1,
      @NonNull TextView otherQuestion2, @NonNull TextView otherQuestion3,
      @NonNull TextView otherQuestion4, @NonNull TextView otherQuestion5,
      @NonNull TextView otherQuestion6, @NonNull TextView otherQuestion7,
      @NonNull TextView otherQuestion8, @NonNull TextView para1, @NonNull TextView para2,
      @NonNull TextView question1, @NonNull TextView question2, @NonNull TextView question3,
      @NonNull TextView question4, @NonNull TextView question5, @NonNull TextView question6,
      @NonNull TextView question7, @NonNull TextView question8, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton rbForMe, @NonNull RadioButton rbForOther, @NonNull RelativeLayout rlInfo,
      @NonNull RelativeLayout rlMe, @NonNull RelativeLayout rlOtherQuestion1,
      @NonNull RelativeLayout rlOtherQuestion2, @NonNull RelativeLayout rlOtherQuestion3,
      @NonNull RelativeLayout rlOtherQuestion4, @NonNull RelativeLayout rlOtherQuestion5,
      @NonNull RelativeLayout rlOtherQuestion6, @NonNull RelativeLayout rlOtherQuestion7,
      @NonNull RelativeLayout rlOtherQuestion8, @NonNull RelativeLayout rlOthers,
      @NonNull RelativeLayout rlQuestion1, @NonNull RelativeLayout rlQuestion2,
      @NonNull RelativeLayout rlQuestion3, @NonNull RelativeLayout rlQuestion4,
      @NonNull RelativeLayout rlQuestion5, @NonNull RelativeLayout rlQuestion6,
      @NonNull RelativeLayout rlQuestion7, @NonNull RelativeLayout rlQuestion8,
      @NonNull TextInputLayout tlOtherQuestion1, @NonNull TextInputLayout tlOtherQuestion2,
      @NonNull TextInputLayout tlOtherQuestion3, @NonNull TextInputLayout tlOtherQuestion4,
      @NonNull TextInputLayout tlOtherQuestion5, @NonNull TextInputLayout tlOtherQuestion6,
      @NonNull TextInputLayout tlOtherQuestion7, @NonNull TextInputLayout tlOtherQuestion8,
      @NonNull TextInputLayout tlQuestion1, @NonNull TextInputLayout tlQuestion2,
      @NonNull TextInputLayout tlQuestion3, @NonNull TextInputLayout tlQuestion4,
      @NonNull TextInputLayout tlQuestion5, @NonNull TextInputLayout tlQuestion6,
      @NonNull TextInputLayout tlQuestion7, @NonNull TextInputLayout tlQuestion8,
      @NonNull Toolbar toolbar, @NonNull TextView tvPrice) {
    // These are plain stores with no checks. The non-null guarantee comes entirely from bind
    // having rejected every null lookup first.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnSendNow = btnSendNow;
    this.collapsingToolbar = collapsingToolbar;
    this.edtBirthMarks = edtBirthMarks;
    this.edtCareer = edtCareer;
    this.edtEvents = edtEvents;
    this.edtHobbies = edtHobbies;
    this.edtOtherBirthMarks = edtOtherBirthMarks;
    this.edtOtherCareer = edtOtherCareer;
    this.edtOtherEvents = edtOtherEvents;
    this.edtOtherHobbies = edtOtherHobbies;
    this.edtOtherParents = edtOtherParents;
    this.edtOtherPhysicalAttr = edtOtherPhysicalAttr;
    this.edtOtherRelationship = edtOtherRelationship;
    this.edtOtherTentative = edtOtherTentative;
    this.edtParents = edtParents;
    this.edtPhysicalAttr = edtPhysicalAttr;
    this.edtRelationship = edtRelationship;
    this.edtTentative = edtTentative;
    this.imgClose = imgClose;
    this.logoBirthNavagraha = logoBirthNavagraha;
    this.otherQuestion1 = otherQuestion1;
    this.otherQuestion2 = otherQuestion2;
    this.otherQuestion3 = otherQuestion3;
    this.otherQuestion4 = otherQuestion4;
    this.otherQuestion5 = otherQuestion5;
    this.otherQuestion6 = otherQuestion6;
    this.otherQuestion7 = otherQuestion7;
    this.otherQuestion8 = otherQuestion8;
    this.para1 = para1;
    this.para2 = para2;
    this.question1 = question1;
    this.question2 = question2;
    this.question3 = question3;
    this.question4 = question4;
    this.question5 = question5;
    this.question6 = question6;
    this.question7 = question7;
    this.question8 = question8;
    this.radioGroup = radioGroup;
    this.rbForMe = rbForMe;
    this.rbForOther = rbForOther;
    this.rlInfo = rlInfo;
    this.rlMe = rlMe;
    this.rlOtherQuestion1 = rlOtherQuestion1;
    this.rlOtherQuestion2 = rlOtherQuestion2;
    this.rlOtherQuestion3 = rlOtherQuestion3;
    this.rlOtherQuestion4 = rlOtherQuestion4;
    this.rlOtherQuestion5 = rlOtherQuestion5;
    this.rlOtherQuestion6 = rlOtherQuestion6;
    this.rlOtherQuestion7 = rlOtherQuestion7;
    this.rlOtherQuestion8 = rlOtherQuestion8;
    this.rlOthers = rlOthers;
    this.rlQuestion1 = rlQuestion1;
    this.rlQuestion2 = rlQuestion2;
    this.rlQuestion3 = rlQuestion3;
    this.rlQuestion4 = rlQuestion4;
    this.rlQuestion5 = rlQuestion5;
    this.rlQuestion6 = rlQuestion6;
    this.rlQuestion7 = rlQuestion7;
    this.rlQuestion8 = rlQuestion8;
    this.tlOtherQuestion1 = tlOtherQuestion1;
    this.tlOtherQuestion2 = tlOtherQuestion2;
    this.tlOtherQuestion3 = tlOtherQuestion3;
    this.tlOtherQuestion4 = tlOtherQuestion4;
    this.tlOtherQuestion5 = tlOtherQuestion5;
    this.tlOtherQuestion6 = tlOtherQuestion6;
    this.tlOtherQuestion7 = tlOtherQuestion7;
    this.tlOtherQuestion8 = tlOtherQuestion8;
    this.tlQuestion1 = tlQuestion1;
    this.tlQuestion2 = tlQuestion2;
    this.tlQuestion3 = tlQuestion3;
    this.tlQuestion4 = tlQuestion4;
    this.tlQuestion5 = tlQuestion5;
    this.tlQuestion6 = tlQuestion6;
    this.tlQuestion7 = tlQuestion7;
    this.tlQuestion8 = tlQuestion8;
    this.toolbar = toolbar;
    this.tvPrice = tvPrice;
  }

  /**
   * Narrows the ViewBinding return type, so callers get the CoordinatorLayout without casting. It
   * returns the same root instance on every call.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The root's layout_ attributes then get no
   * LayoutParams from a parent, and the caller must add the root somewhere itself.
   */
  @NonNull
  public static ActivityBirthTimeRectificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step. When attachToParent is true, parent must be non-null, because
   * it is dereferenced to add the root.
   */
  @NonNull
  public static ActivityBirthTimeRectificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asks to attach. The parent is used
    // only to build LayoutParams for the root. Attaching is done by hand below so that root stays
    // the layout's own view rather than the parent, which inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_birth_time_rectification, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent. If attachToParent is true and parent is null,
      // this dereference throws NullPointerException before bind runs.
      parent.addView(root);
    }
    // Both overloads end in bind, so a layout missing a required id fails here with the same
    // exception bind throws. When attachToParent is true, the root is already in parent by the
    // time that happens.
    return bind(root);
  }

  /**
   * Builds a binding for a view tree that is already inflated. rootView must be a
   * CoordinatorLayout holding every required id; otherwise a ClassCastException or the
   * NullPointerException below is thrown and nothing is returned.
   */
  @NonNull
  public static ActivityBirthTimeRectificationBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // A labeled block used as a forward jump: each break missingId skips past the constructor call
    // straight to the error path, with id still holding the id being looked up. Java keeps labels
    // and local variables in separate namespaces, so this label does not clash with the String of
    // the same name declared after the block.
    missingId: {
      // id is written before each lookup rather than after, so it always names the view that
      // failed. For example, if btn_send_now is absent, id equals R.id.btn_send_now when control
      // leaves the block.
      id = R.id.appBarLayout;
      // findChildViewById searches the tree under rootView by id and returns null when nothing
      // matches. Its generic result is cast to the declared local type, so a view of the wrong
      // class under the right id throws ClassCastException here instead of breaking out.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Lookups run in field declaration order. When several ids are missing, only the first in
      // this order is reported, and the others go unreported until it is fixed.
      id = R.id.btn_send_now;
      Button btnSendNow = ViewBindings.findChildViewById(rootView, id);
      if (btnSendNow == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // Start of the edit-field lookups. Ids use snake_case (edt_birth_marks) while fields use
      // camelCase (edtBirthMarks), so renaming a field does not change which id is searched.
      id = R.id.edt_birth_marks;
      TextInputEditText edtBirthMarks = ViewBindings.findChildViewById(rootView, id);
      if (edtBirthMarks == null) {
        break missingId;
      }

      id = R.id.edt_career;
      TextInputEditText edtCareer = ViewBindings.findChildViewById(rootView, id);
      if (edtCareer == null) {
        break missingId;
      }

      id = R.id.edt_events;
      TextInputEditText edtEvents = ViewBindings.findChildViewById(rootView, id);
      if (edtEvents == null) {
        break missingId;
      }

      id = R.id.edt_hobbies;
      TextInputEditText edtHobbies = ViewBindings.findChildViewById(rootView, id);
      if (edtHobbies == null) {
        break missingId;
      }

      // From here the Other-prefixed edit fields are checked, each independently of its unprefixed
      // partner, so the layout must carry both ids. The search ignores visibility, so a view set
      // to GONE still satisfies its lookup.
      id = R.id.edt_other_birth_marks;
      TextInputEditText edtOtherBirthMarks = ViewBindings.findChildViewById(rootView, id);
      if (edtOtherBirthMarks == null) {
        break missingId;
      }

      id = R.id.edt_other_career;
      TextInputEditText edtOtherCareer = ViewBindings.findChildViewById(rootView, id);
      if (edtOtherCareer == null) {
        break missingId;
      }

      id = R.id.edt_other_events;
      TextInputEditText edtOtherEvents = ViewBindings.findChildViewById(rootView, id);
      if (edtOtherEvents == null) {
        break missingId;
      }

      id = R.id.edt_other_hobbies;
      TextInputEditText edtOtherHobbies = ViewBindings.findChildViewById(rootView, id);
      if (edtOtherHobbies == null) {
        break missingId;
      }

      id = R.id.edt_other_parents;
      TextInputEditText edtOtherParents = ViewBindings.findChildViewById(rootView, id);
      if (edtOtherParents == null) {
        break missingId;
      }

      id = R.id.edt_other_physical_attr;
      TextInputEditText edtOtherPhysicalAttr = ViewBindings.findChildViewById(rootView, id);
      if (edtOtherPhysicalAttr == null) {
        break missingId;
      }

      id = R.id.edt_other_relationship;
      TextInputEditText edtOtherRelationship = ViewBindings.findChildViewById(rootView, id);
      if (edtOtherRelationship == null) {
        break missingId;
      }

      id = R.id.edt_other_tentative;
      TextInputEditText edtOtherTentative = ViewBindings.findChildViewById(rootView, id);
      if (edtOtherTentative == null) {
        break missingId;
      }

      id = R.id.edt_parents;
      TextInputEditText edtParents = ViewBindings.findChildViewById(rootView, id);
      if (edtParents == null) {
        break missingId;
      }

      id = R.id.edt_physical_attr;
      TextInputEditText edtPhysicalAttr = ViewBindings.findChildViewById(rootView, id);
      if (edtPhysicalAttr == null) {
        break missingId;
      }

      id = R.id.edt_relationship;
      TextInputEditText edtRelationship = ViewBindings.findChildViewById(rootView, id);
      if (edtRelationship == null) {
        break missingId;
      }

      id = R.id.edt_tentative;
      TextInputEditText edtTentative = ViewBindings.findChildViewById(rootView, id);
      if (edtTentative == null) {
        break missingId;
      }

      // img_close and logo_birth_navagraha are found the same way as the text views. Only the
      // declared local type tells an ImageButton from an ImageView.
      id = R.id.img_close;
      ImageButton imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.logo_birth_navagraha;
      ImageView logoBirthNavagraha = ViewBindings.findChildViewById(rootView, id);
      if (logoBirthNavagraha == null) {
        break missingId;
      }

      // The eight otherQuestion lookups run in numeric order from 1 to 8. If two of them are
      // missing, the lower number is the one reported.
      id = R.id.other_question1;
      TextView otherQuestion1 = ViewBindings.findChildViewById(rootView, id);
      if (otherQuestion1 == null) {
        break missingId;
      }

      id = R.id.other_question2;
      TextView otherQuestion2 = ViewBindings.findChildViewById(rootView, id);
      if (otherQuestion2 == null) {
        break missingId;
      }

      id = R.id.other_question3;
      TextView otherQuestion3 = ViewBindings.findChildViewById(rootView, id);
      if (otherQuestion3 == null) {
        break missingId;
      }

      id = R.id.other_question4;
      TextView otherQuestion4 = ViewBindings.findChildViewById(rootView, id);
      if (otherQuestion4 == null) {
        break missingId;
      }

      id = R.id.other_question5;
      TextView otherQuestion5 = ViewBindings.findChildViewById(rootView, id);
      if (otherQuestion5 == null) {
        break missingId;
      }

      id = R.id.other_question6;
      TextView otherQuestion6 = ViewBindings.findChildViewById(rootView, id);
      if (otherQuestion6 == null) {
        break missingId;
      }

      id = R.id.other_question7;
      TextView otherQuestion7 = ViewBindings.findChildViewById(rootView, id);
      if (otherQuestion7 == null) {
        break missingId;
      }

      id = R.id.other_question8;
      TextView otherQuestion8 = ViewBindings.findChildViewById(rootView, id);
      if (otherQuestion8 == null) {
        break missingId;
      }

      // para1 and para2 are checked between the otherQuestion and question groups, matching their
      // place in the field list.
      id = R.id.para1;
      TextView para1 = ViewBindings.findChildViewById(rootView, id);
      if (para1 == null) {
        break missingId;
      }

      id = R.id.para2;
      TextView para2 = ViewBindings.findChildViewById(rootView, id);
      if (para2 == null) {
        break missingId;
      }

      id = R.id.question1;
      TextView question1 = ViewBindings.findChildViewById(rootView, id);
      if (question1 == null) {
        break missingId;
      }

      id = R.id.question2;
      TextView question2 = ViewBindings.findChildViewById(rootView, id);
      if (question2 == null) {
        break missingId;
      }

      id = R.id.question3;
      TextView question3 = ViewBindings.findChildViewById(rootView, id);
      if (question3 == null) {
        break missingId;
      }

      id = R.id.question4;
      TextView question4 = ViewBindings.findChildViewById(rootView, id);
      if (question4 == null) {
        break missingId;
      }

      id = R.id.question5;
      TextView question5 = ViewBindings.findChildViewById(rootView, id);
      if (question5 == null) {
        break missingId;
      }

      id = R.id.question6;
      TextView question6 = ViewBindings.findChildViewById(rootView, id);
      if (question6 == null) {
        break missingId;
      }

      id = R.id.question7;
      TextView question7 = ViewBindings.findChildViewById(rootView, id);
      if (question7 == null) {
        break missingId;
      }

      id = R.id.question8;
      TextView question8 = ViewBindings.findChildViewById(rootView, id);
      if (question8 == null) {
        break missingId;
      }

      // Each radio view is found by its own id anywhere in the tree. Nothing here checks that the
      // buttons belong to radio_group or that either one starts checked.
      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_for_me;
      RadioButton rbForMe = ViewBindings.findChildViewById(rootView, id);
      if (rbForMe == null) {
        break missingId;
      }

      id = R.id.rb_for_other;
      RadioButton rbForOther = ViewBindings.findChildViewById(rootView, id);
      if (rbForOther == null) {
        break missingId;
      }

      // The containers rl_info, rl_me and rl_others are checked among the numbered rl groups,
      // following field order rather than how the layout nests them.
      id = R.id.rl_info;
      RelativeLayout rlInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlInfo == null) {
        break missingId;
      }

      id = R.id.rl_me;
      RelativeLayout rlMe = ViewBindings.findChildViewById(rootView, id);
      if (rlMe == null) {
        break missingId;
      }

      id = R.id.rl_other_question1;
      RelativeLayout rlOtherQuestion1 = ViewBindings.findChildViewById(rootView, id);
      if (rlOtherQuestion1 == null) {
        break missingId;
      }

      id = R.id.rl_other_question2;
      RelativeLayout rlOtherQuestion2 = ViewBindings.findChildViewById(rootView, id);
      if (rlOtherQuestion2 == null) {
        break missingId;
      }

      id = R.id.rl_other_question3;
      RelativeLayout rlOtherQuestion3 = ViewBindings.findChildViewById(rootView, id);
      if (rlOtherQuestion3 == null) {
        break missingId;
      }

      id = R.id.rl_other_question4;
      RelativeLayout rlOtherQuestion4 = ViewBindings.findChildViewById(rootView, id);
      if (rlOtherQuestion4 == null) {
        break missingId;
      }

      id = R.id.rl_other_question5;
      RelativeLayout rlOtherQuestion5 = ViewBindings.findChildViewById(rootView, id);
      if (rlOtherQuestion5 == null) {
        break missingId;
      }

      id = R.id.rl_other_question6;
      RelativeLayout rlOtherQuestion6 = ViewBindings.findChildViewById(rootView, id);
      if (rlOtherQuestion6 == null) {
        break missingId;
      }

      id = R.id.rl_other_question7;
      RelativeLayout rlOtherQuestion7 = ViewBindings.findChildViewById(rootView, id);
      if (rlOtherQuestion7 == null) {
        break missingId;
      }

      id = R.id.rl_other_question8;
      RelativeLayout rlOtherQuestion8 = ViewBindings.findChildViewById(rootView, id);
      if (rlOtherQuestion8 == null) {
        break missingId;
      }

      id = R.id.rl_others;
      RelativeLayout rlOthers = ViewBindings.findChildViewById(rootView, id);
      if (rlOthers == null) {
        break missingId;
      }

      id = R.id.rl_question1;
      RelativeLayout rlQuestion1 = ViewBindings.findChildViewById(rootView, id);
      if (rlQuestion1 == null) {
        break missingId;
      }

      id = R.id.rl_question2;
      RelativeLayout rlQuestion2 = ViewBindings.findChildViewById(rootView, id);
      if (rlQuestion2 == null) {
        break missingId;
      }

      id = R.id.rl_question3;
      RelativeLayout rlQuestion3 = ViewBindings.findChildViewById(rootView, id);
      if (rlQuestion3 == null) {
        break missingId;
      }

      id = R.id.rl_question4;
      RelativeLayout rlQuestion4 = ViewBindings.findChildViewById(rootView, id);
      if (rlQuestion4 == null) {
        break missingId;
      }

      id = R.id.rl_question5;
      RelativeLayout rlQuestion5 = ViewBindings.findChildViewById(rootView, id);
      if (rlQuestion5 == null) {
        break missingId;
      }

      id = R.id.rl_question6;
      RelativeLayout rlQuestion6 = ViewBindings.findChildViewById(rootView, id);
      if (rlQuestion6 == null) {
        break missingId;
      }

      id = R.id.rl_question7;
      RelativeLayout rlQuestion7 = ViewBindings.findChildViewById(rootView, id);
      if (rlQuestion7 == null) {
        break missingId;
      }

      id = R.id.rl_question8;
      RelativeLayout rlQuestion8 = ViewBindings.findChildViewById(rootView, id);
      if (rlQuestion8 == null) {
        break missingId;
      }

      // TextInputLayout lookups close out the numbered groups. A missing wrapper still aborts the
      // whole bind and discards every view already found, since those locals go out of scope at
      // the break.
      id = R.id.tl_other_question1;
      TextInputLayout tlOtherQuestion1 = ViewBindings.findChildViewById(rootView, id);
      if (tlOtherQuestion1 == null) {
        break missingId;
      }

      id = R.id.tl_other_question2;
      TextInputLayout tlOtherQuestion2 = ViewBindings.findChildViewById(rootView, id);
      if (tlOtherQuestion2 == null) {
        break missingId;
      }

      id = R.id.tl_other_question3;
      TextInputLayout tlOtherQuestion3 = ViewBindings.findChildViewById(rootView, id);
      if (tlOtherQuestion3 == null) {
        break missingId;
      }

      id = R.id.tl_other_question4;
      TextInputLayout tlOtherQuestion4 = ViewBindings.findChildViewById(rootView, id);
      if (tlOtherQuestion4 == null) {
        break missingId;
      }

      id = R.id.tl_other_question5;
      TextInputLayout tlOtherQuestion5 = ViewBindings.findChildViewById(rootView, id);
      if (tlOtherQuestion5 == null) {
        break missingId;
      }

      id = R.id.tl_other_question6;
      TextInputLayout tlOtherQuestion6 = ViewBindings.findChildViewById(rootView, id);
      if (tlOtherQuestion6 == null) {
        break missingId;
      }

      id = R.id.tl_other_question7;
      TextInputLayout tlOtherQuestion7 = ViewBindings.findChildViewById(rootView, id);
      if (tlOtherQuestion7 == null) {
        break missingId;
      }

      id = R.id.tl_other_question8;
      TextInputLayout tlOtherQuestion8 = ViewBindings.findChildViewById(rootView, id);
      if (tlOtherQuestion8 == null) {
        break missingId;
      }

      id = R.id.tl_question1;
      TextInputLayout tlQuestion1 = ViewBindings.findChildViewById(rootView, id);
      if (tlQuestion1 == null) {
        break missingId;
      }

      id = R.id.tl_question2;
      TextInputLayout tlQuestion2 = ViewBindings.findChildViewById(rootView, id);
      if (tlQuestion2 == null) {
        break missingId;
      }

      id = R.id.tl_question3;
      TextInputLayout tlQuestion3 = ViewBindings.findChildViewById(rootView, id);
      if (tlQuestion3 == null) {
        break missingId;
      }

      id = R.id.tl_question4;
      TextInputLayout tlQuestion4 = ViewBindings.findChildViewById(rootView, id);
      if (tlQuestion4 == null) {
        break missingId;
      }

      id = R.id.tl_question5;
      TextInputLayout tlQuestion5 = ViewBindings.findChildViewById(rootView, id);
      if (tlQuestion5 == null) {
        break missingId;
      }

      id = R.id.tl_question6;
      TextInputLayout tlQuestion6 = ViewBindings.findChildViewById(rootView, id);
      if (tlQuestion6 == null) {
        break missingId;
      }

      id = R.id.tl_question7;
      TextInputLayout tlQuestion7 = ViewBindings.findChildViewById(rootView, id);
      if (tlQuestion7 == null) {
        break missingId;
      }

      id = R.id.tl_question8;
      TextInputLayout tlQuestion8 = ViewBindings.findChildViewById(rootView, id);
      if (tlQuestion8 == null) {
        break missingId;
      }

      // Toolbar and tv_price are the last two checks. The AppCompat Toolbar type is enforced by
      // the cast at this assignment.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, and the cast of rootView happens here, after all
      // id checks. A non-CoordinatorLayout root that has every id therefore fails with
      // ClassCastException. A root missing an id fails first with the NullPointerException below.
      return new ActivityBirthTimeRectificationBinding((CoordinatorLayout) rootView, appBarLayout,
          btnSendNow, collapsingToolbar, edtBirthMarks, edtCareer, edtEvents, edtHobbies,
          edtOtherBirthMarks, edtOtherCareer, edtOtherEvents, edtOtherHobbies, edtOtherParents,
          edtOtherPhysicalAttr, edtOtherRelationship, edtOtherTentative, edtParents, edtPhysicalAttr,
          edtRelationship, edtTentative, imgClose, logoBirthNavagraha, otherQuestion1, otherQuestion2,
          otherQuestion3, otherQuestion4, otherQuestion5, otherQuestion6, otherQuestion7,
          otherQuestion8, para1, para2, question1, question2, question3, question4, question5,
          question6, question7, question8, radioGroup, rbForMe, rbForOther, rlInfo, rlMe,
          rlOtherQuestion1, rlOtherQuestion2, rlOtherQuestion3, rlOtherQuestion4, rlOtherQuestion5,
          rlOtherQuestion6, rlOtherQuestion7, rlOtherQuestion8, rlOthers, rlQuestion1, rlQuestion2,
          rlQuestion3, rlQuestion4, rlQuestion5, rlQuestion6, rlQuestion7, rlQuestion8,
          tlOtherQuestion1, tlOtherQuestion2, tlOtherQuestion3, tlOtherQuestion4, tlOtherQuestion5,
          tlOtherQuestion6, tlOtherQuestion7, tlOtherQuestion8, tlQuestion1, tlQuestion2,
          tlQuestion3, tlQuestion4, tlQuestion5, tlQuestion6, tlQuestion7, tlQuestion8, toolbar,
          tvPrice);
    }
    // Turns the numeric id into its resource name of the form package:id/entry, so the message
    // names the layout id rather than a raw integer. For example, it ends in id/tv_price when that
    // view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time rather than returning null, so no caller can end up holding a binding
    // with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
