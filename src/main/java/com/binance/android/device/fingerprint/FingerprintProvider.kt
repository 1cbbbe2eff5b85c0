/*
 * Creates a new collector on every call and passes its Base64 JSON string straight back to the
 * caller.
 */
package com.binance.android.device.fingerprint

import android.content.Context
import com.binance.android.device.fingerprint.info.DeviceInfoCollector

internal class FingerprintProvider(private val context: Context) {

    fun getFingerprint(): String {
        return DeviceInfoCollector().getDeviceInfoJson(context)
    }
}
