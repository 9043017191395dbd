/*
 * Carries the device ID and the new push token to DeviceTokenApi; FCMMessagingService fills both
 * fields before the upload, and either one stays null if it is not set.
 */
package com.zallavan.mypocketastrologer.astroveda.notification.models;

public class UpdateDeviceTokenRequest {
   private String device_id, notification_token;

   public String getDevice_id() {
      return device_id;
   }

   public String getNotification_token() {
      return notification_token;
   }

   public void setDevice_id(String device_id) {
      this.device_id = device_id;
   }

   public void setNotification_token(String notification_token) {
      this.notification_token = notification_token;
   }
}
