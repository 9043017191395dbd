/*
 * Wraps one nullable MessagePagination of paging counters, which is null unless assigned.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class MessageMeta{

    var pagination: MessagePagination?=null

}
