/*
 * Plays a beep on a configurable set of minutes within each hour while running as a foreground
 * service. onCreate reads the stored interval, fills alarmMinutes, holds a partial wake lock,
 * posts the ongoing notification through startForeground and registers clockReceiver for the
 * system's once-per-minute time tick. Each tick compares the current minute with alarmMinutes and
 * starts the player on a match. onDestroy tears this down in reverse and broadcasts a restart
 * request that ServiceBroadCastReceiver handles.
 */
package com.obravik.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.util.Log
import androidx.core.app.NotificationCompat
import com.obravik.CoreApplication
import com.obravik.app.LogoActivity
import com.obravik.app.R
import java.util.Calendar

class ClockService : Service() {

    private val TAG = ClockService::class.java.simpleName
    private val CHANNEL_ID = "BEEP_CLOCK"
    /**
     * Filled once in onCreate and only read afterwards, so a changed interval takes effect only
     * when the service is recreated.
     */
    private val alarmMinutes: ArrayList<Int> = ArrayList()
    private lateinit var mBuilder: NotificationCompat.Builder
    private lateinit var mNotification: Notification
    private lateinit var mWakeLock: PowerManager.WakeLock


    private lateinit var mediaPlayer: MediaPlayer
    override fun onCreate() {
        super.onCreate()
        mediaPlayer = MediaPlayer.create(this, R.raw.beep)
        mediaPlayer.isLooping = false
        mediaPlayer.setVolume(100f, 100f)
        // Minutes of the hour at which the beep is played
        when (CoreApplication.instance.tinyDB.getInt(SERVICE_MINUTE)) {
            // For example, a stored 15 gives 0, 15, 30 and 45. Any value other than the six listed
            // leaves the list empty, so no beep ever plays.
            5 -> alarmMinutes.addAll(0..55 step 5)
            10 -> alarmMinutes.addAll(0..50 step 10)
            15 -> alarmMinutes.addAll(0..45 step 15)
            20 -> alarmMinutes.addAll(0..40 step 20)
            30 -> alarmMinutes.addAll(0..30 step 30)
            60 -> alarmMinutes.add(0)
        }

        val powerManager = getSystemService(POWER_SERVICE) as PowerManager
        mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp::MyWakelockTag")
        // Acquired with no timeout, so the CPU stays awake until onDestroy releases the lock.
        mWakeLock.acquire()
        createNotification()
        // ACTION_TIME_TICK is delivered only to receivers registered in code, not in the manifest,
        // which is why the receiver is registered here.
        registerReceiver(clockReceiver, IntentFilter(Intent.ACTION_TIME_TICK))
    }

    private val clockReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action.equals(Intent.ACTION_TIME_TICK, true)) {
                Log.d(TAG, "#ACTION_TIME_TICK")
                val minute = getCurrentMinute()
                // At 10:30 with a 20-minute interval, 30 is not in [0, 20, 40], so the tick stays
                // silent.
                if (alarmMinutes.contains(minute)) {
                    mediaPlayer.start()
                }
            }
        }
    }

    /**
     * Calendar.MINUTE is 0 to 59 in the device's default time zone, matching the values stored in
     * alarmMinutes.
     */
    private fun getCurrentMinute(): Int {
        val calendar = Calendar.getInstance()
        return calendar[Calendar.MINUTE]
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service after it is killed; it then
        // passes a null intent.
        return START_STICKY
    }

    /**
     * If one of these steps throws IllegalStateException, the rest of the block is skipped, but
     * the wake lock is still released below.
     */
    override fun onDestroy() {
        try {
            mediaPlayer.stop()
            mediaPlayer.release()
            unregisterReceiver(clockReceiver)
            stopForeground(true)
            val intent = Intent()
            // The action is the package name plus the suffix, matching what
            // ServiceBroadCastReceiver checks for.
            intent.action = packageName + ServiceBroadCastReceiver.RESTART_SERVICE
            intent.setClass(this, ServiceBroadCastReceiver::class.java)
            sendBroadcast(intent)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        mWakeLock.release()
        super.onDestroy()
    }

    private fun createNotification() {
        Log.d(TAG, "#createNotification")
        createNotificationChannel()
        mBuilder = NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("Beep clock")
                .setOngoing(true)
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)
                .setSmallIcon(R.drawable.ic_stat_access_time)
        val notificationIntent = Intent(this, LogoActivity::class.java)
        // The request code is the current time cut to an Int, and FLAG_CANCEL_CURRENT replaces any
        // earlier pending intent with the same code.
        val pendingIntent = PendingIntent.getActivity(this,
                System.currentTimeMillis().toInt(), notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        mBuilder.setContentIntent(pendingIntent)
        mNotification = mBuilder.build()
        // When the service was launched with startForegroundService, the system expects this call
        // soon after the start, so it runs from onCreate.
        startForeground(NOTIFICATION_ID, mNotification)
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26; before that the channel id passed to the
        // builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = getString(R.string.app_name)
            val description = getString(R.string.app_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(CHANNEL_ID, name, importance)
            channel.description = description
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager?.createNotificationChannel(channel)
        }
    }

    companion object {
        const val SERVICE_MINUTE = "SERVICE_MINUTE"
        private const val NOTIFICATION_ID = 146723
    }
}
