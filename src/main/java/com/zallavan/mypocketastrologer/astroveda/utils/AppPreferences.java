/*
 * Wraps one SharedPreferences file, opened by name in private mode, behind typed reads and writes.
 * Every setter opens its own editor and applies it, so two setters called in a row are two
 * separate writes. A read of an absent key returns a fixed default: false, 0, 0L or null, and
 * empty text for the token check.
 */
package com.zallavan.mypocketastrologer.astroveda.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zallavan.mypocketastrologer.astroveda.base.PreferencesKey;

/**
 * The Java screens' view of the app's one preferences file, the one PreferencesHelper opens, so that
 * each fact the Kotlin screens also keep (credit, profile, tokens, flags) is read and written under
 * the same key.
 */
public class AppPreferences {
    /**
     * These keys belong to this class rather than to PreferencesKey. Renaming one leaves the
     * values already stored under the old name unread.
     */
    private static final String IS_QUERY_ASKED = "_is_query_asked";
    private static final String IS_LUCKY_NUMBER_ASKED = "_is_lucky_number_asked";
    private static final String LUCKY_NUMBER_ASKED_TIME = "_lucky_number_asked_time";
    private static final String IS_PROFILE_COMPLETE = "_is_profile_complete";
    private static final String IS_PROFILE_WARNING_SHOWN = "_is_profile_warning_shown";
    private static final String USER_ID = "_user_id";
    private static final String BELOVED_PUJA_DETAILS = "_beloved_puja_details";
    private static final String QUERY_FLAG = "_query_flag";

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences(PreferencesKey.PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a read
     * right after a set already sees the new value. putString with null removes the key.
     */
    private void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    private void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    private void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /** Logged in once the server has given an access token. */
    public boolean isLoggedIn() {
        // TextUtils.isEmpty treats a missing token and an empty one alike as logged out.
        // setAccessToken(null) removes the key, so it also gives false here.
        return !TextUtils.isEmpty(preferences.getString(PreferencesKey.AUTH_TOKEN, ""));
    }

    public void setAccessToken(String token) {
        put(PreferencesKey.AUTH_TOKEN, token);
    }

    /**
     * Returns 0 when no credit was ever stored, the same value as a spent balance.
     */
    public int getQueryCredit() {
        return preferences.getInt(PreferencesKey.QUERY_CREDIT, 0);
    }

    public void setQueryCredit(int credit) {
        put(PreferencesKey.QUERY_CREDIT, credit);
    }

    /** A query was paid for and is not yet saved on the server. */
    public boolean isPaidQueryPending() {
        return preferences.getBoolean(PreferencesKey.IS_PAID_FOR_QUERY, false);
    }

    public void setPaidQueryPending(boolean pending) {
        put(PreferencesKey.IS_PAID_FOR_QUERY, pending);
    }

    public void setQueryAsked(boolean asked) {
        put(IS_QUERY_ASKED, asked);
    }

    /** The query text kept until the query is saved. */
    public String getDraftQuery() {
        // Returns null, not empty text, when no draft is kept, so callers must check for it.
        return preferences.getString(PreferencesKey.QUERY_TXT, null);
    }

    public void setDraftQuery(String query) {
        put(PreferencesKey.QUERY_TXT, query);
    }

    /** The profile as JSON. */
    public String getProfileJson() {
        return preferences.getString(PreferencesKey.PROFILE, null);
    }

    public void setProfileJson(String json) {
        put(PreferencesKey.PROFILE, json);
    }

    public boolean isActive() {
        return preferences.getBoolean(PreferencesKey.IS_aCTIVE, false);
    }

    public void setActive(boolean active) {
        put(PreferencesKey.IS_aCTIVE, active);
    }

    /**
     * Reading an int key that holds another type throws ClassCastException, so every writer of
     * ZODIAC_ID must store an int.
     */
    public int getZodiacId() {
        return preferences.getInt(PreferencesKey.ZODIAC_ID, 0);
    }

    public void setZodiacId(int zodiacId) {
        put(PreferencesKey.ZODIAC_ID, zodiacId);
    }

    public String getUserName() {
        return preferences.getString(PreferencesKey.USER_NAME, null);
    }

    public void setUserName(String name) {
        put(PreferencesKey.USER_NAME, name);
    }

    /**
     * Returns 0 when nothing is stored under USER_ID; this class has no setter for that key.
     */
    public int getUserId() {
        return preferences.getInt(USER_ID, 0);
    }

    public boolean isProfileComplete() {
        return preferences.getBoolean(IS_PROFILE_COMPLETE, false);
    }

    public boolean isProfileWarningShown() {
        return preferences.getBoolean(IS_PROFILE_WARNING_SHOWN, false);
    }

    /** The push registration token last sent to the server. */
    public String getNotificationToken() {
        return preferences.getString(PreferencesKey.FCM_TOKEN, null);
    }

    public void setNotificationToken(String token) {
        put(PreferencesKey.FCM_TOKEN, token);
    }

    public boolean isLuckyNumberAsked() {
        return preferences.getBoolean(IS_LUCKY_NUMBER_ASKED, false);
    }

    public void setLuckyNumberAsked(boolean asked) {
        put(IS_LUCKY_NUMBER_ASKED, asked);
    }

    public long getLuckyNumberAskedTime() {
        return preferences.getLong(LUCKY_NUMBER_ASKED_TIME, 0L);
    }

    /**
     * put has no long overload, so this writes through its own editor. The value must stay a long,
     * since getLong throws ClassCastException on any other type.
     */
    public void setLuckyNumberAskedTime(long time) {
        preferences.edit().putLong(LUCKY_NUMBER_ASKED_TIME, time).apply();
    }

    public boolean isQueryFlagSet() {
        return preferences.getBoolean(QUERY_FLAG, false);
    }

    public void setQueryFlag(boolean flag) {
        put(QUERY_FLAG, flag);
    }

    public boolean isBirthdayPujaDone() {
        return preferences.getBoolean(PreferencesKey.IS_BIRTHDAY_PUJA_PAID, false);
    }

    public void setBirthdayPujaDone(boolean done) {
        put(PreferencesKey.IS_BIRTHDAY_PUJA_PAID, done);
    }

    /** The beloved ones' pujas as JSON. */
    public String getBelovedPujaDetails() {
        // Returns the JSON text as it was handed in. Nothing here checks or parses it, so a
        // malformed string comes back exactly as stored.
        return preferences.getString(BELOVED_PUJA_DETAILS, null);
    }

    public void setBelovedPujaDetails(String json) {
        put(BELOVED_PUJA_DETAILS, json);
    }

    /** The birth time rectification answers as JSON, kept until they are sent. */
    public String getBirthTimeDraft() {
        return preferences.getString(PreferencesKey.BIRTHTIME_RECTIFICATION, null);
    }

    public void setBirthTimeDraft(String json) {
        put(PreferencesKey.BIRTHTIME_RECTIFICATION, json);
    }

    public boolean hasRated() {
        return preferences.getBoolean(PreferencesKey.HAS_RATE, false);
    }

    public void setRated(boolean rated) {
        put(PreferencesKey.HAS_RATE, rated);
    }

    /**
     * Returns 0 until a rating is stored. hasRated is a separate flag and is not derived from this
     * value.
     */
    public int getRating() {
        return preferences.getInt(PreferencesKey.RATE_VALUE, 0);
    }

    public void setRating(int rating) {
        put(PreferencesKey.RATE_VALUE, rating);
    }

    /** The in-app review was asked for. */
    public boolean isRatingShown() {
        return preferences.getBoolean(PreferencesKey.INAPP_RATE_SHOWN, false);
    }

    public void setRatingShown(boolean shown) {
        put(PreferencesKey.INAPP_RATE_SHOWN, shown);
    }
}
