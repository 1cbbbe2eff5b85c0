package com.evbevel.android

/**
 * Entries stay listed until destroy calls removeCaptcha; calling init twice lists the same captcha
 * twice.
 */
object CaptchaManager {
    private val captchaList = ArrayList<Captcha>()
    @Synchronized
    fun addCaptcha(captcha:Captcha){
        captchaList.add(captcha)
    }

    /**
     * Stops tracking the captcha
     *
     * @param captcha captcha
     */
    @Synchronized
    fun removeCaptcha(captcha:Captcha){
        captchaList.remove(captcha)
    }

    /**
     * Dismisses every tracked captcha except the given one
     *
     * @param captcha captcha
     */
    @Synchronized
    fun resumeCurCaptcha(captcha:Captcha){
        // Hides every other dialog so only the caller's stays visible.
        captchaList.forEach {

            if(it!=captcha){
                it.dismiss()
            }
        }
    }
}
