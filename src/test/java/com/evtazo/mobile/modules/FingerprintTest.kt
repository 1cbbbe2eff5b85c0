/*
 * Checks the device fingerprint, which is JSON encoded as Base64. It tests the fields that
 * getFingerprint returns, emulator detection from Build values, root detection from test-keys
 * tags, and how the RAM size is formatted. Values are set through Robolectric's ShadowBuild and
 * ShadowActivityManager before each collect.
 */
package com.evtazo.mobile.modules

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.util.Base64
import com.binance.android.device.fingerprint.DeviceFingerprint
import com.binance.android.device.fingerprint.info.RootChecker
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class FingerprintTest {
    private val react = ReactHarness()

    /**
     * Base64 with NO_WRAP, decoded to bytes, then to a string, then parsed as JSON.
     */
    private fun decode(fingerprint: String) = JSONObject(String(Base64.decode(fingerprint, Base64.NO_WRAP)))

    /**
     * Collects the fingerprint straight from DeviceFingerprint, without the module's promise.
     */
    private fun collect() = decode(DeviceFingerprint.get(react.activity))

    @Test
    fun getFingerprintResolvesTheDeviceJsonInBase64() {
        val promise = RecordingPromise()
        react.sdk.getFingerprint(promise.promise)
        val json = decode(promise.resolved as String)
        val metrics = react.activity.resources.displayMetrics
        // The resolution is written as width*height in pixels, such as 1080*1920.
        assertEquals("${metrics.widthPixels}*${metrics.heightPixels}", json.getString("screen_resolution"))
        assertEquals(Build.VERSION.SDK_INT.toString(), json.getString("system_version"))
        assertEquals(Build.BRAND, json.getString("a_brand"))
        assertEquals(Build.FINGERPRINT, json.getString("a_fingerprint"))
        // The IMEI is reported as "unknown" here, and the test expects exactly that value.
        assertEquals("unknown", json.getString("a_imei"))
        assertFalse(json.getBoolean("isSimulator"))
    }

    @Test
    fun emulatorBuildValuesMarkASimulator() {
        // A fingerprint that starts with "generic" is enough to count as an emulator.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/dev-keys")
        assertTrue(collect().getBoolean("isSimulator"))
        ShadowBuild.setFingerprint("google/oriole/oriole:14/AP1A/1:user/release-keys")
        // With an ordinary fingerprint, hardware "ranchu" alone still marks an emulator.
        ShadowBuild.setHardware("ranchu")
        assertTrue(collect().getBoolean("isSimulator"))
        ShadowBuild.setHardware("oriole")
        // Once no Build value matches, the result is expected to be false, so the other emulator
        // checks must not succeed here either.
        ShadowBuild.setModel("Pixel 6")
        ShadowBuild.setProduct("oriole")
        assertFalse(collect().getBoolean("isSimulator"))
    }

    @Test
    fun testKeysMeanRooted() {
        ShadowBuild.setTags("test-keys")
        assertTrue(RootChecker.isRooted())
    }

    @Test
    fun ramSizeIsFormattedByItsUnit() {
        val activityManager = react.activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Values are in bytes: 512 has no unit, 2048 is 2kB, and 4,000,000,000 / 1024 / 1024 =
        // 3814.7, which shows as 3,814MB, cut off and grouped.
        mapOf(512L to "512", 2048L to "2kB", 4_000_000_000L to "3,814MB").forEach { (bytes, formatted) ->
            shadowOf(activityManager).setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = bytes })
            // The key is looked up exactly, trailing space included.
            assertEquals(formatted, collect().getString("a_ram_size "))
        }
    }
}
