/*
 * Calls FCMMessagingService's handlers directly on a service Robolectric has set up, and watches
 * the effects in two places: the shadow NotificationManager and the tokens the server records.
 * Signing in means signUp storing an auth token. Without it, the last test expects messages to be
 * dropped and tokens never sent. Token uploads happen on another thread, so those checks wait or
 * sleep before reading the server.
 */
package com.zallavan.mypocketastrologer.astroveda.notification

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.zallavan.mypocketastrologer.astroveda.MainActivity
import com.zallavan.mypocketastrologer.astroveda.StubServerRule
import com.zallavan.mypocketastrologer.astroveda.utils.AppPreferences
import com.zallavan.mypocketastrologer.astroveda.utils.DeviceUtil
import com.zallavan.mypocketastrologer.astroveda.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FCMMessagingServiceTest {
    @get:Rule
    val stub = StubServerRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val service = Robolectric.setupService(FCMMessagingService::class.java)
    private val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))

    /**
     * Builds a message with a notification_code in its data, a title and a body, 105 by default.
     */
    private fun push(code: String = "105") = service.onMessageReceived(
        RemoteMessage(mapOf("notification_code" to code), "Your answer", "The guru has answered.")
    )

    @Test
    fun signedIn_aMessageShowsANotificationWhoseTapOpensMainActivityWithItsCode() {
        stub.signUp()
        // No activity has cached a profile here, so the name shown in the notification text is
        // stored directly.
        AppPreferences(context).setUserName("Asha Rao")
        push()

        val notification = notifications.allNotifications.single()
        assertEquals("Your answer", shadowOf(notification).contentTitle.toString())
        // The text puts "Dear", the stored user name, a comma and a line break before the message
        // body.
        assertEquals("Dear Asha Rao, \nThe guru has answered.", shadowOf(notification).contentText.toString())
        // savedIntent is the Intent wrapped in the notification's PendingIntent.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        assertEquals("105", tap.getStringExtra("notification_code"))
    }

    @Test
    fun aDataOnlyMessageShowsNothing_andASecondMessageTapsThroughWithItsOwnCode() {
        stub.signUp()
        // With no title and no body, no notification is posted.
        service.onMessageReceived(RemoteMessage(mapOf("notification_code" to "107"), null, null))
        assertTrue(notifications.allNotifications.isEmpty())

        push("105")
        push("106")
        // A single notification whose tap carries 106 means the second message replaced the first,
        // and its intent was not kept from the first.
        val tap = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        assertEquals("106", tap.getStringExtra("notification_code"))
    }

    @Test
    fun aNewToken_isSentToTheServer_unlessItIsTheOneAlreadyStored() {
        stub.signUp()
        // Stored as the current token, so onNewToken("token-old") should not send anything.
        AppPreferences(context).setNotificationToken("token-old")
        service.onNewToken("token-old")
        service.onNewToken("token-new")

        waitUntil("the token upload") { stub.server.notificationTokens.any { it.token() == "token-new" } }
        // Gives a stray upload of token-old time to arrive, so single() would catch it.
        Thread.sleep(200)
        val sent = stub.server.notificationTokens.single()
        assertEquals("token-new", sent.token())
        assertEquals(DeviceUtil.getUniqueDeviceID(context), sent.deviceId())
    }

    @Test
    fun signedOut_messagesAreDroppedAndTokensNotSent() {
        push()
        service.onNewToken("token-new")
        // There is nothing to wait for, so a fixed sleep gives any upload started on another
        // thread time to reach the server.
        Thread.sleep(300)
        assertTrue(notifications.allNotifications.isEmpty())
        assertTrue(stub.server.notificationTokens.isEmpty())
    }
}
