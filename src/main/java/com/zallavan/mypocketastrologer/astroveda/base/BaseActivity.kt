/*
 * Gives every screen a view binding, a loading dialog and a no-internet bottom sheet, all built in
 * onCreate, which then calls the subclass's onObserve; because the dialogs are lateinit,
 * showLoading, hideLoading and the connection callbacks must not run before onCreate.
 * checkInternet registers the activity with the connection checker, and each reported state
 * reaches onConnectionState, which either calls networkConnected or shows the sheet. The sheet's
 * button dismisses it and calls tryAgain, leaving the subclass to recheck. Helpers cover the
 * keyboard, Crashlytics logging, two network probes and a running-service check.
 */
package com.zallavan.mypocketastrologer.astroveda.base

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import androidx.lifecycle.ViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.muddassir.connection_checker.ConnectionState
import com.muddassir.connection_checker.ConnectivityListener
import com.muddassir.connection_checker.checkConnection
import com.zallavan.mypocketastrologer.astroveda.R

abstract class BaseActivity<B : ViewBinding, VM : ViewModel> : AppCompatActivity(),
    ConnectivityListener {

    lateinit var binding: B
    private lateinit var mCustomLoaderDialog: CustomDialog
    private lateinit var mNoInternetDialog: BottomSheetDialog

    abstract fun onObserve()
    abstract fun getViewBinding(): B
    abstract val viewModel: VM
    abstract fun networkConnected()
    abstract fun tryAgain()

    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The binding is created and set as content before the dialogs and onObserve, so subclass
        // observers can already reach the views.
        binding = getViewBinding()
        setContentView(binding.root)
        mCustomLoaderDialog = CustomDialog(this, true)
        mNoInternetDialog = BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)
        mNoInternetDialog.setContentView(R.layout.popup_not_connection)
        // Because it is not cancellable, the sheet goes away only through the try-again button or
        // a new connection state.
        mNoInternetDialog.setCancelable(false)
        mNoInternetDialog.findViewById<Button>(R.id.btn_try_again)!!.setOnClickListener {
            mNoInternetDialog.dismiss()
            tryAgain()
        }
        onObserve()

    }

    fun checkInternet() {
        // This activity is passed as the listener, so the result arrives through
        // onConnectionState.
        checkConnection(this)
    }

    fun showLoading() {

        try {
            // Showing is skipped when the dialog has no window, and any exception while showing is
            // only printed.
            if (mCustomLoaderDialog.window != null) {
                mCustomLoaderDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                mCustomLoaderDialog.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideLoading() {
        try {
            // Returns early when the activity is finishing or destroyed, leaving the dialog
            // untouched.
            if (isFinishing || isDestroyed) {
                return
            } else {
                mCustomLoaderDialog.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideKeyboard() {
        // Only when a view has focus:
        currentFocus?.let { view ->
            val inputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun addFirebaseLog(message: String) {
        FirebaseCrashlytics.getInstance().recordException(Exception(message))
    }

    private fun hasNetworkAvailable(context: Context): Boolean {
        val service = Context.CONNECTIVITY_SERVICE
        val manager = context.getSystemService(service) as ConnectivityManager?
        val network = manager?.activeNetworkInfo
        Log.d("classTag", "hasNetworkAvailable: ${(network != null)}")
        // Returns true for any active network, whatever its transport.
        return (network != null)
    }

    /**
     * First of all, the Manifest file must have these permissions:
     * <p/>
     * <uses-permission android:name="android.permission.INTERNET" />
     * <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE" />
     *
     * @return 是否有网络
     */
    @SuppressLint("NewApi")
    fun isInternetAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network) ?: return false
        // Only Wi-Fi, cellular and Ethernet count, so an active network with none of these
        // transports, for example Bluetooth only, returns false.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return true
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return true
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return true
        }

        return false


    }

    override fun onConnectionState(state: ConnectionState) {
        // Dismissed first so a sheet left from an earlier state never stays up once the connection
        // returns.
        if (mNoInternetDialog.isShowing) {
            mNoInternetDialog.dismiss()
        }
        when (state) {
            ConnectionState.CONNECTED -> {
                networkConnected()
            }
            // A slow connection counts as connected.
            ConnectionState.SLOW -> {
                networkConnected()
            }

            else -> showNoInternetDialog()
        }
    }

    fun showNoInternetDialog() {
        // Re-attaches the same handler that onCreate set, then shows the sheet.
        mNoInternetDialog.findViewById<Button>(R.id.btn_try_again)!!.setOnClickListener {
            mNoInternetDialog.dismiss()
            tryAgain()
        }
        mNoInternetDialog.show()
    }

    fun Class<*>.isMyServiceRunning(): Boolean {
        val manager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            // Matches the fully qualified class name against every running service the system
            // reports.
            if (this.name == service.service.className) {
                return true
            }
        }
        return false
    }
}
