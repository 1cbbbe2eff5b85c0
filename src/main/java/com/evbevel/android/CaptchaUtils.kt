package com.evbevel.android

import android.content.Context
import android.content.res.Resources

/**
 * Converts between pixels and dp at the screen's density.
 */
object CaptchaUtils {
    private val density: Float
        get() = Resources.getSystem().displayMetrics.density

    fun px2dp(px: Int): Int = (px / density + 0.5f).toInt()

    fun dp2px(dp: Float): Int = (dp * density + 0.5f).toInt()

    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
