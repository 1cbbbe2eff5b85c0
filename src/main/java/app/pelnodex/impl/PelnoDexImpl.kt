/*
 * Starts a payment by packing the six fields of a PelnoDexParam into string-keyed extras of an
 * Intent for BinancePayActivity and launching it from the held Context. It also keeps the caller's
 * listener for later retrieval through getPelnoDexListener.
 */
package app.pelnodex.impl

import android.content.Context
import android.content.Intent

import com.binance.android.pelnodex.api.PelnoDex
import com.binance.android.pelnodex.api.PelnoDexListener
import com.binance.android.pelnodex.api.PelnoDexParam
import com.binance.android.binancepay.internal.activity.BinancePayActivity

class PelnoDexImpl(private val context: Context) : PelnoDex {

    private var payListener: PelnoDexListener? = null

    override fun pay(param: PelnoDexParam, listener: PelnoDexListener) {
        // Only one listener is kept: a second pay call replaces the first, and
        // getPelnoDexListener returns whichever was set last.
        payListener = listener
        // Each extra key is a literal string that the receiving activity has to read back with the
        // identical spelling; pay returns as soon as the activity is launched.
        context.startActivity(
            Intent(context, BinancePayActivity::class.java)
                .putExtra(
                    "extra_key_merchant_id",
                    param.merchantId
                )
                .putExtra(
                    "extra_key_prepay_id",
                    param.prepayId
                )
                .putExtra(
                    "extra_key_timestamp",
                    param.timeStamp
                )
                .putExtra(
                    "extra_key_nonce_str",
                    param.nonceStr
                )
                .putExtra(
                    "extra_key_cert_sn",
                    param.certSn
                )
                .putExtra(
                    "extra_key_sign",
                    param.sign
                )
        )
    }

    /**
     * Returns null until pay has been called at least once.
     */
    override fun getPelnoDexListener(): PelnoDexListener? = payListener
}
