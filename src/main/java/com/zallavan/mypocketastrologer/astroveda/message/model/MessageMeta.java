/*
 * Holds the pagination details that accompany a page of messages, read and written only through
 * one getter and one setter.
 */
package com.zallavan.mypocketastrologer.astroveda.message.model;

import com.zallavan.mypocketastrologer.astroveda.model.MessagePagination;

public class MessageMeta {
    private MessagePagination pagination;


    public MessagePagination getPagination() {
        return pagination;
    }

    public void setPagination(MessagePagination pagination) {
        this.pagination = pagination;
    }
}
