package com.evtazo.mobile.modules

import android.app.Activity
import android.view.View
import com.evtazo.mobile.MainApplication
import com.evtazo.mobile.stubs.ShadowWritableNativeMap
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ThemedReactContext
import org.robolectric.Robolectric
import org.robolectric.shadow.api.Shadow

/**
 * Does React Native's part: takes the app's package from MainApplication's host and creates its
 * module and views with a context whose current activity is set.
 */
class ReactHarness {
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val context = ReactApplicationContext(activity.application).apply { onHostResume(activity) }
    val appPackage = (activity.application as MainApplication).reactNativeHost.reactInstanceManager
        .packages.filterIsInstance<AppPackage>().single()
    val sdk = appPackage.createNativeModules(context).single() as BinanceSDK

    @Suppress("UNCHECKED_CAST")
    fun <T : View> createView(name: String): T =
        appPackage.createViewManagers(context).single { it.name == name }
            .createView(1, ThemedReactContext(context, activity), null, null, JSResponderHandler()) as T
}

/**
 * The promise React Native hands a @ReactMethod, recording how it settled.
 */
class RecordingPromise {
    var resolved: Any? = null
    var rejectMessage: String? = null
    val promise = PromiseImpl({ resolved = it[0] }, { rejectMessage = nativeMapValues(it[0])["message"] as String? })
}

fun nativeMapValues(map: Any?): Map<String, Any?> = Shadow.extract<ShadowWritableNativeMap>(map).values
