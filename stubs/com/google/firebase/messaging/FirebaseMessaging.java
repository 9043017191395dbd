/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), which the package
 * registry does not serve. There is no push service here: getToken() answers, through a completed
 * com.google.android.gms.tasks Task, a registration token made on the device (random, the same for the
 * whole run of the process).
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";

    private final String token;

    private FirebaseMessaging() {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder("local:");
        for (int i = 0; i < 140; i++) {
            sb.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
        }
        token = sb.toString();
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
