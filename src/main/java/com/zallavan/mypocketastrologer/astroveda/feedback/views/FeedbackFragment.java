/*
 * Shows a feedback form whose text must pass annotation-driven validation before it is posted to
 * the server. ButterKnife binds the text field and back button in onCreateView and routes the send
 * button to sendFeedback. onAttach must already have stored the hosting MainActivity, because both
 * the back action and the success dialog navigate through it. sendFeedback checks connectivity,
 * then validation, then shows a blocking progress dialog, builds a FeedbackRequest and hands it to
 * FeedbackApi. Its success or error callback dismisses the dialog and reports the result only
 * while the fragment is still added.
 */
package com.zallavan.mypocketastrologer.astroveda.feedback.views;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallavan.mypocketastrologer.astroveda.MainActivity;
import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroEditTextLight;
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest;

import eu.inmite.android.lib.validations.form.annotations.MinLength;
import eu.inmite.android.lib.validations.form.annotations.NotEmpty;

import com.zallavan.mypocketastrologer.astroveda.utils.NetworkUtils;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.callback.SimpleErrorPopupCallback;

import com.zallavan.mypocketastrologer.astroveda.callback.ErrorCallback;
import com.zallavan.mypocketastrologer.astroveda.callback.SuccessCallback;

import com.zallavan.mypocketastrologer.astroveda.api.FeedbackApi;

public class FeedbackFragment extends Fragment {

    /**
     * Rules run in their order values: an empty field fails rule 1 with empty_feedback before
     * length is checked; otherwise an entry shorter than 15 characters, say 10, fails rule 2 with
     * invalid_feedback_length.
     */
    @NotEmpty(messageId = R.string.empty_feedback, order = 1)
    @MinLength(messageId = R.string.invalid_feedback_length, value = 15, order = 2)
    @BindView(R.id.edtFeedback)
    AstroEditTextLight edtFeedback;
    /**
     * Null until onAttach sees a MainActivity host; every navigation call in this class goes
     * through it.
     */
    MainActivity mainActivity;
    @BindView(R.id.back)
    ImageButton back;

    @OnClick(R.id.back)
    public void goBack(){
        mainActivity.gotoMain();
    }

    /**
     * The dialog cannot be cancelled, so the Ok button is the only way out; it dismisses the
     * dialog and returns to the main screen.
     */
    private void showSuccessDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity)
                .setTitle(getString(R.string.app_name))
                .setMessage("Feedback is sent successfully")
                .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mainActivity.gotoMain();
                    }
                })
                .setCancelable(false);
        builder.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves mainActivity null.
        if (context instanceof MainActivity){
            mainActivity = (MainActivity) context;
        }
    }

    @OnClick(R.id.btnSend)
    public void sendFeedback() {
        // Connectivity is checked first, so when offline only the toast appears and no validation
        // popups are shown.
        if(NetworkUtils.isNetworkAvailable(getContext())) {
            // validate reads the annotations on this fragment's fields and shows popup errors
            // through the callback; false ends the method with nothing sent.
            if (FormValidator.validate(this, new SimpleErrorPopupCallback(getContext(), true))) {
                final ProgressDialog progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage("Sending your feedback");
                // Not cancellable, so it stays on screen until one of the two callbacks dismisses
                // it.
                progressDialog.setCancelable(false);
                progressDialog.show();

                FeedbackRequest feedbackRequest = new FeedbackRequest();
                feedbackRequest.setFeedback(edtFeedback.getText().toString());

                FeedbackApi feedbackApi = new FeedbackApi(getContext());
                feedbackApi.sendFeedback(feedbackRequest, new SuccessCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        progressDialog.dismiss();
                        // The callback can arrive after the fragment has been removed; isAdded
                        // keeps getString and the dialog from running on a detached fragment.
                        if (isAdded()) {
                            showSuccessDialog();
                        }
                    }
                }, new ErrorCallback() {
                    @Override
                    public void onError(Object data) {
                        // Dismissed before the isAdded check, so the dialog closes even when the
                        // fragment is gone.
                        progressDialog.dismiss();
                        if (isAdded()) {
                            Toast.makeText(FeedbackFragment.this.getContext(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }else{
            Toast.makeText(this.getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_feedback, container, false);
        ButterKnife.bind(this, view);
        // The back button is hidden right after binding, so goBack only fires if the button is
        // made visible again.
        back.setVisibility(View.GONE);
        setHasOptionsMenu(true);

        return view;
    }
}
