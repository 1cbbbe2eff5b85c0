/*
 * The error of a failed pay, such as "Payment failed (2)".
 */
package com.binance.android.pelnodex.api

class PelnoDexException(message: String?) : Exception(message)
