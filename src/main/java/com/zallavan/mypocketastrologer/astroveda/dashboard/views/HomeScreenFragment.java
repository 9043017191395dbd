/*
 * Inflates the home layout, binds its views with ButterKnife and shows a one-time showcase hint
 * over the centre image. It then turns taps on the home tiles into calls on the parent fragment.
 * Binding happens in onCreateView and is released in onDestroyView, so the bound fields and click
 * handlers are valid only between those two calls.
 */
package com.zallavan.mypocketastrologer.astroveda.dashboard.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zallavan.mypocketastrologer.astroveda.R;

import de.hdodenhof.circleimageview.CircleImageView;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;


/**
 * The parent fragment must be HomeMain. Every handled click casts getParentFragment()
 * to it and throws ClassCastException otherwise.
 */
public class HomeScreenFragment extends Fragment  {
    @BindView(R.id.centerView)
    CircleImageView centerView;
    private Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view =   inflater.inflate(R.layout.layout_home,container,false);
        // The Unbinder is kept so that onDestroyView can release exactly this binding. centerView
        // must be bound before the showcase below uses it as its target.
        unbinder = ButterKnife.bind(this,view);

        // The hint waits 500 ms before showing. Because of singleUse, it does not come back after
        // the first time it has been shown under the same id.
        new MaterialShowcaseView.Builder(getActivity())
                .setTarget(centerView)
                .setDismissText("GOT IT")
                .setContentText("Click here to write and view your queries.")
                .setDelay(500)
                .singleUse("QUERY_ID") // provide a unique ID used to ensure it is only shown once
                .show();

        // Registers this fragment for options-menu callbacks from its host activity.
        setHasOptionsMenu(true);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears centerView and detaches every click listener, so the discarded view hierarchy no
        // longer points at this fragment. Calling unbind a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Nine ids are wired to this handler, but settings and profile have no case below. Taps on
     * them fall to default and do nothing.
     */
    @OnClick({R.id.centerView, R.id.natalChart, R.id.quote, R.id.luckyNumber, R.id.horoscope, R.id.gemstone, R.id.puja, R.id.settings, R.id.profile})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.natalChart:
                ((HomeMain)getParentFragment()).showNatalChartScreen();
                break;
            case R.id.quote:
                ((HomeMain)getParentFragment()).showQuoteScreen();
                break;
            case R.id.luckyNumber:
                ((HomeMain)getParentFragment()).showLuckyNumberScreen();
                break;
            case R.id.horoscope:
                ((HomeMain)getParentFragment()).showHoroscopeScreen();
                break;
            case R.id.gemstone:
                ((HomeMain)getParentFragment()).showGemstoneScreen();
                break;
            case R.id.puja:
                ((HomeMain)getParentFragment()).showPoojaScreen();
                break;


            // The centre image opens the query screen and passes the argument 1.
            case R.id.centerView:
                ((HomeMain)getParentFragment()).showQueryScreen(1);
                break;

            default:
                break;
        }
    }
}
