/*
 * Receives messages from the captcha page's JavaScript and republishes them as RxBus events.
 * messageSend moves each call to the main thread. There, jsCallNative parses the JSON params and
 * posts a success, fail, ready or close event. CaptchaDialog listens for the ready event.
 */
package com.evbevel.android.jsplugin

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface

import com.evbevel.android.rxbus.RxBus
import com.evbevel.android.rxbus.events.CaptchaOnReadyEvent
import com.evbevel.android.rxbus.events.CloseEvent
import com.evbevel.android.rxbus.events.ValidateFailEvent
import com.evbevel.android.rxbus.events.ValidateSuccessEvent

import org.json.JSONObject

class CaptchaJsBridge {
    /**
     * JavaScript interface methods run on a WebView background thread, so the work is posted here
     * to the main looper.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun messageSend(functionName: String?, callbackId: String?, params: String?) {
        Log.d("CaptchaJsBridge", "messageSend $functionName")
        mainHandler.post {
            jsCallNative(callbackId, params)
        }
    }

    @JavascriptInterface
    fun bridgeReady() {
        Log.d("CaptchaJsBridge", "bridgeReady")
    }

    fun jsCallNative(callbackId: String?, params: String?) {
        // Null or empty params are ignored, and missing keys read as empty strings through
        // optString.
        if (TextUtils.isEmpty(params)) {
            return
        }

        try {
            // E.g. {"type":"SUCCESS","challenge":"c","token":"t"} posts ValidateSuccessEvent("c",
            // "t"); unknown types and malformed JSON post nothing.
            val json = JSONObject(params)

            val type = json.optString("type")
            val challenge = json.optString("challenge")
            val token = json.optString("token")
            val reason = json.optString("reason")

            when (type) {
                "SUCCESS" -> {          // 验证成功
                    RxBus.default.post(ValidateSuccessEvent(challenge, token))
                }
                "FAIL" -> {             // 验证失败
                    RxBus.default.post(ValidateFailEvent(reason))
                }
                "INIT" -> {             // 页面初始化成功 显示Dialog
                    RxBus.default.post(CaptchaOnReadyEvent())
                }
                "CLOSE" -> {            // 关闭
                    RxBus.default.post(CloseEvent())
                }
            }
        } catch (e: Exception) {

        }
    }

}
