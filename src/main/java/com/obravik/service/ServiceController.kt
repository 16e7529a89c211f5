/*
 * Starts and stops ClockService and records the choice in the stored IS_ON flag. Both start and
 * stop first check the running-service list, so repeated calls have no effect; getInstance lazily
 * creates one shared instance.
 */
package com.obravik.service

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Build
import com.obravik.CoreApplication
import com.obravik.constance.KEY.IS_ON

class ServiceController {

    fun start() {
        if (!isMyServiceRunning(ClockService::class.java)) {
            // IS_ON is written before the start attempt, so even if the start throws, the flag
            // stays true and a later boot broadcast tries again.
            CoreApplication.instance.tinyDB.putBoolean(IS_ON, true)
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    // From API 26 the service must be started as a foreground service;
                    // ClockService calls startForeground in onCreate to satisfy this.
                    CoreApplication.instance.applicationContext.startForegroundService(Intent(CoreApplication.instance.applicationContext, ClockService::class.java))
                else
                    CoreApplication.instance.applicationContext.startService(Intent(CoreApplication.instance.applicationContext, ClockService::class.java))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun stop() {
        if (isMyServiceRunning(ClockService::class.java)) {
            // IS_ON is cleared before stopService, so the restart broadcast from
            // ClockService.onDestroy finds it false and stops instead of restarting.
            CoreApplication.instance.tinyDB.putBoolean(IS_ON, false)
            CoreApplication.instance.applicationContext.stopService(Intent(CoreApplication.instance.applicationContext, ClockService::class.java))
        }
    }

    fun isMyServiceRunning(serviceClass: Class<*>): Boolean {
        val manager = CoreApplication.instance.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // A match is made by comparing the full class name against each running service's
        // component class name.
        for (service in manager.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    companion object {
        private var serviceController: ServiceController? = null
        fun getInstance(): ServiceController? {
            if (serviceController == null)
                serviceController = ServiceController()
            return serviceController
        }
    }
}
