package com.zallavan.mypocketastrologer.astroveda.api;

import android.content.Context;
import android.net.Uri;

import com.zallavan.mypocketastrologer.astroveda.api.model.BaseError;
import com.zallavan.mypocketastrologer.astroveda.base.PreferencesKey;
import com.zallavan.mypocketastrologer.astroveda.callback.ErrorCallback;
import com.zallavan.mypocketastrologer.astroveda.callback.SuccessCallback;
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData;
import com.zallavan.mypocketastrologer.astroveda.profile.views.ProfileCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The profile calls of the Java screens: read the profile (success gets a ProfileData) and upload a
 * new profile picture.
 */
public class ProfileApi {
    private final Context context;
    private final ApiService api;

    public ProfileApi(Context context) {
        this.context = context;
        api = ApiClient.getApiService();
    }

    /** Sends the stored advertising id along, as the server asks. */
    public void getProfile(SuccessCallback success, ErrorCallback error) {
        String advertisingId = context.getSharedPreferences(PreferencesKey.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(PreferencesKey.ADVERTISING_ID, null);
        ApiClient.enqueue(api.getProfileDetail(advertisingId), success, error);
    }

    /**
     * Uploads the picture at the Uri as the multipart part "profile_picture"; the callback gets the
     * updated profile, or a BaseError (with the failure's message when the server gave none).
     */
    public void uploadProfileImage(Uri imageUri, ProfileCallback callback) {
        byte[] bytes;
        try (InputStream in = context.getContentResolver().openInputStream(imageUri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            bytes = out.toByteArray();
        } catch (IOException | RuntimeException e) {
            callback.onProfileError(failure(e));
            return;
        }
        MultipartBody.Part image = MultipartBody.Part.createFormData("profile_picture", "profile.jpg",
                RequestBody.create(bytes, MediaType.parse("image/jpeg")));
        ApiClient.enqueue(api.uploadProfilePicture(image),
                body -> callback.onProfileLoaded((ProfileData) body),
                error -> callback.onProfileError(error instanceof BaseError ? (BaseError) error : failure((Throwable) error)));
    }

    private static BaseError failure(Throwable t) {
        BaseError error = new BaseError();
        error.setMessage(t.getMessage());
        return error;
    }
}
