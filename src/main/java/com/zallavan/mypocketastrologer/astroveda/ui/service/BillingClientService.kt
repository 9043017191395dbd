/*
 * A bound service that owns one Play Billing client: onCreate builds it and connects, and once
 * setup reports OK it queries one in-app product to save the user's country in shared preferences.
 * Callers bind, take the service from LocalBinder and register a PurchaseResponseListener.
 * Purchase updates from the billing client then go to whichever listener is set when they arrive,
 * or are dropped if none is. The client is lateinit and set only in onCreate, so its accessors
 * work only after the service has been created.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper

class BillingClientService : Service() {

    private lateinit var billingClient: BillingClient
    private val binder = LocalBinder()
    /**
     * Read inside the purchase callback each time an update arrives, so setting or clearing it
     * affects only later updates; null means updates are discarded.
     */
    private var mListener: PurchaseResponseListener? = null

    override fun onCreate() {
        super.onCreate()
        setupBillingClient()
    }

    // Get billing client instance
    fun getBillingClientInstance() = this.billingClient
    /**
     * Returns the same client as the function above; the JvmName gives this getter its own JVM
     * name so it does not clash with getBillingClientInstance.
     */
    val billingClientInstance @JvmName("billingClientInstance") get() = this.billingClient

    // set the purchase listener
    fun setPurchaseListener(listener: PurchaseResponseListener?) {
        mListener = listener
    }

    private fun setupBillingClient() {
        val purchaseUpdateListener =
            PurchasesUpdatedListener { billingResult, purchases ->
                mListener?.onPurchaseUpdateListener(
                    billingResult,
                    purchases
                )
            }

        // Create the billing client
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(purchaseUpdateListener)
            .build()

        // Only an OK setup result triggers the product query; other setup results are ignored, and
        // a disconnect is only logged.
        val billingClientStateListener = object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d("Purchase", "Setup Billing Done")
                    loadAllSKUs()
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.e("Purchase", "Setup Billing Failed")
            }

        }

        // Start the connection after initializing the billing client
        billingClient.startConnection(billingClientStateListener)
    }

    /**
     * Queries the in-app product and stores the user's country,
     * derived from the product's price currency code.
     */
    private fun loadAllSKUs() = if (billingClient.isReady) {
        // This try covers only building the request and starting the async call; the callback runs
        // later, so exceptions thrown inside it are not caught here.
        try {
            val inappProductDetails = arrayListOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("extendedquery")
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )
            var params = QueryProductDetailsParams.newBuilder()
                .setProductList(inappProductDetails)

            billingClient.queryProductDetailsAsync(
                params.build()
            ) { billingResult, productDetailsList ->
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {

                        if (productDetailsList.isNotEmpty()) {
                            // Only the first returned product is read, and its price currency code
                            // is what gets stored as the country.
                            var country = productDetailsList[0].oneTimePurchaseOfferDetails!!.priceCurrencyCode

                            // INR, in any letter case, is saved as "India", while any other code
                            // such as "EUR" is saved unchanged under the same key. Readers of
                            // _user_country may therefore get either a country name or a currency
                            // code.
                            if (country.equals("INR", ignoreCase = true)) {
                                val editor = PreferencesHelper.preferences.edit()
                                editor.putString("_user_country", "India")
                                editor.apply()
                            } else {
                                val editor = PreferencesHelper.preferences.edit()
                                editor.putString("_user_country", country)
                                editor.apply()
                            }

                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Error: ", e.message ?: e.toString())
        }
    } else {
        // When the client is not ready, the query is skipped and not retried here.
        println("Billing Client not ready")
    }

    /**
     * Every bind gets the same binder instance.
     */
    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    /**
     * It is an inner class so it can return the enclosing service; the property carries a JvmName
     * for the same clash as above.
     */
    inner class LocalBinder : Binder() {
        fun getService(): BillingClientService = this@BillingClientService
        val service: BillingClientService @JvmName("service") get() = this@BillingClientService
    }

}
