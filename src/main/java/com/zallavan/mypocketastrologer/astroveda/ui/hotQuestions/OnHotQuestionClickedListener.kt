/*
 * Callback interface: implementers receive one HotQuestionModel through gotoDetail.
 */
package com.zallavan.mypocketastrologer.astroveda.ui.hotQuestions

import com.zallavan.mypocketastrologer.astroveda.model.HotQuestionModel

interface OnHotQuestionClickedListener {
    fun gotoDetail(question: HotQuestionModel)
}
