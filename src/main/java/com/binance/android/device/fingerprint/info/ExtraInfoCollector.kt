package com.binance.android.device.fingerprint.info

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager

/**
 * Tells an emulator from a device, by the Build values and system properties an emulator reports.
 */
internal class ExtraInfoCollector {

    private val shellExecutor = ShellExecutor()

    fun isSimulator(context: Context): Boolean =
        checkBuild() == Result.Success || checkQemu() == Result.Success || checkOperator(context) == Result.Success

    private fun checkBuild(): Result {
        val emulator = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion") || Build.HARDWARE in listOf("goldfish", "ranchu")
                || Build.PRODUCT.startsWith("sdk") || Build.PRODUCT.contains("emulator")
        return if (emulator) Result.Success else Result.Failure
    }

    /**
     * ro.kernel.qemu is "1" in an emulator; read through SystemProperties, or getprop where that
     * cannot be reached.
     */
    private fun checkQemu(): Result {
        val qemu = shellExecutor.getSystemProperty("ro.kernel.qemu")
            ?: shellExecutor.execShell("getprop ro.kernel.qemu")?.trim()
        return when {
            qemu.isNullOrEmpty() -> Result.Unknown
            qemu == "1" -> Result.Success
            else -> Result.Failure
        }
    }

    /**
     * The emulator's radio names its network operator "Android".
     */
    private fun checkOperator(context: Context): Result {
        val operator = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName
        return when {
            operator.isNullOrEmpty() -> Result.Unknown
            operator.equals("Android", ignoreCase = true) -> Result.Success
            else -> Result.Failure
        }
    }
}
