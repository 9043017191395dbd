/*
 * Collects string constants in one object: PREFS_NAME, preference keys for user, query, payment
 * and notification flags, and product identifiers. As const vals, they are compile-time constants
 * inlined wherever they are used. Each string value, not the constant name, is what gets passed at
 * runtime, so two constants with the same value would refer to the same entry.
 */
package com.zallavan.mypocketastrologer.astroveda.base

object PreferencesKey {

    const val PREFS_NAME = "AstrologerLitePreference"

    /**
     * In this group, every key except AUTH_TOKEN begins with an underscore. That underscore is
     * part of the string itself, so code reading the same entry must use exactly the same text.
     */
    const val AUTH_TOKEN = "auth_token"
    const val USER_NAME = "_user_name"
    const val USER_COUNTRY = "_user_country"
    const val IS_INDIAN = "_is_indian"
    const val QUERY_CREDIT = "_query_credit"
    const val QUERY_COUNT = "_query_count"
    const val QUERY_TXT = "_query_txt"
    const val IS_NOTIFICATION_PERMISSION_ASKED = "_is_notification_permission_asked"


    /**
     * The keys in this group have no leading underscore, so they are separate strings from any
     * similar underscore-prefixed keys.
     */
    const val IS_VIEW_FOR_NATAL_CHART_PAID = "is_view_for_natal_chart_paid"
    const val IS_GET_NATAL_CHART_PAID = "is_get_natal_chart_paid"
    const val HAS_SHOWN_WELCOME_MSG = "has_shown_welcome_msg"
    const val HAS_RATE = "has_rate"
    const val RATE_VALUE = "rate_value"
    const val IS_PAID_FOR_QUERY = "is_query_paid"
    const val IS_EXTENDED_QUERY_SELECTED = "is_extended_query_selected"


    const val SAVED_QUERY = "_saved_query_data"
    const val SAVED_BIRTHDAY_QUERY = "_saved_bday_query_data"
    const val PROFILE = "_profile_data"
    const val PROFILE_CREATED_DATE = "_profile_created_date"
    const val PROFILE_WITHOUT_LOGIN_SIGNUP = "_profile_without_login_signup"
    const val PROFILE_WITH_SIGNUP_NO_EMAIL = "_profile_with_signup_no_email"
    const val ZODIAC_ID = "_zodiac_id"
    const val IS_BIRTHDAY_PUJA_PAID = "_is_birthday_puja_paid"


    const val IS_USER_LOGGED_IN = "_is_user_logged_in"
    const val IS_FIRST_TIME = "_is_first_time"
    const val IS_WELCOME_SHOWN = "_is_welcome_shown"
    const val INAPP_RATE_SHOWN = "_is_inapp_rate_showd"
    const val HAS_TOMORROW_VIDEO_WATCHED = "_has_tomorrow_video_watched"
    const val HAS_TRANSIT_VIDEO_WATCHED = "_has_transit_video_watched"
    const val IS_aCTIVE = "_is_active"
    const val IS_FREE_QUERY_ADDED = "_is_free_query_added"
    const val BIRTHTIME_RECTIFICATION = "_birth_time_rectification"
    const val HAS_INDIAN_ASKED_FIRST_QUERY = "_has_indian_asked_first_query"

    /**fcm token related key*/
    const val IS_NOTIFICATION_ALLOWED  = "_is_notification_allowed"
    const val FCM_TOKEN = "_fcm_token"
    const val TIME_ZONE = "_time_zone"
    const val ADVERTISING_ID  = "_advertising_id"
    const val IS_FCM_TOKEN_SEND = "_is_fcm_token_send"

    /**Product Ids */

    const val PRODUCT_ID_THIS_MONTH_HOROSCOPE  = "current_months_horoscope"
    const val PRODUCT_ID_NEXT_MONTH_HOROSCOPE  = "upcoming_months_horoscope"
    const val PRODUCT_ID_YEARLY_HOROSCOPE      = "yearly_horoscope"
    const val PRODUCT_ID_FOR_INDIAN  = "welcome_bonus"
    const val PRODUCT_ID_CHAKRA_HEALING  = "chakra_healing"
    const val PRODUCT_ID_ROMANCE_COMPATIBILITY  = "romance_compatibility"
    const val PRODUCT_SUB_ACCESS_TO_PRO_SENIOR_GURU = "access_to_pro_senior_guru"
    /**
     * A value may start with a digit because only the constant name has to be a valid Kotlin
     * identifier.
     */
    const val PRODUCT_ID_5_QUERIES = "5_queries_to_guru"
    const val PRODUCT_ID_10_QUERIES = "10_queries_to_guru"

    const val PRODUCT_ID_NAVAGRAHA_SHATI_PUJA = "navagraha_shanti_puja"
    const val PRODUCT_ID_BIRTHTIME_RECTIFICATION = "birth_time_rectification"
    /**
     * The four values below are named as consumable products, set apart from the product ids
     * above.
     */
    const val CONSUMABLE_PRODUCT_ID = "regularquery"
    const val CONSUMABLE_PRODUCT_ID_EXTENDED = "extendedquery"
    const val CONSUMABLE_PRODUCT_ID_BIRTHDAY_PUJA = "birthdaypuja"
    const val CONSUMABLE_PRODUCT_ID_INDIA = "1525aq1"
}
