/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which the package
 * registry does not serve: a push message, with its data (key-value pairs) and its notification part
 * (title and body), if any. Whoever delivers a message (a test) builds it with the constructor.
 */
package com.google.firebase.messaging;

import androidx.collection.ArrayMap;

import java.util.Map;

public class RemoteMessage {
    private final ArrayMap<String, String> data = new ArrayMap<>();
    private final Notification notification;

    /** title and body both null: a data-only message, without a notification part. */
    public RemoteMessage(Map<String, String> data, String title, String body) {
        if (data != null) {
            this.data.putAll(data);
        }
        this.notification = (title == null && body == null) ? null : new Notification(title, body);
    }

    /** The data pairs (an androidx ArrayMap). */
    public Map<String, String> getData() {
        return data;
    }

    /** The notification part; null for a data-only message. */
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
