/*
 * Checks that the host's package gives one module, named BinanceSDK, and three view managers whose
 * names come in a fixed order.
 */
package com.evtazo.mobile

import com.evtazo.mobile.modules.ReactHarness
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun theHostHandsOutTheAppPackage() {
        val react = ReactHarness()
        // The module is compared by the name React Native would register it under.
        assertEquals(listOf("BinanceSDK"), react.appPackage.createNativeModules(react.context).map { it.name })
        assertEquals(
            listOf("R2RTouchThroughView", "R2RTouchThroughWrapper", "AutoSkeletonIgnoreView"),
            react.appPackage.createViewManagers(react.context).map { it.name }
        )
    }
}
