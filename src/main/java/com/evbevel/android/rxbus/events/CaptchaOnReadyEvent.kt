package com.evbevel.android.rxbus.events

/**
 * Function：就绪事件
 */
class CaptchaOnReadyEvent
