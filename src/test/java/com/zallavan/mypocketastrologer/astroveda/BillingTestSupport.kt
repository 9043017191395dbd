package com.zallavan.mypocketastrologer.astroveda

import android.app.Application
import android.content.ComponentName
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.di.RetrofitModule
import com.zallavan.mypocketastrologer.astroveda.ui.service.BillingClientService
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Makes a screen's bindService(BillingClientService) reach its onServiceConnected with the
 * service's LocalBinder, as the system does for the app's own bound service.
 */
fun bindBillingService(): BillingClientService {
    val service = Robolectric.buildService(BillingClientService::class.java).create().get()
    val app = ApplicationProvider.getApplicationContext<Application>()
    shadowOf(app).setComponentNameAndServiceForBindService(
        ComponentName(app, BillingClientService::class.java), service.onBind(null)
    )
    return service
}

/** The same for the older Java screens' service (utils.BillingClientService), which MainActivity binds. */
fun bindJavaBillingService(): com.zallavan.mypocketastrologer.astroveda.utils.BillingClientService {
    val service = Robolectric.buildService(com.zallavan.mypocketastrologer.astroveda.utils.BillingClientService::class.java).create().get()
    val app = ApplicationProvider.getApplicationContext<Application>()
    shadowOf(app).setComponentNameAndServiceForBindService(
        ComponentName(app, com.zallavan.mypocketastrologer.astroveda.utils.BillingClientService::class.java), service.onBind(null)
    )
    return service
}

/** Loads the server's SKU list into the app, as the splash screen does at start. */
fun loadSkuList() = runBlocking {
    val api = RetrofitModule.provideApiService(RetrofitModule.provideRetrofit())
    AstrovedaApplication.setSkuListResponse(api.getSkuList("android-pro").body()!!)
}

/** Stores the signed-in account's profile as the app keeps it after sign-in. */
fun storeProfile() = runBlocking {
    val api = RetrofitModule.provideApiService(RetrofitModule.provideRetrofit())
    PreferencesHelper.preferences.edit()
        .putString("_profile_data", Gson().toJson(api.getProfileDetail("").body()!!)).commit()
}
