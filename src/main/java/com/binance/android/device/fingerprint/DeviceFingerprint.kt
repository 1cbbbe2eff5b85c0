/*
 * Static entry point that returns the collected device data as Base64-encoded JSON, or an empty
 * string on failure.
 */
package com.binance.android.device.fingerprint

import android.content.Context

class DeviceFingerprint {

    companion object {

        @JvmStatic
        fun get(context: Context): String {
            return FingerprintProvider(context).getFingerprint()
        }
    }
}
