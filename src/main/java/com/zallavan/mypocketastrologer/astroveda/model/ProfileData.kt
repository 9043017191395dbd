/*
 * Profile fields: names, gender, birth date-time and place, email, avatar, customer type, two
 * query counters starting at 0, duplication_flag, an active flag and a zodiac.
 */
package com.zallavan.mypocketastrologer.astroveda.model

import com.zallavan.mypocketastrologer.astroveda.login.model.Zodiac

class ProfileData {
    var first_name: String? = null
    var last_name: String? = null
    var gender: String? = null
    var date_time_of_birth: String? = null
    var place_of_birth: String? = null
    var email: String? = null
    var avatar: String? = null
    var customer_type: String? = null
    var query_credit: Int = 0
    var query_count: Int = 0
    var duplication_flag: String? = null
    /**
     * The JvmName makes Java see isActive() instead of getActive().
     */
    @get:JvmName("isActive")
    var active: Boolean = false
    var zodiac: Zodiac? = null
}
