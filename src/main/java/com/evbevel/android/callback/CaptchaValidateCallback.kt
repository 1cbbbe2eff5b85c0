/*
 * Host callbacks reporting captcha results: dialog ready, success with challenge and token,
 * failure, close, or error.
 */
package com.evbevel.android.callback

interface CaptchaValidateCallback {
    // Captcha对话框弹出成功
    fun onDialogReady()

    // 验证成功回调
    fun onValidateSuccess(challenge: String?, token: String?)

    // 验证失败回调
    fun onValidateFail(reason: String?)

    // 关闭验证码回调
    fun onClose()

    // 验证码整体错误回调
    fun onError(error: String?)
}
