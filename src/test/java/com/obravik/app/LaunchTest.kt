/*
 * Checks the launch path and the first state of the interval screen. LogoActivity must hand off to
 * MainActivity and finish. On a first run, the 60-minute radio is checked, 60 is stored and the
 * button offers to start. A stored interval with IS_ON true checks the matching radio and starts
 * ClockService. The last test removes rb20 from an inflated layout to check that the binding names
 * the missing id.
 */
package com.obravik.app

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import com.obravik.CoreApplication
import com.obravik.app.databinding.ActivityMainBinding
import com.obravik.service.ClockService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Test
    fun logoOpensMainScreenWithSixtyMinutesOnFirstRun() {
        val logo = Robolectric.buildActivity(LogoActivity::class.java).setup().get()
        // The intent LogoActivity started is replayed into MainActivity below, so the screen sees
        // the same launch.
        val next = shadowOf(logo).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(logo.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertEquals("Beep Clock", main.supportActionBar?.title)
        assertTrue(main.findViewById<RadioButton>(R.id.rb60)!!.isChecked)
        // Nothing was stored before, and an unstored key reads 0, so the screen itself wrote 60.
        assertEquals(60, CoreApplication.instance.tinyDB.getInt("SERVICE_MINUTE"))
        assertEquals("Start Beep Clock", main.findViewById<TextView>(R.id.btnService)!!.text)
    }

    @Test
    fun storedIntervalIsCheckedAndStoredOnStartsTheClock() {
        CoreApplication.instance.tinyDB.putInt("SERVICE_MINUTE", 15)
        CoreApplication.instance.tinyDB.putBoolean("IS_ON", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(main.findViewById<RadioButton>(R.id.rb15)!!.isChecked)
        assertEquals(15, CoreApplication.instance.tinyDB.getInt("SERVICE_MINUTE"))
        // With IS_ON true, the screen starts ClockService as it opens, with no button press.
        assertEquals(ClockService::class.java.name, shadowOf(main.application).nextStartedService.component?.className)
    }

    @Test
    fun bindingNamesTheMissingView() {
        val app = CoreApplication.instance
        // Inflated with AppTheme applied and no parent, so the tree can be edited before binding.
        val root = LayoutInflater.from(ContextThemeWrapper(app, R.style.AppTheme)).inflate(R.layout.activity_main, null)
        val rb20 = root.findViewById<RadioButton>(R.id.rb20)!!
        (rb20.parent as ViewGroup).removeView(rb20)
        // bind throws instead of returning a partial binding; runCatching turns the throw into a
        // value to compare.
        val error = runCatching { ActivityMainBinding.bind(root) }.exceptionOrNull()
        assertEquals("Missing required view with ID: ${app.packageName}:id/rb20", error?.message)
    }
}
