/*
 * Sets up process-wide state at startup: it stores itself as the shared context and instance,
 * selects the named preferences store and registers a session listener with SessionManager.
 * Invalidated and blocked sessions both wipe preferences and restart the app at the splash screen
 * in a fresh task, the blocked case adding an extra. The companion keeps global UI flags and a SKU
 * list cached as a type-to-sku lookup.
 */
package com.zallavan.mypocketastrologer.astroveda

import android.app.Application
import android.content.Context
import android.content.Intent
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.base.session.SessionListener
import com.zallavan.mypocketastrologer.astroveda.base.session.SessionManager
import com.zallavan.mypocketastrologer.astroveda.model.SKUListResponse
import com.zallavan.mypocketastrologer.astroveda.ui.splash.SplashActivity
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class AstrovedaApplication : Hilt_AstrovedaApplication() {

    override fun onCreate() {
        super.onCreate()
        // Set before anything else so later readers of baseApplicationContext find it initialised;
        // as a lateinit property, reading it earlier throws.
        baseApplicationContext = this
        baseinstance = this
        PreferencesHelper.setCustomPreferences(this, "AstrologerLitePreference")

        SessionManager.instance(object : SessionListener {
            override fun invalidate() {
                logoutApp()
            }

            override fun blocked() {
                logoutAndMoveToLogin()
            }

            // Session refreshes need no action here.
            override fun refresh() {
            }
        })
    }

    private fun logoutApp() {
        PreferencesHelper.removeAll()
        val startAppIntent = Intent(applicationContext, SplashActivity::class.java)
        // NEW_TASK is needed because the start comes from the application context rather than an
        // activity; CLEAR_TASK drops every open screen so none survive the wiped preferences.
        startAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(startAppIntent)
    }

    private fun logoutAndMoveToLogin() {
        PreferencesHelper.removeAll()
        val startAppIntent = Intent(applicationContext, SplashActivity::class.java)
        // The only difference from logoutApp: lets the splash screen tell a blocked session apart
        // from an invalidated one.
        startAppIntent.putExtra("IS_BLOCKED", true)
        startAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(startAppIntent)
    }

    companion object {
        private var baseinstance: AstrovedaApplication? = null
        lateinit var baseApplicationContext: Context

        var updateFlag = false
        @get:JvmName("shouldShowConnect")
        var shouldShowConnect: Boolean = true
        @get:JvmName("shouldShowNotificationEnable")
        var shouldShowNotificationEnable: Boolean = true
        @get:JvmName("shouldShowNotificationEnableInHoroscope")
        var shouldShowNotificationEnableInHoroscope: Boolean = true
        @get:JvmName("shouldShowNotificationEnableInNotification")
        var shouldShowNotificationEnableInNotification: Boolean = true

        fun instance(): AstrovedaApplication {
            if (baseinstance == null) {
                synchronized(this) {
                    baseinstance = AstrovedaApplication()
                }
            }
            return baseinstance!!
        }

        private val skuListHashMap = HashMap<String, String>()
        @get:JvmName("skuListResponse") @set:JvmName("assignSkuListResponse")
        var skuListResponse: SKUListResponse? = null
            set(value) { field = value; value?.data?.forEach { skuListHashMap[it.type] = it.sku } }

        fun setSkuListResponse(skuListResponse: SKUListResponse) {
            this.skuListResponse = skuListResponse
            // Throws if data is null, whereas the property setter skips a null list.
            skuListResponse.data!!.forEach {
                skuListHashMap[it.type] = it.sku
            }
        }

        fun getSkuListResponse(): SKUListResponse? {
            return skuListResponse
        }

        fun getSkuData(type: String):String?{
            return skuListHashMap[type]
        }
    }


}
