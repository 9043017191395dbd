/*
 * Hosts the dashboard as a nested ViewPager that opens on page 1 with swiping turned off, so only
 * code such as gotoMain changes pages. onAttach keeps the host when it is a MainActivity, letting
 * notifyMainActivity forward to startLuckyNumberPurchase. The pager field is filled by ButterKnife
 * in onCreateView, so the pager-based methods work only after that.
 */
package com.zallavan.mypocketastrologer.astroveda.dashboard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallavan.mypocketastrologer.astroveda.MainActivity;
import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.customwidget.CustomViewPager;

public class DashboardFragment
        extends Fragment {
    /**
     * Stays null when the fragment is attached to any host other than MainActivity.
     */
    MainActivity activity;
    @BindView(R.id.pager)
    CustomViewPager pager;

    /**
     * The context must be an Activity, because it is cast to one; if nothing has focus there is no
     * window token and the method returns without hiding anything.
     */
    public static void hideKeyboard(Context context) {
        InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = ((Activity) context).getCurrentFocus();

        if (view == null) {
            return;
        }
        keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public Fragment getCurrentFragment() {
        // Asks the adapter for the item at the current position via instantiateItem, passing the
        // pager as container; with paging locked this is page 1 unless code moved it.
        return (Fragment) this.pager.getAdapter().instantiateItem(this.pager, this.pager.getCurrentItem());
    }

    public int getCurrentPosition()
    {
        return this.pager.getCurrentItem();
    }

    public void notifyMainActivity()
    {
        // Does nothing when the host was not a MainActivity.
        if (this.activity != null) {
            this.activity.startLuckyNumberPurchase();
        }
    }

    public void gotoMain()
    {
        // Hides the keyboard before moving back to page 1.
        hideKeyboard(getContext());
        this.pager.setCurrentItem(1);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if ((context instanceof MainActivity)) {
            this.activity = ((MainActivity)context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.layout_home_screen, container, false);
        ButterKnife.bind(this, view);
        // Uses the child fragment manager because the pages live inside this fragment.
        this.pager.setAdapter(new DashboardPagerAdapter(getChildFragmentManager()));
        this.pager.setCurrentItem(1);
        // Swipes are blocked, so page changes come only from setCurrentItem calls such as
        // gotoMain.
        this.pager.setPagingEnabled(false);
        // Every callback is empty, so this listener has no effect on paging.
        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            public void onPageSelected(int value) {}

            public void onPageScrollStateChanged(int value) {}

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        });
        setHasOptionsMenu(true);
        return view;
    }
}
