/*
 * Shows the signed-in user's birth profile and lets them replace the avatar or start a
 * subscription purchase. onObserve registers the ViewModel state observer and requests the
 * profile, and each state then either fills the view, updates the avatar or finishes a purchase.
 * An avatar change runs from the Camera/Gallery dialog through a permission check, then the
 * FishBun picker or the camera, then the crop screen, and ends in an upload. The fields imgUri,
 * isChooseImage, permissionsList, permissionsCount and query_id carry state between these
 * asynchronous callbacks, so each step depends on the one before it having set them.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.profile

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.google.android.material.snackbar.Snackbar
import com.sangcomz.fishbun.FishBun
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter
import com.zallavan.mypocketastrologer.astroveda.AstrovedaApplication
import com.zallavan.mypocketastrologer.astroveda.R
import com.zallavan.mypocketastrologer.astroveda.base.BaseActivity
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesHelper
import com.zallavan.mypocketastrologer.astroveda.databinding.ActivityBirthProfileBinding
import com.zallavan.mypocketastrologer.astroveda.model.AndroidSubscriptionPurchaseRequest
import com.zallavan.mypocketastrologer.astroveda.model.FeedbackRequest
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.ConnectEmailActivity
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.MainActivityNew
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.SubscriptionInfoActivity
import com.zallavan.mypocketastrologer.astroveda.utils.AppUtils
import com.zallavan.mypocketastrologer.astroveda.utils.FileUtil
import com.zallavan.mypocketastrologer.astroveda.utils.PermissionUtils
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

/**
 * The annotation names BaseActivity as the real parent, and Hilt supplies
 * Hilt_BirthProfileActivity between the two, typed with this screen's binding and ViewModel.
 */
@AndroidEntryPoint(BaseActivity::class)
class BirthProfileActivity :
    Hilt_BirthProfileActivity<ActivityBirthProfileBinding, BirthProfileViewModel>() {

    /**
     * viewModels() creates the ViewModel lazily on first access and keeps it for the activity's
     * lifetime, with Hilt supplying the factory.
     */
    override val viewModel: BirthProfileViewModel by viewModels()

    /**
     * Records which option was picked (true for gallery, false for camera) so the permission
     * callback, which receives only the result map, resumes the right flow; only checkPermissions
     * on API 33+ sets it.
     */
    private var isChooseImage = false
    /**
     * Holds the camera output URI from captureImage until onActivityResult starts the crop; the
     * gallery URI and the cropped URI later overwrite it.
     */
    private var imgUri: Uri? = null
    /**
     * Caches the settings dialog that showPermissionDialog creates on first use.
     */
    var alertDialog: AlertDialog? = null
    /**
     * Used only by captureImage and onActivityResult, and kept apart from the permission request
     * codes 300 and 400.
     */
    private val CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 101
    /**
     * The callback re-checks every permission named in the result. Those that may still be
     * asked go back into a new request. Those that are neither askable nor granted count toward
     * the settings dialog. Only when neither kind remains does the chosen image flow run.
     */
    var permissionsLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions: Map<String, Boolean> ->
        val permissionsKeys = ArrayList(permissions.keys)
        // Both are reset on every callback so that counts from an earlier round do not carry over.
        permissionsList = ArrayList()
        permissionsCount = 0
        // each permission named in the result is checked
        for (i in 0 until permissionsKeys.size) {
            // The rationale check is true when a permission was denied but may be asked again, and
            // false when it is granted or blocked for good, which hasPermission then tells apart.
            // For example, CAMERA denied once is re-asked, while CAMERA blocked with "don't ask
            // again" raises permissionsCount to 1 and leads to the dialog.
            if (shouldShowRequestPermissionRationale(
                    permissionsKeys.get(
                        i
                    )
                )
            ) permissionsList!!.add(
                permissionsKeys.get(
                    i
                )
            ) else if (!hasPermission(
                    this,
                    permissionsKeys.get(i)
                )
            ) permissionsCount++
        }
        // A re-request fires this same callback again, so the loop continues until everything is
        // granted or only blocked permissions remain.
        if (permissionsList!!.size > 0) {
            //ask for non-granted permissions
            askForPermissions(permissionsList!!)
        } else {
            if (permissionsCount > 0) {
                //show alert dialog
                showPermissionDialog()
            } else {
                //permissions granted. continue flow
                if (isChooseImage) {
                    chooseImage()
                } else {
                    captureImage()
                }
            }
        }
    }
    /**
     * Number of blocked, ungranted permissions found by the latest permission callback.
     */
    var permissionsCount = 0
    var permissionsList: ArrayList<String>? = null
    /**
     * SKU taken from the subscription result and sent by continueSubscribedQuery as the request's
     * sku.
     */
    var query_id = ""

    /**
     * The base class calls this to get the binding for this screen's layout.
     */
    override fun getViewBinding(): ActivityBirthProfileBinding {
        return ActivityBirthProfileBinding.inflate(layoutInflater)
    }

    /**
     * READ_MEDIA_IMAGES exists only from API 33, which is why only the API 33+ branch of
     * checkPermissions uses this array. Both entries are requested whichever option was chosen.
     */
    var permissionsStr = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_MEDIA_IMAGES
    )

    /**
     * Acts only when the purchase screen returns RESULT_OK with both SKU_ID and PURCHASE_TOKEN.
     * The SKU list refresh ends in SKUListSuccess, which caches the list in AstrovedaApplication.
     */
    val startForSubscriptionResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK && result.data != null && result.data!!.hasExtra("SKU_ID") && result.data!!.hasExtra(
                "PURCHASE_TOKEN"
            )
        ) {
            query_id = result.data!!.getStringExtra("SKU_ID")!!
            val purchaseToken = result.data!!.getStringExtra("PURCHASE_TOKEN")!!
            viewModel.getSkuList()
            continueSubscribedQuery(purchaseToken)
        }
    }

    /**
     * The observer is registered before getProfile so that the Success state reaches setUpView.
     * The email and connect rows are switched only when an auth token is stored, so with an empty
     * token both keep their layout visibility.
     */
    override fun onObserve() {
        observeApiData()
        if (isInternetAvailable(this)) {
            viewModel.getProfile()
            if (PreferencesHelper.getPreferences()
                    .getString("auth_token", "") != ""
            ) {
                val isProfileWithSignUpNoEmail = PreferencesHelper.getPreferences()
                    .getBoolean("_profile_with_signup_no_email", false)
                if (isProfileWithSignUpNoEmail) {
                    binding.llEmail.visibility = View.GONE
                    binding.llConnect.visibility = View.VISIBLE
                } else {
                    binding.llEmail.visibility = View.VISIBLE
                    binding.llConnect.visibility = View.GONE
                }
            }
        } else {
            showNoInternetDialog()
            checkInternet()
        }
        // The safe call is needed because the view binding types icClose as nullable.
        binding.icClose?.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
        }
        binding.tvedit.setOnClickListener {
            startActivity(Intent(this@BirthProfileActivity, EditProfileActivity::class.java))
        }
        binding.imgEditProfile.setOnClickListener {
            showPhotoOptionDialog()
        }
        binding.btnConnect.setOnClickListener {
            showConnectEmail()
        }
    }

    /**
     * Returns true only for PERMISSION_GRANTED and false for every other result.
     */
    private fun hasPermission(context: Context, permissionStr: String): Boolean {
        return if (ContextCompat.checkSelfPermission(
                context,
                permissionStr
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            true
        } else false
    }

    /**
     * An empty list leads to the settings dialog rather than launching an empty request.
     */
    private fun askForPermissions(permissionsList: ArrayList<String>) {
        val newPermissionStr = permissionsList.toTypedArray()
        for (i in newPermissionStr.indices) {
            newPermissionStr[i] = permissionsList[i]
        }
        if (newPermissionStr.isNotEmpty()) {
            permissionsLauncher.launch(newPermissionStr)
        } else {
            showPermissionDialog()
        }
    }

    /**
     * Runs the same loading steps as the online branch of onObserve, without checking connectivity
     * first.
     */
    override fun networkConnected() {
        viewModel.getProfile()
        if (PreferencesHelper.getPreferences()
                .getString("auth_token", "") != ""
        ) {
            val isProfileWithSignUpNoEmail = PreferencesHelper.getPreferences()
                .getBoolean("_profile_with_signup_no_email", false)


            if (isProfileWithSignUpNoEmail) {
                binding.llEmail.visibility = View.GONE
                binding.llConnect.visibility = View.VISIBLE
            } else {
                binding.llEmail.visibility = View.VISIBLE
                binding.llConnect.visibility = View.GONE
            }
        }
    }

    /**
     * Unlike onObserve, a failed retry only shows the dialog again and does not call
     * checkInternet.
     */
    override fun tryAgain() {
        if (isInternetAvailable(this)) {
            viewModel.getProfile()
            if (PreferencesHelper.getPreferences()
                    .getString("auth_token", "") != ""
            ) {
                val isProfileWithSignUpNoEmail = PreferencesHelper.getPreferences()
                    .getBoolean("_profile_with_signup_no_email", false)
                if (isProfileWithSignUpNoEmail) {
                    binding.llEmail.visibility = View.GONE
                    binding.llConnect.visibility = View.VISIBLE
                } else {
                    binding.llEmail.visibility = View.VISIBLE
                    binding.llConnect.visibility = View.GONE
                }
            }
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Plays the same slide-down exit animation as the close icon.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
    }

    /**
     * When ConnectEmailActivity returns RESULT_OK, the app goes back to a fresh main screen.
     */
    val startForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            restartCurrentActivity()
        }
    }

    /**
     * The transition is set right after the launch so the new screen slides up over this one.
     */
    private fun showConnectEmail() {
        val intent = Intent(this, ConnectEmailActivity::class.java)
        startForResult.launch(intent)
        overridePendingTransition(R.anim.bottom_up, R.anim.nothing)
    }

    /**
     * Error only shows a snackbar, while both upload states hide the loading spinner that
     * handleCropImageResult shows. After the purchase token is stored, the profile is fetched
     * again and the local query flags are reset. States not listed here are ignored.
     */
    fun observeApiData() {
        viewModel.uiState().observe(this@BirthProfileActivity) { state ->
            when (state) {
                is BirthProfileState.Error -> {
                    showSnackBar(state.message)
                }

                is BirthProfileState.Success -> {
                    setUpView(state.profile)
                }

                is BirthProfileState.ProfileImageUploadSuccess -> {
                    hideLoading()
                    // Replaces the local cropped preview with the avatar URL returned by the
                    // server.
                    Glide.with(this@BirthProfileActivity)
                        .load((state.response).avatar)
                        .placeholder(R.drawable.ic_profile)
                        .into(binding.imgProfile)
                }

                is BirthProfileState.ProfileImageUploadError -> {
                    hideLoading()
                    showSnackBar(state.response)
                }

                is BirthProfileState.SKUListSuccess -> {
                    AstrovedaApplication.setSkuListResponse(state.userModel)
                }

                is BirthProfileState.AddSubscribedPurchaseTokenSuccess -> {
                    hideLoading()
                    viewModel.getProfile()
                    setHasAsked()
                }

                else -> {
                }
            }
        }
    }

    /**
     * Any gender other than "male", null included, checks the female button.
     */
    fun setUpView(profileData: ProfileData) {
        binding.tvName.text = profileData.first_name
        binding.tvLastName.text = profileData.last_name
        if (profileData.gender == "male") {
            binding.radioMale.isChecked = true
        } else {
            binding.radioFemale.isChecked = true
        }
        // date_time_of_birth must hold a date and a time separated by a space. For example,
        // "1990-05-14 08:30" gives "1990-05-14" and "08:30". Without a space, index 1 does not
        // exist and the split throws.
        binding.tvDate.text = profileData.date_time_of_birth!!.split(" ")[0]
        binding.tvTime.text = profileData.date_time_of_birth!!.split(" ")[1]
        var country = "N/A"
        // Each comma-separated part that appears in AppUtils.countryList, once trimmed, becomes
        // the country, and the last such part wins. For example, "Pune, Maharashtra, India" gives
        // city "Pune, Maharashtra" and country " India". Non-country parts are trimmed and joined
        // with ", ".
        val cityCountry =
            profileData.place_of_birth!!.split(",")
        val stringBuilder = StringBuilder()
        for (i in cityCountry.indices) {
            if (AppUtils.countryList.contains(cityCountry[i].trim())) {
                country = cityCountry[i]
            } else {
                if (stringBuilder.isNotEmpty()) {
                    stringBuilder.append(", ")
                }
                stringBuilder.append(cityCountry[i].trim())
            }
        }
        binding.tvCity.text = stringBuilder.toString().trim()
        binding.tvCountry.text = country
        binding.tvEmail.text = profileData.email
        Glide.with(this)
            .load(profileData.avatar)
            .placeholder(R.drawable.ic_profile)
            .into(binding.imgProfile)
        // The listener is set again on every profile refresh, so it always reads the latest
        // customer_type.
        binding.tvMySubscription.setOnClickListener {
            if (profileData.customer_type == "subscribed") {
                startActivity(Intent(this, SubscribedInfoActivity::class.java))
            } else {
                // Non-subscribers go to the purchase screen, whose result comes back through
                // startForSubscriptionResult.
                startForSubscriptionResult.launch(
                    Intent(
                        this,
                        SubscriptionInfoActivity::class.java
                    )
                )
            }
        }
    }

    /**
     * Clears the stored query draft and paid flags and marks the first query as asked. Each
     * apply() commits its own editor in the background.
     */
    private fun setHasAsked() {
        val editor = PreferencesHelper.getPreferences().edit()
        editor.putBoolean("_is_free_query_added", false).apply()
        val editor1 = PreferencesHelper.getPreferences().edit()
        editor1.putString("_query_txt", "").apply()
        val editor2 = PreferencesHelper.getPreferences().edit()
        editor2.putBoolean("is_query_paid", false).apply()

        PreferencesHelper.getPreferences()
            .edit()
            .putBoolean("_has_indian_asked_first_query", true).apply()
    }

    /**
     * finishAffinity closes this activity and those below it in the task, so MainActivityNew
     * becomes the new root.
     */
    private fun restartCurrentActivity() {
        startActivity(Intent(this, MainActivityNew::class.java))
        finishAffinity()
    }

    fun showPhotoOptionDialog() {
        val optionsMenu = arrayOf<CharSequence>(
            "Camera", "Gallery"
        ) // create a menuOption Array
        // create a dialog for showing the optionsMenu
        val optionsMenuDialog = AlertDialog.Builder(this)
        val titleSpan = ForegroundColorSpan(Color.BLACK)
        val stringOptions = "Select an option"
        val builder = SpannableStringBuilder(stringOptions)
        builder.setSpan(titleSpan, 0, stringOptions.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        optionsMenuDialog.setTitle(builder)
        // Index 0 (Camera) passes false and index 1 (Gallery) passes true as isChooseImage.
        optionsMenuDialog.setItems(
            optionsMenu
        ) { dialogInterface, i ->
            when (i) {
                0 ->
                    checkPermissions(false)

                1 -> {
                    checkPermissions(true)
                }
            }
        }
        optionsMenuDialog.show()
    }

    fun checkPermissions(isChooseImage: Boolean) {
        // On API 33+ the choice is stored for the launcher callback and both permissionsStr
        // entries are requested. Older versions use the request-code path in checkPermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //req perms for Android 13
            this.isChooseImage = isChooseImage
            //check for permissions
            permissionsList = java.util.ArrayList()
            // A fresh list is built for each request.
            permissionsList!!.addAll(
                permissionsStr.toList()
            )
            askForPermissions(permissionsList!!)
        } else {
            //req perms for <Android 13
            checkPermission(isChooseImage)
        }
    }

    val PERMISSION_CAMERA = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
    /**
     * Holds the same three permissions as PERMISSION_CAMERA, so the gallery path also asks for
     * camera access.
     */
    val STORAGE_PERMISSION = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
    )

    /**
     * Request codes 300 (gallery) and 400 (camera) are matched in onRequestPermissionsResult to
     * resume the right flow once the user answers.
     */
    fun checkPermission(isChooseImage: Boolean) {
        if (isChooseImage) {
            if (PermissionUtils().hasAllPermission(STORAGE_PERMISSION, this, 300)) {
                chooseImage()
                //select image from gallery
            } else PermissionUtils().requestPermissions(this, STORAGE_PERMISSION, 300)
        } else {
            if (PermissionUtils().hasAllPermission(PERMISSION_CAMERA, this, 400)) {
                captureImage()
            } else {
                PermissionUtils().requestPermissions(this, PERMISSION_CAMERA, 400)
            }
        }
    }

    fun chooseImage() {
        // Configures the picker to return exactly one image, with no camera tile. The chosen URI
        // arrives in startForResultCallback.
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
            .hasCameraInPickerPage(false)
            .setReachLimitAutomaticClose(true)
            .setAllViewTitle("All")
            .setActionBarTitle(getString(R.string.app_name))
            .textOnNothingSelected("Please select anyone image!")
            .startAlbumWithActivityResultCallback(startForResultCallback)
    }

    private val startForResultCallback = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { it ->
        if (it.resultCode == Activity.RESULT_OK) {
            // Only the first returned URI is used. An empty or missing list leaves an empty
            // ArrayList, and get(0) on it throws.
            val uris: ArrayList<Uri> =
                it?.data?.getParcelableArrayListExtra<Uri?>(FishBun.INTENT_PATH)
                    ?: arrayListOf<Uri>()
            imgUri = uris.get(0)
            // Gallery crops use a fixed aspect ratio with a minimum result of 700 by 600 pixels.
            cropImage.launch(
                CropImageContractOptions(
                    imgUri,
                    CropImageOptions(
                        fixAspectRatio = true,
                        minCropResultWidth = 700,
                        minCropResultHeight = 600
                    )
                )
            )
        }
    }

    /**
     * Both the gallery and camera paths end here. A successful crop passes its URI string on for
     * upload, and CancelledResult separates a user cancel from a failure.
     */
    private val cropImage = registerForActivityResult(CropImageContract()) { result ->
        if (result.isSuccessful) {
            // Use the returned uri.
            val uriContent = result.uriContent
            handleCropImageResult(uriContent.toString())
        } else {
            // An error occurred.
            if (result is CropImage.CancelledResult) {
                showSnackBar("cropping image was cancelled by the user")
            } else {
                showSnackBar("cropping image failed")
            }
        }
    }

    private fun captureImage() {
        // The timestamp makes each capture a new file in the app's external cache.
        val photo = File(externalCacheDir, "Astroveda" + System.currentTimeMillis() + ".jpg")
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The authority packageName + ".provider" must match a FileProvider declared in the
        // manifest, or getUriForFile throws.
        imgUri = FileProvider.getUriForFile(
            this,
            packageName + ".provider",
            photo
        )
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The camera writes the photo to imgUri, so onActivityResult reads imgUri rather than the
        // returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri)
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE)
    }

    /**
     * Handles only the legacy codes from checkPermission. It resumes the flow when
     * PermissionUtils().verifyPermissions accepts the grant results and does nothing otherwise.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (PermissionUtils().verifyPermissions(grantResults)) {
            when (requestCode) {
                300 -> {
                    chooseImage()
                }

                400 -> {
                    captureImage()
                }
            }
        }
    }

    /**
     * The Settings button opens the app's settings page through AppUtils so the user can grant
     * blocked permissions by hand.
     */
    private fun showPermissionDialog() {
        val builder: AlertDialog.Builder = this.let {
            AlertDialog.Builder(it)
        }
        builder.setTitle("Permission required")
            .setMessage(
                "Some permissions are need to be allowed to use this app without any problems."
            )
            .setPositiveButton(
                "Settings"
            ) { dialog, id ->
                AppUtils.openSettings(this)
                dialog.dismiss()
            }
        // The dialog is created once and kept, and each call shows it unless it is already
        // showing.
        if (alertDialog == null) {
            alertDialog = builder.create()
        }
        if (!alertDialog!!.isShowing) {
            alertDialog!!.show()
        }
    }

    /**
     * Camera crops use a larger minimum of 1000 by 650 pixels than gallery crops. Other request
     * codes, and results other than RESULT_OK, start no crop, and super is always called.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                CAMERA_CAPTURE_IMAGE_REQUEST_CODE -> if (imgUri != null) {
                    cropImage.launch(
                        CropImageContractOptions(
                            imgUri,
                            CropImageOptions(
                                fixAspectRatio = true,
                                minCropResultWidth = 1000,
                                minCropResultHeight = 650
                            )
                        )
                    )
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun handleCropImageResult(uriContent: String) {
        imgUri = Uri.parse(uriContent)
        // The cropped image is shown at once as a preview, and the loading spinner stays up until
        // an upload state hides it.
        Glide.with(this).load(uriContent).placeholder(R.drawable.ic_profile)
            .into(binding.imgProfile)
        showLoading()
        val fileUtil = FileUtil()
        // FileUtil().from turns the content URI into a File whose path BitmapFactory decodes into
        // the bitmap sent for upload.
        val file = fileUtil.from(this, imgUri!!)
        val bm = BitmapFactory.decodeFile(file!!.absolutePath)
        viewModel.uploadProfileImage(bm!!, this)
    }

    /**
     * Every message, success or error, uses the same red background.
     */
    private fun showSnackBar(message: String) {
        Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG)
            .setBackgroundTint(resources.getColor(R.color.red))
            .setTextColor(resources.getColor(R.color.white)).show()
    }

    /**
     * Sends a feedback message first, then sends the SKU from query_id, the purchase token and the
     * package name to the server. The return skips the catch block, which sends a second feedback
     * message if building the request throws.
     */
    private fun continueSubscribedQuery(purchaseToken: String) {
        val feedbackRequest = FeedbackRequest()
        feedbackRequest.feedback =
            "Im trying to buy subscribe query. With purchase token " + purchaseToken + " consume success"
        viewModel.sendFeedBack(feedbackRequest)
        try {
            val request = AndroidSubscriptionPurchaseRequest()
            request.sku = query_id
            request.purchase_token = purchaseToken
            request.app_package_name = packageName
            viewModel.addSubscribePurchaseTokenToQuery(request)
            return
        } catch (e: Exception) {
            val feedbackRequest = FeedbackRequest()
            feedbackRequest
                .feedback =
                "Im trying to buy subscription. With purchase token " + purchaseToken + " error while parsing data"
            viewModel.sendFeedBack(feedbackRequest)
        }
    }
}
