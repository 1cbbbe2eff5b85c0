/*
 * Shows a captcha web page in a dialog and reveals it only once the page reports it is ready.
 * showCaptcha subscribes to the ready event on RxBus, then shows the dialog on the main thread.
 * The first show runs onCreate, which builds the WebView, attaches the JavaScript bridge and loads
 * the captcha URL. Until the ready event arrives, the WebView container stays hidden behind either
 * the built-in progress view or the host's loading callback. dismiss drops the subscription, and
 * destroy tears the WebView down.
 */
package com.evbevel.android.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.content.MutableContextWrapper
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView

import com.evbevel.android.CaptchaConfig
import com.evbevel.android.CaptchaUtils
import com.evbevel.android.CaptchaWebViewClient
import com.evbevel.android.R
import com.evbevel.android.jsplugin.CaptchaJsBridge
import com.evbevel.android.rxbus.RxBus
import com.evbevel.android.rxbus.events.CaptchaOnReadyEvent

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class CaptchaDialog(context: Context, private val config: CaptchaConfig) : Dialog(context) {

    private var webView: WebView? = null
    private var webViewContainer: FrameLayout? = null
    private var loadingProgress: View? = null
    /**
     * Lets showCaptcha be called from any thread while views are changed and show is called on the
     * main thread.
     */
    private var mainHandler: Handler = Handler(Looper.getMainLooper())
    private val disposeManager: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * The same subscription is held both here and in disposeManager, so dismiss can unregister it
     * from RxBus and also clear it.
     */
    private var dialogReadyDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.captcha_pop_win)

        webViewContainer = findViewById<FrameLayout>(R.id.webView_container)
        loadingProgress = findViewById<View>(R.id.layout_progress)

        // With a loading callback the host draws its own indicator, so the built-in progress
        // layout stays hidden; without one the built-in layout is shown.
        if (config.captchaLoadingCallback == null) {
            loadingProgress?.visibility = View.VISIBLE
        } else {
            loadingProgress?.visibility = View.GONE
        }

        findViewById<TextView>(R.id.tv_progress).text = config.loadingStr

        updateContainerSize()

        // The window is not dimmed while the host's own loader shows; the ready handler raises the
        // dim to 0.6.
        if (config.captchaLoadingCallback != null) {
            setWindowDimAmount(0f)
        }

        try {
            webView =
                WebView(MutableContextWrapper(context)).apply { webViewClient = CaptchaWebViewClient(config = config) }

            // The page calls messageSend through this name, and reset removes the interface under
            // the same name, so the two must match.
            webView?.addJavascriptInterface(
                CaptchaJsBridge(),
                "BardMagicalJourney"
            )

            webViewContainer?.addView(webView)

            webView?.settings?.javaScriptEnabled = true
            webView?.settings?.domStorageEnabled = true
            webView?.settings?.userAgentString = "Captcha/1.11.0 (Android 2.37.0)"

            // Extra request headers are sent only in debug mode.
            if (config.isDebug) {
                webView?.loadUrl(getRealUrl(), config.headerMap)
            } else {
                webView?.loadUrl(getRealUrl())
            }
        } catch (e: Exception) {
            config.captchaValidateCallback?.onError("init webview failed")
        }
    }

    /**
     * Subscribes before show() is posted, and the first show() runs onCreate, so the page starts
     * loading only after the ready listener exists.
     */
    fun showCaptcha() {
        // 使用Rx buss 接受Webview 页面加载完成的事件。

        val disposable = RxBus.default.mEvents
            .ofType(CaptchaOnReadyEvent::class.java)
            .subscribe(Consumer { o ->
                if (o != null) {
                    // 加载完成 显示对话框

                    setWindowDimAmount(0.6f)

                    if (config.captchaLoadingCallback != null) {
                        config.captchaLoadingCallback?.hideLoadingView()
                    } else {
                        loadingProgress?.visibility = View.GONE
                    }

                    // showCaptcha hid the container, and it is revealed only here, once the page
                    // has sent its INIT message.
                    webViewContainer?.visibility = View.VISIBLE

                    config.captchaValidateCallback?.onDialogReady()
                }
            }, Consumer<Throwable> { e -> e.printStackTrace() })

        disposeManager.add(disposable)

        dialogReadyDisposable = disposable

        mainHandler.post {
            if (config.captchaLoadingCallback != null) {
                config.captchaLoadingCallback?.showLoadingView()
            } else {
                loadingProgress?.visibility = View.VISIBLE
            }
            webViewContainer?.visibility = View.GONE
            show()
        }
    }

    /**
     * Dropping the subscription after dismissing means a later ready event no longer touches this
     * dialog; showCaptcha subscribes again.
     */
    override fun dismiss() {
        super.dismiss()

        RxBus.default.unRegister(dialogReadyDisposable)
        disposeManager.clear()
    }

    /**
     * Reports onClose before the default back handling closes the dialog.
     */
    override fun onBackPressed() {
        config.captchaValidateCallback?.onClose()
        super.onBackPressed()
    }

    fun destroy() {
        try {
            // The dialog's context is a theme wrapper around the activity it was created with.
            val activity = (context as? ContextWrapper)?.baseContext
            if (activity is Activity) {
                // Dismisses only while still showing and while the activity is not finishing; any
                // error during teardown is swallowed.
                if (isShowing && !activity.isFinishing) {
                    dismiss()
                }
            }

            webViewContainer?.removeAllViews()

            // Stops loading, blanks the page and removes the bridge before the WebView is
            // destroyed.
            reset(webView)

            webView?.removeAllViews()

            webView?.destroy()
            webView = null
        } catch (e: Exception) {

        }
    }

    private fun reset(webView: WebView?) {
        if (webView != null) {
            webView.stopLoading()
            webView.loadUrl("about:blank")
            webView.clearHistory()
            webView.removeJavascriptInterface("BardMagicalJourney")
        }
    }

    private fun updateContainerSize() {
        // Widths of 375dp or less get the smaller box: a 360dp-wide screen gets 298x319dp, and a
        // 411dp one gets 342x355dp.
        val screenWidth = CaptchaUtils.px2dp(CaptchaUtils.getScreenWidth(context))
        if (screenWidth <= 375) {
            webViewContainer?.layoutParams = FrameLayout.LayoutParams(
                CaptchaUtils.dp2px(298f),
                CaptchaUtils.dp2px(319f)
            )
        } else {
            webViewContainer?.layoutParams = FrameLayout.LayoutParams(
                CaptchaUtils.dp2px(342f),
                CaptchaUtils.dp2px(355f)
            )
        }
    }

    private fun getRealUrl(): String? {
        val realUrlFinal = "${config.host}${config.url}?lang=${config.lang}&bizId=${config.bizId}"
        Log.d("CaptchaDialog", "getRealUrl:" + realUrlFinal)
        return realUrlFinal
    }

    private fun setWindowDimAmount(dimAmount: Float) {
        val layoutParams = window?.attributes
        layoutParams?.dimAmount = dimAmount
        window?.attributes = layoutParams
    }
}
