/*
 * Runs one shell command by starting "sh", writing the command and a newline to its standard
 * input, and reading its standard output. It also reads Android system properties through
 * reflection. Both public methods return null when anything fails instead of throwing.
 */
package com.binance.android.device.fingerprint.info

import android.annotation.SuppressLint
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.IOException

internal class ShellExecutor {

    /**
     * 使用Runtime.exec() 建立與process 溝通的通道
     * OutputStream 為可以將數據寫入 process 的 Stream 對象
     * InputStream 為可以從 process 讀取數據的 Stream 對象(從命令執行結果讀取)
     * @param cmd shell指令
     *
     * @return 字串結果
     */
    fun execShell(cmd: String): String? {
        var bufferedInputStream: BufferedInputStream? = null
        var bufferedOutputStream: BufferedOutputStream? = null
        var process: Process? = null
        var result: String? = null
        try {
            // Closing stdin after the command makes sh exit once the command has run, so waitFor
            // can return; output is read only after that.
            process = Runtime.getRuntime().exec("sh")
            bufferedOutputStream = BufferedOutputStream(process.outputStream)
            bufferedInputStream = BufferedInputStream(process.inputStream)
            bufferedOutputStream.write(cmd.toByteArray())
            bufferedOutputStream.write('\n'.code)
            bufferedOutputStream.flush()
            bufferedOutputStream.close()
            process.waitFor()
            result = readStream(bufferedInputStream)
        } catch (e: Exception) {
            //Ignore
        } finally {
            try {
                bufferedOutputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                bufferedInputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // destroy runs even after a failure, so the sh process is not left running.
            process?.destroy()
        }
        return result
    }

    /**
     * @param inputStream 輸入流
     */
    private fun readStream(inputStream: BufferedInputStream?): String = inputStream?.let {
        // Reads in 512-byte chunks and stops after the first read shorter than 512 bytes,
        // including -1 at end of stream. Bytes are decoded with the default charset, and a null
        // stream gives an empty string.
        val buffer = ByteArray(512)
        val output = StringBuilder()
        try {
            do {
                val byBuffLen = it.read(buffer)
                if (byBuffLen > 0) {
                    output.append(String(buffer, 0, byBuffLen))
                }
            } while (byBuffLen >= 512)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return@let output.toString()
    } ?: ""

    /**
     * 获取系统指定参数
     *
     * @param property 参数
     */
    @SuppressLint("PrivateApi")
    fun getSystemProperty(property: String?): String? {
        var ret: String? = null
        try {
            // android.os.SystemProperties is a hidden class, so get is found by reflection and
            // invoked as a static method with a null receiver; any Throwable leaves the result
            // null.
            val clz = Class.forName("android.os.SystemProperties")
            val method = clz.getMethod("get", String::class.java)
            method.invoke(null, property)?.let {
                ret = it as String
            }
        } catch (t: Throwable) {
            //Ignore
        }
        return ret
    }
}
