/*
 * Carries a single nullable feedback text, which stays null until set.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class FeedbackRequest {
    var feedback: String? = null
}
