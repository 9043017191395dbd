/*
 * Five Int paging counters, each of which defaults to zero until set.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class MessagePagination{

    var total: Int = 0
    var count: Int = 0
    var per_page: Int = 0
    var current_page: Int = 0
    var total_pages: Int = 0

}
