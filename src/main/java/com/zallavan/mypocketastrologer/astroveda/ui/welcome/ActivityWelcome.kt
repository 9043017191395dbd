/*
 * Runs a five-page welcome pager with a row of dot images that follows the selected page.
 * onObserve builds the fragment list and adapter and marks the welcome screens as shown in
 * preferences. It then calls setUiPageViewController, which sizes the dot row from the adapter, so
 * the adapter must be assigned first. A page-change listener repaints the dots. On the last page
 * it swaps the page controls for a continue button, which starts the billing service and opens the
 * main screen.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.welcome

import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.WelcomeLayoutBinding
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.MainActivityNew
import com.zallavan.mypocketastrologer.astroveda.ui.service.BillingClientService
import com.zallavan.mypocketastrologer.astroveda.ui.splash.SplashViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class ActivityWelcome :
    Hilt_ActivityWelcome<WelcomeLayoutBinding, SplashViewModel>() {

    private val splashViewModel: SplashViewModel by viewModels()

    lateinit var vpAdapter: WelcomeViewPager
    /**
     * Holds one dot per adapter page, filled in setUiPageViewController and indexed by page
     * position in onPageSelected.
     */
    private lateinit var bannerdots: Array<ImageView?>
    /**
     * Copied from the adapter's count; index bannerdotsCount - 1 marks the final page.
     */
    private var bannerdotsCount:Int=0

    override fun networkConnected() {

    }
    override fun tryAgain() {

    }

    override fun onObserve() {

        val liveFragment = ArrayList<Fragment>()
        liveFragment.add(WelcomeFragmentOne())
        liveFragment.add(WelcomeFragmentTwo())
        liveFragment.add(WelcomeFragmentThree())
        liveFragment.add(WelcomeFragmentFour())
        liveFragment.add(WelcomeFragmentFive())
        // The flag is written as soon as the pager is set up, not when continue is pressed, so
        // leaving early still counts as shown.
        val editor = PreferencesHelper.preferences.edit()
        editor.putBoolean("_is_welcome_shown", true)
        editor.apply()
        vpAdapter = WelcomeViewPager(supportFragmentManager, liveFragment)
        binding.vpBanner.adapter = vpAdapter
        // Clears any dots already in the row so that setUiPageViewController's additions do not
        // duplicate them.
        if(binding.layoutBannerDots.childCount>0) {
            binding.layoutBannerDots.removeAllViews()
        }

        binding.llBtn.setOnClickListener {
            // Moves forward one page; the page-change listener then updates the dots and button
            // visibility.
            binding.vpBanner.currentItem=binding.vpBanner.currentItem+1
        }

        binding.btnContinue.setOnClickListener {

            // Only notification_code is carried over to the main screen; any other launch extras
            // are dropped.
            val bundle = intent.extras
            startService(Intent(this, BillingClientService::class.java))

            val intentOpenTimer = Intent(this, MainActivityNew::class.java)
            if (bundle != null) {
                if (bundle.containsKey("notification_code")) {
                    intentOpenTimer.putExtra(
                        "notification_code",
                        bundle.getString("notification_code")
                    )
                }
            }
            startActivity(intentOpenTimer)
            // finish takes the welcome screen off the back stack, so going back from the main
            // screen does not return here.
            finish()

        }

        setUiPageViewController(this)

        binding.vpBanner.setPageMargin(dpToPx(this,16))
        binding.vpBanner.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {

                // Every dot is reset before the selected one is painted, so only one dot ever
                // shows as selected. With five pages, selecting position 4 paints dots 0 to 3 as
                // unselected and dot 4 as selected. Because 4 equals bannerdotsCount - 1, the
                // continue button appears and pagerLl is hidden.
                for (i in 0 until bannerdotsCount) {
                    bannerdots[i]!!.setImageDrawable(
                        resources.getDrawable(
                            R.drawable.notselecteddots
                        )
                    )
                }
                bannerdots[position]!!.setImageDrawable(
                    resources.getDrawable(
                        R.drawable.selecteddots
                    )
                )

                if(position==bannerdotsCount-1) {
                    binding.btnContinue.visibility = View.VISIBLE
                    binding.pagerLl.visibility=View.GONE
                } else {
                    binding.btnContinue.visibility = View.GONE
                    binding.pagerLl.visibility=View.VISIBLE
                }

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    private fun setUiPageViewController(mContext: Context) {
        // Assumes at least one page, since dot 0 is highlighted at the end as the initial
        // selection.
        bannerdotsCount = vpAdapter.count
        bannerdots = arrayOfNulls<ImageView>(bannerdotsCount)

        for (i in 0 until bannerdotsCount) {
            bannerdots[i] = ImageView(mContext)
            bannerdots[i]?.setImageDrawable(
                mContext.resources.getDrawable(
                    R.drawable.notselecteddots
                )
            )

            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )

            params.setMargins(4, 0, 4, 0)

            binding.layoutBannerDots.addView(bannerdots[i], params)
        }

        bannerdots[0]!!.setImageDrawable(
            mContext.resources.getDrawable(
                R.drawable.selecteddots
            )
        )
    }

    /**
     * Scales by the screen's horizontal dpi over the 160 baseline: with xdpi 320, 16 dp becomes 16
     * * 2 = 32 px, rounded to the nearest whole pixel.
     */
    fun dpToPx(mContext: Context, dp: Int): Int {
        val xdpi: Float = mContext.getResources().getDisplayMetrics().xdpi
        return Math.round(dp * (xdpi / 160))
    }

    override val viewModel get() = splashViewModel
    override fun getViewBinding(): WelcomeLayoutBinding =WelcomeLayoutBinding.inflate(layoutInflater)


}
