package com.binance.android.pelnodex.api

/**
 * Binance Pay API
 */
interface PelnoDex {
    /**
     * call it when you have [PelnoDexParam] and confirm user wants to pay.
     *
     * @param listener callback when pay event done.
     */
    fun pay(param: PelnoDexParam, listener: PelnoDexListener)

    /**
     * The callback used for the pay action.
     */
    fun getPelnoDexListener(): PelnoDexListener?
}
