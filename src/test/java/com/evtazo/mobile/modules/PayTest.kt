/*
 * Checks the pay flow end to end. payWith's order reaches BinancePayActivity as string extras, and
 * the activity forwards them to the payment app under ACTION_PAY. The payment app's result then
 * settles the promise, and the activity finishes. OK resolves, CANCELED and other codes reject,
 * and a payment app that cannot be started also rejects.
 */
package com.evtazo.mobile.modules

import android.app.Activity
import com.binance.android.binancepay.internal.activity.BinancePayActivity
import com.facebook.react.bridge.JavaOnlyMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PayTest {
    private val react = ReactHarness()
    /**
     * The extra names under which the activity's intent carries the order, in the order of the
     * expected values.
     */
    private val keys = listOf(
        "extra_key_merchant_id", "extra_key_prepay_id", "extra_key_timestamp",
        "extra_key_nonce_str", "extra_key_cert_sn", "extra_key_sign"
    )

    private fun pay(promise: RecordingPromise): BinancePayActivity {
        val order = JavaOnlyMap.of(
            "merchant_id", "m-1", "prepay_id", "p-2", "timestamp", 1234.0,
            "nonce", "n-3", "certSn", "c-4", "sign", "s-5"
        )
        react.sdk.payWith(order, promise.promise)
        val started = shadowOf(react.activity).nextStartedActivity
        // setup() runs onCreate, which forwards the order at once.
        return Robolectric.buildActivity(BinancePayActivity::class.java, started).setup().get()
    }

    @Test
    fun payWithHandsTheOrderToThePaymentAppAndResolvesSuccess() {
        val promise = RecordingPromise()
        val payActivity = pay(promise)
        // The timestamp 1234.0 arrives as the string "1234.0", not as "1234".
        val expected = listOf("m-1", "p-2", "1234.0", "n-3", "c-4", "s-5")
        assertEquals(expected, keys.map { payActivity.intent.getStringExtra(it) })

        val request = shadowOf(payActivity).nextStartedActivityForResult
        assertEquals(BinancePayActivity.ACTION_PAY, request.intent.action)
        assertEquals(expected, keys.map { request.intent.getStringExtra(it) })

        // RESULT_OK resolves with "Success" and finishes the activity.
        shadowOf(payActivity).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertEquals("Success", promise.resolved)
        assertTrue(payActivity.isFinishing)
    }

    @Test
    fun thePaymentAppsOtherAnswersReject() {
        // RESULT_FIRST_USER + 1 is 2, neither OK nor CANCELED, so it falls to the error branch and
        // reads "Payment Failed".
        mapOf(Activity.RESULT_CANCELED to "User Cancel", Activity.RESULT_FIRST_USER + 1 to "Payment Failed")
            .forEach { (resultCode, message) ->
                val promise = RecordingPromise()
                val payActivity = pay(promise)
                val request = shadowOf(payActivity).nextStartedActivityForResult
                shadowOf(payActivity).receiveResult(request.intent, resultCode, null)
                assertEquals(message, promise.rejectMessage)
                assertTrue(payActivity.isFinishing)
            }
    }

    @Test
    fun noPaymentAppToStartRejectsFailed() {
        // With activity checking on, the ACTION_PAY request finds no activity and throws, and
        // onCreate then reports a failure.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val promise = RecordingPromise()
        val payActivity = pay(promise)
        assertEquals("Payment Failed", promise.rejectMessage)
        assertTrue(payActivity.isFinishing)
    }
}
