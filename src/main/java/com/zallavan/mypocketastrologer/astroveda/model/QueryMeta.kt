/*
 * Carries one integer, query_credit, which stays zero until set.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class QueryMeta {
    var query_credit: Int = 0
}
