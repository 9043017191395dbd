package com.zallavan.mypocketastrologer.astroveda.dashboard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zallavan.mypocketastrologer.astroveda.dashboard.views.HomeMain;
import com.zallavan.mypocketastrologer.astroveda.settings.views.SettingsFragment;

/**
 * The dashboard's pages: 0 the settings (whose back goes to the dashboard's main page), 1 the main
 * page, HomeMain, where the dashboard opens.
 */
public class DashboardPagerAdapter extends FragmentPagerAdapter {

    public DashboardPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new SettingsFragment() : new HomeMain();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
