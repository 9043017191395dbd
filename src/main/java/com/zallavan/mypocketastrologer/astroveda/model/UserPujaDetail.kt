/*
 * Mutable holder for one status string, null until it is assigned.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class UserPujaDetail {
    var user_puja_status: String? = null
}
