package com.zallavan.mypocketastrologer.astroveda.utils

/** Ideas on what to ask the guru, by topic. */
class QuestionListUtil {
    val data: HashMap<String, List<String>> = hashMapOf(
        "Career" to listOf(
            "When will I get a promotion at work?",
            "Is this a good time to change my job?",
            "Which career suits me best according to my birth chart?"
        ),
        "Love and marriage" to listOf(
            "When will I get married?",
            "Is my current relationship going to last?",
            "What kind of partner suits me?"
        ),
        "Finance" to listOf(
            "When will my financial situation improve?",
            "Is this a good year to buy a house?"
        ),
        "Health" to listOf(
            "What should I take care of for my health this year?"
        )
    )
}
