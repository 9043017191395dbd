/*
 * Meta, an active flag read from Java as isActive(), a query credit starting at 0, and a zodiac.
 */
package com.zallavan.mypocketastrologer.astroveda.model

import com.zallavan.mypocketastrologer.astroveda.login.model.Zodiac

class LogInResponse {
    var meta: LogInMeta? = null
    @get:JvmName("isActive")
    var active: Boolean = false
    var query_credit: Int = 0
    var zodiac: Zodiac? = null
}
