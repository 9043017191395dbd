package com.zallavan.mypocketastrologer.astroveda.utils

import android.app.Activity

object Constants {
    /** The result code SubscriptionInfoActivity finishes with once the user has subscribed. */
    const val RESPONSE_CODE_SUBSCRIPTION = Activity.RESULT_OK
}
