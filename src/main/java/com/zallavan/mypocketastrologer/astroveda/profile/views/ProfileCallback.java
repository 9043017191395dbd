package com.zallavan.mypocketastrologer.astroveda.profile.views;

import com.zallavan.mypocketastrologer.astroveda.api.model.BaseError;
import com.zallavan.mypocketastrologer.astroveda.model.ProfileData;

/**
 * Hears the end of a profile picture upload (ProfileApi.uploadProfileImage).
 */
public interface ProfileCallback {
    void onProfileLoaded(ProfileData data);

    void onProfileError(BaseError error);
}
