package com.zallavan.mypocketastrologer.astroveda.query.views;

/**
 * Hears the message that BloomModePopUp sends (the text with its From and To dates).
 */
public interface BloomModeListener {
    void onSend(String message);
}
