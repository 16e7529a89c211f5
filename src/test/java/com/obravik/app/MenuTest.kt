/*
 * Drives MainActivity's options menu, with a new activity for each test. About and guide open
 * their screens at once. Donate lists three products and toasts the billing result. The pro item
 * follows remote config MENU_PRO. The theme choice is stored, applied, and applied again at start.
 * reset undoes the global state the tests change: MENU_PRO, the static paid flag and the default
 * night mode, all of which outlive a single test.
 */
package com.obravik.app

import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import com.android.billingclient.api.BillingClient
import com.google.android.gms.ads.AdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.obravik.CoreApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    /**
     * Built in the initializer, so each test gets a new MainActivity that has already been through
     * setup.
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @After
    fun reset() {
        FirebaseRemoteConfig.getInstance().setServerValue("MENU_PRO", "")
        BillingClient.setPaidForTest(false)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /**
     * clickMenuItem reaches onOptionsItemSelected as a tap would.
     */
    private fun select(id: Int) = shadowOf(main).clickMenuItem(id)

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * The position doubles as the row id; the dialogs' listeners receive it as which.
     */
    private fun pick(dialog: AlertDialog, position: Int) =
        dialog.listView.performItemClick(dialog.listView, position, position.toLong())

    @Test
    fun aboutOpensWithoutAnAdAndShowsTheVersion() {
        select(R.id.action_about)
        // About is the next started activity right after the click, so no interstitial came first.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, intent.component?.className)
        val about = Robolectric.buildActivity(AboutActivity::class.java, intent).setup().get()
        // The text is R.string.version filled with the build's version name.
        assertEquals("Version 2.4", about.findViewById<TextView>(R.id.txtVersion)!!.text)
    }

    @Test
    fun guideOpensWithoutAnAd() {
        select(R.id.action_guide)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(GuideActivity::class.java.name, intent.component?.className)
        Robolectric.buildActivity(GuideActivity::class.java, intent).setup()
    }

    @Test
    fun donateListsTheProductsAndTellsWhetherPaid() {
        select(R.id.action_purchase)
        val dialog = latestDialog()
        // One row for each KEY.PRODUCTS entry, each shown as its product id.
        assertEquals(3, dialog.listView.adapter.count)
        assertEquals("com.obravik.donate.1", dialog.listView.adapter.getItem(0))
        pick(dialog, 0)
        // With the paid flag false, launchBillingFlow answers BILLING_UNAVAILABLE, so the failure
        // toast shows.
        assertEquals("The purchase did not go through.", ShadowToast.getTextOfLatestToast())

        // With the flag true, the next flow answers OK and the listener toasts thanks.
        BillingClient.setPaidForTest(true)
        select(R.id.action_purchase)
        pick(latestDialog(), 2)
        assertEquals("Thank you for your support!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun proItemShowsOnlyWithMenuProAndOpensItsStorePage() {
        val menu = RoboMenu(main)
        // onCreateOptionsMenu inflates the items. onPrepareOptionsMenu sets the pro item's
        // visibility from MENU_PRO, so it is called again after the value changes.
        main.onCreateOptionsMenu(menu)
        main.onPrepareOptionsMenu(menu)
        assertFalse(menu.findItem(R.id.action_pro).isVisible)

        FirebaseRemoteConfig.getInstance().setServerValue("MENU_PRO", "com.example.pro")
        main.onPrepareOptionsMenu(menu)
        assertTrue(menu.findItem(R.id.action_pro).isVisible)
        main.onOptionsItemSelected(menu.findItem(R.id.action_pro))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The MENU_PRO value becomes the package id in the store link.
        assertEquals("market://details?id=com.example.pro", intent.dataString)
    }

    @Test
    fun themeChoiceIsStoredAndAppliedNowAndAtStart() {
        select(R.id.action_theme)
        // Row 2 stores 2, which applyTheme's modes array maps to MODE_NIGHT_YES.
        pick(latestDialog(), 2)
        assertEquals(2, CoreApplication.instance.tinyDB.getInt("THEME"))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())

        // Resetting the mode and running onCreate again shows that start-up reads the stored index
        // back.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        CoreApplication.instance.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun bannerGoesIntoItsSlot() {
        val slot = main.findViewById<ViewGroup>(R.id.bannerAdViewContainer)!!
        // After setup the banner's AdView is the first child of bannerAdViewContainer.
        assertTrue(slot.getChildAt(0) is AdView)
    }
}
