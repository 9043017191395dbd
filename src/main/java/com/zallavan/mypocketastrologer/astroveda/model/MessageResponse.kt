/*
 * Pairs a nullable MessageModel list with its nullable MessageMeta paging data.
 */
package com.zallavan.mypocketastrologer.astroveda.model

import java.util.ArrayList

class MessageResponse{

    var messages: ArrayList<MessageModel>?=null
    var meta:MessageMeta?=null
}
