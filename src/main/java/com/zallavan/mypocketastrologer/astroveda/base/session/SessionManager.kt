package com.zallavan.mypocketastrologer.astroveda.base.session

/**
 * Tells the application's listener when the session ends (a 401 from the server) or the account is
 * blocked.
 */
object SessionManager {
    private var listener: SessionListener? = null

    fun instance(sessionListener: SessionListener): SessionManager {
        listener = sessionListener
        return this
    }

    fun clearSession() {
        listener?.invalidate()
    }

    fun userBlocked() {
        listener?.blocked()
    }
}
