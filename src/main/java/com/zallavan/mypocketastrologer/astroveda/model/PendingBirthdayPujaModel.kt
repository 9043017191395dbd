/*
 * Id, puja_for and status of one pending item, all null until set.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class PendingBirthdayPujaModel {
    var id: String? = null
    var puja_for: String? = null
    var status: String? = null
}
