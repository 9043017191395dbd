/*
 * Wraps one nullable user id string, which is null until assigned.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class GetBirthdayPujaDetailRequest {

    var current_user_id:String?=null
}
