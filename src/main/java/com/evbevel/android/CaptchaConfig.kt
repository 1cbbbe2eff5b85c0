/*
 * Holds the settings and callbacks a Captcha reads, with a Builder that collects values and copies
 * them onto a fresh config in build. Most builder fields overwrite the config's own defaults
 * unconditionally. host and url are copied only when non-empty, so their config defaults survive a
 * builder that never set them.
 */
package com.evbevel.android

import android.text.TextUtils

import com.evbevel.android.callback.CaptchaLoadingCallback
import com.evbevel.android.callback.CaptchaValidateCallback

class CaptchaConfig  {
    constructor()
    var isDebug = false
    var timeoutErrorDesc:String? = null
    var isCanceledOnTouchOutside = false
    /**
     * Stays 0 for a config made with the constructor directly; the Builder path supplies 10000
     * unless setTimeOut is called, and Captcha passes this value as the handler delay in
     * milliseconds.
     */
    var timeOutTime: Long = 0
    var host = "https://static-assets.example"
    var url = "/static/js/captcha/app/2.14.278/index.html"
    var lang:String = "en"
    var bizId = ""
    var loadingStr = "Loading"
    var headerMap: Map<String, String>? = null
    var captchaValidateCallback:CaptchaValidateCallback? = null
    var captchaLoadingCallback:CaptchaLoadingCallback? = null
    class Builder{
        private var debug  = false
        private var isCanceledOnTouchOutside = false
        /**
         * Unlike the config's default of en, an unset builder lang stays empty and build copies it
         * as is, so a built config has an empty lang unless setLang is called.
         */
        private var lang:String = ""
        private var captchaValidateCallback:CaptchaValidateCallback? = null
        private var captchaLoadingCallback:CaptchaLoadingCallback? = null
        private var url = ""
        private var timeOutTime:Long = 10000
        private var headerMap: Map<String, String>? = null
        private var host = ""
        /**
         * An empty description is copied into the config, where Captcha treats it like null and
         * reports the fixed timeout message instead.
         */
        private var timeoutErrorDesc = ""
        private var bizId = ""
        private var loadingStr = "Loading"

        fun setDebug(debug: Boolean):Builder{
            this.debug = debug
            return this
        }
        /**
         * Stores the map as the config's headerMap whatever the debug flag is set to.
         */
        fun setDebugHeaderMap( headerMap: Map<String, String>?):Builder{
            this.headerMap = headerMap
            return this
        }

        fun setCaptchaValidateCallback(captchaValidateCallback: CaptchaValidateCallback?):Builder{
            this.captchaValidateCallback = captchaValidateCallback
            return this
        }
        fun setCaptchaLoadingCallback(captchaLoadingCallback: CaptchaLoadingCallback?):Builder{
            this.captchaLoadingCallback = captchaLoadingCallback
            return this
        }

        fun setLang(lang:String): Builder{
            this.lang = lang
            return this
        }
        fun setTimeOut(timeOut:Long):Builder{
            this.timeOutTime = timeOut
            return this
        }


        fun isCanceledOnTouchOutside(isCanceledOnTouchOutside:Boolean):Builder{
            this.isCanceledOnTouchOutside = isCanceledOnTouchOutside
            return this
        }
        fun setHost(host:String):Builder{
            this.host = host
            return this
        }
        fun setUrl(url:String):Builder{
            this.url = url
            return this
        }
        fun setTimeoutErrorDesc(desc:String):Builder{
            this.timeoutErrorDesc = desc
            return this
        }
        fun setBizId(bizId:String):Builder{
            this.bizId = bizId
            return this
        }
        fun setLoadingStr(loadingStr:String):Builder{
            this.loadingStr = loadingStr
            return this
        }
        fun build():CaptchaConfig{
            val captchaConfig = CaptchaConfig()
            captchaConfig.isDebug = this.debug
            captchaConfig.captchaValidateCallback = this.captchaValidateCallback
            captchaConfig.captchaLoadingCallback = this.captchaLoadingCallback
            captchaConfig.isCanceledOnTouchOutside = this.isCanceledOnTouchOutside
            captchaConfig.lang = this.lang
            captchaConfig.timeOutTime = this.timeOutTime
            captchaConfig.headerMap = this.headerMap
            captchaConfig.timeoutErrorDesc = timeoutErrorDesc
            // Example: if setHost is never called, host is an empty string here, so the config
            // keeps its built-in host; any non-empty value replaces it.
            if (!TextUtils.isEmpty(host)) {
                captchaConfig.host = this.host
            }
            if (!TextUtils.isEmpty(url)) {
                captchaConfig.url = this.url
            }
            captchaConfig.bizId = this.bizId
            captchaConfig.loadingStr = loadingStr
            return captchaConfig
        }
    }

}
