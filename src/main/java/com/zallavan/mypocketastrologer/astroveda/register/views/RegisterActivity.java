/*
 * Registers a new user from a form holding name, email, passwords, country, city, birth date,
 * birth time and gender. onCreate binds the annotated fields and turns the country field into a
 * picker. The date and time fields open pickers that write formatted text, and the date picker
 * also records an approximate age. Pressing sign up disables the button, runs annotation-based
 * validation, checks gender and password match, then asks for confirmation; only Yes calls
 * submitSignup. Success goes to the login screen with the email, while failure maps server errors
 * onto fields or a toast.
 */
package com.zallavan.mypocketastrologer.astroveda.register.views;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import dagger.hilt.android.AndroidEntryPoint;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.CountryListPopUp;
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.OnCountrySelectedListener;
import com.zallavan.mypocketastrologer.astroveda.ui.splash.SplashActivity;
import com.zallavan.mypocketastrologer.astroveda.api.model.BaseError;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroButtonMedium;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroEditTextLight;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroTextViewLight;
import com.zallavan.mypocketastrologer.astroveda.login.views.LogInActivity;
import com.zallavan.mypocketastrologer.astroveda.register.model.SignupRequest;

import eu.inmite.android.lib.validations.form.annotations.MinLength;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.annotations.RegExp;

import com.zallavan.mypocketastrologer.astroveda.api.SignupService;

import com.zallavan.mypocketastrologer.astroveda.utils.AppUtils;

import java.util.Calendar;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback;

import com.zallavan.mypocketastrologer.astroveda.callback.ErrorCallback;
import com.zallavan.mypocketastrologer.astroveda.callback.SuccessCallback;

/**
 * Hilt requires an activity annotated with an explicit base class to extend the matching Hilt_
 * class, which itself extends AppCompatActivity.
 */
@AndroidEntryPoint(AppCompatActivity.class)
public class RegisterActivity extends Hilt_RegisterActivity {
    /**
     * Whole years between the current year and the chosen birth year; it stays 0 until a date is
     * picked and only decides which confirmation text is shown.
     */
    int age;

    @BindView(R.id.btnSignUp)
    AstroButtonMedium btnSignup;
    /**
     * The order values set the sequence in which FormValidator checks the annotated fields.
     */
    @BindView(R.id.edtFirstName)
    @NotEmpty(order = 1, messageId = R.string.empty_name)
    AstroEditTextLight edtFirstName;
    @BindView(R.id.edtLastName)
    @NotEmpty(order = 2, messageId = R.string.empty_lastname)
    AstroEditTextLight edtLastName;
    /**
     * The pattern needs 1 to 256 letters, digits or + . _ % - characters, an @, a domain label
     * starting with a letter or digit, and at least one more dot-separated label.
     */
    @BindView(R.id.edtEmail)
    @RegExp(value = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+",messageId = R.string.invalid_email,order = 4)
    @NotEmpty(order = 3, messageId = R.string.empty_email)
    AstroEditTextLight edtEmail;
    /**
     * Both password fields need at least 6 characters; whether they match is checked separately in
     * onViewClicked.
     */
    @BindView(R.id.edtPassword)
    @NotEmpty(order = 5, messageId = R.string.empty_password)
    @MinLength(messageId = R.string.password_min_length,value = 6)
    AstroEditTextLight edtPassword;
    @BindView(R.id.edtConfirmPassword)
    @NotEmpty(order = 6, messageId = R.string.empty_confirm_password)
    @MinLength(messageId = R.string.password_min_length,value = 6)
    AstroEditTextLight edtConfirmPassword;
    @BindView(R.id.edtCountry)
    @NotEmpty(order = 7, messageId = R.string.empty_country_name)
    AstroEditTextLight edtCountry;
    @BindView(R.id.edtCity)
    @NotEmpty(order = 7, messageId = R.string.empty_country_name)
    AstroEditTextLight edtCity;
    @BindView(R.id.edtDOB)
    @NotEmpty(order = 8, messageId = R.string.empty_dob)
    AstroEditTextLight tvDate;
    @BindView(R.id.edtTOB)
    @NotEmpty(order = 9, messageId = R.string.empty_tob)
    AstroEditTextLight tvTime;
    /**
     * onViewClicked keeps rbFemale and rbMale mutually exclusive by setting both on every gender
     * tap.
     */
    @BindView(R.id.rbFeMale)
    RadioButton rbFemale;
    @BindView(R.id.rbMale)
    RadioButton rbMale;
    @BindView(R.id.edtFemale)
    AstroTextViewLight edtFemale;
    @BindView(R.id.edtMale)
    AstroTextViewLight edtMale;

    /**
     * Called only after validation and the user's Yes; the progress dialog cannot be cancelled, so
     * the screen stays blocked until a callback dismisses it.
     */
    private void submitSignup() {
        final ProgressDialog pd = new ProgressDialog(RegisterActivity.this);
        pd.setMessage("Processing your request....");
        pd.setCancelable(false);
        pd.setTitle("Sign up");
        pd.show();
        SignupRequest signupRequest = new SignupRequest();
        signupRequest.setEmail(edtEmail.getText().toString());
        signupRequest.setFirst_name(edtFirstName.getText().toString());
        signupRequest.setLast_name(edtLastName.getText().toString());
        // Joins the two picker outputs with a space, giving yyyy-MM-dd followed by the H:mm:00
        // time text.
        signupRequest.setDate_time_of_birth(tvDate.getText().toString() + " " + tvTime.getText().toString());
        // Puts city first, then country, separated by a comma and a space.
        signupRequest.setPlace_of_birth(edtCity.getText().toString() + ", " + edtCountry.getText().toString());
        signupRequest.setPassword(edtPassword.getText().toString());
        signupRequest.setPassword_confirmation(edtConfirmPassword.getText().toString());
        // onViewClicked has already ensured one option is checked, so anything other than female
        // is sent as male.
        signupRequest.setGender(rbFemale.isChecked() ? "female" : "male");
        new SignupService(this).submit(signupRequest, new SuccessCallback() {
            @Override
            public void onSuccess(Object data) {
                // Re-enabled here because onViewClicked left the button disabled while the request
                // ran.
                btnSignup.setEnabled(true);
                pd.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
                builder.setTitle("AstroVeda");
                builder.setMessage("Congratulations! You are successfully registered with Astro Veda.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // The extras pass the sign-up flag and the entered email to the login
                        // screen.
                        Intent intent = new Intent(RegisterActivity.this, LogInActivity.class);
                        intent.putExtra("IS_FROM_SIGNUP", true);
                        intent.putExtra("EMAIL", edtEmail.getText().toString());
                        startActivity(intent);
                        // Finishing removes the form, so going back from the login screen does not
                        // return here.
                        finish();
                    }
                });
                builder.setCancelable(false);
                builder.create().show();
            }
        }, new ErrorCallback() {
            @Override
            public void onError(Object data) {
                btnSignup.setEnabled(true);
                pd.dismiss();
                // The cast requires the error callback to deliver a BaseError.
                BaseError baseError = (BaseError) data;
                // Field errors go onto the email and password inputs; the general message is shown
                // as a toast only when there is no errors object.
                if (baseError.getErrors() != null) {
                    if (baseError.getErrors().getEmail() != null) {
                        edtEmail.setError(baseError.getErrors().getEmail());
                    }
                    if (baseError.getErrors().getPassword() != null) {
                        edtPassword.setError(baseError.getErrors().getPassword());
                    }
                } else {
                    Toast.makeText(RegisterActivity.this, baseError.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Back opens the splash screen and closes this one, instead of just finishing.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_signup);
        ButterKnife.bind(this);
        // Not focusable, so tapping opens the country list instead of a keyboard, and the text
        // changes only through a selection.
        edtCountry.setFocusable(false);
        edtCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is shown through the support fragment manager and writes the chosen
                // country into the field.
                new CountryListPopUp(RegisterActivity.this, AppUtils.getCountryList(), new OnCountrySelectedListener() {
                    @Override
                    public void onCountrySelected(String country) {
                        edtCountry.setText(country);
                    }
                }).show(getSupportFragmentManager(), "Country Popup");
            }
        });
    }

    /**
     * One handler serves sign up, both gender labels and radio buttons, and the terms link.
     */
    @OnClick({R.id.btnSignUp, R.id.edtMale, R.id.rbMale, R.id.rbFeMale, R.id.edtFemale,R.id.tvTerms})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSignUp:
                // Disabled first so repeat taps cannot start a second validation or dialog while
                // this one is pending.
                btnSignup.setEnabled(false);
                // FormValidator checks the annotated fields in their order and returns false on
                // any failure, reporting it through the popup callback.
                if (FormValidator.validate(this,new SimpleErrorPopupCallback(this,true))) {
                    {
                        if (rbFemale.isChecked() || rbMale.isChecked()) {
                            if (edtPassword.getText().toString().equals(edtConfirmPassword.getText().toString())) {
                                String msg;
                                // Age is only a year difference, so a birth year 12 less than the
                                // current year gives 12 and the under-13 wording; month and day
                                // are not considered.
                                if (age < 13) {
                                    msg= "You seem to be less than 13 years of age. Please confirm your birth details before continuing. Would you like to continue?";
                                } else {
                                    msg= "Are you sure the email and birth details provided are correct?";
                                }
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setTitle("Astroveda");
                                builder.setMessage(msg);
                                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        submitSignup();
                                    }
                                });
                                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        btnSignup.setEnabled(true);
                                    }
                                });
                                builder.create().show();
                                // Leaves the switch with the button still disabled; the No handler
                                // re-enables it, and the Yes path does so in submitSignup's
                                // callbacks.
                                break;
                            } else {
                                {
                                    // After a password mismatch or a missing gender, control
                                    // reaches the re-enable below.
                                    edtConfirmPassword.setError("Password doesn't match");
                                }
                            }
                        } else {
                            edtFemale.setError("Select your gender");
                            edtMale.setError("Select your gender");
                        }
                    }
                }
                // Reached on every failed check above, so the user can try again.
                btnSignup.setEnabled(true);
                break;
            case R.id.edtFemale:
            case R.id.rbFeMale:
                // Labels and radio buttons share these branches, and each branch unchecks the
                // other option so exactly one gender stays selected.
                rbMale.setChecked(false);
                rbFemale.setChecked(true);
                break;
            case R.id.edtMale:
            case R.id.rbMale:
                rbMale.setChecked(true);
                rbFemale.setChecked(false);
                break;
            case R.id.tvTerms:
                Intent tnc = new Intent(this,TermsNCondition.class);
                startActivity(tnc);
            break;
        }
    }

    @OnClick({R.id.edtDOB, R.id.edtTOB})
    public void onDatePickerClicked(View view) {
        switch (view.getId()) {
            case R.id.edtDOB:
                // c is the current time; it seeds the picker, caps the selectable date and
                // supplies the year used for age.
                final Calendar c = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                        android. R.style. Theme_Holo_Light_Dialog,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {


                                // monthOfYear is zero-based, so index 2 becomes "03"; single-digit
                                // days are padded too, so 7 becomes "07".
                                String monthValue = String.valueOf(monthOfYear + 1);
                                if (monthValue.length() == 1)
                                    monthValue = "0" + monthValue;
                                String dayOfMonthValue = String.valueOf(dayOfMonth);
                                if (dayOfMonthValue.length() == 1)
                                    dayOfMonthValue = "0" + dayOfMonthValue;
                                age = c.get(Calendar.YEAR) - year;
                                tvDate.setText(year + "-"
                                        + monthValue + "-"
                                        + dayOfMonthValue);
                            }
                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH));
                // No date after today can be picked as a birth date.
                datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                datePickerDialog.show();
                break;
            case R.id.edtTOB:

                Calendar mcurrentTime = Calendar.getInstance();
                TimePickerDialog mTimePicker;
                // Opens at 11:12 in 24-hour mode.
                mTimePicker = new TimePickerDialog(this,android. R.style. Theme_Holo_Light_Dialog, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Only the minute is padded and seconds are always 00, so hour 9, minute 5
                        // gives "9:05:00" and hour 14, minute 30 gives "14:30:00".
                        String minute = String.valueOf(selectedMinute);
                        if (minute.length() == 1)
                            minute = "0" + minute;
                        tvTime.setText(selectedHour + ":" + minute + ":" + "00");
                    }
                }, 11, 12, true);//Yes 24 hour time
                mTimePicker.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mTimePicker.show();

                break;
        }
    }
}
