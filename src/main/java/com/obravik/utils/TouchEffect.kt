package com.obravik.utils

import android.view.MotionEvent
import android.view.View

object TouchEffect {

    /**
     * Makes the listener the view's click listener, and dims the view while it is pressed.
     */
    fun attach(view: View, listener: View.OnClickListener) {
        view.setOnClickListener(listener)
        view.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> v.alpha = 0.6f
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
            }
            false
        }
    }
}
