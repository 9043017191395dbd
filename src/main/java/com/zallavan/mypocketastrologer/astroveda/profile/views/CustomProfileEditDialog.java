/*
 * A dialog that takes a free-text profile edit request, checks it against the validation
 * annotations on its field, and sends it through FeedbackApi as a FeedbackRequest. ButterKnife
 * binds the views in onCreate, so edtFeedback is usable only after the dialog has been created.
 * sendFeedback shows a blocking progress dialog while the request runs. Success and error both
 * close the progress dialog and then this dialog, so the user sees no message either way.
 */
package com.zallavan.mypocketastrologer.astroveda.profile.views;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroEditTextMedium;
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest;

import eu.inmite.android.lib.validations.form.annotations.MinLength;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback;

import com.zallavan.mypocketastrologer.astroveda.callback.ErrorCallback;
import com.zallavan.mypocketastrologer.astroveda.callback.SuccessCallback;

import com.zallavan.mypocketastrologer.astroveda.api.FeedbackApi;

public class CustomProfileEditDialog extends Dialog {
    /**
     * The validator checks rules in their order values, empty text first and then length. For
     * example, "hello" passes NotEmpty but fails MinLength, because it has 5 characters and at
     * least 15 are needed.
     */
    @BindView(R.id.edtFeedback)
    @NotEmpty(messageId = R.string.empty_edit_info, order = 1)
    @MinLength(messageId = R.string.invalid_profile_edit_length, value = 15, order = 2)
    AstroEditTextMedium edtFeedback;

    /**
     * Kept for FormValidator, which takes a context separately from the dialog itself.
     */
    private Context context;

    public CustomProfileEditDialog(Context context) {
        super(context);
        this.context = context;
    }

    @OnClick(R.id.btnSend)
    public void sendFeedback() {
        // validate returns false when a rule fails, and the error popup callback shows that rule's
        // message. Nothing is sent in that case.
        if (FormValidator.validate(context, this, new SimpleErrorPopupCallback(getContext(), true))) {
            // Not cancelable, so the user cannot dismiss the progress dialog while the request is
            // in flight. Only the callbacks below close it.
            ProgressDialog dialog = new ProgressDialog(getContext());
            dialog.setMessage("Sending your edit request");
            dialog.setCancelable(false);
            dialog.show();
            FeedbackRequest feedbackRequest = new FeedbackRequest();
            feedbackRequest.setFeedback(edtFeedback.getText().toString());
            new FeedbackApi(getContext()).sendFeedback(feedbackRequest, new SuccessCallback() {
                @Override
                public void onSuccess(Object object) {
                    dialog.dismiss();
                    CustomProfileEditDialog.this.dismiss();
                }
            }, new ErrorCallback() {
                // The error path mirrors success and closes both dialogs. The typed text is lost
                // and no error is shown.
                @Override
                public void onError(Object object) {
                    dialog.dismiss();
                    CustomProfileEditDialog.this.dismiss();
                }
            });
        }

    }

    @OnClick(R.id.back)
    public void goBack() {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_profile_edit_dialog);
        // Binding must follow setContentView, because the binder looks up edtFeedback, btnSend and
        // back in the inflated layout.
        ButterKnife.bind(this);
        // Back presses and taps outside do not close this dialog. Only goBack or a finished
        // request can close it.
        setCancelable(false);
    }
}
