package com.binance.android.pelnodex.api

/**
 * The outcome of one pay call.
 */
interface PelnoDexListener {
    fun onSuccess()

    fun onCancel()

    fun onError(e: PelnoDexException)
}
