/*
 * Wraps one nullable Pagination, which stays null unless something assigns it.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class GetQueriesMeta {
    var pagination: Pagination?=null
}
