/*
 * Holds the app's shared string constants: product SKUs, query-category and query-type keys,
 * deep-link action strings under the astroveda scheme, and an embeddable video snippet. Many SKU
 * and category constants hold the same text, so either name compares equal to the same value.
 * There are also two helpers. getSKUList returns a fixed subset of the SKU strings in a new list
 * on each call. getHeight reads the activity's display height in pixels.
 */
package com.zallavan.mypocketastrologer.astroveda.utils

import android.app.Activity
import android.util.DisplayMetrics

object AstroVedaProUtils {
  /**
   * SKU strings use hyphens, except the three donation SKUs, which use underscores, so any string
   * matching against them must keep each form exactly.
   */
  const val SKU_REGULAR_QUERY = "regular-query"
  const val SKU_REGULAR_SENIOR_QUERY = "regular-senior-query"
  const val SKU_REGULAR_EXTENDED_QUERY = "regular-extended-query"
  const val SKU_REGULAR_EXTENDED_SENIOR_QUERY = "regular-extended-senior-query"
  const val SKU_BULK_QUERY = "bulk-query"
  const val SKU_HOT_QUESTION = "hot-questions"
  const val SKU_SUBSCRIPTION = "subscription"
  const val SKU_BIRTHDAY_PUJA = "birthday-puja"
  const val SKU_YEARLY_HOROSCOPE = "yearly-horoscope"
  const val SKU_MONTHLY_HOROSCOPE_THIS_MONTH = "monthly-horoscope-this-month"
  const val SKU_MONTHLY_HOROSCOPE_NEXT_MONTH = "monthly-horoscope-next-month"
  /**
   * These repeat the text of the two monthly-horoscope SKUs above, so category and SKU compare
   * equal.
   */
  const val QUERY_CATEGORY_MONTHLY_HOROSCOPE = "monthly-horoscope-this-month"
  const val QUERY_CATEGORY_MONTHLY_HOROSCOPE_NEXT_MONTH = "monthly-horoscope-next-month"
  const val SKU_PERSONALIZED_PAINTING = "personalized-painting"
  const val SKU_TIP_HOROSCOPE = "tip-horoscope"
  const val SKU_NATAL_CHART = "natal-chart"
  /**
   * The divisional-chart SKU shares its text with the senior-guru report category below, not with
   * a chart-named value.
   */
  const val SKU_DIVISIONAL_CHART = "report-from-senior-guru"
  const val SKU_LIFESTYLE_REPORT = "lifestyle-harmony-report"
  const val SKU_TRANSIT = "transit"
  const val SKU_LUCKY_NUMBER = "lucky-number"
  const val SKU_BLOOM_MODE = "bloom-mode"
  const val SKU_LUCKY_GEMSTONE = "lucky-gemstone"
  const val SKU_BIRTH_TIME_RECTIFICATION = "birth-time-rectification"
  const val SKU_CHAKRA_BALANCING = "chakra-balancing"
  const val SKU_DREAM_INTERPRETATION = "dream-interpretation"
  const val SKU_ROMANCE_COMPATIBILITY = "romance-compatibility"
  const val SKU_PERSONALIZED_VEDIC_MANTRA = "personalized-vedic-mantra"
  const val SKU_BIRTHDAY_PUJA_WITH_QUERY = "birthday-puja-with-query"
  const val SKU_NAVAGRAHA_PUJA = "navagraha-puja"
  const val SKU_NAVAGRAHA_PUJA_WITH_QUERY = "navagraha-puja-with-query"
  const val SKU_GOLD_DONATION = "gold_donation_for_prayers"
  const val SKU_SILVER_DONATION = "silver_donation_for_prayers"
  const val SKU_PLATINUM_DONATION = "platinum_donation_for_prayers"
  const val ACTION_HOROSCOPE = "astroveda://horoscope"
  const val ACTION_NATAL_CHART = "astroveda://natalchart"
  const val ACTION_DREAM_INTERPRETATION = "astroveda://dreaminterpretation"
  const val ACTION_LUCKY_NUMBER = "astroveda://luckynumber"
  const val ACTION_TRANSITS = "astroveda://transits"
  const val ACTION_QUOTE = "astroveda://quote"
  const val ACTION_ROMANCE_COMPATIBILITY = "astroveda://romancecompatibility"
  const val ACTION_BIRTHTIME_RECTIFICATION = "astroveda://birthtimerectification"
  const val ACTION_CHAKRA_HEALING = "astroveda://chakrahealing"
  const val ACTION_REVIEW_APP = "astroveda://reviewourapp"
  const val ACTION_COSMIC_INSIGHTS = "astroveda://cosmicinsights"
  const val ACTION_ASK_GURU = "astroveda://askguru"
  const val ACTION_OFFERS = "astroveda://offers"
  const val ACTION_WRITE_SOMETHING = "astroveda://writesomething"
  const val ACTION_NOTIFICATION = "astroveda://notifications"
  const val ACTION_SUBSCRIPTION = "astroveda://subscription"
  const val ACTION_PERSONALIZED_VEDIC_MANTRA = "astroveda://personalizedvedicmantra"
  const val ACTION_BIRTHDAY_PUJA = "astroveda://birthdaypuja"
  const val ACTION_NAVAGRAHAPUJA = "astroveda://navagrahapuja"

  /**
   * Most category keys repeat an SKU's text exactly; e.g. QUERY_CATEGORY_TRANSIT and SKU_TRANSIT
   * are both "transit", so a value taken from either set matches the other.
   */
  const val QUERY_CATEGORY_LUCKY_NUMBER = "lucky-number"
  const val QUERY_CATEGORY_HOT_QUESTION = "hot-questions"
  const val QUERY_CATEGORY_REEPORT_FROM_SENIOR_GURU = "report-from-senior-guru"
  const val QUERY_CATEGORY_TIPE_HOROSCOPE = "tip-horoscope"
  const val QUERY_CATEGORY_LIFESTYLE_REPORT_FROM_SENIOR_GURU = "lifestyle-harmony-report"
  const val QUERY_CATEGORY_TRANSIT = "transit"
  const val QUERY_CATEGORY_REGULAR_QUERY = "regular-query"
  const val QUERY_CATEGORY_REGULAR_SENIOR_QUERY = "regular-senior-query"
  const val QUERY_CATEGORY_REGULAR_EXTENDED_QUERY = "regular-extended-query"
  const val QUERY_CATEGORY_BLOOM_MODE = "bloom-mode"
  const val QUERY_CATEGORY_LUCKY_GEMSTONE = "lucky-gemstone"
  const val QUERY_CATEGORY_BIRTH_TIME_RECTIFICATION = "birth-time-rectification"
  const val QUERY_CATEGORY_CHAKRA_BALANCING = "chakra-balancing"
  const val QUERY_CATEGORY_DREAM_INTERPRETATION = "dream-interpretation"
  const val QUERY_CATEGORY_ROMANCE_COMPATIBILITY = "romance-compatibility"
  const val QUERY_CATEGORY_REGULAR_EXTENDED_SENIOR_QUERY = "regular-extended-senior-query"
  /**
   * HTML iframe markup that embeds a YouTube player filling its container at 100% width and
   * height, with autoplay and fullscreen permitted.
   */
  const val ASTRO_IFRAME_VIDEO_TXT = "<iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/dU4Mcm1eoMo?si=iB4Y6q8m7or48zOB\" title=\"YouTube video player\" frameborder=\"0\" allow=\"accelerometer; autoplay; clipboard-write; encrypted-media; gyroscope; picture-in-picture; web-share\" referrerpolicy=\"strict-origin-when-cross-origin\" allowfullscreen></iframe>"
  /**
   * Prayer-donation query types use hyphens and a different word order from the donation SKUs, so
   * a donation SKU never equals its query type.
   */
  const val QUERY_TYPE_PRAYER_DONATION_GOLD = "prayer-donation-gold"
  const val QUERY_TYPE_PRAYER_DONATION_SILVER = "prayer-donation-silver"
  const val QUERY_TYPE_PRAYER_DONATION_PLATINUM = "prayer-donation-platinum"
  const val QUERY_CATEGORY_PERSONALIZED_VEDIC_MANTRA = "personalized-vedic-mantra"
  const val QUERY_CATEGORY_YEARLY_HOROSCOPE = "yearly-horoscope"

  /**
   * getMetrics fills the passed DisplayMetrics in place through the activity's default display;
   * defaultDisplay and getMetrics are deprecated from API 30 on but still return a pixel height.
   */
  fun getHeight(ctx:Activity):Int{
    val displaymetrics = DisplayMetrics()
    ctx.windowManager.defaultDisplay.getMetrics(displaymetrics)
    return displaymetrics.heightPixels
  }

  /**
   * Builds a new list on every call, so callers may change it without affecting later calls. Only
   * twelve of the SKU constants are included. SKU_BULK_QUERY, the subscription and the donation
   * SKUs are among those left out, so a product must be added here to appear in the list.
   */
  fun getSKUList():ArrayList<String>{

    var skuList = ArrayList<String>()
    skuList.add(AstroVedaProUtils.SKU_REGULAR_QUERY)
    skuList.add(AstroVedaProUtils.SKU_REGULAR_EXTENDED_SENIOR_QUERY)
    skuList.add(AstroVedaProUtils.SKU_BIRTHDAY_PUJA)
    skuList.add(AstroVedaProUtils.SKU_YEARLY_HOROSCOPE)
    skuList.add(AstroVedaProUtils.SKU_MONTHLY_HOROSCOPE_THIS_MONTH)
    skuList.add(AstroVedaProUtils.SKU_MONTHLY_HOROSCOPE_NEXT_MONTH)
    skuList.add(AstroVedaProUtils.SKU_BIRTH_TIME_RECTIFICATION)
    skuList.add(AstroVedaProUtils.SKU_LUCKY_GEMSTONE)
    skuList.add(AstroVedaProUtils.SKU_CHAKRA_BALANCING)
    skuList.add(AstroVedaProUtils.SKU_ROMANCE_COMPATIBILITY)
    skuList.add(AstroVedaProUtils.SKU_NAVAGRAHA_PUJA)
    skuList.add(AstroVedaProUtils.SKU_REGULAR_EXTENDED_QUERY)

    return skuList

  }



}
