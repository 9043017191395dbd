/*
 * Displays a quote of the day and its author, fetched through QuoteService while a blocking
 * progress dialog is shown. onCreateView inflates and binds the layout, then calls loadQuote only
 * when a network is available; otherwise it shows a toast. The fetch callbacks write into the
 * bound text views, which onDestroyView clears through the unbinder. That is why each callback
 * checks tvQuote for null before touching the views. Back, share and an external promotion link
 * are wired as click handlers through ButterKnife.
 */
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
import butterknife.Unbinder;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroTextViewLight;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroTextViewMedium;
import com.zallavan.mypocketastrologer.astroveda.model.QuoteModel;

import com.zallavan.mypocketastrologer.astroveda.api.QuoteService;

import com.zallavan.mypocketastrologer.astroveda.utils.NetworkUtils;
import com.zallavan.mypocketastrologer.astroveda.utils.AppUtils;

import com.zallavan.mypocketastrologer.astroveda.callback.ErrorCallback;
import com.zallavan.mypocketastrologer.astroveda.callback.SuccessCallback;

public class QuoteFragment extends Fragment {

    @BindView(R.id.tvAuthor)
    AstroTextViewMedium tvAuthor;
    @BindView(R.id.tvQuote)
    AstroTextViewLight tvQuote;

    private Unbinder unbinder;



    public void loadQuote() {
        // The user cannot cancel this dialog, so it stays up until one of the two callbacks
        // dismisses it.
        ProgressDialog pd = new ProgressDialog(getContext());
        pd.setMessage("Getting Quote of the day");
        pd.setCancelable(false);
        pd.show();
        new QuoteService(getContext()).fetch(new SuccessCallback() {
            @Override
            public void onSuccess(Object data) {
                pd.dismiss();
                // tvQuote is null once the view has been unbound, so a reply that arrives after
                // the view is gone is dropped; data of any other type is ignored too.
                if (data instanceof QuoteModel && tvQuote != null) {
                    QuoteModel quoteModel = (QuoteModel) data;
                    tvAuthor.setText(quoteModel.getAuthor());
                    tvQuote.setText(quoteModel.getQuote());
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(Object data) {
                pd.dismiss();
                // Same guard as on success; on error the quote text is replaced and the author
                // line is hidden.
                if (tvQuote == null) return;
                tvQuote.setText("No quotes for today");
                tvAuthor.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(R.id.img_ads)
    public void gotoAstroPod(){
        Uri uri = Uri.parse("http://horoscope.example/playurl/astropod");
        // ACTION_VIEW lets whichever installed app handles this URI open it.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @OnClick(R.id.back)
    public void gotoMain(){
        getActivity().onBackPressed();
    }

    @OnClick(R.id.share)
    public void share() {
        // Shares whatever tvQuote currently shows, including the no-quote text after an error,
        // followed by an install line.
        AppUtils.shareText(getContext(), "Quotes of the day", tvQuote.getText().toString() + "\n Get the app: https://play.google.com/store/apps/details?id=com.zallavan.mypocketastrologer.astroveda");

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quotes_layout, container, false);
        // The unbinder is kept so onDestroyView can clear these bindings.
        unbinder = ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        // Without a network no fetch is made, so the views keep their layout text.
        if (NetworkUtils.isNetworkAvailable(getContext()))
            loadQuote();
        else
            Toast.makeText(getContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls tvQuote and tvAuthor, which the fetch callbacks rely on to detect a
        // destroyed view.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
