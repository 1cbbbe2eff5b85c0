/*
 * Drives one captcha dialog. init stores the config, swaps its validate callback for a wrapper and
 * registers the instance with CaptchaManager. showCaptcha then subscribes to close, fail and
 * success events on RxBus, dismisses every other tracked captcha, opens a CaptchaDialog and arms a
 * timeout. Bus events reach the caller's callback through the wrapper, whose close and ready hooks
 * tear down the subscriptions or cancel the timeout. init must run before showCaptcha, otherwise
 * no dialog is created, and destroy ends tracking and drops the callbacks.
 */
package com.evbevel.android

import android.app.Activity
import android.os.Handler
import android.text.TextUtils

import com.evbevel.android.callback.CaptchaValidateCallback
import com.evbevel.android.dialog.CaptchaDialog
import com.evbevel.android.rxbus.RxBus
import com.evbevel.android.rxbus.events.CloseEvent
import com.evbevel.android.rxbus.events.ValidateFailEvent
import com.evbevel.android.rxbus.events.ValidateSuccessEvent

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class Captcha(){
    private val disposeManager by lazy {
        CompositeDisposable()
    }
    private var captchaDialog:CaptchaDialog? = null
    private var captchaConfig:CaptchaConfig? = null
    /**
     * Created with no Looper argument, so the Captcha must be constructed on a thread that has
     * one, such as the main thread; it only carries the timeout runnable.
     */
    private val handler = Handler()
    private var loadFinished = false
    private var closeDisposable: Disposable? = null
    private var successDisposable: Disposable? = null
    private var failDisposable: Disposable? = null
    fun init(captchaConfig:CaptchaConfig){
        this.captchaConfig = captchaConfig
        // The original callback is captured before the config field is overwritten so the wrapper
        // can forward to it; calling init again with the same config would wrap the wrapper.
        val oriCallback = captchaConfig.captchaValidateCallback
        // Wrap the caller's callback so close and ready events also update internal state
        captchaConfig.captchaValidateCallback = object : CaptchaValidateCallback{
            override fun onValidateSuccess(challenge: String?, token: String?) {
                oriCallback?.onValidateSuccess(challenge,token)
            }

            override fun onValidateFail(reason: String?) {
                oriCallback?.onValidateFail(reason)
            }

            override fun onError(error: String?) {
                oriCallback?.onError(error)
            }

            override fun onClose() {
                doDismissThings()
                oriCallback?.onClose()
            }

            override fun onDialogReady() {
                this@Captcha.loadFinished = true
                // Cancels the pending timeout from showCaptcha, so a dialog that loads in time
                // never reports the timeout error.
                handler.removeCallbacksAndMessages(null)
                oriCallback?.onDialogReady()
            }

        }
        CaptchaManager.addCaptcha(this)
    }
    fun showCaptcha(context:Activity){
        registerEvent()
        CaptchaManager.resumeCurCaptcha(this)
        captchaConfig?.let {
            captchaDialog = CaptchaDialog(context,it)
            captchaDialog?.setCanceledOnTouchOutside(it.isCanceledOnTouchOutside)
            captchaDialog?.showCaptcha()
            // Report an error if the dialog has not become ready before the timeout
            handler.postDelayed({
                if(!TextUtils.isEmpty(it.timeoutErrorDesc)){
                    it.captchaValidateCallback?.onError(it.timeoutErrorDesc)
                }else{
                    it.captchaValidateCallback?.onError("Network Error")
                }

            },it.timeOutTime)
        }

    }
    fun doDismissThings(){
        unRegisterEvent()
        handler.removeCallbacksAndMessages(null)
        loadFinished = false
    }
    fun dismiss(){
        captchaDialog?.dismiss()
    }
    fun destroy(){
        dismiss()
        unRegisterEvent()
        CaptchaManager.removeCaptcha(this)
        disposeManager.clear()
        captchaDialog?.destroy()
        captchaDialog = null
        // After this, a timeout still pending on the handler finds a null callback and does
        // nothing.
        captchaConfig?.captchaValidateCallback = null
        captchaConfig?.captchaLoadingCallback = null
    }
    private fun registerEvent(){
        closeDisposable = RxBus.default.mEvents.ofType(CloseEvent::class.java).subscribe(
            {
                captchaConfig?.captchaValidateCallback?.onClose()
                dismiss()
            }, { it.printStackTrace() })
        disposeManager.add(closeDisposable!!)

        failDisposable = RxBus.default.mEvents.ofType(ValidateFailEvent::class.java).subscribe(
            {
                captchaConfig?.captchaValidateCallback?.onValidateFail(it.reason)
            }, { it.printStackTrace() })
        disposeManager.add(failDisposable!!)

        successDisposable = RxBus.default.mEvents.ofType(ValidateSuccessEvent::class.java).subscribe(
            {
                captchaConfig?.captchaValidateCallback?.onValidateSuccess(it.challenge,it.token)
                dismiss()
            }, { it.printStackTrace() })
        disposeManager.add(successDisposable!!)
    }
    private fun unRegisterEvent(){
        RxBus.default.unRegister(closeDisposable)
        RxBus.default.unRegister(successDisposable)
        RxBus.default.unRegister(failDisposable)
        // Clearing disposes every subscription ever added, including ones from earlier showCaptcha
        // calls whose fields were since overwritten.
        disposeManager.clear()
    }
}
