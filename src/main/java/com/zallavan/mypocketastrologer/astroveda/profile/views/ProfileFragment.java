/*
 * Shows the user's profile, read from JSON cached in AppPreferences or fetched with ProfileApi
 * when no cache exists. It also lets the user replace the avatar and start a profile edit request.
 * The avatar path runs from onPhotoOptionSelected, which sets galleryRequested and requests
 * permissions through permissionLauncher. That launcher's callback asks again, explains, or goes
 * on to the camera or the gallery. The camera returns under code 101, the gallery returns through
 * galleryLauncher, and both feed imageUri into a 1:1 crop. onActivityResult uploads the crop, and
 * the upload reports back through the ProfileCallback methods. The context field is set in
 * onCreateView and must be set before any of this runs.
 */
package com.zallavan.mypocketastrologer.astroveda.profile.views;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.activity.result.contract.ActivityResultContracts;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.zallavan.mypocketastrologer.astroveda.R;
import com.zallavan.mypocketastrologer.astroveda.api.model.BaseError;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroTextViewLight;
import com.zallavan.mypocketastrologer.astroveda.customwidget.AstroTextViewMedium;
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData;
import com.zallavan.mypocketastrologer.astroveda.settings.views.SettingsActivity;

import com.zallavan.mypocketastrologer.astroveda.api.ProfileApi;

import de.hdodenhof.circleimageview.CircleImageView;

import com.zallavan.mypocketastrologer.astroveda.utils.AppPreferences;
import com.zallavan.mypocketastrologer.astroveda.utils.JsonHelper;
import com.zallavan.mypocketastrologer.astroveda.utils.NetworkUtils;
import com.zallavan.mypocketastrologer.astroveda.utils.AppUtils;

import com.bumptech.glide.Glide;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import com.zallavan.mypocketastrologer.astroveda.callback.ErrorCallback;
import com.zallavan.mypocketastrologer.astroveda.callback.SuccessCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * Implements ProfileCallback so that avatar upload results arrive in onProfileLoaded and
 * onProfileError.
 */
public class ProfileFragment extends Fragment implements ProfileCallback {
    @BindView(R.id.tvName)
    AstroTextViewLight tvName;
    @BindView(R.id.tvAddress)
    AstroTextViewLight tvAddress;
    @BindView(R.id.tvEmail)
    AstroTextViewLight tvEmail;
    @BindView(R.id.tvGeneralInfo)
    AstroTextViewLight tvGeneralInfo;
    @BindView(R.id.llMain)
    LinearLayout llMainView;
    @BindView(R.id.tvTitle)
    AstroTextViewMedium tvtitle;
    @BindView(R.id.tvDescription)
    AstroTextViewLight tvDescription;
    @BindView(R.id.img_profile)
    CircleImageView img_profile;
    @BindView(R.id.img_change)
    ImageView img_change;
    LayoutInflater layoutInflater;
    ProfileData profileData;
    AppPreferences session;
    /**
     * Reused by showMessageDialog so that a second message dialog is not stacked on one already
     * showing.
     */
    private AlertDialog alertDialog;
    /**
     * Holds the camera output target first, then the picked gallery image, then the cropped result
     * that gets uploaded.
     */
    private Uri imageUri;
    /**
     * Created in onCreateView and used only for the avatar upload.
     */
    private ProgressDialog progressDialog;
    /**
     * Rebuilt on every permission result, and holds the denied permissions the system still allows
     * the app to ask for again.
     */
    private ArrayList<String> pendingPermissions = null;

    private AlertDialog settingsDialog = null;
    /**
     * Tells the permission callback whether to continue to the gallery (true) or the camera
     * (false) once everything is granted.
     */
    private boolean galleryRequested = false;

    /**
     * Used on API 33 and above, where READ_MEDIA_IMAGES takes the place of storage access. The
     * result handler reads the permission names from the result itself.
     */
    private String[] cameraAndMediaPermissions = new String[]{
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_MEDIA_IMAGES
    };

    /**
     * Used below API 33 when the camera permission is missing.
     */
    private String[] cameraAndStoragePermissions = new String[]{
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private String[] storagePermissions = new String[]{
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Used below API 33 when the camera is granted but write storage is not.
     */
    private String[] writeStoragePermission = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Counts permissions in the last result that are neither granted nor eligible for another
     * request.
     */
    private int deniedCount=0;
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is started.
     */
    private ActivityResultLauncher<Intent> galleryLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                // Only the first selected image is used, even though the picker
                                // allows up to five.
                                ArrayList<Uri> stringArrayListExtra = result.getData().getParcelableArrayListExtra("intent_path");
                                imageUri = stringArrayListExtra.get(0);

                                // The crop result returns to onActivityResult under
                                // CROP_IMAGE_ACTIVITY_REQUEST_CODE, where it is uploaded.
                                CropImage.activity(imageUri)
                                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                                        .setFixAspectRatio(true)
                                        .setAspectRatio(1, 1)
                                        .start(context, ProfileFragment.this);
                            }
                        }
                    });

    ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new ActivityResultCallback<Map<String, Boolean>>() {
                @Override
                public void onActivityResult(Map<String, Boolean> result) {

                    // Ask again for permissions that still may be granted, otherwise explain or continue
                    ArrayList<String> list = new ArrayList<>(result.keySet());
                    // Both the list and the counter are reset so that each result is judged on its
                    // own.
                    pendingPermissions=new ArrayList<>();
                    deniedCount=0;
                    for (int i = 0; i < list.size(); i++) {
                        // Example: CAMERA denied with a rationale available and READ_MEDIA_IMAGES
                        // granted. CAMERA goes to pendingPermissions and is requested again. A
                        // granted permission hits neither branch. A denied one with no rationale,
                        // such as one refused permanently, raises deniedCount.
                        if(shouldShowRequestPermissionRationale(list.get(i))) {
                            pendingPermissions.add(list.get(i));
                        } else if(!hasPermission(context,list.get(i))) {
                            deniedCount++;
                        }
                    }
                    if(pendingPermissions.size()>0) {
                        requestPermissions(pendingPermissions);
                    } else if(deniedCount>0) {
                        // Reached only when nothing can be asked again but something is still
                        // denied.
                        showPermissionRationale();
                    } else {
                        // All permissions in the result are granted here, so the flow continues
                        // with the action the user picked.
                        if (galleryRequested) {
                            openGallery();
                        } else {
                            launchCamera();
                        }
                    }
                }
            });

    private void showMessageDialog(String message) {

        // A new dialog is built only when none exists or the previous one has been closed. Its OK
        // button runs onPermissionDenied.
        if(alertDialog==null || !alertDialog.isShowing()) {
            alertDialog = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(getString(android.R.string.ok), this::onPermissionDenied)
                    .create();
            alertDialog.show();
        }
    }
    private void requestPermissions(ArrayList<String> pendingPermissions) {

        String[] permissionsString= pendingPermissions.toArray(new String[0]);
        for (int i = 0; i < permissionsString.length; i++) {
            permissionsString[i] = pendingPermissions.get(i);
        }

        // An empty list cannot be requested, so the settings rationale is shown instead.
        if (permissionsString.length > 0) {
            permissionLauncher.launch(permissionsString);
        } else {
            showPermissionRationale();
        }
    }
    /**
     * Creates a uniquely named file from the current time in the external cache directory.
     * imageUri keeps its URI so that onActivityResult can crop the photo under code 101.
     */
    private void launchCamera() {
        // Use a simple file name; FileProvider will handle the rest
        File photoFile = new File(context.getExternalCacheDir(), "Astroveda" + System.currentTimeMillis() + ".jpg");

        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Use FileProvider for Android N and above, fallback to Uri.fromFile() for older versions
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", photoFile);
            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(photoFile);
        }

        // Put the image URI in the intent
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(cameraIntent, 101);
    }

    /**
     * From API 33 the request is always launched, and the launcher callback then calls
     * launchCamera once both permissions are granted. Below API 33 the camera is checked first,
     * then write storage, and the camera opens directly only when both are already held.
     */
    private void requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= 33) {
            permissionLauncher.launch(cameraAndMediaPermissions);
        } else {
            int cameraPermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA);
            int storagePermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                permissionLauncher.launch(cameraAndStoragePermissions);
            } else if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                permissionLauncher.launch(writeStoragePermission);
            } else {
                launchCamera();
            }
        }
    }

    /**
     * Below API 33 only the camera permission is checked before the gallery opens. If it is
     * missing, both camera and write storage are requested, and galleryRequested sends the
     * callback on to openGallery.
     */
    private void requestCameraThenGallery() {
        if (Build.VERSION.SDK_INT >= 33) {
            permissionLauncher.launch(cameraAndMediaPermissions);
        } else {
            if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionLauncher.launch(cameraAndStoragePermissions);
            } else {
                openGallery();
            }
        }
    }

    /**
     * On success this saves the query credit, the profile JSON and the active flag to the session,
     * then fills the views. The stored JSON is what later onCreateView calls read instead of
     * fetching again.
     */
    private void fetchProfile() {
        final ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        dialog.setMessage("Getting your profile");
        // The progress is shown only when isAdded() is true. Both callbacks check isShowing, so they
        // work either way.
        if (isAdded()) {
            dialog.show();
        }
        new ProfileApi(context).getProfile(new SuccessCallback() {
            @Override
            public void onSuccess(Object value) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A success value that is not ProfileData is ignored, and only the progress dialog
                // is closed.
                if (value instanceof ProfileData) {
                    profileData = (ProfileData) value;
                    session.setQueryCredit(profileData.getQuery_credit());
                    session.setProfileJson(JsonHelper.toJson(profileData));
                    session.setActive(profileData.isActive());
                    populateProfileViews();
                    if (!session.isActive()) {
                        AppUtils.showInactiveNotice(context);
                    }
                }
            }
        }, new ErrorCallback() {
            @Override
            public void onError(Object error) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * which is the item index in showPhotoOptionDialog: 0 is "Camera" and 1 is "Gallery". Any
     * other index does nothing.
     */
    private void onPhotoOptionSelected(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                galleryRequested = false;
                requestCameraPermission();
                break;
            case 1:
                galleryRequested = true;
                requestCameraThenGallery();
                break;
        }
    }

    private void onPermissionDenied(DialogInterface dialog, int which) {
        Toast.makeText(context, getString(R.string.permission_denied), Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }

    /**
     * Requires profileData and the bound views to be non-null. The avatar loads through Glide,
     * with the launcher icon shown until it arrives.
     */
    private void populateProfileViews() {
        tvName.setText(profileData.getFirst_name() + " " + profileData.getLast_name());
        tvAddress.setText(profileData.getPlace_of_birth());
        tvEmail.setText(profileData.getEmail());
        // For example, a birth value X and a place Y give "You were born on X in Y".
        tvGeneralInfo.setText("You were born on " + profileData.getDate_time_of_birth() + " in " + profileData.getPlace_of_birth());
        tvDescription.setText(context.getResources().getString(R.string.profile_info_1));
        Glide.with(this).load(profileData.getAvatar()).
                placeholder(R.mipmap.ic_launcher).into(img_profile);
    }
    /**
     * settingsDialog is created once and shown on each call unless it is already showing. Its
     * button only closes it.
     */
    private void showPermissionRationale() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("Permission required")
                .setMessage("Some permissions are need to be allowed to use this app without any problems.")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // The builder is rebuilt on each call but used only the first time. Later calls reuse the
        // same dialog.
        if (settingsDialog == null)
            settingsDialog = dialog.create();
        if (!settingsDialog.isShowing()) {
            settingsDialog.show();
        }
    }
    /**
     * Handles request codes 102 and 103. A denial that can still be asked about is skipped, and
     * proceed stays true. Example: grantResults [GRANTED, DENIED], where the denied permission
     * still allows a rationale, still reaches launchCamera for 102. A denial with no rationale
     * shows the message dialog and stops the loop. Code 102 continues to the camera and 103 to the
     * gallery.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 102) {
            boolean proceed = true;
            for (int i = 0; i < grantResults.length; i++) {
                int result = grantResults[i];
                if (result != PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        showMessageDialog(getString(R.string.picker_permission_required));
                        proceed = false;
                        break;
                    }
                }
            }
            if (proceed) {
                launchCamera();
            }
        } else if (requestCode == 103) {
            boolean proceed = true;
            for (int i = 0; i < grantResults.length; i++) {
                int result = grantResults[i];
                if (result != PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        showMessageDialog(getString(R.string.picker_permission_required));
                        proceed = false;
                        break;
                    }
                }
            }
            if (proceed) {
                openGallery();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Set in onCreateView from the inflater, and null before that.
     */
    private Context context;
    /**
     * Upload success. This updates only the in-memory profile and the avatar image, not the JSON
     * cached in the session.
     */
    @Override
    public void onProfileLoaded(ProfileData data) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        this.profileData = data;
        Glide.with(this).load(profileData.getAvatar()).
                placeholder(R.mipmap.ic_launcher).into(img_profile);
    }

    /**
     * Relies on progressDialog having been created in onCreateView.
     */
    @Override
    public void onProfileError(BaseError error) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens SettingsActivity.
     */
    @OnClick(R.id.settings)
    public void goBack() {
        startActivity(new Intent(getActivity(), SettingsActivity.class));
    }

    /**
     * The request code decides the step. Code 101 crops the camera photo saved at imageUri, and
     * the crop code uploads the cropped image. super is called on every path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            ProfileApi repository = new ProfileApi(context);
            if (requestCode == 101) {
                if (imageUri != null) {
                    CropImage.activity(imageUri)
                            .setCropShape(CropImageView.CropShape.RECTANGLE)
                            .setFixAspectRatio(true)
                            .setAspectRatio(1, 1)
                            .start(context, this);
                }
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // The crop's output URI replaces imageUri, so the upload sends the cropped file
                // rather than the original.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                imageUri = result.getUri();
                if (progressDialog != null) {
                    progressDialog.show();
                }
                repository.uploadProfileImage(imageUri, this);
            }
        } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            result.getError().printStackTrace(); // use to handle the error in the library of image cropping
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Opens the picker with one to five selectable images and no camera tile. The selection comes
     * back through galleryLauncher.
     */
    public void openGallery() {
        FishBun.with(this)
                .setImageAdapter(
                        new GlideAdapter()
                )
                .setPickerSpanCount(1)
                .setMinCount(1)
                .setMaxCount(5)
                .hasCameraInPickerPage(false)
                .setActionBarColor(Color.parseColor("#FFEF5467"),
                        Color.parseColor("#FFEF5467"), false)
                .setActionBarTitleColor(Color.parseColor("#ffffff"))
                .setAlbumSpanCount(2, 3)
                .setButtonInAlbumActivity(true)
                .setIsUseDetailView(true)
                .setAllViewTitle("All")
                .setActionBarTitle(getString(R.string.app_name)).textOnNothingSelected("Please select anyone image!")
                .startAlbumWithActivityResultCallback(galleryLauncher);
    }
    /**
     * Lists "Camera" and "Gallery". The chosen index is passed to onPhotoOptionSelected.
     */
    @OnClick(R.id.img_change)
    public void showPhotoOptionDialog() {
        String[] arraySpinner = new String[]{
                "Camera", "Gallery"
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLACK);
        String mystring = "Select an option";
        SpannableStringBuilder colorSpanTitle = new SpannableStringBuilder(mystring);
        // The span covers the whole title, from 0 to its length, so the entire title is drawn
        // black.
        colorSpanTitle.setSpan(foregroundColorSpan, 0, mystring.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setTitle(colorSpanTitle);
        builder.setItems(arraySpinner, (dialog, which) -> onPhotoOptionSelected(dialog, which));
        builder.show();
    }

    /**
     * The confirmation and edit dialog open only when a network connection is available. Otherwise
     * a toast appears.
     */
    @OnClick(R.id.tvEdit)
    public void editProfile() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            showEditConfirmation(context);
        } else {
            Toast.makeText(context, "No internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Choosing "Yes" opens CustomProfileEditDialog stretched to full width, then closes this
     * confirmation.
     */
    public void showEditConfirmation(Context context) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);
        builder.setTitle("Edit Info");
        builder.setMessage("The change in birth time and place alters the predictions and other information related to your profile. Do you really want to proceed?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Uses the fragment's context field, because the listener parameter named dialog
                // shadows any outer name.
                CustomProfileEditDialog dialog1 = new CustomProfileEditDialog(ProfileFragment.this.context);
                dialog1.show();
                dialog1.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * The order of steps matters. Views are bound and context, session and progressDialog are set
     * before populateProfileViews or fetchProfile can use them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_layout, container, false);
        ButterKnife.bind(this, view);
        layoutInflater = LayoutInflater.from(inflater.getContext());
        context = inflater.getContext();
        session = new AppPreferences(getContext());
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Uploading your profile image");
        tvtitle.setVisibility(View.VISIBLE);
        tvtitle.setText("How does the app work?");
        // Cached JSON takes priority. The network fetch runs only when nothing is cached and a
        // connection exists. With neither, the views stay empty.
        if (session.getProfileJson() != null) {
            profileData = JsonHelper.fromJson(session.getProfileJson(), ProfileData.class);
            populateProfileViews();
            if (!profileData.isActive()) {
                AppUtils.showInactiveNotice(context);
            }
        } else if (NetworkUtils.isNetworkAvailable(context)) {
            fetchProfile();
        }
        setHasOptionsMenu(true);
        return view;
    }

}
