/*
 * Non-cancelable dialog that collects feedback text, validates it, and posts it through
 * FeedbackApi while a progress dialog blocks the screen. Views and clicks are wired by the
 * generated FeedbackDialog_ViewBinding when onCreate calls ButterKnife.bind. The send button runs
 * validation first and builds a FeedbackRequest only if it passes. Success and failure callbacks
 * both close the progress dialog and this dialog.
 */
package com.zallavan.mypocketastrologer.astroveda.customwidget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest;

import eu.inmite.android.lib.validations.form.annotations.MinLength;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback;

import com.zallavan.mypocketastrologer.astroveda.callback.ErrorCallback;

import com.zallavan.mypocketastrologer.astroveda.callback.SuccessCallback;

import com.zallavan.mypocketastrologer.astroveda.api.FeedbackApi;

public class FeedbackDialog
        extends Dialog {
    /**
     * Holds the constructor's context, which is handed to FormValidator rather than the dialog's
     * getContext().
     */
    private Context context;

    /**
     * FormValidator checks these rules in the given order: empty text reports empty_feedback
     * first, and text shorter than 15 characters reports invalid_feedback_length.
     */
    @NotEmpty(messageId = R.string.empty_feedback, order = 1)
    @MinLength(messageId = R.string.invalid_feedback_length, order = 2, value = 15)
    @BindView(R.id.edtFeedback)
    AstroEditTextMedium edtFeedback;

    public FeedbackDialog(Context context) {
        super(context);
        this.context = context;
    }

    @OnClick({R.id.back})
    public void goBack() {
        dismiss();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_dialog);
        // Binding must follow setContentView, because the required views are looked up in the
        // inflated layout and a missing one makes binding fail.
        ButterKnife.bind(this);
        // With cancel disabled, only the back button or a completed send closes the dialog.
        setCancelable(false);
    }

    @OnClick({R.id.btnSend})
    public void sendFeedback() {
        // Nothing is sent unless FormValidator.validate returns true.
        if (FormValidator.validate(this.context, FeedbackDialog.this, new SimpleErrorPopupCallback(getContext(), true))) {
            // Not cancelable, so the user cannot dismiss the spinner before the API reports back.
            final ProgressDialog progress = new ProgressDialog(getContext());
            progress.setMessage("Sending your feedback");
            progress.setCancelable(false);
            progress.show();
            FeedbackRequest feedbackRequest = new FeedbackRequest();
            feedbackRequest.setFeedback(this.edtFeedback.getText().toString());
            // Both callbacks dismiss the progress dialog and this dialog in the same way, so the
            // user sees the same result on success or error.
            new FeedbackApi(getContext()).sendFeedback(feedbackRequest, new SuccessCallback() {
                @Override
                public void onSuccess(Object obj) {
                    progress.dismiss();
                    FeedbackDialog.this.dismiss();
                }
            }, new ErrorCallback() {
                @Override
                public void onError(Object obj) {
                    progress.dismiss();
                    FeedbackDialog.this.dismiss();
                }
            });
        }
    }
}
