package com.zallavan.mypocketastrologer.astroveda.quote;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroTextViewLight;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroTextViewMedium;
import com.zallavan.mypocketastrologer.astroveda.quote.model.QuoteModel;

import g9.QuoteService;

import i9.NetworkUtils;
import i9.ProfileRefresher;

import t8.ErrorCallback;
import t8.SuccessCallback;

/**
 * Shows the quote of the day and offers back, share and a promo link.
 */
public class QuoteFragment extends Fragment {

    @BindView(R.id.tvAuthor)
    AstroTextViewMedium tvAuthor;
    @BindView(R.id.tvQuote)
    AstroTextViewLight tvQuote;



    /**
     * A non-cancelable progress dialog blocks input until one of the callbacks runs. Both
     * callbacks dismiss it.
     */
    public void loadQuote() {
        ProgressDialog pd = new ProgressDialog(w());
        pd.setMessage("Getting Quote of the day");
        pd.setCancelable(false);
        pd.show();
        new QuoteService(w()).fetch(new SuccessCallback() {
            @Override
            public void onSuccess(Object data) {
                pd.dismiss();
                // Data of any other type is ignored, so the layout's text stays as it was.
                if (data instanceof QuoteModel) {
                    QuoteModel quoteModel = (QuoteModel) data;
                    tvAuthor.setText(quoteModel.getAuthor());
                    tvQuote.setText(quoteModel.getQuote());
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(Object data) {
                pd.dismiss();
                // On failure the author line is hidden rather than cleared.
                tvQuote.setText("No quotes for today");
                tvAuthor.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(R.id.img_ads)
    public void gotoAstroPod(){
        Uri uri = Uri.parse("http://horoscope.example/playurl/astropod");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @OnClick(R.id.back)
    public void gotoMain(){
        o().onBackPressed();
    }

    @OnClick(R.id.share)
    public void share() {
        // Shares whatever tvQuote shows at that moment, which after a failed load is the fallback
        // text.
        ProfileRefresher.share(w(), "Quotes of the day", tvQuote.getText().toString() + "\n Get the app: https://play.google.com/store/apps/details?id=com.zallavan.mypocketastrologer.astroveda");

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quotes_layout, container, false);
        ButterKnife.bind(this, view);
        // Views must be bound before loadQuote runs, because its callbacks write to tvAuthor and
        // tvQuote.
        P1(true);
        // When offline, only a toast is shown and no fetch is tried, so the text views keep their
        // layout defaults.
        if (NetworkUtils.isOnline(w()))
            loadQuote();
        else
            Toast.makeText(w(), "No internet connection", Toast.LENGTH_SHORT).show();
        return view;
    }

    @Override
    public void A0() {
        super.A0();
    }

    @Override
    public void L0() {
        super.L0();
    }

    @Override
    public void Q0() {
        super.Q0();
    }
}
