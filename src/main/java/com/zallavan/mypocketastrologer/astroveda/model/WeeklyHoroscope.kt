/*
 * Maps a JSON object keyed "1" to "12" onto twelve nullable Horoscope fields through Gson's
 * SerializedName, so each numbered key fills the matching signN property.
 */
package com.zallavan.mypocketastrologer.astroveda.model

import com.google.gson.annotations.SerializedName

class WeeklyHoroscope {

    /**
     * A key missing from the JSON leaves its field null, so callers must null-check each sign
     * before use.
     */
    @SerializedName("1")
    var sign1: Horoscope? = null

    @SerializedName("2")
    var sign2: Horoscope? = null

    @SerializedName("3")
    var sign3: Horoscope? = null

    @SerializedName("4")
    var sign4: Horoscope? = null

    @SerializedName("5")
    var sign5: Horoscope? = null

    @SerializedName("6")
    var sign6: Horoscope? = null

    @SerializedName("7")
    var sign7: Horoscope? = null

    @SerializedName("8")
    var sign8: Horoscope? = null

    @SerializedName("9")
    var sign9: Horoscope? = null

    @SerializedName("10")
    var sign10: Horoscope? = null

    @SerializedName("11")
    var sign11: Horoscope? = null

    @SerializedName("12")
    var sign12: Horoscope? = null
}
