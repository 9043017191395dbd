package com.zallavan.mypocketastrologer.astroveda.horoscope.model;

/**
 * The server's message that comes with an answer; an answer that carries data overrides getData.
 */
public class BaseResponse {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return null;
    }
}
