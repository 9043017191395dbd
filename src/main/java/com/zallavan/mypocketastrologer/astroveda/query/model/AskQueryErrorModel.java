/*
 * Holds an error reply: a top-level message plus an AskQueryErrors object with per-field detail;
 * both stay null until set.
 */
package com.zallavan.mypocketastrologer.astroveda.query.model;

public class AskQueryErrorModel {
    private String message;
    private AskQueryErrors errors;

    public AskQueryErrors getErrors() {
        return errors;
    }

    public String getMessage() {
        return message;
    }

    public void setErrors(AskQueryErrors errors) {
        this.errors = errors;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
