/*
 * Provides the settings screen as a fragment, with the same rows and rating flow as the activity
 * form. onCreateView inflates the layout, binds the @OnClick methods with ButterKnife and creates
 * the shared AppPreferences. The rate-us row opens a star dialog, and the saved score leads to one
 * of two prompts. The feedback prompt opens FeedbackDialog only when a network connection is
 * available; the store prompt opens the market listing. Back hands control to the parent
 * fragment's gotoMain instead of finishing an activity.
 */
package com.zallavan.mypocketastrologer.astroveda.settings.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.customwidget.FeedbackDialog;
import com.zallavan.mypocketastrologer.astroveda.ui.about.AboutActivity;
import com.zallavan.mypocketastrologer.astroveda.dashboard.DashboardFragment;

import com.zallavan.mypocketastrologer.astroveda.utils.AppPreferences;
import com.zallavan.mypocketastrologer.astroveda.utils.NetworkUtils;

public class SettingsFragment extends Fragment {
    /**
     * Assigned in onCreateView; the rating dialog uses it to load and save the score and the rated
     * flag.
     */
    AppPreferences prefs;


    @OnClick(R.id.rlRateUs)
    public void showRateUsDialog(){
        // getContext() supplies the dialog's context, so this runs only while the fragment is
        // attached.
        final Dialog rateDialog = new Dialog(getContext());
        Window window = rateDialog.getWindow();
        rateDialog.setContentView(R.layout.rate_dialog_layout);
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        rateDialog.setCancelable(true);
        final RatingBar ratingBar =rateDialog
                .findViewById(R.id.dialog_ratingbar);

        // The bar shows the last saved score only when a rating was recorded before.
        if(prefs.hasRated())
            ratingBar.setRating(prefs.getRating());

        Button rankButton = rateDialog
                .findViewById(R.id.rank_dialog_button);
        Button cancelButton = rateDialog
                .findViewById(R.id.cancel_button);
        rankButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                prefs.setRated(true);
                // Stores a whole number: a 2.5 star choice becomes 2 and, being at most 3, opens
                // the feedback prompt; 5.0 becomes 5 and opens the store prompt.
                prefs.setRating((int) ratingBar.getRating());
                rateDialog.dismiss();
                // Low ratings ask for feedback, higher ones point to the store
                if(prefs.getRating()<=3){
                    showFeedbackDialog();
                }else{
                    showRatePromptDialog();
                }

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                rateDialog.dismiss();
            }
        });

        rateDialog.show();
    }

    @OnClick(R.id.llPrivacyPolicy)
    public void gotoPrivacyPolicy(){
        // The privacy-policy row and the about-us row both start AboutActivity from the host
        // activity.
        Intent intent = new Intent(getActivity(),AboutActivity.class);
        startActivity(intent);
    }

    /**
     * The cast throws ClassCastException unless getParentFragment() returns a DashboardFragment.
     */
    @OnClick(R.id.back)
    public void goBack(){
        ((DashboardFragment)getParentFragment()).gotoMain();
    }

    @OnClick(R.id.llAboutUs)
    public void gotoAboutUs(){
        Intent intent = new Intent(getActivity(),AboutActivity.class);
        startActivity(intent);
    }

    private void openMarket(){
        // The package id comes from the host activity, so the fragment must be attached when the
        // Rate button is pressed.
        String applicationPackageName=getActivity().getPackageName();
        Uri uri = Uri.parse("market://details?id=" + applicationPackageName);
        Intent goToMarketIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // If no app handles the market URI, the ActivityNotFoundException is caught and shown
            // as a long toast.
            startActivity(goToMarketIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), " unable to find market app", Toast.LENGTH_LONG)
                    .show();
        }
    }
    private void showFeedbackDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("AstroVeda");
        builder.setMessage("It seems you are not satisfied with our services. Please send us a feedback and write us about your issues.Thank you.");

        builder.setPositiveButton("Send Feedback", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Feedback needs a connection; with none, a short toast appears in place of the
                // FeedbackDialog.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    Dialog dialog = new FeedbackDialog(getContext());
                    dialog.show();
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    Toast.makeText(getContext(), "No internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }
    private void showRatePromptDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("AstroVeda");
        builder.setMessage("It seems you love our services. Would you please review our app in Play Store? Thank you.");

        builder.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // The prompt is dismissed after openMarket returns, whether the store opened or
                // the toast was shown.
                openMarket();
                dialogInterface.dismiss();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view =  inflater.inflate(R.layout.layout_settings,container,false);
        // Binds against the inflated view rather than the activity, so ids are looked up inside
        // this fragment's layout.
        ButterKnife.bind(this,view);
        prefs = new AppPreferences(getContext());
        // Declares that this fragment takes part in the options menu.
        setHasOptionsMenu(true);
        return view;
    }
}
