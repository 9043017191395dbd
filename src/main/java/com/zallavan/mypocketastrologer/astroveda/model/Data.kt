/*
 * One entry of a conjunctions list, with date, title, summary, description, image link and query
 * text.
 */
package com.zallavan.mypocketastrologer.astroveda.model

data class Data (
    val date: String,
    val description: String,
    val image_url: String,
    val query: String,
    val short_info: String,
    val title: String
)
