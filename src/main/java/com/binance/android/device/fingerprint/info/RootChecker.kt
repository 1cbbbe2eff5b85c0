/*
 * Guesses whether the device is rooted by trying checks in order: test-keys in the build tags, a
 * Superuser APK at a fixed path, then shell lookups for su. The first hit returns true, so later
 * process launches are skipped.
 */
package com.binance.android.device.fingerprint.info

import android.os.Build
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

class RootChecker {

    companion object {

        /**
         * Runs a shell command and reports whether it printed at least one line.
         */
        private fun runCommand(command: String): Boolean {
            var line: String? = null
            var process: Process? = null

            try {
                process =
                    Runtime.getRuntime().exec(command) // 这句话就是shell与高级语言间的调用
                val reader = BufferedReader(
                    InputStreamReader(process.inputStream)
                )
                line = reader.readLine()
            } catch (e: Exception) {
                // A failed exec, such as a missing binary path, counts as "not found" instead of
                // throwing to the caller.
                return false
            } finally {
                // Runs on every path, so the process is killed once the first line is read.
                process?.destroy()
            }
            // Only the first output line is checked; any text at all, even an error message on
            // stdout, counts as found.
            return line != null
        }

        /**
         * 是否rooted
         */
        fun isRooted(): Boolean {
            if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
                return true
            }
            try {
                if (File("/system/app/Superuser.apk").exists()) {
                    return true
                }
            } catch (e: Exception) {
            }
            // Short-circuit || stops at the first lookup that prints something.
            return runCommand("/system/xbin/which su")
                    || runCommand("/system/bin/which su") || runCommand("which su") || runCommand("busybox which su")
        }
    }
}
