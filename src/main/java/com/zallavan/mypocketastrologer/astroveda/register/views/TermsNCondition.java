package com.zallavan.mypocketastrologer.astroveda.register.views;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.zallavan.mypocketastrologer.astroveda.R;

/**
 * The terms and conditions page in a WebView under a toolbar, with a progress bar until it has
 * loaded; back closes it. ButterKnife.bind fills the views and binds back through
 * TermsNCondition_ViewBinding.
 */
public class TermsNCondition extends AppCompatActivity {
    WebView wbAboutUs;
    Toolbar mToolbar;
    ProgressBar mProgressBar;
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_n_condition_layout);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        tvTitle.setText("Terms and Conditions");
        wbAboutUs.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                if (progress == 100)
                    mProgressBar.setVisibility(View.GONE);
            }
        });
        wbAboutUs.loadUrl("http://app.example/terms_and_conditions");
    }

    public void goBack() {
        finish();
    }
}
