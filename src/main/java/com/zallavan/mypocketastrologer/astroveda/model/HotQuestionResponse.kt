/*
 * hot_questions starts as an empty, non-nullable ArrayList of HotQuestionModel, not null.
 */
package com.zallavan.mypocketastrologer.astroveda.model

import java.util.ArrayList

class HotQuestionResponse {
    var hot_questions:ArrayList<HotQuestionModel> = ArrayList()
}
