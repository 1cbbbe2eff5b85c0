package com.evbevel.android.rxbus

import android.os.Handler
import android.os.Looper

object ThreadUtil {
    /**
     * Runs the runnable on the main thread after the delay.
     */
    fun runOnUiThread(runnable: Runnable, delayMillis: Long) {
        Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis)
    }
}
