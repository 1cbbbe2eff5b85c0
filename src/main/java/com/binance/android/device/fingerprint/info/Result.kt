/*
 * Closed set of three singleton outcomes, so a when over Result needs no else branch.
 */
package com.binance.android.device.fingerprint.info

sealed class Result{
    object Success:Result()
    object Unknown:Result()
    object Failure:Result()
}
