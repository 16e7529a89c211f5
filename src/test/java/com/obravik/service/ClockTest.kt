/*
 * Checks ClockService and how the main screen starts, stops and restarts it. setClockRunning sets
 * the system's list of running services, which the screen reads to label its button and to decide
 * on a restart. createClock registers media info for the beep sound, then creates the service. The
 * tests cover the start/stop button and the restart after a new interval. With a 30-minute
 * interval, they check a beep at minute 30 but not at 31. They also check the foreground
 * notification and start-up after boot or a sticky restart, both following IS_ON.
 */
package com.obravik.service

import android.app.ActivityManager
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.widget.RadioButton
import android.widget.TextView
import com.obravik.CoreApplication
import com.obravik.app.LogoActivity
import com.obravik.app.MainActivity
import com.obravik.app.R
import java.time.Duration
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class ClockTest {
    /**
     * Read when the test instance is built, after the application has been created.
     */
    private val app = CoreApplication.instance
    /**
     * Saved before any test changes it, so restoreTimeZone can put it back.
     */
    private val timeZone = TimeZone.getDefault()

    @After
    fun restoreTimeZone() = TimeZone.setDefault(timeZone)

    /** Stands in for the system's list of running services. */
    private fun setClockRunning(running: Boolean) {
        val info = ActivityManager.RunningServiceInfo()
        info.service = ComponentName(app, ClockService::class.java)
        // An empty list means not running.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(if (running) listOf(info) else listOf())
    }

    /**
     * Each call takes one recorded start, so a second call sees the next one or null.
     */
    private fun nextStarted() = shadowOf(app).nextStartedService?.component?.className

    private fun nextStopped() = shadowOf(app).nextStoppedService?.component?.className

    /** Stands in for the device's decoder of raw/beep, and runs ClockService. */
    private fun createClock() = run {
        // ShadowMediaPlayer needs media info registered for a data source before a player can use
        // it; this one matches the beep resource URI.
        ShadowMediaPlayer.addMediaInfo(
            DataSource.toDataSource("android.resource://${app.packageName}/${R.raw.beep}"), ShadowMediaPlayer.MediaInfo()
        )
        // create() runs onCreate only; tests call onStartCommand or destroy themselves.
        Robolectric.buildService(ClockService::class.java).create()
    }

    @Test
    fun buttonStartsAndStopsTheClock() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val button = controller.get().findViewById<TextView>(R.id.btnService)!!
        button.performClick()
        assertEquals(ClockService::class.java.name, nextStarted())
        assertTrue(app.tinyDB.getBoolean("IS_ON"))

        setClockRunning(true)
        // Recreating reads the running list again, so the button now offers to stop.
        val main = controller.recreate().get()
        assertEquals("Stop Beep Clock", main.findViewById<TextView>(R.id.btnService)!!.text)
        main.findViewById<TextView>(R.id.btnService)!!.performClick()
        assertEquals(ClockService::class.java.name, nextStopped())
        assertFalse(app.tinyDB.getBoolean("IS_ON"))
    }

    @Test
    fun newIntervalRestartsTheRunningClock() {
        app.tinyDB.putBoolean("IS_ON", true)
        setClockRunning(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Checking rb30 alone stores 30 and stops the running clock; no button press is needed.
        main.findViewById<RadioButton>(R.id.rb30)!!.isChecked = true
        assertEquals(30, app.tinyDB.getInt(ClockService.SERVICE_MINUTE))
        assertEquals(ClockService::class.java.name, nextStopped())

        setClockRunning(false)
        // The restart is delayed: nothing starts until the main looper advances, and two seconds
        // of idling is enough.
        assertNull(nextStarted())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(ClockService::class.java.name, nextStarted())
    }

    @Test
    fun tickBeepsOnlyOnTheIntervalMinutes() {
        var player: MediaPlayer? = null
        // Keeps the player the service creates, so isPlaying can be read after each tick.
        ShadowMediaPlayer.setCreateListener { created, _ -> player = created }
        app.tinyDB.putInt(ClockService.SERVICE_MINUTE, 30)
        val clock = createClock().get()

        // 31 comes first: the player must stay silent there, then play at 30. The other order
        // would leave it playing into the check at 31.
        for (minute in listOf(31, 30)) {
            // the clock reads the minute in the default time zone: one that puts now at that minute
            val offset = minute * 60_000 + 1_000 - (Calendar.getInstance().timeInMillis % 3_600_000).toInt()
            TimeZone.setDefault(SimpleTimeZone(offset, "test"))
            // The tick goes out with the service as context; the service handles it once the
            // looper idles.
            clock.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(minute == 30, player!!.isPlaying)
        }
    }

    @Test
    fun notificationOpensLogoActivity() {
        val notification = shadowOf(createClock().get()).lastForegroundNotification
        // createClock's onCreate posted this notification.
        assertEquals("BEEP_CLOCK", notification.channelId)
        assertEquals(R.drawable.ic_stat_access_time, notification.smallIcon.resId)
        assertEquals("Beep clock", shadowOf(notification).contentTitle)
        val intent = shadowOf(notification.contentIntent).savedIntent
        // A tap goes to LogoActivity, which forwards to MainActivity.
        assertEquals(LogoActivity::class.java.name, intent.component?.className)
    }

    @Test
    fun bootAndRestartFollowTheStoredFlag() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        // IS_ON was never stored and reads false, so boot starts nothing.
        assertNull(nextStarted())

        app.tinyDB.putBoolean("IS_ON", true)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ClockService::class.java.name, nextStarted())

        // the system recreates the sticky service with a null intent; ClockService.onDestroy asks for a restart
        val clock = createClock()
        // A null intent, as on a system restart of a sticky service, still returns START_STICKY.
        assertEquals(Service.START_STICKY, (clock.get() as Service).onStartCommand(null, 0, 1))
        clock.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        // IS_ON is still true from above, so the destroyed service is started again.
        assertEquals(ClockService::class.java.name, nextStarted())
    }
}
