/*
 * Launch screen that checks connectivity, schedules a daily broadcast alarm, stores the
 * advertising id and asks the view model for the country and, when the user is logged in, the SKU
 * list. Whenever it is online (onResume, networkConnected, tryAgain), it asks Play for an app
 * update. The update dialogs, onActivityResult and the case of no update all lead to handleMain,
 * which the mainHandled flag lets run only once. handleMain sends a user without an auth token to
 * the welcome or main screen, and otherwise requests the profile and puja details, which
 * observeApiData writes to preferences. ProfileSuccess calls gotoMain, which waits for the SKU
 * list in AstrovedaApplication before opening the main or free-query screen.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.splash

import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.AsyncTask
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.telephony.TelephonyManager
import android.util.Log
import android.widget.Toast

import androidx.activity.viewModels

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.LoadingPageBinding
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.FreeQueryInfoForNonIndianActivity
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.MainActivityNew
import com.zallavan.mypocketastrologer.astroveda.ui.service.BillingClientService
import com.zallavan.mypocketastrologer.astroveda.ui.welcome.ActivityWelcome
import com.zallavan.mypocketastrologer.astroveda.utils.AlarmReceiver

import dagger.hilt.android.AndroidEntryPoint

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.text.equals

private const val REQUEST_UPDATE = 100
/**
 * Top-level and mutable: handleImmediateUpdate and handleFlexibleUpdate set it before starting a
 * flow, and onActivityResult reads it to choose between the updated and started toasts.
 */
var APP_UPDATE_TYPE_SUPPORTED = AppUpdateType.IMMEDIATE

@AndroidEntryPoint(BaseActivity::class)
class SplashActivity : Hilt_SplashActivity<LoadingPageBinding, SplashViewModel>() {

    override val viewModel: SplashViewModel by viewModels()
    override fun getViewBinding() = LoadingPageBinding.inflate(layoutInflater)

    /**
     * Replaced by a new manager on every checkForUpdates call; handleFlexibleUpdate and onDestroy
     * use this field rather than a parameter.
     */
    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Assigned only once a flexible update is accepted, so onDestroy checks isInitialized before
     * unregistering it.
     */
    private lateinit var updateListener: InstallStateUpdatedListener
    /**
     * Gate for handleMain: the first run sets it to true, and only ProfileError resets it.
     */
    private var mainHandled = false


    /**
     * observeApiData is registered first so that the results of getSkuList and getCountry, sent
     * below and in moveForward, reach the observer.
     */
    override fun onObserve() {
        observeApiData()
        // When offline, no update check is made here; networkConnected later sends the SKU request
        // and runs checkForUpdates, which leads to handleMain.
        if (isInternetAvailable(this)) {
            moveForward()
        } else {
            Log.e("internet", "no internet called")
            showNoInternetDialog()
            checkInternet()
        }

        // isAlarmSet looks up the same request code, receiver and action as createAlarm, so the
        // alarm is registered only when no such PendingIntent exists yet.
        if (!isAlarmSet()) {
            createAlarm()
        }

        getUIDs()
        viewModel.getCountry()
    }

    private fun moveForward() {
        // Without an auth token the SKU list is not requested, because gotoMain's no-token branch
        // opens the main screen without waiting for it.
        if (PreferencesHelper.preferences.getString("auth_token","") != "") {
            viewModel.getSkuList()
        }

    }

    override fun networkConnected() {
        Log.e("internet", "network connect")
        moveForward()
        checkForUpdates()
    }

    /**
     * ProfileError sets mainHandled back to false, so the checkForUpdates here lets handleMain
     * send the profile and puja requests again.
     */
    override fun tryAgain() {
        if(isInternetAvailable(this)){
            moveForward()
            checkForUpdates()
        } else {
            showNoInternetDialog()
        }

    }

    fun createAlarm() {
        val am = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The trigger time is today at 00:00:00, which has already passed, so the first broadcast
        // comes soon after scheduling and then about once a day. RTC does not wake the device, so
        // a broadcast that falls due while it sleeps waits until it wakes.
        val calendar = Calendar.getInstance() // getting calendar with current date and time
        calendar[Calendar.HOUR_OF_DAY] = 0 // setting hour
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        val intent = Intent(this, AlarmReceiver::class.java)
        intent.action = "com.zallavan.mypocketastrologer.astroveda.reset.AlarmMessage"
        // Request code 456 and the action must match those in isAlarmSet, or the check never finds
        // this PendingIntent and every launch schedules the alarm again.
        val requestCode = 456
        val pendingIntent = PendingIntent.getBroadcast(
            this, requestCode, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        ) // creating pendingIntent
        am.setInexactRepeating(
            AlarmManager.RTC, calendar.timeInMillis,
            AlarmManager.INTERVAL_DAY, pendingIntent
        ) // starting alarm
    }

    /**
     * With FLAG_NO_CREATE, getBroadcast returns null instead of creating a PendingIntent when no
     * matching one exists. The match is on request code, action and component, not on extras.
     */
    private fun isAlarmSet(): Boolean {
        return PendingIntent.getBroadcast(
            this, 456, Intent(
                this, AlarmReceiver::class.java
            ).also {
                it.action = "com.zallavan.mypocketastrologer.astroveda.reset.AlarmMessage"
            },
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        ) != null
    }

    private fun handleMain() {
        // onResume, onActivityResult and networkConnected can each get here; the profile requests
        // and the next screen run once, unless a failed profile request sets this back.
        if (mainHandled) return
        mainHandled = true
        // Routing starts 1000 ms after the update check resolves; Handler() posts to the calling
        // thread's looper, which here is the main thread of the UI and Play task callbacks.
        Handler().postDelayed({
            val myString = PreferencesHelper.preferences.getString("auth_token", "")
            // With no token, the user is marked as having a profile without login, and gotoMain is
            // reached only if the welcome screen has been shown before.
            if (myString == "") {
                val preferences = PreferencesHelper.preferences
                val editor = preferences.edit()
                editor.putBoolean("_profile_without_login_signup", true)
                editor.apply()

                val isWelcomeShown =
                    PreferencesHelper.preferences.getBoolean("_is_welcome_shown", false)

                if(isWelcomeShown) {
                    gotoMain()
                } else {
                    gotoWelcome()
                }
            } else {
                // With a token, navigation waits for ProfileSuccess in observeApiData, which calls
                // gotoMain; the puja result only updates a preference.
                viewModel.getProfileDetail()
                viewModel.getPujaDetail()
            }
        }, 1000)

    }

    /**
     * Runs on every online onResume as well as from networkConnected and tryAgain, so returning
     * from the Play update screen checks again, and mainHandled keeps handleMain from routing
     * twice.
     */
    private fun checkForUpdates() {
        // Creates instance of the manager
        appUpdateManager = AppUpdateManagerFactory.create(
            baseContext
        )

        // Returns a task that you use to check for an update.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        // Any availability other than UPDATE_AVAILABLE, including a developer-triggered update
        // already in progress, goes straight to handleMain. A failed lookup does the same, so
        // startup does not depend on Play answering.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->

            // Checks that an update is available.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {

                // Ask the user before updating
                val builder = android.app.AlertDialog.Builder(this)
                // Yes does not call handleMain; startup then continues from onActivityResult, from
                // the No button in setUpdateAction or from the restart dialog.
                builder.setMessage("New update is available. Do you want to update?")
                    .setPositiveButton("Yes") { _, _ ->
                        handleUpdate(appUpdateManager, appUpdateInfoTask)
                    }
                    .setNegativeButton("No") { dialog, _ ->
                        dialog.dismiss()
                        handleMain()
                    }
                    .show()

                Log.d("TAG", "Update available")

            } else {
                handleMain()
                Log.d("TAG", "No Update available")
            }
        }

        appUpdateInfoTask.addOnFailureListener {
            handleMain()
            Log.d("TAG", "Failed: ${it.localizedMessage}")
        }

    }

    /**
     * IMMEDIATE is preferred when both types are allowed; when neither is, no flow starts and this
     * path does not call handleMain.
     */
    private fun handleUpdate(
        appUpdateManager: AppUpdateManager,
        appUpdateInfoTask: Task<AppUpdateInfo>
    ) {
        when {

            // Checks that an immediate flow is allowed.
            appUpdateInfoTask.result.isUpdateTypeAllowed(
                AppUpdateType.IMMEDIATE
            ) -> {

                // Request the update.
                handleImmediateUpdate(appUpdateManager, appUpdateInfoTask)
            }

            appUpdateInfoTask.result.isUpdateTypeAllowed(
                AppUpdateType.FLEXIBLE
            ) -> {

                handleFlexibleUpdate(appUpdateManager, appUpdateInfoTask)
            }
        }

    }

    private fun handleImmediateUpdate(
        appUpdateManager: AppUpdateManager,
        appUpdateInfoTask: Task<AppUpdateInfo>
    ) {
        if (appUpdateInfoTask.result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            || appUpdateInfoTask.result.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
            ) {
            if (appUpdateInfoTask.result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                // Recorded before the flow starts so that onActivityResult shows the updated
                // toast; request code 100 is the one onActivityResult handles.
                APP_UPDATE_TYPE_SUPPORTED = AppUpdateType.IMMEDIATE
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfoTask.result,
                    AppUpdateType.IMMEDIATE,
                    this, 100
                )
            }
        }
    }

    private fun handleFlexibleUpdate(
        appUpdateManager: AppUpdateManager,
        appUpdateInfoTask: Task<AppUpdateInfo>
    ) {
        if (appUpdateInfoTask.result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
            || appUpdateInfoTask.result.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
            ) {
          if (appUpdateInfoTask.result.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
              // FLEXIBLE makes onActivityResult show the started toast, because the download
              // continues after the result arrives.
              APP_UPDATE_TYPE_SUPPORTED = AppUpdateType.FLEXIBLE
              setUpdateAction(appUpdateManager, appUpdateInfoTask)
              this.appUpdateManager.completeUpdate()
          }
      }
    }

    /**
     * Second yes/no prompt on the flexible path: Yes registers the install listener and starts the
     * download flow, and No continues startup.
     */
    private fun setUpdateAction(
        appUpdateManager: AppUpdateManager,
        appUpdateInfoTask: Task<AppUpdateInfo>
    ) {

        // Asks before setting an InstallStateUpdatedListener for
        //   flexible updates.
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Update Info")
        builder.setMessage("New updates available. Do you want to update?")

        // add the buttons
        builder.setPositiveButton("Yes") { dialog, which ->
            dialog.dismiss()
            // Start an update.
            addUpdateListener(appUpdateManager, appUpdateInfoTask)
        }

        builder.setNegativeButton("No") { dialog, which ->
            dialog.dismiss()
            handleMain()
        }
        // create and show the alert dialog
        val dialog = builder.create()
        dialog.show()

    }

    private fun addUpdateListener(
        appUpdateManager: AppUpdateManager,
        appUpdateInfoTask: Task<AppUpdateInfo>
    ) {
        // Kept in the field so that the lambda can unregister itself once INSTALLED arrives, and
        // so that onDestroy can unregister it earlier.
        updateListener = InstallStateUpdatedListener { state ->
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                launchRestartDialog(appUpdateManager)
            } else if (state.installStatus() == InstallStatus.INSTALLED) {
                appUpdateManager.unregisterListener(updateListener)
            }
        }
        // Start the update.
        appUpdateManager.registerListener(updateListener)
        // The listener is registered above before this flow starts, so a DOWNLOADED state is not
        // missed.
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfoTask.result,
            AppUpdateType.FLEXIBLE,
            this,
            100
        )

    }

    /**
     * The dialog has only a restart button: handleMain is scheduled first, then completeUpdate
     * installs the downloaded update and restarts the app.
     */
    private fun launchRestartDialog(appUpdateManager: AppUpdateManager) {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.update_title))
            .setMessage(getString(R.string.update_message))
            .setPositiveButton(getString(R.string.action_restart)) { dialog, which ->
                handleMain()
                appUpdateManager.completeUpdate()
            }.create().show()
    }

    /**
     * Only request code 100 is handled. A cancelled flow continues startup, but
     * RESULT_IN_APP_UPDATE_FAILED does not call handleMain, so startup waits for the next
     * checkForUpdates, such as the one in onResume.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (100 == requestCode) {
            when (resultCode) {
                // For a flexible update, RESULT_OK means the user accepted the download, hence the
                // started toast rather than the updated one.
                RESULT_OK -> {

                    if (APP_UPDATE_TYPE_SUPPORTED == AppUpdateType.IMMEDIATE) {
                        Toast.makeText(baseContext, R.string.toast_updated, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(baseContext, R.string.toast_started, Toast.LENGTH_SHORT).show()
                    }
                    handleMain()
                }
                RESULT_CANCELED -> {
                    Toast.makeText(baseContext, R.string.toast_cancelled, Toast.LENGTH_SHORT).show()
                    handleMain()
                }
                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                    Toast.makeText(baseContext, R.string.toast_failed, Toast.LENGTH_SHORT).show()
                }
            }
            super.onActivityResult(requestCode, resultCode, data)
        }
    }


    /**
     * If the launch intent has a notification_code extra, it is passed on to the welcome screen.
     */
    fun gotoWelcome() {
        val extras = intent.extras
        val intent = Intent(this, ActivityWelcome::class.java)
        if (extras != null && extras.containsKey("notification_code")) {
            intent.putExtra("notification_code", extras.getString("notification_code"))
        }

        startActivity(intent)
        finish()
    }

    override fun onResume() {
        super.onResume()
        if(isInternetAvailable(this)) {
            checkForUpdates()
        }
    }

    override fun onDestroy() {
        // A flexible update that finishes downloading after this screen has gone would show the
        // restart dialog on a finished activity.
        if (::updateListener.isInitialized) appUpdateManager.unregisterListener(updateListener)
        super.onDestroy()
    }

    /**
     * With no auth token the main screen opens at once. With a token, the billing service is
     * started and bound, then the free-query or main screen opens once the SKU list has loaded.
     */
    fun gotoMain() {
        if (PreferencesHelper.preferences.getString("auth_token","") == "") {
            val extras = intent.extras
            val intent = Intent(this, MainActivityNew::class.java)
            if (extras != null && extras.containsKey("notification_code")) {
                intent.putExtra("notification_code", extras.getString("notification_code"))
            }
            intent.putExtra("IS_FROM_SPLASH",true)
            startActivity(intent)
            finish()
        } else {

            // The service is both started and bound with BIND_AUTO_CREATE, but the connection
            // callbacks are empty, so nothing here uses the binder.
            if (!BillingClientService::class.java.isMyServiceRunning()) {
                startService(Intent(this, BillingClientService::class.java))
                bindService(
                    Intent(this, BillingClientService::class.java),
                    object : ServiceConnection {
                        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                        }

                        override fun onServiceDisconnected(name: ComponentName?) {
                        }
                    },
                    Context.BIND_AUTO_CREATE
                )
            }

            // Hours since the profile was created
            val profileCreatedDate =
                PreferencesHelper.preferences.getLong("_profile_created_date", 0)
            val diff = System.currentTimeMillis() - profileCreatedDate
            // Dividing by 3,600,000 gives hours. A profile made 30 minutes ago gives 1,800,000 ms,
            // which becomes 0 and is below 1; one made 90 minutes ago gives 1. A missing date
            // defaults to 0, which gives the hours since the epoch, so that case is never below 1.
            val days = diff /(60 * 60 * 1000)

            val isFreeQueryAdded = PreferencesHelper.preferences.getBoolean(
                "_is_free_query_added", false
            )
            val queryCount = PreferencesHelper.preferences.getInt("_query_count",0)

            // The free-query screen opens when a free query has been added, no query has been
            // asked yet and less than an hour has passed since the profile was created; it opens
            // whether or not the SKU list has arrived.
            if(isFreeQueryAdded && queryCount == 0 && days < 1) {
                if(AstrovedaApplication.skuListResponse != null) {
                        val intent = Intent(this, FreeQueryInfoForNonIndianActivity::class.java)
                        startActivity(intent)
                        finish()

                } else {

                    val intent = Intent(this, FreeQueryInfoForNonIndianActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            } else {
                if (AstrovedaApplication.skuListResponse != null) {

                        val extras = intent.extras
                        val intent = Intent(this, MainActivityNew::class.java)
                        if (extras != null && extras.containsKey("notification_code")) {
                            intent.putExtra("notification_code", extras.getString("notification_code"))
                        }
                        intent.putExtra("IS_FROM_SPLASH",true)
                        startActivity(intent)
                        finish()

                } else {
                    // This polls every 1000 ms, with no limit, until the SKUListSuccess branch of
                    // observeApiData sets skuListResponse. The call to getSkuList in moveForward,
                    // sent again by Try again after a SKUListError, is what ends the loop.
                    Handler(Looper.getMainLooper()).postDelayed({
                        gotoMain()
                    }, 1000)
                }
            }
        }
    }

    /**
     * Stores the FCM registration token under "_fcm_token"; a failed task returns early and leaves
     * any stored token unchanged.
     */
    fun getFCMtoken() {
        FirebaseMessaging.getInstance().token
                .addOnCompleteListener(
                        OnCompleteListener<String?> { task ->
                            if (!task.isSuccessful) {
                                return@OnCompleteListener
                            }

                            // Get new FCM registration token
                            val token = task.result!!

                            // Log it
                            val msg = getString(R.string.fcm_token, token)
                            Log.d("FCM TOKEN", msg)

                            //Save this token to preferences
                            val preferences = PreferencesHelper.preferences
                            val editor = preferences.edit()
                            editor.putString("_fcm_token", token)
                            editor.apply()
                        })
    }

    /**
     * ProfileSuccess is the only state that navigates; the others write preferences, store the SKU
     * list, show the no-internet dialog or do nothing.
     */
    fun observeApiData() {
        viewModel.uiState().observe(this) { result ->
            when (result) {
                is SplashState.ProfileSuccess -> {
                    val userModel = result.userModel

                    val query_credit: Int = userModel.query_credit

                    val editor = PreferencesHelper.preferences.edit()
                    editor.putInt("_query_credit", query_credit)
                    editor.apply()

                    // A credit of 1 with no queries counts as a free query unless duplication_flag
                    // is "critical" in any letter case. For example, flag "Critical" gives false,
                    // flag null gives true, and a credit of 2 gives false.
                    if (userModel.query_credit == 1 && userModel.query_count == 0 && userModel.duplication_flag != null && userModel.duplication_flag!!.lowercase() == "critical") {

                        val editor = PreferencesHelper.preferences.edit()
                        editor.putBoolean("_is_free_query_added", false)
                        editor.apply()

                    } else if (userModel.query_credit == 1 && userModel.query_count == 0) {

                        val editor = PreferencesHelper.preferences.edit()
                        editor.putBoolean("_is_free_query_added", true)
                        editor.apply()

                    } else {

                        val editor = PreferencesHelper.preferences.edit()
                        editor.putBoolean("_is_free_query_added", false)
                        editor.apply()
                    }

                    val json = Gson().toJson(userModel)

                    val editor1 = PreferencesHelper.preferences.edit()
                    editor1.putString("_profile_data", json)
                    editor1.apply()

                    val active: Boolean = userModel.active
                    val editor2 = PreferencesHelper.preferences.edit()
                    editor2.putBoolean("_is_active", active)
                    editor2.apply()

                    val query_count: Int = userModel.query_count
                    val editor3 = PreferencesHelper.preferences.edit()
                    editor3.putInt("_query_count", query_count)
                    editor3.apply()

                    // A null zodiac leaves any earlier "_zodiac_id" in place.
                    val zodiac = userModel.zodiac
                    if (zodiac != null) {
                        val zodiacId: Int = zodiac.id
                        val editor4 = PreferencesHelper.preferences.edit()
                        editor4.putInt("_zodiac_id", zodiacId)
                        editor4.apply()
                    }

                    // A null first or last name becomes the text "null" here, because toString on
                    // null returns it.
                    val name: String =
                        "${userModel.first_name.toString()} ${userModel.last_name.toString()}"
                    val editor4 = PreferencesHelper.preferences.edit()
                    editor4.putString("_user_name", name)
                    editor4.apply()

                    // Called after all the profile writes, so gotoMain's reads of
                    // "_is_free_query_added" and "_query_count" see this profile.
                    gotoMain()
                }

                is SplashState.CountrySuccess -> {
                    val userModel = result.userModel

                    val editor = PreferencesHelper.preferences.edit()
                    // The comparison ignores case, so "India" and "INDIA" both count.
                    if (userModel.country.equals("india", true)) {
                        editor.putBoolean("_is_indian", true)
                    } else {
                        editor.putBoolean("_is_indian", false)
                    }
                    editor.apply()
                }

                is SplashState.PujaDetailSuccess -> {
                    val userModel = result.userModel

                    // For a completed puja, the flag is true only if puja_for, read as yyyy-MM-dd
                    // HH:mm in the default time zone, is still in the future. An unparseable date
                    // leaves the flag unchanged, and any other status sets it to true.
                    if(userModel.status.equals("completed", true)) {
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                        val date : Date?
                        try {
                            date = sdf.parse(userModel.puja_for!!)
                            val calendar = Calendar.getInstance()
                            val preferences = PreferencesHelper.preferences
                            val editor = preferences.edit()
                            if (date!!.after(calendar.time)) {
                                editor.putBoolean("_is_birthday_puja_paid", true)
                            } else {
                                editor.putBoolean("_is_birthday_puja_paid", false)
                            }
                            editor.apply()
                        } catch (e: ParseException){
                            e.printStackTrace()
                        }
                    } else {
                        val preferences = PreferencesHelper.preferences
                        val editor = preferences.edit()
                        editor.putBoolean("_is_birthday_puja_paid", true)
                        editor.apply()
                    }
                }

                is SplashState.SKUListSuccess -> {
                    // Held in the application object, which gotoMain polls once a second until it
                    // is set.
                    AstrovedaApplication.skuListResponse = result.userModel
                }

                // Without the profile gotoMain is never reached, and without the SKU list it waits for
                // good: the dialog's Try again sends the failed request once more.
                is SplashState.ProfileError -> {
                    mainHandled = false
                    showNoInternetDialog()
                }

                is SplashState.SKUListError -> showNoInternetDialog()

                is SplashState.Error -> {
                }
            }
        }
    }

    /**
     * Fetched only while none is stored. getAdvertisingIdInfo blocks and must not run on the main
     * thread, so it runs on AsyncTask's executor. On any exception, including a null id, nothing
     * is stored and the next launch tries again.
     */
    fun getUIDs(){
        val advertisingId: String = PreferencesHelper.preferences.getString("_advertising_id", "")!!
        if(advertisingId.isEmpty()){
            AsyncTask.execute(Runnable {
                try {
                    val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this)
                    val adId = adInfo.id!!
                    val preferences = PreferencesHelper.preferences
                    val editor = preferences.edit()
                    editor.putString("_advertising_id", adId)
                    editor.apply()
                    Log.i("UIDMY", adId)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
        }
    }

    /**
     * Blocks like getAdvertisingIdInfo, so it must be called off the main thread; any exception is
     * logged and gives null.
     */
    fun getAdvertisingId(context: Context): String? {
        val TAG = "AppLog"
        try {
            val idInfo: AdvertisingIdClient.Info =
                AdvertisingIdClient.getAdvertisingIdInfo(context)
            Log.d(TAG, "isLimitAdTrackingEnabled?${idInfo.isLimitAdTrackingEnabled}")
            return idInfo.id
        } catch (exception: Exception) {
            Log.d(TAG, "error:$exception")
            exception.printStackTrace()
        }
        return null
    }

    /**
     * The network country ISO takes priority. When it is empty, only the Asia/Calcutta time zone
     * (in any case) gives "India"; otherwise the locale's display country stays. The name is
     * stored in the default locale's language, so ISO "in" gives "India" under an English locale.
     */
    private fun checkCountryIfIndia() {
        val tz = TimeZone.getDefault()

        val timezoneIdentifier = tz.id

        // Current System Locale
        val defaultLocale: Locale = Locale.getDefault()
        var code = defaultLocale.displayCountry

        val manager = getSystemService(TELEPHONY_SERVICE) as TelephonyManager?
        val countryCodeValue = manager!!.networkCountryIso

        if (countryCodeValue.isNullOrEmpty()){
            if (timezoneIdentifier.equals("asia/calcutta", true)) {
                code = "India"
            }
        } else {
            val locale = Locale("", countryCodeValue)
            code = locale.displayCountry
            Log.e("Country name", locale.displayCountry)
        }

        val preferences = PreferencesHelper.preferences
        val editor = preferences.edit()
        editor.putString("_user_country",code)
        editor.apply()
    }
}
