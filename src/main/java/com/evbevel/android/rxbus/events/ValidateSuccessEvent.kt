package com.evbevel.android.rxbus.events

/**
 * Function：验证成功事件
 */
class ValidateSuccessEvent(val challenge: String?, val token: String?)
