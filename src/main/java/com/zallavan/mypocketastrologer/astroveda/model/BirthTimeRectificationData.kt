/*
 * Collects birth-time rectification answers as free-text strings, each topic followed by a
 * their-prefixed counterpart; all sixteen fields start null, and nothing here parses or validates
 * them.
 */
package com.zallavan.mypocketastrologer.astroveda.model

class BirthTimeRectificationData {
    var tentative: String? = null
    var theirTentative: String? = null
    var hobbies: String? = null
    var theirHobbies: String? = null
    var career: String? = null
    var theirCareer: String? = null
    var relative: String? = null
    var theirRelative: String? = null
    var birthMark: String? = null
    var theirBirthMark: String? = null
    var events: String? = null
    var theirEvents: String? = null
    var attributes: String? = null
    var theirAttributes: String? = null
    var parents: String? = null
    var theirParents: String? = null
}
