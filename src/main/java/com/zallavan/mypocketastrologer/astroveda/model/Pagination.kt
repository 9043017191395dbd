/*
 * The same five Int paging counters as MessagePagination, all starting at zero.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class Pagination {

    var total: Int = 0
    var count: Int = 0
    var per_page: Int = 0
    var current_page: Int = 0
    var total_pages: Int = 0

}
