/*
 * Holds the JSON error body the backend returns on a failed call, as read by ErrorUtils: a
 * field-level Errors object, a message and a status code.
 */
package com.zallavan.mypocketastrologer.astroveda.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.zallavan.mypocketastrologer.astroveda.base.Errors;

/**
 * Unknown keys in the error JSON are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseError {
    private Errors errors;
    private String message;
    private int status_code;

    public Errors getErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setErrors(Errors errors) {
        this.errors = errors;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }
}
