package com.zallavan.mypocketastrologer.astroveda.ui.horoscope.dailyHoroscope.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * One page per fragment of the list, in its order. The lifecycle owner is the host activity.
 */
class DailyHoroscopeViewPagerAdapter(
    activity: FragmentActivity,
    owner: LifecycleOwner,
    private val fragments: List<Fragment>
) : FragmentStateAdapter(activity.supportFragmentManager, owner.lifecycle) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
