/*
 * Wraps a nullable, mutable list of SKUDataModel entries, so null is distinct from an empty list.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class SKUListResponse {
    var data: ArrayList<SKUDataModel>? = null
}
