/*
 * An activity that shows a fixed external web page in a WebView, with JavaScript on and scripts
 * allowed to open windows without a user gesture. A progress bar stays visible until the page
 * reports full progress, and the back control ends the activity.
 */
package com.zallavan.mypocketastrologer.astroveda.query.views;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallavan.mypocketastrologer.astroveda.R;

public class BuyGiftCardWebView extends AppCompatActivity {
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.wv_buy_card)
    WebView wv_buy_card;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.google_pay_gift_card_web_layout);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        wv_buy_card.loadUrl("https://paytm.com/google-play-gift-card-recharge");
        wv_buy_card.getSettings().setJavaScriptEnabled(true);
        wv_buy_card.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv_buy_card.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar is hidden at 100 and never shown again, so later navigations inside the
                // page show no progress.
                if (progress == 100)
                    mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(R.id.back)
    public void goBack() {
        // finish closes only this activity and returns to the one below it.
        finish();
    }
}
