/*
 * Gives each service a TAG, a log flag that follows the build type, and two foreground starts that
 * differ only in notification id and channel.
 */
package com.selvino.mobileir.mobileirparts.server

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.os.Build
import com.selvino.mobileir.mobileirparts.BuildConfig
import com.selvino.mobileir.mobileirparts.R

/**
 * Base of the app's services: a log switch and foreground start with a notification channel,
 * one notification for the video parser and one for the album upload.
 */
abstract class BaseServer : Service() {
    val TAG: String = javaClass.simpleName
    var mOpenLog = BuildConfig.DEBUG

    fun startForeground() = startForeground(1, "video_server_channel")

    fun startForegroundUploading() = startForeground(2, "upload_channel")

    private fun startForeground(id: Int, channelId: String) {
        // Channels exist from Android 8; creating one again with an existing id keeps that
        // channel, so this can run on every start.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW))
            Notification.Builder(this, channelId)
        } else {
            @Suppress("DEPRECATION") Notification.Builder(this)
        }
        // Ids 1 and 2 keep the two foreground notifications apart; startForeground rejects id 0.
        startForeground(id, builder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(getString(R.string.app_name)).build())
    }
}
