/*
 * Pairs a nullable list of QueryDetail items with their nullable GetQueriesMeta.
 */
package com.zallavan.mypocketastrologer.astroveda.model

import java.util.ArrayList

class GetQueriesResponse {
    var queries: ArrayList<QueryDetail>?=null
    var meta: GetQueriesMeta?=null
}
