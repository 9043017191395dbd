/*
 * Collects a birth profile (name, country, city, date and time of birth, gender and an optional
 * photo), checks it, confirms it in a bottom sheet and submits it as a signup request through the
 * view model. continueSignup builds a SignupV2Request and adds a notification token, either cached
 * in preferences or fetched from Firebase Messaging, before calling signupV2. observeApiData then
 * reacts to each LoginState. After signup it stores the session values, uploads the cropped photo
 * or waits four seconds, and fetches the profile. It shows a success sheet that finishes with
 * RESULT_OK. The photo path runs from the option dialog through a permission check (a result
 * launcher on API 33 and above, PermissionUtils with codes 300 and 400 below that) to the gallery
 * picker or the camera, then the crop contract, and the result ends up in imgUri.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile

import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.edit
import com.bumptech.glide.Glide
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.sangcomz.fishbun.FishBun
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.base.session.SessionManager
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityBirthProfileCompleteBinding
import com.zallavan.mypocketastrologer.astroveda.model.LogInResponse
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import com.zallavan.mypocketastrologer.astroveda.model.SignupV2Request
import com.zallavan.mypocketastrologer.astroveda.utils.AppUtils
import com.zallavan.mypocketastrologer.astroveda.utils.DeviceUtil
import com.zallavan.mypocketastrologer.astroveda.utils.FileUtil
import com.zallavan.mypocketastrologer.astroveda.utils.PermissionUtils
import dagger.hilt.android.AndroidEntryPoint
import es.dmoral.toasty.Toasty
import java.io.File
import java.util.Calendar

@AndroidEntryPoint(BaseActivity::class)
class CompleteBirthProfileActivity : Hilt_CompleteBirthProfileActivity<ActivityBirthProfileCompleteBinding, CompleteBirthProfileViewModel>(),
    OnCountrySelectedListener {

    /**
     * Set first by the picker or camera and then replaced by the cropped image's URI in
     * handleCropImageResult; onSignupSuccess uploads a photo only when this is non-null.
     */
    private var imgUri: Uri? = null
    /**
     * Content URI of the file the camera app writes into; onActivityResult reads it back because
     * the camera result intent is not used to find the image.
     */
    private var cameraUri: Uri? = null
    /**
     * Holds the text for the first field that failed in isValid; the save button shows it in an
     * error toast.
     */
    private var message: String = ""
    /**
     * Remembers on API 33 and above whether the gallery (true) or the camera (false) was asked
     * for, because the permission launcher's callback decides what to open only after the request
     * returns.
     */
    private var isChooseImage: Boolean = false

    /**
     * Current year minus the chosen birth year, set in chooseDob; month and day are ignored, so a
     * birthday still to come this year counts as a full year.
     */
    private var age: Int = 0

    /**
     * Permissions to request in the next round; rebuilt in checkPermissions and in the launcher
     * callback.
     */
    var permissionsList: ArrayList<String>? = null
    /**
     * Counts permissions in the last result that were refused without a rationale, which sends the
     * user to the settings dialog.
     */
    var permissionsCount: Int = 0
    /**
     * The set requested on API 33 and above, where image access uses READ_MEDIA_IMAGES.
     */
    var permissionsStr: Array<String> = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_MEDIA_IMAGES
    )
    /**
     * Matched in onActivityResult to tell the camera result apart from other results.
     */
    private val CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 101

    override val viewModel: CompleteBirthProfileViewModel by viewModels()

    override fun getViewBinding(): ActivityBirthProfileCompleteBinding =
        ActivityBirthProfileCompleteBinding.inflate(layoutInflater)

    var alertDialog: AlertDialog? = null
    /**
     * The set checked below API 33, used for both the gallery and the camera paths.
     */
    val PERMISSION_CAMERA = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    /**
     * Each result is read against the permission it was returned for in the map, so a request for
     * only some of permissionsStr is checked correctly. Permissions that still allow a rationale
     * are asked for again, ones refused without a rationale open the settings dialog, and only when
     * all are granted does the picker or camera start.
     */
    var permissionsLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { isGranted ->
            val requested = ArrayList(isGranted.keys)
            // Reset on each result so that counts from an earlier round do not carry over.
            permissionsList = ArrayList()
            permissionsCount = 0
            for (i in requested.indices) {
                // A rationale means the permission was denied but can still be asked for again, so
                // it is queued for a retry.
                if (shouldShowRequestPermissionRationale(requested[i])) {
                    permissionsList!!.add(requested[i])
                } else if (!hasPermission(
                        this, requested[i]
                    )
                ) permissionsCount++
            }
            // Retries take priority over the settings dialog, and the picker or camera opens only
            // when nothing is left to retry or count.
            if (permissionsList!!.size > 0) askForPermissions(permissionsList!!)
            else if (permissionsCount > 0) showPermissionDialog()
            else {
                if (isChooseImage) chooseImage()
                else captureImage()
            }
        }

    /**
     * A successful crop passes the cropped content URI on as a string; a cancel and a failure show
     * different snackbars.
     */
    private val cropImage = registerForActivityResult(CropImageContract()) { result ->
        if (result.isSuccessful) {
            // use the returned uri
            handleCropImageResult(result.uriContent.toString())
        } else {
            // an error occurred
            if (result is CropImage.CancelledResult) {
                showSnackBar("cropping image was cancelled by the user")
            } else {
                showSnackBar("cropping image failed")
            }
        }
    }

    /**
     * Receives the gallery picker's result. The picker is limited to one image, so the first path
     * in the "intent_path" list is the chosen image, and it goes straight to cropping.
     */
    private val startForResultCallback =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                val mPaths: ArrayList<Uri> = data?.getParcelableArrayListExtra("intent_path") ?: arrayListOf()
                imgUri = mPaths[0]
                // Gallery images are cropped with a fixed aspect ratio and a minimum result of
                // 1000 by 650 pixels, larger than the 700 by 600 used for camera shots.
                cropImage.launch(
                    CropImageContractOptions(
                        imgUri, CropImageOptions(
                            fixAspectRatio = true,
                            minCropResultWidth = 1000,
                            minCropResultHeight = 650,
                        )
                    )
                )
            }
        }

    /**
     * Starts observing the view model before the listeners are wired, so every state it emits is
     * handled on this screen.
     */
    override fun onObserve() {
        observeApiData()

        binding.imgBack.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
        }

        // Save runs validation first; the confirmation sheet, not this click, is what starts the
        // signup.
        binding.tvSave.setOnClickListener {
            if (isValid()) {
                showConfirmationDialog()
            } else {
                Toasty.error(
                    this,
                    message,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        binding.edtTob.setOnClickListener {
            chooseTob()
        }

        binding.edtDob.setOnClickListener {
            chooseDob()
        }

        // The country popup calls back onCountrySelected with the chosen name.
        binding.edtCountry.setOnClickListener {
            CountryListPopUp(
                this,
                AppUtils.getCountryList(),
                this
            ).show(supportFragmentManager, "Country List")
        }

        // Two clickable spans are placed over fixed character ranges of the string resource,
        // characters 32 to 52 and 57 to the end, and both open the same page.
        val spannable =
            SpannableString(getString(R.string.by_registering_you_agree_to_our_terms_and_conditions_and_privacy_policy))
        val clickableSpan1: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openPrivacyPolicy()
            }
        }
        val clickableSpan2: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                openPrivacyPolicy()
            }
        }
        spannable.setSpan(clickableSpan1, 32, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(clickableSpan2, 57, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.tvTermsCondition.text = spannable
        // Without LinkMovementMethod the TextView does not send taps to the ClickableSpans.
        binding.tvTermsCondition.movementMethod = LinkMovementMethod.getInstance()
        binding.imgProfile.setOnClickListener { showPhotoOptionDialog() }

        // When offline at start the screen shows the base class dialog and starts its connectivity
        // polling.
        if (!isInternetAvailable(this)) {
            showNoInternetDialog()
            checkInternet()
        }

    }

    /**
     * Nothing happens when the connection comes back.
     */
    override fun networkConnected() {

    }

    /**
     * Retrying while still offline shows the dialog again; when online, the dialog is left as it
     * is.
     */
    override fun tryAgain() {
        if (!isInternetAvailable(this)) {
            showNoInternetDialog()
        }
    }

    /**
     * Opens a fixed web page through ACTION_VIEW, so a browser or similar app handles it.
     */
    private fun openPrivacyPolicy() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://app-vendor.example/terms_and_conditions")
            )
        )
    }

    /**
     * Checks the fields in order and stops at the first empty one. Trimming removes every
     * character up to and including space, so a field holding only whitespace counts as empty. One
     * gender radio button must be checked.
     */
    fun isValid(): Boolean {
        val first_name = binding.edtFirstName.text.toString()
        val last_name = binding.edtLastName.text.toString()
        val country = binding.edtCountry.text.toString()
        val city = binding.edtCity.text.toString()
        val dob = binding.edtDob.text.toString()
        val tob = binding.edtTob.text.toString()

        if (first_name.trim { it <= ' ' }.isEmpty()) {
            message = getString(R.string.empty_first_name)
            return false
        }

        if (last_name.trim { it <= ' ' }.isEmpty()) {
            message = getString(R.string.empty_last_name)
            return false
        }

        if (country.trim { it <= ' ' }.isEmpty()) {
            message = getString(R.string.empty_country_name)
            return false
        }

        if (city.trim { it <= ' ' }.isEmpty()) {
            message = "Please enter city name"
            return false
        }

        if (dob.trim { it <= ' ' }.isEmpty()) {
            message = getString(R.string.empty_dob)
            return false
        }

        if (tob.trim { it <= ' ' }.isEmpty()) {
            message = getString(R.string.empty_tob)
            return false
        }

        if (!binding.rbFemale.isChecked && !binding.rbMale.isChecked) {
            message = getString(R.string.select_gender)
            return false
        }

        return true
    }

    /**
     * The picker opens on year 2000 with today's month and day, and maxDate blocks future dates.
     * The month arrives zero-based, so 1 is added, and month and day are padded to two digits. For
     * example, year 1995, month index 2 and day 7 give "1995-03-07".
     */
    fun chooseDob() {
        val c = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog(
            this, android.R.style.Theme_Holo_Light_Dialog,
            { view, year, monthOfYear, dayOfMonth ->
                var month1 = monthOfYear + 1
                var month2 = month1.toString()
                month2 = if (month2.length == 1) "0$month2" else month2
                val day = dayOfMonth.toString()
                val day2 = if (day.length == 1) "0$day" else day
                // The current year is taken from the Calendar made when the picker opened, not
                // when the date was set.
                val year_ = c[Calendar.YEAR]
                age = year_ - year
                binding.edtDob.setText("$year-$month2-$day2")
            }, 2000, c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH]
        )
        datePickerDialog.datePicker.maxDate = c.timeInMillis
        // Only the dialog's background is made transparent.
        datePickerDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        datePickerDialog.show()
    }

    /**
     * 24-hour picker that opens on 11:12. The minute is padded but the hour is not, so 9:05 gives
     * "9:05:00" and 14:30 gives "14:30:00".
     */
    fun chooseTob() {
        val timePicker = TimePickerDialog(
            this, android.R.style.Theme_Holo_Light_Dialog,
            { view, hourOfDay, minute ->
                var minute2 = minute.toString()
                minute2 = if (minute2.length == 1) "0$minute2" else minute2
                binding.edtTob.setText("$hourOfDay:$minute2:00")
            }, 11, 12, true
        )
        timePicker.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        timePicker.show()
    }

    /**
     * Builds the request from the form. For example, date "1995-03-07" and time "9:05:00" give
     * date_time_of_birth "1995-03-07 9:05:00", and city and country are joined as "City, Country".
     * Gender falls back to "male" when female is not checked; isValid has already made sure that
     * one of the two is checked.
     */
    fun continueSignup() {
        val data = SignupV2Request()
        val firstName = binding.edtFirstName.text.toString()
        val lastName = binding.edtLastName.text.toString()

        data.first_name = firstName
        data.last_name = lastName

        data.date_time_of_birth =
            (binding.edtDob.text.toString()
                .trim { it <= ' ' } + " " + binding.edtTob.text.toString().trim { it <= ' ' })
        data.place_of_birth =
            binding.edtCity.text.toString()
                .trim { it <= ' ' } + ", " + binding.edtCountry.text.toString()
                .trim { it <= ' ' }

        data.gender = if (binding.rbFemale.isChecked) "female" else "male"

        data.device_id = DeviceUtil.getUniqueId(this)
        data.device_type = "android"

        // The loading indicator shown here is hidden on an error state, on token failure or in
        // onProfileSuccess.
        showLoading()
        // An empty cached token means none has been stored yet, so it is fetched before the
        // request goes out.
        if (PreferencesHelper.preferences.getString("_fcm_token", "")
                .equals("")
        ) getFCMtoken(data)
        else {
            data.notification_token = PreferencesHelper.preferences.getString("_fcm_token", "")
            viewModel.signupV2(data)
        }
    }

    /**
     * Token fetch is asynchronous. On failure it hides loading and aborts the signup. On success
     * it caches the token under the same key that continueSignup checks, so the next attempt skips
     * the fetch.
     */
    fun getFCMtoken(data: SignupV2Request) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                hideLoading()
                showSnackBar("Unable to complete sign-up, please try again")
                return@OnCompleteListener
            }
            // Get new FCM registration token
            val token = task.result!!
            Log.d("FCM TOKEN", "FCM token received")

            PreferencesHelper.preferences.edit {
                putString("_fcm_token", token)
            }

            data.notification_token = token
            viewModel.signupV2(data)
        })
    }

    /**
     * Item index 0 is Camera and index 1 is Gallery; the title is wrapped in a black color span.
     */
    fun showPhotoOptionDialog() {
        val cs =
            arrayOf<CharSequence>("Camera", "Gallery")
        val builder = AlertDialog.Builder(this)
        val FCBlack =
            ForegroundColorSpan(Color.BLACK)
        var message = SpannableStringBuilder("Select an option")
        message.setSpan(FCBlack, 0, message.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setTitle(message)
        builder.setItems(cs) { dialogInterface, i ->
            //Select any option according to user choice
            if (i == 0) {
                // Camera
                checkPermissions(false)
            } else if (i == 1) {
                // Gallery
                checkPermissions(true)
            }
        }
        builder.show()
    }

    /**
     * On API 33 and above every permission in permissionsStr goes through the launcher each time,
     * and the launcher's callback starts the picker or camera. Older versions use PermissionUtils
     * and onRequestPermissionsResult.
     */
    fun checkPermissions(isChooseImage: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.isChooseImage = isChooseImage
            permissionsList = ArrayList()
            permissionsList!!.addAll(permissionsStr.asList())
            askForPermissions(permissionsList!!)
        } else checkPermission(isChooseImage)
    }

    /**
     * Both branches check the same permission set and differ only in request code, 300 for the
     * gallery and 400 for the camera, which onRequestPermissionsResult maps back to an action.
     */
    fun checkPermission(isChooseImage: Boolean) {
        if (isChooseImage) {
            if (PermissionUtils().hasAllPermission(
                    PERMISSION_CAMERA, this,
                    300
                )
            ) chooseImage()
            else PermissionUtils().requestPermissions(
                this, PERMISSION_CAMERA,
                300
            )
        } else {
            if (PermissionUtils().hasAllPermission(
                    PERMISSION_CAMERA, this,
                    400
                )
            ) captureImage()
            else PermissionUtils().requestPermissions(
                this, PERMISSION_CAMERA,
                400
            )
        }
    }

    /**
     * Opens a single-image picker that closes on its own once one image is chosen; its result
     * comes back through startForResultCallback.
     */
    fun chooseImage() {
        FishBun.with(this)
            .setImageAdapter(GlideAdapter())
            .setMaxCount(1)
            .setMinCount(1)
            .setPickerSpanCount(5)
            .setIsUseDetailView(false)
            .setActionBarColor(
                Color.parseColor("#043150"),
                Color.parseColor("#043150"),
                false
            )
            .setActionBarTitleColor(Color.parseColor("#ffffff"))
            .setAlbumSpanCount(2, 3)
            .setButtonInAlbumActivity(true)
            .hasCameraInPickerPage(true)
            .setReachLimitAutomaticClose(true)
            .setAllViewTitle("All")
            .setActionBarTitle(getString(R.string.app_name))
            .textOnNothingSelected("Please select anyone image!")
            .startAlbumWithActivityResultCallback(startForResultCallback)
    }

    /**
     * The current time in milliseconds in the file name gives each capture its own file in the
     * external cache directory.
     */
    private fun captureImage() {
        val photo = File(externalCacheDir, "Astroveda" + System.currentTimeMillis() + ".jpg")
        val i = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val packageName = this.packageName

        // The authority must equal the one the FileProvider is registered under, or getUriForFile
        // throws. cameraUri is set before launching so onActivityResult knows which file to crop.
        cameraUri = FileProvider.getUriForFile(
            this,
            "$packageName.provider", photo
        )
        // The camera app needs read access to the URI as well as the EXTRA_OUTPUT target.
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        i.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri)
        startActivityForResult(i, CAMERA_CAPTURE_IMAGE_REQUEST_CODE)
    }

    /**
     * Handles only the legacy path below API 33; results from permissionsLauncher do not come
     * through here. If any permission is denied, it returns without a message.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (!PermissionUtils().verifyPermissions(grantResults)) {
            // Permission has not been granted
            return
        }
        when (requestCode) {
            300 -> {
                chooseImage()
            }

            400 -> {
                captureImage()
            }
        }
    }

    /**
     * True only when the permission is already granted to the app.
     */
    private fun hasPermission(
        context: Context,
        permissionStr: String
    ): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            permissionStr
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Copies the list into an array for the launcher; an empty list opens the settings dialog
     * instead of a request.
     */
    private fun askForPermissions(
        permissionsList: ArrayList<String>
    ) {
        val newPermissionStr = arrayOfNulls<String>(
            permissionsList.size
        )
        for (i in newPermissionStr.indices) {
            newPermissionStr[i] = permissionsList[i]
        }
        if (newPermissionStr.isNotEmpty()) permissionsLauncher.launch(
            newPermissionStr as Array<String>
        )
        else showPermissionDialog()
    }

    /**
     * The Settings button opens the app's system settings through AppUtils and closes the dialog.
     */
    private fun showPermissionDialog() {
        val dialog = AlertDialog.Builder(this)
        dialog.setTitle("Permission required")
            .setMessage("Some permissions are need to be allowed to use this app without any problems.")
            .setPositiveButton(
                "Settings"
            ) { dialog, which ->
                AppUtils.openSettings(this)
                dialog.dismiss()
            }
        // The dialog is built only the first time and shown again on later calls when not
        // already showing.
        if (alertDialog == null) {
            alertDialog = dialog.create()
        }
        if (!alertDialog!!.isShowing) alertDialog!!.show()
    }

    /**
     * Sends a successful camera capture to cropping. super is still called, so other request codes
     * reach the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (resultCode == RESULT_OK && requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            // successfully captured the image
            if (cameraUri != null) {
                imgUri = cameraUri
                cropImage.launch(
                    CropImageContractOptions(
                        imgUri, CropImageOptions(
                            fixAspectRatio = true,
                            minCropResultWidth = 700,
                            minCropResultHeight = 600,
                        )
                    )
                )
            }
        }

        super.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * Replacing imgUri with the cropped URI means onSignupSuccess uploads the cropped image; the
     * placeholder shows until Glide has loaded it.
     */
    private fun handleCropImageResult(uri: String) {
        imgUri = Uri.parse(uri)
        Glide.with(this).load(uri).placeholder(R.drawable.ic_profile)
            .into(binding.imgProfile)
    }

    /**
     * Callback from CountryListPopUp; fills the read-only country field.
     */
    override fun onCountrySelected(country: String) {
        binding.edtCountry.setText(country)
    }

    /**
     * SignupSuccess records the creation time, requests the SKU list and processes the login
     * response. ProfileSuccess ends the flow. An image upload success waits 4000 ms before
     * fetching the profile, the same delay used when there is no photo.
     */
    private fun observeApiData() {
        viewModel.uiState().observe(this) { state ->
            when (state) {
                is LoginState.SignupSuccess -> {
                    val profileCreatedDate = Calendar.getInstance().timeInMillis
                    PreferencesHelper.preferences.edit {
                        putLong("_profile_created_date", profileCreatedDate)
                    }

                    viewModel.getSkuList()
                    onSignupSuccess(state.response)
                }
                is LoginState.Error -> {
                    hideLoading()
                    showSnackBar(state.message)
                }

                is LoginState.ProfileSuccess -> {
                    onProfileSuccess(state.response)
                }
                is LoginState.ProfileImageUploadSuccess -> {
                    Handler(Looper.getMainLooper()).postDelayed({
                        viewModel.getProfile()
                    }, 4000)
                }
                is LoginState.SKUListSuccess -> {
                    // Stores the SKU list on the application object for other screens to read.
                    AstrovedaApplication.setSkuListResponse(state.userModel)
                }
                else -> {}
            }
        }
    }

    /**
     * Short red snackbar with white text, used for every error on this screen.
     */
    private fun showSnackBar(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT)
            .setBackgroundTint(resources.getColor(R.color.red))
            .setTextColor(resources.getColor(R.color.white)).show()
    }

    /**
     * Expects meta to be present for the access token. It stores the token, active flag, query
     * credit and signup flags, plus the zodiac id only when a zodiac is returned. The next step
     * depends on whether the account is active.
     */
    private fun onSignupSuccess(response: LogInResponse) {
        val accessToken = response.meta!!.access_token
        PreferencesHelper.preferences.edit {
            putString("auth_token", accessToken)
        }

        val active = response.active
        PreferencesHelper.preferences.edit {
            putBoolean("_is_active", active)
        }

        val query_credit = response.query_credit
        PreferencesHelper.preferences.edit {
            putInt("_query_credit", query_credit)
        }

        PreferencesHelper.preferences.edit {
            putBoolean("_is_fcm_token_send", true)
        }

        PreferencesHelper.preferences.edit {
            putBoolean("_profile_without_login_signup", false)
        }

        PreferencesHelper.preferences.edit {
            putBoolean("_profile_with_signup_no_email", true)
        }

        if (response.zodiac != null) {
            val zodiacId = response.zodiac!!.id
            PreferencesHelper.preferences.edit {
                putInt("_zodiac_id", zodiacId)
            }
        }

        if (response.active) {

            // FileUtil turns the content URI into a file, which is decoded into a bitmap for the
            // upload; upload success comes back as ProfileImageUploadSuccess, which then fetches
            // the profile.
            if (imgUri != null) {
                val imageUri = FileUtil().from(this, imgUri!!)!!
                val bitmap = BitmapFactory.decodeFile(imageUri.absolutePath)
                viewModel.uploadProfileImage(
                    bitmap!!,
                    this@CompleteBirthProfileActivity
                )
            } else {
                Handler(Looper.getMainLooper()).postDelayed({
                    viewModel.getProfile()
                }, 4000)
            }
        } else {
            // An inactive account goes to the session manager's blocked handling, and the profile
            // is not fetched.
            SessionManager.userBlocked()
        }
    }

    /**
     * isFreeQueryAdded is true only when credit is 1, count is 0 and duplication_flag is not
     * "critical" in any letter case. A null flag counts as not critical, so credit 1, count 0 and
     * a null flag give true, while "CRITICAL" gives false.
     */
    private fun onProfileSuccess(profileData: ProfileData) {

        val query_credit = profileData.query_credit
        PreferencesHelper.preferences.edit {
            putInt("_query_credit", query_credit)
        }

        val isFreeQueryAdded = profileData.query_credit == 1 && profileData.query_count == 0 &&
                profileData.duplication_flag?.lowercase() != "critical"
        PreferencesHelper.preferences.edit {
            putBoolean("_is_free_query_added", isFreeQueryAdded)
        }

        // The whole profile is stored as a Gson JSON string for later reads.
        val userGSON = Gson().toJson(profileData)
        PreferencesHelper.preferences.edit {
            putString("_profile_data", userGSON)
        }

        val active = profileData.active
        PreferencesHelper.preferences.edit {
            putBoolean("_is_active", active)
        }

        if (profileData.zodiac != null) {
            val zodiacId = profileData.zodiac!!.id
            PreferencesHelper.preferences.edit {
                putInt("_zodiac_id", zodiacId)
            }
        }

        val userName = profileData.first_name + " " + profileData.last_name
        PreferencesHelper.preferences.edit {
            putString("_user_name", userName)
        }
        // Loading ends here on the success path, just before the success sheet appears.
        hideLoading()


        showSuccessDialog()
    }

    /**
     * The sheet cannot be cancelled, so Continue is the only way out; it returns RESULT_OK to the
     * caller and uses the same exit animation as the back button.
     */
    private fun showSuccessDialog() {
        val addSuccessDialog = BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)
        addSuccessDialog.setContentView(R.layout.popup_successful_birth_profile_complete)
        addSuccessDialog.setCancelable(false)

        val btnContinue = addSuccessDialog.findViewById<Button>(R.id.btn_continue)!!

        btnContinue.setOnClickListener {
            addSuccessDialog.dismiss()
            setResult(Activity.RESULT_OK)
            finish()
            overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
        }

        addSuccessDialog.show()
    }

    /**
     * Close and Edit both just dismiss the sheet and leave the form as it is; only Continue starts
     * the signup.
     */
    private fun showConfirmationDialog() {
        val dialog = BottomSheetDialog(this, R.style.BottomSheetDialogThemeDarkBg)
        dialog.setContentView(R.layout.complete_profile_confirmation_popup)

        val close = dialog.findViewById<ImageView>(R.id.ic_close)!!
        val edit = dialog.findViewById<Button>(R.id.btn_edit)!!
        val mContinue = dialog.findViewById<Button>(R.id.btn_continue)!!

        close.setOnClickListener { dialog.dismiss() }
        edit.setOnClickListener { dialog.dismiss() }
        mContinue.setOnClickListener {
            continueSignup()
            dialog.dismiss()
        }

        dialog.show()
    }
}
