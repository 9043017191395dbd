/*
 * Holds one review row: its star rating, the reviewer's name and the message text.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.notification

class ReviewData(var rating: Float, var name : String, var message :String) {
}
