/*
 * Holds a zodiac and its prediction text, both as nullable strings.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class Horoscope {
    var zodiac: String?=null
    var prediction: String?=null
}
