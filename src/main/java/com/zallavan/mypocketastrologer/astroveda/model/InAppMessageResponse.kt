/*
 * Pairs a nullable list of InAppMessageData with its nullable MessageMeta.
 */
package com.zallavan.mypocketastrologer.astroveda.model

import java.util.ArrayList

class InAppMessageResponse {
    var data:ArrayList<InAppMessageData>?=null
    var meta:MessageMeta?=null
}
