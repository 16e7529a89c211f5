package com.obravik.utils

import android.util.Log

object LogUtil {
    private const val TAG = "BeepClock"

    /**
     * Logs the message after the calling class and method, so a call with no message marks where
     * it ran.
     */
    fun d(message: String = "") {
        val caller = Throwable().stackTrace.first { it.className != LogUtil::class.java.name }
        Log.d(TAG, "${caller.className.substringAfterLast('.')}.${caller.methodName} $message")
    }
}
