/*
 * Logs a rate_app event with a from_menu flag, through CoreApplication.instance, so onCreate must
 * have run.
 */
package com.obravik.utils

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.obravik.CoreApplication

object AnalyticsUtils {

    fun rateEvent(fromMenu: Boolean) {
        val params = Bundle()
        params.putBoolean("from_menu", fromMenu)
        FirebaseAnalytics.getInstance(CoreApplication.instance).logEvent("rate_app", params)
    }
}
