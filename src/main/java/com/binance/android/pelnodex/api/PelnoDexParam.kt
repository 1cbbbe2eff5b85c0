package com.binance.android.pelnodex.api

/**
 * The order to pay, as the merchant's server signed it.
 */
class PelnoDexParam(
    val merchantId: String,
    val prepayId: String,
    val timeStamp: String,
    val nonceStr: String,
    val certSn: String,
    val sign: String
)
