/*
 * Runs the app's React Native module end to end under Robolectric and prints each result rather
 * than asserting it. A ReactHarness supplies the module, which first returns the fingerprint. The
 * captcha is then presented and answered through the dialog WebView's JavaScript interface, as the
 * page would answer. Next the order goes to the payment app, which cancels, and last each of the
 * package's three views is created by name. The main looper must be idled after presentCaptcha and
 * after the page's answers, or neither the dialog nor the settled promise is there yet.
 */
package com.evtazo.mobile.modules

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import android.widget.FrameLayout
import com.binance.android.binancepay.internal.activity.BinancePayActivity
import com.evbevel.android.R
import com.evbevel.android.jsplugin.CaptchaJsBridge
import com.facebook.react.bridge.JavaOnlyMap
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The README's start command: does React Native's part under Robolectric and prints what the app's
 * module and views give back. Not one of the tests.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun run() {
        // One harness holds the activity, the context and the package that every step below uses.
        val react = ReactHarness()
        println("module: ${react.sdk.name}")

        val fingerprint = RecordingPromise()
        // The promise is read right after the call with no idling, so a result that settled later
        // would print as null.
        react.sdk.getFingerprint(fingerprint.promise)
        println("getFingerprint: ${fingerprint.resolved}")

        val captcha = RecordingPromise()
        react.sdk.presentCaptcha(JavaOnlyMap.of("lang", "en", "bizId", "example"), captcha.promise)
        // Lets the dialog show, so that getLatestDialog below finds it.
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog's WebView is the first child of its webView_container.
        val webView = ShadowDialog.getLatestDialog().findViewById<FrameLayout>(R.id.webView_container).getChildAt(0) as WebView
        println("presentCaptcha loads: ${shadowOf(webView).lastLoadedUrl}")
        val page = shadowOf(webView).getJavascriptInterface("BardMagicalJourney") as CaptchaJsBridge
        // The page must send INIT before SUCCESS, and the promise resolves to the challenge and
        // token of the SUCCESS message.
        page.messageSend("messageSend", "1", """{"type":"INIT"}""")
        page.messageSend("messageSend", "2", """{"type":"SUCCESS","challenge":"example-challenge","token":"example-token"}""")
        // Runs what the answers queued on the main looper, so the promise has settled before it is
        // printed.
        shadowOf(Looper.getMainLooper()).idle()
        println("presentCaptcha: ${nativeMapValues(captcha.resolved)}")

        val pay = RecordingPromise()
        val order = JavaOnlyMap.of(
            "merchant_id", "M1", "prepay_id", "P1", "timestamp", 1234.0, "nonce", "N1", "certSn", "C1", "sign", "S1"
        )
        react.sdk.payWith(order, pay.promise)
        // Robolectric only records the intent that payWith starts, so BinancePayActivity is built
        // from it here, and its onCreate then runs.
        val payIntent = shadowOf(react.activity).nextStartedActivity
        val payActivity = Robolectric.buildActivity(BinancePayActivity::class.java, payIntent).setup().get()
        // This is the request that onCreate passed to startActivityForResult, carrying the order's
        // extras under ACTION_PAY.
        val request = shadowOf(payActivity).nextStartedActivityForResult
        println("payWith hands the payment app: ${request.intent.action} ${request.intent.extras}")
        // The payment app returns without a result, as it does when nobody pays.
        shadowOf(payActivity).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        println("payWith: rejected ${pay.rejectMessage}")

        // These are the names the view managers report, in the order StartTest checks.
        listOf("R2RTouchThroughView", "R2RTouchThroughWrapper", "AutoSkeletonIgnoreView").forEach {
            println("view $it: ${react.createView<android.view.View>(it).javaClass.name}")
        }
    }
}
