/*
 * Keeps a stack of child screens in the llContainer view. onCreateView seeds it with the home
 * screen. Each show method hides the keyboard, then replaces the container's content with one
 * feature screen and records that replace on the back stack, so goBack can pop back to the
 * previous screen. getCurrentFragment reads whichever child fills the container now. Every
 * transaction uses commitAllowingStateLoss, so it runs even after state has been saved, but that
 * change may not survive a restore.
 */
package com.zallavan.mypocketastrologer.astroveda.dashboard.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.comingsoon.LuckyNumberFragment;
import com.zallavan.mypocketastrologer.astroveda.dashboard.DashboardFragment;
import com.zallavan.mypocketastrologer.astroveda.gemstone.views.GemstoneFragment;
import com.zallavan.mypocketastrologer.astroveda.horoscope.views.HoroscopeFragment;
import com.zallavan.mypocketastrologer.astroveda.natalchart.views.NatalChartFragment;
import com.zallavan.mypocketastrologer.astroveda.pooja.views.PoojaFragment;
import com.zallavan.mypocketastrologer.astroveda.query.views.QueryMain;
import com.zallavan.mypocketastrologer.astroveda.quote.QuoteFragment;

public class HomeMain extends Fragment{

    /**
     * Returns null before onCreateView adds the home screen, and the newest replacing screen after
     * that; onCreateView depends on the null case.
     */
    public Fragment getCurrentFragment() {
        return getChildFragmentManager().findFragmentById(R.id.llContainer);
    }

    public void showQueryScreen(int featureType) {
        if (getContext() != null)
            DashboardFragment.hideKeyboard(getContext());

        if (isAdded()) {
            // Runs only while attached, because getChildFragmentManager throws
            // IllegalStateException otherwise; addToBackStack(null) lets goBack undo this replace.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction().addToBackStack(null);
            QueryMain queryMain = new QueryMain();
            // featureType goes to QueryMain unchanged, so the query screen is chosen by the
            // caller's value.
            queryMain.withPosition(featureType);
            transaction.replace(R.id.llContainer, queryMain, "Query Screen").commitAllowingStateLoss();
        }
    }

    public void showGemstoneScreen() {
        if (getContext() != null)
            DashboardFragment.hideKeyboard(getContext());

        // The replaced screen is not lost: popping this back stack entry brings it back into
        // llContainer.
        getChildFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.llContainer,
                new GemstoneFragment(), "Query Screen").commitAllowingStateLoss();
    }  public void showHoroscopeScreen() {
        if (getContext() != null)
            DashboardFragment.hideKeyboard(getContext());

        getChildFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.llContainer,
                new HoroscopeFragment(), "Horoscope Screen").commitAllowingStateLoss();
    }



    public void showLuckyNumberScreen() {
        if (getContext() != null)
            DashboardFragment.hideKeyboard(getContext());

        // Let the hosting dashboard react before the lucky number screen opens
        if(getParentFragment() instanceof DashboardFragment){
            ((DashboardFragment)getParentFragment()).notifyMainActivity();
        }

        // The parent is notified before this transaction is built, so it acts before the new
        // screen is committed.
        getChildFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.llContainer,
                new LuckyNumberFragment(), "Coming soon lucky number Screen").commitAllowingStateLoss();
    }


    public void showNatalChartScreen() {
        if (getContext() != null)
            DashboardFragment.hideKeyboard(getContext());

        getChildFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.llContainer,
                new NatalChartFragment(), "Natal chart Screen").commitAllowingStateLoss();
    }

    public void showPoojaScreen() {
        if (getContext() != null)
            DashboardFragment.hideKeyboard(getContext());

        getChildFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.llContainer,
                new PoojaFragment(), "Pooja Screen").commitAllowingStateLoss();
    }

    public void showQuoteScreen() {
        if (getContext() != null)
            DashboardFragment.hideKeyboard(getContext());

        if (isAdded()) {
            getChildFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.llContainer,
                    new QuoteFragment(), "Quote Screen").commitAllowingStateLoss();
        }
    }

    public void goBack() {
        if (getContext() != null)
            DashboardFragment.hideKeyboard(getContext());

        // Pops only the newest entry, asynchronously; with just the home screen shown the back
        // stack is empty and nothing changes.
        getChildFragmentManager().popBackStack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_home_screen_main, container, false);
        ButterKnife.bind(this, root);
        // After a configuration change the child manager restores its own children, so the home
        // screen is added only when the container is empty, which avoids stacking a second copy.
        if (getCurrentFragment() == null)
            getChildFragmentManager().beginTransaction().
                    add(R.id.llContainer, new HomeScreenFragment(), "Home Screen").commitAllowingStateLoss();
        // Keeps this instance across configuration changes, so callers holding it can still call
        // the show methods.
        setRetainInstance(true);
        return root;
    }

}
