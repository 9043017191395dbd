/*
 * An email and a password, both null until set.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class LinkEmailRequest {
    var email: String? = null
    var password: String? = null
}
