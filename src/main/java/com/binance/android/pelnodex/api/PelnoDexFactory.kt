package com.binance.android.pelnodex.api

import android.content.Context
import app.pelnodex.impl.PelnoDexImpl

class PelnoDexFactory {
    companion object {
        /**
         * The last PelnoDex handed out: BinancePayActivity reports to its listener.
         */
        internal var pelnoDex: PelnoDex? = null
            private set

        fun getPelnoDex(context: Context): PelnoDex = PelnoDexImpl(context).also { pelnoDex = it }
    }
}
