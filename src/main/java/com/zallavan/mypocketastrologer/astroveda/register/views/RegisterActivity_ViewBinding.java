/*
 * Connects the views of a registration layout to the fields and click handlers of a
 * RegisterActivity. The constructor finds each view by id in the given root and casts it to the
 * field's declared widget type. For clickable views it installs a debouncing listener that
 * forwards to the activity's onViewClicked or onDatePickerClicked. It keeps its own references to
 * the clickable views so that unbind can later clear every activity field and detach each listener
 * it installed. The stored activity reference records whether the binding is still live.
 */
package com.zallavan.mypocketastrologer.astroveda.register.views;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroButtonMedium;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroEditTextLight;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroTextViewLight;

/**
 * Binding object for one activity instance; it holds the activity until unbind sets that reference
 * to null.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Kept only so unbind can remove this view's click listener; the seven other view fields below
   * follow the same pattern.
   */
  private View edtMaleView;

  private View edtFemaleView;

  private View dobView;

  private View tobView;

  private View signUpView;

  private View rbMaleView;

  private View rbFemaleView;

  private View termsView;

  /**
   * Each lookup throws if the id is absent from source, or, through castView, if the view has the
   * wrong type, so a layout missing any of these ids fails here rather than at first use. The
   * string argument names the field or method and appears in that error message.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.edtFirstName = Utils.findRequiredViewAsType(source, R.id.edtFirstName, "field 'edtFirstName'", AstroEditTextLight.class);
    target.edtLastName = Utils.findRequiredViewAsType(source, R.id.edtLastName, "field 'edtLastName'", AstroEditTextLight.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", AstroEditTextLight.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", AstroEditTextLight.class);
    // The male and female entries, the sign-up button and both radio buttons all route to the
    // single onViewClicked(View), so that method must tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.edtMale, "field 'edtMale' and method 'onViewClicked'");
    target.edtMale = Utils.castView(view, R.id.edtMale, "field 'edtMale'", AstroTextViewLight.class);
    edtMaleView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edtFemale, "field 'edtFemale' and method 'onViewClicked'");
    target.edtFemale = Utils.castView(view, R.id.edtFemale, "field 'edtFemale'", AstroTextViewLight.class);
    edtFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.edtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edtConfirmPassword, "field 'edtConfirmPassword'", AstroEditTextLight.class);
    target.edtCountry = Utils.findRequiredViewAsType(source, R.id.edtCountry, "field 'edtCountry'", AstroEditTextLight.class);
    target.edtCity = Utils.findRequiredViewAsType(source, R.id.edtCity, "field 'edtCity'", AstroEditTextLight.class);
    // The date and time fields share onDatePickerClicked; the handler receives the clicked view
    // and must branch on it to open the right picker.
    view = Utils.findRequiredView(source, R.id.edtDOB, "field 'tvDate' and method 'onDatePickerClicked'");
    target.tvDate = Utils.castView(view, R.id.edtDOB, "field 'tvDate'", AstroEditTextLight.class);
    dobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDatePickerClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edtTOB, "field 'tvTime' and method 'onDatePickerClicked'");
    target.tvTime = Utils.castView(view, R.id.edtTOB, "field 'tvTime'", AstroEditTextLight.class);
    tobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDatePickerClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSignUp, "field 'btnSignup' and method 'onViewClicked'");
    target.btnSignup = Utils.castView(view, R.id.btnSignUp, "field 'btnSignup'", AstroButtonMedium.class);
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbMale, "field 'rbMale' and method 'onViewClicked'");
    target.rbMale = Utils.castView(view, R.id.rbMale, "field 'rbMale'", RadioButton.class);
    rbMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbFeMale, "field 'rbFemale' and method 'onViewClicked'");
    target.rbFemale = Utils.castView(view, R.id.rbFeMale, "field 'rbFemale'", RadioButton.class);
    rbFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvTerms has no activity field and gets only a listener; termsView holds the view so unbind
    // can detach it.
    view = Utils.findRequiredView(source, R.id.tvTerms, "method 'onViewClicked'");
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Because this.target is copied to a local and nulled first, a second unbind throws instead of
    // running again on cleared fields.
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtFirstName = null;
    target.edtLastName = null;
    target.edtEmail = null;
    target.edtPassword = null;
    target.edtMale = null;
    target.edtFemale = null;
    target.edtConfirmPassword = null;
    target.edtCountry = null;
    target.edtCity = null;
    target.tvDate = null;
    target.tvTime = null;
    target.btnSignup = null;
    target.rbMale = null;
    target.rbFemale = null;

    // Removing each listener drops the anonymous class that captures target, so the views no
    // longer keep the activity reachable after unbind.
    edtMaleView.setOnClickListener(null);
    edtMaleView = null;
    edtFemaleView.setOnClickListener(null);
    edtFemaleView = null;
    dobView.setOnClickListener(null);
    dobView = null;
    tobView.setOnClickListener(null);
    tobView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
    rbMaleView.setOnClickListener(null);
    rbMaleView = null;
    rbFemaleView.setOnClickListener(null);
    rbFemaleView = null;
    termsView.setOnClickListener(null);
    termsView = null;
  }
}
