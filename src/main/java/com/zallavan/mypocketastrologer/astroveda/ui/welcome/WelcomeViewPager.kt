/*
 * Serves a fixed list of fragments to the welcome pager; its count also sets how many dots
 * ActivityWelcome draws.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.welcome

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class WelcomeViewPager(val fragmentManager: FragmentManager, var fragments: ArrayList<Fragment>): FragmentPagerAdapter(fragmentManager) {
    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * The pager only requests positions below getCount, so the index stays within the list.
     */
    override fun getItem(position: Int): Fragment {
        return fragments.get(position)
    }
}
