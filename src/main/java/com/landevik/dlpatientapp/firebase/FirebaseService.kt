/*
 * Receives Firebase Cloud Messaging pushes, picks one text string from each message and posts it
 * as a high-priority notification that opens ANDSplashScreen when tapped. onMessageReceived
 * extracts the text and hands it to sendNotification, which builds and posts the notification. On
 * Android O and later the notification is tied to NOTIFICATION_CHANNEL_ID, so
 * createChannelAndHandleNotifications must run before any message arrives, because the system does
 * not display notifications posted to a channel that was never created.
 */
package com.landevik.dlpatientapp.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.landevik.dlpatientapp.R
import com.landevik.dlpatientapp.ui.activities.ANDSplashScreen
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.UUID

class FirebaseService : FirebaseMessagingService() {

    private val TAG = "FirebaseService"

    /**
     * Assigned at the start of every sendNotification call, before it is used; reading it anywhere
     * before the first message arrives throws UninitializedPropertyAccessException.
     */
    private lateinit var  mNotificationManager : NotificationManager

    companion object {
        /**
         * The same ID is used to create the channel and to build each notification. Once a channel
         * exists on a device, its importance can no longer be changed by the app, so a different
         * importance only takes effect under a new ID.
         */
        const val NOTIFICATION_CHANNEL_ID = "nh-landevik-channel-id"
        const val NOTIFICATION_CHANNEL_NAME = "Notification Acme Pharmacy Channel"
        const val NOTIFICATION_CHANNEL_DESCRIPTION = "Notification Acme Pharmacy Channel"

        /**
         * Only creates the channel, and does nothing below API 26. Calling it again with the same
         * ID does not reset importance; it updates only the name and description.
         */
        fun createChannelAndHandleNotifications(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_HIGH
                val channel = NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, importance)
                channel.description = NOTIFICATION_CHANNEL_DESCRIPTION
                channel.setShowBadge(true)

                val notificationManager = context.getSystemService(NotificationManager::class.java)
                notificationManager.createNotificationChannel(channel)
            }
        }
    }



    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.from)
        // Prefers the notification body and otherwise takes the first value of the data map. For
        // example, a data-only message {"message": "Refill ready"} gives "Refill ready", and an
        // empty data map or a body-less notification gives null. FCM calls this method for
        // notification payloads only while the app is in the foreground.
        var msg : String? = null

        //Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.notification!!.body)
            msg  = remoteMessage.notification!!.body
        } else {
            msg = remoteMessage.data.values.firstOrNull()
        }
        Log.d(TAG, "onMessageReceived: $msg")
        sendNotification(msg)
    }



    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param msg Message received via FCM
     */
    private fun sendNotification(msg: String?) {

       val intent = Intent(applicationContext, ANDSplashScreen::class.java)
        // The flag is stored as the String "1", not as a boolean or an int.
        intent.putExtra("is_notification_data_available", "1")
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // A random request code gives each message its own PendingIntent, so FLAG_UPDATE_CURRENT
        // never overwrites an earlier one. FLAG_IMMUTABLE is required when targeting API 31 and
        // later.
        val contentIntent = PendingIntent.getActivity(
            applicationContext,
            UUID.randomUUID().hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val bigTextStyle = NotificationCompat.BigTextStyle()
        bigTextStyle.setBigContentTitle("Acme Pharmacy")
        // The expanded style shows the full text, where the collapsed content text may be cut to
        // one line.
        bigTextStyle.bigText(msg)
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL_ID)
        builder.setSmallIcon(R.mipmap.logo_splash)
        builder.setContentTitle("Acme Pharmacy")
        builder.setContentText(msg)
        // Priority and the vibration pattern (wait 100 ms, then vibrate 250 ms) apply only below
        // Android O; from O onward the channel's settings govern.
        builder.priority = NotificationCompat.PRIORITY_HIGH
        builder.setVibrate(longArrayOf(100, 250))
        builder.setAutoCancel(true)
        builder.color = resources.getColor(R.color.black)
        builder.setStyle(bigTextStyle)
        builder.setContentIntent(contentIntent)
        // Truncating to the low 32 bits gives a new ID each millisecond, so messages stack instead
        // of replacing one another. For example, 1,700,000,000,000 ms becomes -807,049,216.
        val notificationId = System.currentTimeMillis().toInt()
        mNotificationManager.notify(notificationId, builder.build())
    }

}
