/*
 * Title, text, type and creation time of one message; MessageFragment shows all of them except
 * type.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class MessageModel {
    var title: String? = null
    var message: String? = null
    var type: String? = null
    var created_at: String? = null
}
