/*
 * Runs the email and password login screen. A tap on the login button first asks for phone state
 * permission where needed, then checks the network and validates the form. It then fetches a
 * Firebase Messaging token, and only after that sends a LogInRequest through LogInService. A
 * successful response is written to AppPreferences and leads to the welcome screen or to
 * AppUtils.refresh, while a failure shows up as field errors or a toast. Intent extras read in
 * onCreate choose between a blocked notice and the hint shown after signup, and both the back
 * button and the back key return to the splash screen.
 */
package com.zallavan.mypocketastrologer.astroveda.login.views;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.api.model.BaseError;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroEditTextLight;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroTextViewLight;
import com.zallavan.mypocketastrologer.astroveda.login.model.LogInRequest;
import com.zallavan.mypocketastrologer.astroveda.ui.splash.SplashActivity;
import com.zallavan.mypocketastrologer.astroveda.ui.welcome.ActivityWelcome;
import com.zallavan.mypocketastrologer.astroveda.model.LogInResponse;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;
import eu.inmite.android.lib.validations.form.annotations.RegExp;
import eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback;

import com.zallavan.mypocketastrologer.astroveda.utils.AppPreferences;
import com.zallavan.mypocketastrologer.astroveda.utils.DeviceUtil;
import com.zallavan.mypocketastrologer.astroveda.utils.NetworkUtils;
import com.zallavan.mypocketastrologer.astroveda.utils.AppUtils;

import com.zallavan.mypocketastrologer.astroveda.callback.ErrorCallback;
import com.zallavan.mypocketastrologer.astroveda.callback.SuccessCallback;

import com.zallavan.mypocketastrologer.astroveda.api.LogInService;

public class LogInActivity extends AppCompatActivity {

    /**
     * Request code that onRequestPermissionsResult matches to recognise this phone-state request;
     * the value only has to be the same in both methods.
     */
    private static int permissionRequestCode = 100;

    @BindView(R.id.edtEmail)
    @NotEmpty(messageId = R.string.empty_email, order = 1)
    @RegExp(value = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+", messageId = R.string.invalid_email, order = 3)
    AstroEditTextLight edtEmail;

    @BindView(R.id.edtPassword)
    @NotEmpty(messageId = R.string.empty_password, order = 2)
    AstroEditTextLight edtPassword;


    /**
     * Hint shown only when the screen is opened from signup.
     */
    @BindView(R.id.tvRegisterInfo)
    AstroTextViewLight tvRegisterInfo;

    private boolean fromSignUp;

    @OnClick({R.id.tvForgetPassword, R.id.btnLogIn, R.id.btnBack})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLogIn:
                // Login always goes through the permission check first; startLogin runs either
                // straight from there or later from onRequestPermissionsResult once the permission
                // is granted.
                requestPhonePermission();
                break;
            case R.id.tvForgetPassword:
                // Hands the page to whatever app handles ACTION_VIEW for the URI, rather than
                // showing it inside this activity.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.horoscope-portal.example/forgot-password")));
                break;
            case R.id.btnBack:
                // Same route as onBackPressed.
                startActivity(new Intent(this, SplashActivity.class));
                finish();
                break;
        }
    }

    private void requestPhonePermission() {
        // The phone state permission is only requested at runtime on API 21 to 28
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // Login does not start here; it resumes in onRequestPermissionsResult after the user
            // answers the system dialog.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE},
                    permissionRequestCode);
        } else {
            // Reached below API 21, on API 29 and above, or when the permission is already
            // granted.
            startLogin();
        }
    }

    private void startLogin() {
        // The network check comes before validation, so no form errors are shown while offline.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "No internet connection. Please try again later.", Toast.LENGTH_SHORT).show();

        } else {
            // Returns false when any annotated field fails, and the popup callback then shows that
            // field's message; no dialog or request starts in that case.
            if (FormValidator.validate(this, new SimpleErrorPopupCallback(this, true))) {
                // Created here and passed into performLogin so the login callbacks can dismiss it.
                final ProgressDialog dialog = new ProgressDialog(this);
                dialog.setMessage("Login in progress....");
                dialog.setTitle("Stellar Guide");
                dialog.show();
                // The login request waits for the push token. performLogin runs only when this
                // task succeeds, and the token is both sent with the request and saved to
                // preferences.
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(new OnCompleteListener<String>() {
                            @Override
                            public void onComplete(@NonNull Task<String> task) {

                                if (task.isSuccessful()) {
                                    String token = task.getResult();
                                    performLogin(dialog, token);
                                } else {
                                    // On failure a warning is logged and performLogin is not
                                    // called.
                                    Log.w("TAG", "getInstanceId failed", task.getException());

                                }
                            }
                        });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login);
        ButterKnife.bind(this);
        // The extras are checked in this order, so an intent carrying both IS_BLOCKED and
        // IS_FROM_SIGNUP takes the blocked route; only the presence of an extra matters, not its
        // value.
        if (getIntent() != null && getIntent().hasExtra("IS_BLOCKED")) {
            fromSignUp = false;
            tvRegisterInfo.setVisibility(View.GONE);
            showBlockedDialog();
        } else if (getIntent() != null && getIntent().hasExtra("IS_FROM_SIGNUP")) {
            fromSignUp = true;
            // Prefills the email passed from signup, so the user only has to type the password.
            edtEmail.setText(getIntent().getStringExtra("EMAIL"));
            tvRegisterInfo.setVisibility(View.VISIBLE);

        } else {
            fromSignUp = false;
            tvRegisterInfo.setVisibility(View.GONE);
        }
    }

    private void showBlockedDialog() {
        // Not cancelable, so only OK closes it, and OK just dismisses the dialog and leaves the
        // login form usable.
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setCancelable(false)
                .setMessage(getString(R.string.block_txt))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // An empty grantResults array, as from an interrupted request, skips straight to super
        // without starting login.
        if (requestCode == permissionRequestCode && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLogin();
            } else {
                // True when the user has denied the permission but has not asked to stop being
                // prompted; in that case a rationale dialog is shown, otherwise only a toast
                // pointing to settings.
                if (ActivityCompat.shouldShowRequestPermissionRationale(LogInActivity.this, Manifest.permission.READ_PHONE_STATE)) {
                    showPermissionRationale("Permission to access your device/phone info is required for this app to optimize our service.", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Neither button asks for the permission again, so the user must tap
                            // login once more to see the system prompt.
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    Toast.makeText(LogInActivity.this, "Permission denied. Go to settings and enable permissions", Toast.LENGTH_LONG).show();
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    });
                } else {
                    Toast.makeText(LogInActivity.this, "Go to settings and enable permissions to continue.", Toast.LENGTH_LONG).show();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * One listener serves both buttons and tells them apart by its which argument.
     */
    private void showPermissionRationale(String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(LogInActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", listener)
                .setNegativeButton("Cancel", listener)
                .create().show();
    }

    public void performLogin(final ProgressDialog dialog, String token) {
        // Builds the request from the current field text, the device data and the push token, then
        // sends it; the outcome arrives on one of the two callbacks below.
        final LogInRequest request = new LogInRequest();
        request.setEmail(edtEmail.getText().toString());
        request.setPassword(edtPassword.getText().toString());
        request.setDevice_id(DeviceUtil.INSTANCE.getUniqueDeviceID(this));
        request.setDevice_type("android");
        request.setNotification_token(token);
        new LogInService(this).logIn(request,
                new SuccessCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // Skips the dismiss when the activity was destroyed while the request was
                        // running.
                        if (!LogInActivity.this.isDestroyed())
                            dialog.dismiss();
                        // Assumes LogInService passes a LogInResponse on success; any other type
                        // would throw ClassCastException here.
                        LogInResponse response = (LogInResponse) result;
                        AppPreferences pref = new AppPreferences(LogInActivity.this);
                        // The access token, active flag and query credit are always written. The
                        // zodiac ID and notification token are written only when present, so
                        // earlier stored values are not overwritten with nothing.
                        pref.setAccessToken(response.getMeta().getAccess_token());
                        pref.setActive(response.isActive());
                        pref.setQueryCredit(response.getQuery_credit());
                        if (response.getZodiac() != null)
                            pref.setZodiacId(response.getZodiac().getId());
                        if (request.getNotification_token() != null)
                            pref.setNotificationToken(request.getNotification_token());
                        // Inactive accounts go through AppUtils.refresh instead of reaching the
                        // welcome screen.
                        if (response.isActive()) {
                            startActivity(new Intent(LogInActivity.this, ActivityWelcome.class));
                            LogInActivity.this.finish();
                        } else
                            AppUtils.refresh(LogInActivity.this);
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(Object error) {
                        dialog.dismiss();
                        // Only BaseError results are acted on: per-field messages go onto the
                        // matching fields, and when no errors object exists the general message is
                        // toasted.
                        if (error instanceof BaseError) {
                            final BaseError baseError = (BaseError) error;
                            if (baseError.getErrors() != null) {
                                if (baseError.getErrors().getEmail() != null)
                                    edtEmail.setError(baseError.getErrors().getEmail());
                                if (baseError.getErrors().getPassword() != null)
                                    edtPassword.setError(baseError.getErrors().getPassword());
                            } else {
                                Toast.makeText(LogInActivity.this, baseError.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Goes to the splash screen and finishes this activity rather than returning to whatever
        // was below it in the back stack.
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }
}
