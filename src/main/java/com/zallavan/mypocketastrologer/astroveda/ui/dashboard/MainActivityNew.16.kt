package com.zallavan.mypocketastrologer.astroveda.ui.dashboard

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.transition.Slide
import android.transition.TransitionManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityHomeBinding
import com.zallavan.mypocketastrologer.astroveda.model.AskWithQueryCreditRequest
import com.zallavan.mypocketastrologer.astroveda.model.HotQuestionQueryPlaceRequest
import com.zallavan.mypocketastrologer.astroveda.model.PlaceQueryWithCreditRequest
import com.zallavan.mypocketastrologer.astroveda.model.QueryPlaceRequest
import com.zallavan.mypocketastrologer.astroveda.model.SavedQuery
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.OnQuerySelectionListener
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.adapter.QueryAdapterNew
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewModel
import com.zallavan.mypocketastrologer.astroveda.ui.service.PurchaseResponseListener
import com.zallavan.mypocketastrologer.astroveda.ui.splash.OnInAppRespondListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivityNew : Hilt_MainActivityNew<ActivityHomeBinding, QueryViewModel>(),
    OnQuerySelectionListener,
    PurchaseResponseListener, OnInAppRespondListener {
    private var billingClient: BillingClient? = null
    private lateinit var mQueryAdapter: QueryAdapterNew
    private var selected_position = -1
    private var query_id = ""
    private var skuDetailHashMap = HashMap<String, ProductDetails>()
    private var shouldReload = false
    private var purchaseHistory: ArrayList<Purchase> = ArrayList()
    private var queryStr = ""

    @SuppressLint("SetTextI18n")
    private fun resendSaveQueryForPurchaseFlow(savedQuery: SavedQuery) {
        // Collapses the message panel before the retry sheet appears over the list.
        slideDown()
        val bottomSheetDialog =
            BottomSheetDialog(this@MainActivityNew, R.style.BottomSheetDialogThemeDarkBg)
        bottomSheetDialog.setContentView(R.layout.query_place_pending_popup)
        val ic_close: ImageButton =
            bottomSheetDialog.findViewById(R.id.ic_close)!!
        val btn_retry = bottomSheetDialog.findViewById<Button>(R.id.btn_retry)!!
        ic_close.setOnClickListener {
            bottomSheetDialog.dismiss()
            // When shouldReload is set, closing the sheet restarts the activity instead of only
            // dismissing it.
            if (shouldReload) {
                restartCurrentActivity()
            }
        }
        btn_retry.setOnClickListener {
            query_id = savedQuery.query_id!!
            binding.edtQuery.setText(savedQuery.askQuery!!.query)
            // This exact query_id ticks the extend checkbox, so a later placeQuery sends the
            // extended category.
            if (query_id == "is_extended_query_selected") {
                binding.chkExtendLength.isChecked = true
            }

            // Each purchase token is compared with the query's transaction code; the result is not used
            for (p in purchaseHistory) {
                if (p.purchaseToken == savedQuery.askQuery!!.payment_transaction_code) {
                }
            }
            // selected_position starts at -1 until a row is chosen. The adapter gets whatever
            // value is current.
            mQueryAdapter.setQueryProgressStatus(true, selected_position)
            bottomSheetDialog.dismiss()
        }
        // The sheet is skipped once the activity is destroyed, because showing a dialog on a dead
        // window throws.
        if (!isDestroyed) {
            bottomSheetDialog.show()
        }
    }

    private fun showQueryStillInProgressDialog() {
        val bottomSheetDialog =
            BottomSheetDialog(this@MainActivityNew, R.style.BottomSheetDialogThemeDarkBg)
        bottomSheetDialog.setContentView(R.layout.query_still_in_pending_popup)
        val ic_close: ImageButton = bottomSheetDialog.findViewById(R.id.ic_close)!!
        ic_close.setOnClickListener {
            bottomSheetDialog.dismiss()
            if (shouldReload) {
                restartCurrentActivity()
            }
        }
        if (!isFinishing) {
            bottomSheetDialog.show()
        }

    }

    private fun showQueryPlaceFailedDialog() {
        val bottomSheetDialog =
            BottomSheetDialog(this@MainActivityNew, R.style.BottomSheetDialogThemeDarkBg)
        bottomSheetDialog.setContentView(R.layout.query_place_error_popup)
        val ic_close: ImageButton = bottomSheetDialog.findViewById(R.id.ic_close)!!
        val btn_retry: Button = bottomSheetDialog.findViewById(R.id.btn_retry)!!
        ic_close.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        btn_retry.setOnClickListener {
            bottomSheetDialog.dismiss()
            // Retry re-sends whatever text is currently in the query field, not a stored copy.
            continueQuery(binding.edtQuery.text.toString())
        }
        if (!isFinishing) {
            bottomSheetDialog.show()
        }
    }


    private fun showQueryAlreadyOwnedDialog() {
        // Returns before building anything if the activity is finishing or destroyed, so no dialog
        // is attached to a closing window.
        if (isFinishing || isDestroyed) {
            return
        }
        val bottomSheetDialog =
            BottomSheetDialog(this@MainActivityNew, R.style.BottomSheetDialogThemeDarkBg)
        bottomSheetDialog.setContentView(R.layout.query_already_owned_popup)
        val ic_close: ImageButton = bottomSheetDialog.findViewById(R.id.ic_close)!!
        val btn_ok: Button = bottomSheetDialog.findViewById(R.id.btn_ok)!!
        ic_close.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        btn_ok.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.show()
    }

    private fun slideUp() {
        val slide = Slide(Gravity.BOTTOM)
        slide.duration = 300
        slide.addTarget(binding.llMessage)
        // The transition must begin before the visibility changes below so that the slide animates
        // them.
        TransitionManager.beginDelayedTransition(binding.parent as ViewGroup, slide)
        binding.llMessage.visibility = View.VISIBLE
        binding.cvQuery.visibility = View.GONE
        binding.rlBottomMenu.visibility = View.GONE
        binding.edtQuery.requestFocus()

        // Shows the keyboard 200 ms after requestFocus, once the message panel has become visible.
        // The Handler uses the calling thread's looper.
        Handler().postDelayed({
            showSoftKeyboard(binding.edtQuery)
        }, 200)

    }

    private fun slideDown() {
        val slide = Slide(Gravity.BOTTOM)
        slide.duration = 300
        slide.addTarget(binding.llMessage)
        TransitionManager.beginDelayedTransition(binding.parent as ViewGroup, slide)

        // The panels swap back 100 ms later on the main looper, inside the 300 ms slide.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.llMessage.visibility = View.GONE
            binding.cvQuery.visibility = View.VISIBLE
            binding.rlBottomMenu.visibility = View.VISIBLE
        }, 100)

    }

    private fun showMinQueryLenDialog() {
        AlertDialog.Builder(this)
            .setTitle("Are you sure?")
            .setMessage(R.string.minimum_query_length_txt)
            .setPositiveButton(android.R.string.yes) { dialog, _ ->
                continueQuery(binding.edtQuery.text.toString())
                dialog.dismiss()
            }
            .setNegativeButton("Edit") { dialog, _ ->
                slideUp()
                dialog.dismiss()
            }
            .show()
    }

    private fun askWithQueryCredit(query: String) {
        // An empty query only sets an error on the field and sends no request.
        if (query.isNotEmpty()) {
            val askWithQueryCreditRequest =
                AskWithQueryCreditRequest()
            askWithQueryCreditRequest.query = query
            viewModel.askQueryWithCredit(askWithQueryCreditRequest) // with credit
        } else {
            binding.edtQuery.error = "Please enter your query"
        }
    }

    private fun askWithQueryCreditNew(query: String) {
        if (query.isNotEmpty()) {
            val askWithQueryCreditRequest =
                PlaceQueryWithCreditRequest()
            askWithQueryCreditRequest.query = query
            // The credit path always asks for a senior astrologer and an extension, whatever the
            // checkbox says.
            askWithQueryCreditRequest.for_senior_astrologer = "yes"
            askWithQueryCreditRequest.is_extension = "yes"
            viewModel.placeCreditedQuery(askWithQueryCreditRequest) // with credit
        } else {
            binding.edtQuery.error = "Please enter your query"
        }
    }

    /**
     * Any stored credit above zero sends the query on the credit path. Otherwise it goes through
     * the paid placeQuery. A missing "_query_credit" preference counts as 0.
     */
    private fun continueQuery(query: String) {
        // Remembers the last submitted text, even when the query goes out on credit.
        queryStr = query
        if (PreferencesHelper.preferences.getInt("_query_credit", 0) > 0) {
            askWithQueryCreditNew(query) // with credit
        } else {
            placeQuery(query)
        }
    }


    private fun placeQuery(query: String) {
        val askWithRevenueCat = QueryPlaceRequest()
        askWithRevenueCat.query = query
        // The checkbox decides both is_extension and the category string, and these two must stay
        // paired.
        if (binding.chkExtendLength.isChecked) {
            askWithRevenueCat.is_extension = "yes"
            askWithRevenueCat.category = "regular-extended-senior-query"
        } else {
            askWithRevenueCat.is_extension = "no"
            askWithRevenueCat.category = "regular-senior-query"
        }
        askWithRevenueCat.for_senior_astrologer = "yes"
        viewModel.placeQuery(askWithRevenueCat)
    }

    private fun placeQueryForOffers(query: String, category: String) {
        val askWithRevenueCat = QueryPlaceRequest()
        askWithRevenueCat.query = query
        // Offer queries are always sent as extended senior queries. The caller supplies the
        // category.
        askWithRevenueCat.is_extension = "yes"
        askWithRevenueCat.for_senior_astrologer = "yes"
        askWithRevenueCat.category = category
        viewModel.placeOfferQuery(askWithRevenueCat)

    }

    private fun placeQueryForHotQuestion(
        query: String,
        category: String,
        hot_question_id: Int
    ) {
        val askWithRevenueCat = HotQuestionQueryPlaceRequest()
        askWithRevenueCat.query = query
        askWithRevenueCat.hot_question_id = hot_question_id
        // Hot-question queries are always extended and senior, and they carry the question id
        // alongside the caller's category.
        askWithRevenueCat.is_extension = "yes"
        askWithRevenueCat.for_senior_astrologer = "yes"
        askWithRevenueCat.category = category
        viewModel.placeHotQuestionQuery(askWithRevenueCat)

    }


    /**
     * Requires skuDetailHashMap to hold an entry keyed by the current query_id and billingClient
     * to be set; otherwise the !! throws after showLoading() has already run.
     */
    fun continuePurchase() {
        showLoading()

        val productList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(skuDetailHashMap[query_id]!!)
                .build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productList)
            .build()

        billingClient!!.launchBillingFlow(this, billingFlowParams)
    }

    @SuppressLint("StringFormatInvalid")
    private fun strikeThroughText(discountPrice: String, price: String) {
        val black: ForegroundColorSpan =
            ForegroundColorSpan(this@MainActivityNew.resources.getColor(android.R.color.black))
        val spannable = SpannableStringBuilder(discountPrice)
        // Set before any append. With SPAN_EXCLUSIVE_EXCLUSIVE the black colour stays on the
        // discount price and does not spread to the newline or the old price.
        spannable.setSpan(black, 0, spannable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.append("\n")
        val strikethroughSpan: StrikethroughSpan = StrikethroughSpan()
        spannable.append(price)
        // The span covers only the appended price. For example, with discountPrice "99" and price
        // "199", the text is "99\n199" (length 6), so the strike runs from 3 to 6 and leaves the
        // discount line unstruck.
        spannable.setSpan(
            strikethroughSpan,
            spannable.length - price.length,
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Missing credit reads as 0, so the label then shows zero available queries.
        val creditCount = PreferencesHelper.preferences.getInt("_query_credit", 0)

        binding.tvPrice.setText(spannable, TextView.BufferType.EDITABLE)
        binding.tvQueryPrice.text = discountPrice

        binding.tvQueryCredit.text =
            "${getString(R.string.available_queries)} ${creditCount}"
        // When a discounted price is shown, the extend option is hidden and the credit count is
        // shown in its place.
        binding.chkExtendLength.visibility = View.GONE
        binding.tvQueryCredit.visibility = View.VISIBLE
    }
}
