/*
 * All five fields start as null; hot_question_id is an Int and the others are strings.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class HotQuestionQueryPlaceRequest{

    var query:String?=null
    var hot_question_id:Int?=null
    var category:String?=null
    var for_senior_astrologer:String?=null
    var is_extension:String?=null

}
