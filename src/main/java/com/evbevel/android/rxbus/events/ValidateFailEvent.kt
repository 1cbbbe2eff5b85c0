package com.evbevel.android.rxbus.events

/**
 * Function：验证失败事件
 */
class ValidateFailEvent(val reason: String?)
