package com.binance.android.binancepay.internal.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import com.binance.android.pelnodex.api.PelnoDexException
import com.binance.android.pelnodex.api.PelnoDexFactory

/**
 * Hands the order that PelnoDexImpl started it with to the payment app, and reports the payment
 * app's answer to the listener of the last pay call.
 */
class BinancePayActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a restart the payment app is still open: its answer comes to onActivityResult.
        if (savedInstanceState != null) {
            return
        }
        // The order goes on with the extras PelnoDexImpl wrote.
        val order = Intent(ACTION_PAY).putExtras(intent)
        try {
            startActivityForResult(order, REQUEST_PAY)
        } catch (e: ActivityNotFoundException) {
            finishWith(RESULT_FAILED)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PAY) {
            finishWith(resultCode)
        }
    }

    private fun finishWith(resultCode: Int) {
        val listener = PelnoDexFactory.pelnoDex?.getPelnoDexListener()
        when (resultCode) {
            RESULT_OK -> listener?.onSuccess()
            RESULT_CANCELED -> listener?.onCancel()
            else -> listener?.onError(PelnoDexException("Payment failed ($resultCode)"))
        }
        finish()
    }

    companion object {
        const val ACTION_PAY = "com.binance.android.binancepay.action.PAY"
        private const val REQUEST_PAY = 1
        private const val RESULT_FAILED = Activity.RESULT_FIRST_USER
    }
}
