package com.evtazo.mobile

import com.evtazo.mobile.modules.AppPackage
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun theHostHandsOutTheAppPackage() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        val appPackage = app.reactNativeHost.reactInstanceManager.packages.filterIsInstance<AppPackage>().single()
        val context = ReactApplicationContext(app)
        assertEquals(listOf("BinanceSDK"), appPackage.createNativeModules(context).map { it.name })
        assertEquals(
            listOf("R2RTouchThroughView", "R2RTouchThroughWrapper", "AutoSkeletonIgnoreView"),
            appPackage.createViewManagers(context).map { it.name }
        )
    }
}
