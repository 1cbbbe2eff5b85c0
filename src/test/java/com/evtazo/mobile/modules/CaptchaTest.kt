/*
 * Checks the captcha flow through the module's presentCaptcha. The URL carries lang and bizId.
 * SUCCESS resolves the token and challenge and closes the dialog. FAIL, CLOSE and the back key
 * reject, and a page that never sends INIT is rejected once the timeout has passed. Each step
 * idles the main looper before it checks anything.
 */
package com.evtazo.mobile.modules

import android.app.Dialog
import android.os.Looper
import android.webkit.WebView
import android.widget.FrameLayout
import com.evbevel.android.Captcha
import com.evbevel.android.CaptchaConfig
import com.evbevel.android.R
import com.evbevel.android.dialog.CaptchaDialog
import com.evbevel.android.jsplugin.CaptchaJsBridge
import com.facebook.react.bridge.JavaOnlyMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CaptchaTest {
    private val react = ReactHarness()

    /**
     * Runs everything due on the main looper now, without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun present(): RecordingPromise {
        val promise = RecordingPromise()
        react.sdk.presentCaptcha(JavaOnlyMap.of("lang", "en", "bizId", "login"), promise.promise)
        // Idling shows the dialog, so getLatestDialog returns the dialog of this call.
        idle()
        return promise
    }

    private fun webView(dialog: Dialog) =
        dialog.findViewById<FrameLayout>(R.id.webView_container).getChildAt(0) as WebView

    /** Answers as the page does, through the interface the dialog registered. */
    private fun answer(dialog: Dialog, params: String) {
        val page = shadowOf(webView(dialog)).getJavascriptInterface("BardMagicalJourney") as CaptchaJsBridge
        // The call goes to the bridge directly; the arguments copy what the page would send.
        page.messageSend("messageSend", "1", params)
        idle()
    }

    @Test
    fun presentCaptchaLoadsThePageAndResolvesItsToken() {
        val promise = present()
        val dialog = ShadowDialog.getLatestDialog()
        // lang and bizId from the map become query parameters of the page's URL, in that order.
        assertEquals(
            "https://static-assets.example/static/js/captcha/app/2.14.278/index.html?lang=en&bizId=login",
            shadowOf(webView(dialog)).lastLoadedUrl
        )
        answer(dialog, """{"type":"INIT"}""")
        answer(dialog, """{"type":"SUCCESS","challenge":"c-1","token":"t-2"}""")
        // The promise resolves to a map holding only the token and the challenge.
        assertEquals(mapOf("token" to "t-2", "challenge" to "c-1"), nativeMapValues(promise.resolved))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun failAndCloseReject() {
        // FAIL rejects with ERROR_VALIDATE and CLOSE with USER_CLOSE; each runs on a new captcha
        // after INIT.
        mapOf("""{"type":"FAIL","reason":"wrong"}""" to "ERROR_VALIDATE", """{"type":"CLOSE"}""" to "USER_CLOSE")
            .forEach { (params, message) ->
                val promise = present()
                val dialog = ShadowDialog.getLatestDialog()
                answer(dialog, """{"type":"INIT"}""")
                answer(dialog, params)
                assertEquals(message, promise.rejectMessage)
            }
        val promise = present()
        // Back without any answer from the page counts as the user closing the captcha.
        ShadowDialog.getLatestDialog().onBackPressed()
        assertEquals("USER_CLOSE", promise.rejectMessage)
    }

    @Test
    fun noInitWithinTheTimeoutRejectsLoadError() {
        val ready = present()
        answer(ShadowDialog.getLatestDialog(), """{"type":"INIT"}""")
        val silent = present()
        // After exactly 5000 ms the captcha with no INIT has rejected, so its timeout must be no
        // longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000))
        // The captcha that received INIT is expected to be still unsettled, even though a second
        // captcha was presented after it.
        assertNull(ready.rejectMessage)
        assertEquals("ERROR_LOAD_CAPTCHA", silent.rejectMessage)
    }

    @Test
    fun showingACaptchaDismissesTheOthers() {
        val first = Captcha().apply { init(CaptchaConfig.Builder().setLang("en").setBizId("a").build()) }
        val second = Captcha().apply { init(CaptchaConfig.Builder().setLang("en").setBizId("b").build()) }
        first.showCaptcha(react.activity)
        idle()
        val firstDialog = ShadowDialog.getLatestDialog()
        // A second Captcha is shown while the first is still up; the first dialog must be
        // dismissed.
        second.showCaptcha(react.activity)
        idle()
        assertFalse(firstDialog.isShowing)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Destroying both leaves no dialog behind for the next test.
        first.destroy()
        second.destroy()
    }

    @Test
    fun destroyDismissesAShowingDialog() {
        val dialog = CaptchaDialog(react.activity, CaptchaConfig.Builder().setLang("en").setBizId("a").build())
        dialog.showCaptcha()
        idle()
        dialog.destroy()
        assertFalse(dialog.isShowing)
    }
}
