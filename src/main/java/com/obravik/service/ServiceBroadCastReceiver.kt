/*
 * Starts or stops the clock service after device boot or after ClockService's restart broadcast,
 * choosing by the stored IS_ON flag and acting through ServiceController.
 */
package com.obravik.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.obravik.CoreApplication
import com.obravik.constance.KEY.IS_ON

class ServiceBroadCastReceiver : BroadcastReceiver() {

    private val TAG = "ServiceBroadCastReceiver"
    override fun onReceive(context: Context, intent: Intent) {
        Log.d(TAG, "#onReceive-> $intent")
        // The restart action is compared case-insensitively and must carry the app's package name
        // as its prefix, as ClockService builds it.
        if (intent.action == Intent.ACTION_BOOT_COMPLETED || intent.action.equals(context.packageName + RESTART_SERVICE, true)) {
            if (CoreApplication.instance.tinyDB.getBoolean(IS_ON)) {
                ServiceController.getInstance()?.start()
            } else {
                // When IS_ON is false the broadcast sent from ClockService.onDestroy leads here,
                // so a clock the user turned off is not revived.
                ServiceController.getInstance()?.stop()
            }
        }
    }

    companion object {
        const val RESTART_SERVICE = ".RESTART_SERVICE"
    }
}
