package com.zallavan.mypocketastrologer.astroveda

import android.app.AlertDialog
import android.app.ProgressDialog
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/**
 * Runs the main looper until [condition] holds (network calls answer on IO threads), failing after
 * [timeoutMs]. With [stepMs] each round also moves the looper's clock on by that much, so posted
 * delays (postDelayed) come due.
 */
fun waitUntil(what: String = "condition", timeoutMs: Long = 5000, stepMs: Long = 0, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        if (stepMs > 0) ShadowLooper.idleMainLooper(stepMs, TimeUnit.MILLISECONDS) else ShadowLooper.idleMainLooper()
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
        Thread.sleep(20)
    }
}

/** The latest alert dialog while it shows, unless it is a request's progress dialog (also an AlertDialog). */
fun shownResultDialog(): AlertDialog? =
    ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing && it !is ProgressDialog }
