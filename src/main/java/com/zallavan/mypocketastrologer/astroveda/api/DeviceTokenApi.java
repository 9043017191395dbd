package com.zallavan.mypocketastrologer.astroveda.api;

import android.content.Context;
import android.util.Log;

import com.zallavan.mypocketastrologer.astroveda.notification.models.UpdateDeviceTokenRequest;

/**
 * Sends the device's push registration token to the server. Nobody waits for the answer: a failure
 * is only logged.
 */
public class DeviceTokenApi {
    private final ApiService api;

    public DeviceTokenApi(Context context) {
        api = ApiClient.getApiService();
    }

    public void updateDeviceToken(UpdateDeviceTokenRequest request) {
        ApiClient.enqueue(api.updateFCMToken(request),
                body -> Log.d("DeviceToken", "Notification token sent"),
                error -> Log.e("DeviceToken", "Notification token not sent: " + error));
    }
}
