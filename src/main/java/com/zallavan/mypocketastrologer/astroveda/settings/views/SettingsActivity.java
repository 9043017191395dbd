/*
 * Shows an app settings screen whose rows open AboutActivity, close the screen or start a rating
 * flow. In onCreate, ButterKnife binds the layout's clickable rows to the @OnClick methods, and
 * the AppPreferences instance that every rating step reads and writes is created. Rating runs as a
 * chain of dialogs. The star dialog saves the chosen score, then opens either a feedback prompt,
 * which opens FeedbackDialog when a network is available, or a store prompt that opens the market
 * listing.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.customwidget.FeedbackDialog;
import com.zallavan.mypocketastrologer.astroveda.ui.about.AboutActivity;

import com.zallavan.mypocketastrologer.astroveda.utils.AppPreferences;
import com.zallavan.mypocketastrologer.astroveda.utils.NetworkUtils;

public class SettingsActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate and used by the rating dialog to load and store the score and the rated
     * flag.
     */
    AppPreferences prefs;


    @OnClick(R.id.rlRateUs)
    public void showRateUsDialog(){
        // A fresh dialog is built on every click, so no dialog state carries over between openings
        // except what prefs stores.
        final Dialog rateDialog = new Dialog(this);
        Window window = rateDialog.getWindow();
        rateDialog.setContentView(R.layout.rate_dialog_layout);
        if (window != null) {
            // The transparent window background leaves only the layout's own drawing visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        rateDialog.setCancelable(true);
         final RatingBar ratingBar =rateDialog
                .findViewById(R.id.dialog_ratingbar);

        // A previous score is pre-filled only when one has been saved; otherwise the bar keeps its
        // initial value from the layout.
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
                // The cast truncates a fractional rating: 3.5 stars is stored as 3 and leads to
                // the feedback prompt, while 4.0 is stored as 4 and leads to the store prompt.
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
        Intent intent = new Intent(this,AboutActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.back)
    public void goBack(){
        finish();
    }

    @OnClick(R.id.llAboutUs)
    public void gotoAboutUs(){
        Intent intent = new Intent(this,AboutActivity.class);
        startActivity(intent);
    }

    private void openMarket(){
        String applicationPackageName=getPackageName();
        // Points at the store listing for this app's own package id. When no installed app handles
        // the market scheme, startActivity throws ActivityNotFoundException, which is caught and
        // reported with a toast.
        Uri uri = Uri.parse("market://details?id=" + applicationPackageName);
        Intent goToMarketIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarketIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG)
                    .show();
        }
    }
    private void showFeedbackDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("AstroVeda");
        builder.setMessage("It seems you are not satisfied with our services. Please send us a feedback and write us about your issues.Thank you.");

        builder.setPositiveButton("Send Feedback", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // The network is checked before FeedbackDialog is created; without a connection
                // the user sees only a toast and no feedback dialog opens.
                if (NetworkUtils.isNetworkAvailable(SettingsActivity.this)) {
                    Dialog dialog = new FeedbackDialog(SettingsActivity.this);
                    dialog.show();
                    // Sizes the shown dialog's window to full width and to the height of its
                    // content.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    Toast.makeText(SettingsActivity.this, "No internet Connection", Toast.LENGTH_SHORT).show();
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

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("AstroVeda");
        builder.setMessage("It seems you love our services. Would you please review our app in Play Store? Thank you.");

        builder.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // openMarket starts the store activity before this prompt is dismissed; if that
                // fails, only the toast appears and the prompt still closes.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding looks up rlRateUs,
        // back, llAboutUs and llPrivacyPolicy in the content view and throws if any of them is
        // missing.
        setContentView(R.layout.layout_settings);
        ButterKnife.bind(this);
        prefs = new AppPreferences(this);
    }
}
