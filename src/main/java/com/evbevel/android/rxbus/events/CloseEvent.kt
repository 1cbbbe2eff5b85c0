package com.evbevel.android.rxbus.events

/**
 * Function：关闭事件
 */
class CloseEvent
