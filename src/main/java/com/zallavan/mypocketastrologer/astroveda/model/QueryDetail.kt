package com.zallavan.mypocketastrologer.astroveda.model

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Ordering uses asked_at only, with the newest first. No other field takes part.
 */
class QueryDetail :Comparable<QueryDetail>{
   var id = 0
   var query: String? = null
   var answer: String? = null
   var status: String? = null
   var for_senior_astrologer: String? = null
   var asked_at: String? = null
   var rating = 0
   var meta: QueryMeta? = null
   var isFooter = false
   var isNotification = false
   /**
    * isCompleted defaults to true, unlike the other flags.
    */
   var isCompleted = true
   var purchase_token:String? = null
   var query_id:String? = null
   var isInProgress = false
   var query_purchase_status:String? = null
   var is_special_query:String? = null
   var is_extension:String? = null

    /**
     * A new SimpleDateFormat is made on each call because instances are not safe to share across
     * threads. Parsing uses the default time zone.
     */
    override fun compareTo(other: QueryDetail): Int {
        var result = 0
        val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            // If either timestamp is missing or fails to parse, result stays 0 and the two queries
            // count as equal.
            if (asked_at != null && other.asked_at != null)
                result = df.parse(asked_at).compareTo(df.parse(other.asked_at))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // Reversed so that the most recently asked query sorts first
        return if (result == -1) 1 else if (result == 0) 0 else if (result == 1) -1 else result
    }
}
