package com.evbevel.android

import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Reports a captcha page that failed to load. On API 23 and later, WebViewClient calls this for
 * main-frame errors only.
 */
class CaptchaWebViewClient(private val config: CaptchaConfig) : WebViewClient() {

    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        config.captchaValidateCallback?.onError(description)
    }
}
