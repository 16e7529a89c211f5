/*
 * Base for screens that show ads and offer donations and a theme choice. A subclass registers an
 * OnAdCloseListener and calls loadInterstitial ahead of time. showInterstitial then either shows
 * the loaded ad and calls the listener once it is dismissed, or calls the listener at once. Ad
 * unit ids are read from remote config each time an ad loads. The donation and theme dialogs pass
 * the chosen row to the billing client and to the THEME key in TinyDB.
 */
package com.obravik.app

import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.obravik.CoreApplication
import com.obravik.constance.KEY
import com.obravik.utils.LogUtil

/**
 * Ads, donations and the theme setting for the app's screens. The ad unit ids are the remote
 * config values under bannerKey and interstitialKey.
 */
abstract class BaseActivity(private val bannerKey: String, private val interstitialKey: String) :
    AppCompatActivity() {

    interface OnAdCloseListener {
        fun gotoNextScreen()
    }

    /**
     * Optional: with no listener set, a skipped or closed interstitial leaves the user on this
     * screen.
     */
    private var adCloseListener: OnAdCloseListener? = null
    /**
     * Only loadInterstitial's success callback sets it, and dismissal clears it, so a loaded ad is
     * shown at most once.
     */
    private var interstitialAd: InterstitialAd? = null

    fun setAdListener(listener: OnAdCloseListener) {
        adCloseListener = listener
    }

    abstract fun loadADS()

    fun loadInterstitial() {
        val adUnitId = FirebaseRemoteConfig.getInstance().getString(interstitialKey)
        // The result arrives in the callback. A failure is only logged and leaves any earlier ad
        // in place, so showInterstitial may go straight to the listener.
        InterstitialAd.load(this, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                LogUtil.d(error.message)
            }
        })
    }

    fun loadBannerADMOB(viewGroup: ViewGroup) {
        // Each call adds a new AdView, so two calls put two banners in viewGroup.
        val adView = AdView(this)
        adView.setAdUnitId(FirebaseRemoteConfig.getInstance().getString(bannerKey))
        adView.setAdSize(AdSize.BANNER)
        viewGroup.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    /**
     * Shows the loaded interstitial and goes to the next screen when it closes; with none loaded,
     * goes there at once.
     */
    fun showInterstitial() {
        // Copied to a local so the smart cast holds for the mutable property.
        val ad = interstitialAd
        if (ad == null) {
            adCloseListener?.gotoNextScreen()
            return
        }
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // Cleared before navigating, so a later showInterstitial cannot show a spent ad
                // again.
                interstitialAd = null
                adCloseListener?.gotoNextScreen()
            }
        })
        ad.show(this)
    }

    fun showDonateDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.donate)
            .setItems(KEY.PRODUCTS.toTypedArray()) { _, which -> purchase(KEY.PRODUCTS[which]) }
            .show()
    }

    private fun purchase(product: String) {
        // A new client for each purchase. Its listener turns the response into a toast: OK thanks
        // the user, any other code reports failure.
        val billingClient = BillingClient.newBuilder(this).setListener { result, _ ->
            val message = if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                R.string.msg_purchase_thanks
            } else {
                R.string.msg_purchase_failed
            }
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }.build()
        // The outcome reaches the user through the listener above; the returned result is not
        // read.
        billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSku(product).build())
    }

    fun showThemeSettingDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.theme)
            .setSingleChoiceItems(R.array.themes, CoreApplication.instance.tinyDB.getInt(KEY.THEME)) { dialog, which ->
                CoreApplication.instance.tinyDB.putInt(KEY.THEME, which)
                // The choice is stored first because applyTheme reads the index back from TinyDB.
                // For example, row 2 stores 2 and sets MODE_NIGHT_YES.
                CoreApplication.instance.applyTheme()
                dialog.dismiss()
            }
            .show()
    }

    fun exit() {
        finish()
    }
}
