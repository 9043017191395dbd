/*
 * SessionManager calls invalidate from clearSession and blocked from userBlocked.
 */
package com.zallavan.mypocketastrologer.astroveda.base.session

interface SessionListener {
    fun invalidate()
    fun blocked()
    fun refresh()
}
