/*
 * Immutable value with eight non-null fields, and equality compares all of them, including id.
 */
package com.zallavan.mypocketastrologer.astroveda.model

data class HotQuestionModel(
    val background_color: String,
    val description: String,
    val hot_question: String,
    val id: Int,
    val image: String,
    val query: String,
    val screen: String,
    val title: String
)
