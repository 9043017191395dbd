/*
 * Carries the credentials and device details that LogInActivity.performLogin fills in and hands to
 * LogInService as the login body. Jackson takes each JSON key from its getter name, so
 * getDevice_id becomes the key device_id.
 */
package com.zallavan.mypocketastrologer.astroveda.login.model;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Null fields are left out of the serialized JSON, so a login without a notification token carries
 * no notification_token key at all.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class LogInRequest {

    private String email;
    private String password;
    /**
     * Filled from DeviceUtil's unique device ID in performLogin.
     */
    private String device_id;
    /**
     * performLogin always sets this to "android".
     */
    private String device_type;
    private String notification_token;

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getEmail() {
        return email;
    }

    public String getNotification_token() {
        return notification_token;
    }

    public String getPassword() {
        return password;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNotification_token(String notification_token) {
        this.notification_token = notification_token;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
