/*
 * Lets the user pick a question from grouped lists and hands it back to the screen that launched
 * it. onObserve loads the grouped questions and copies the group titles in the map's key iteration
 * order. It passes both to the expandable list adapter. A child click then looks up the text by
 * title and child index, returns it in the "QUERY" extra with RESULT_OK, and finishes with a
 * slide-down animation.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import android.content.Intent
import androidx.activity.viewModels
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityFaqBinding
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.WhatToAskAdapter
import com.zallavan.mypocketastrologer.astroveda.utils.QuestionListUtil

class IdesOnWhatToAsk : BaseActivity<ActivityFaqBinding, MainViewModel>() {
    // questions heading
    lateinit var questionListTitle: List<String>

    // filling the heading in array adapter
    var customExpandableListAdapter: WhatToAskAdapter? = null

    // getting the questions
    lateinit var questionDetails: HashMap<String, List<String>>

    override  val viewModel: MainViewModel by viewModels()

    override fun getViewBinding(): ActivityFaqBinding {
        return ActivityFaqBinding.inflate(layoutInflater)
    }

    override fun onObserve() {
        questionDetails = QuestionListUtil().data
        // Click handling maps groupPosition back to a key through this list, so its order must
        // match the adapter's groups.
        questionListTitle = ArrayList(
            questionDetails.keys
        )
        customExpandableListAdapter = WhatToAskAdapter(this, questionListTitle, questionDetails)
        binding.questionLv.setAdapter(customExpandableListAdapter)

        binding.questionLv.setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
            val intentData = Intent()

            // The !! holds because every title here is a key of questionDetails.
            intentData.putExtra(
                "QUERY", questionDetails.get(
                    questionListTitle[groupPosition]
                )!![childPosition]
            )

            setResult(RESULT_OK, intentData)
            finish()
            overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
            false
        }

        // Closing here sets no result, so the caller gets the default canceled result.
        binding.imgClose.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
        }
    }

    override fun networkConnected() {

    }

    override fun tryAgain() {

    }
}
