/*
 * Checks what back does on MainActivity. With remote config RATE set to true, back opens the rate
 * dialog. Either button then stores click_rate and finishes, and the negative one also opens a
 * store page. Without RATE, the first back only toasts and the second finishes. reset puts RATE
 * back to empty after each test, so the value set here does not reach later tests.
 */
package com.obravik.app

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.obravik.CoreApplication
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BackTest {

    @After
    fun reset() = FirebaseRemoteConfig.getInstance().setServerValue("RATE", "")

    /**
     * button is a DialogInterface button constant. The finishing activity is returned so callers
     * can read what it started.
     */
    private fun backOnRateDialog(button: Int): MainActivity {
        FirebaseRemoteConfig.getInstance().setServerValue("RATE", "true")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Do you like this app?", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        dialog.getButton(button).performClick()
        // Runs the work posted by the click, so the stored flag and finish are in place before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(CoreApplication.instance.tinyDB.getBoolean("click_rate"))
        assertTrue(main.isFinishing)
        return main
    }

    @Test
    fun rateOpensTheAppsStorePageAndExits() {
        val main = backOnRateDialog(DialogInterface.BUTTON_NEGATIVE)
        // The negative button rates: it opens the market URL for the package as it stands.
        assertEquals("market://details?id=com.example.beep.clock", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun exitOnRateDialogExits() {
        val main = backOnRateDialog(DialogInterface.BUTTON_POSITIVE)
        // The positive button only exits and starts nothing.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun secondBackExits() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
