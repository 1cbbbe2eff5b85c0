/*
 * Host-supplied loading indicator, shown and hidden while the captcha page loads.
 */
package com.evbevel.android.callback

interface CaptchaLoadingCallback {
    fun showLoadingView()

    fun hideLoadingView()
}
