/*
 * Gathers build properties, screen metrics, locale, time zone, storage and RAM sizes, phone
 * identifiers, MAC address, last known city, and root and emulator flags into one DeviceInfo. It
 * then turns that object into JSON with Gson and Base64-encodes the UTF-8 bytes. getDeviceInfoJson
 * is the only non-private member and drives collectDeviceInfo, which calls the private helpers.
 * Most helpers catch their own exceptions and return "unknown", so one failing source usually
 * leaves the others intact. Identifier and location reads run only when the matching runtime
 * permission is already granted; nothing here requests one.
 */
package com.binance.android.device.fingerprint.info

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.LocationManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.telephony.TelephonyManager
import android.util.Base64
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import java.io.File
import java.net.NetworkInterface
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

internal class DeviceInfoCollector {

    /**
     * 取得硬體 cpu ARM property
     */
    private val abiList: String
        get() {
            // Lists the supported ABIs in the platform's preference order, printed by
            // Arrays.toString in bracketed form such as "[arm64-v8a, armeabi-v7a]".
            return Arrays.toString(Build.SUPPORTED_ABIS)
        }

    /**
     * Divides by 1024 at most twice using integer division, so the largest unit is MB and
     * fractions are dropped; it then groups digits by threes. For example, 8,000,000,000 bytes
     * gives 7,812,500 kB, then 7,629 MB, printed as "7,629MB". A null input counts as 0 and prints
     * "0".
     */
    private fun formatBytes(rawCapacity: Long?): String {
        var capacity = rawCapacity ?: 0
        var unit: String? = null
        var ret = "unknown"
        try {
            //byte based
            val divCap: Long = 1024
            if (capacity >= divCap) {
                capacity /= divCap
                unit = "kB"
                if (capacity >= divCap) {
                    capacity /= divCap
                    unit = "MB"
                }
            }
            val capacityDecimalBuff = StringBuilder(capacity.toString())
            var capacityDecimalLength = capacityDecimalBuff.length
            // Commas are inserted from right to left at positions counted from the original
            // digits. Each insertion lies to the left of the ones already made, so their positions
            // stay valid; for "7629" the only position is 1, giving "7,629".
            capacityDecimalLength -= 3
            while (capacityDecimalLength > 0) {
                capacityDecimalBuff.insert(capacityDecimalLength, ",")
                capacityDecimalLength -= 3
            }
            // No unit is appended below 1024, so small values print as bare byte counts such as
            // "512".
            unit?.let {
                capacityDecimalBuff.append(unit)
            }
            ret = capacityDecimalBuff.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return orUnknown(ret)
    }

    private fun orUnknown(input: String?) = input ?: "unknown"

    // app 首次安装时间
    private fun getFirstInstallTime(context: Context): Long = try {
        val packageName: String = context.packageName
        val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
        packageInfo.firstInstallTime
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        // 0 marks a failed lookup; collectDeviceInfo replaces any value of 0 or less with the
        // current time.
        0
    }

    /**
     * 取得機型 device model
     *
     */
    private val model: String get() = Build.MODEL

    /**
     * 采集app need而以相关资讯
     *
     * @param context 应用程式的Context
     * @return DeviceInfo model
     */
    private fun collectDeviceInfo(context: Context): DeviceInfo {
        // sim and lineNumber live outside the first try so the values read there reach the second
        // block; both default to "unknown".
        val info = DeviceInfo()
        var sim = "unknown"
        var lineNumber = "unknown"
        // If anything in this block throws, the method returns the partly filled object at once
        // and skips the second block. SIM, IMEI, memory, location, root and emulator fields then
        // stay null or at their defaults.
        try {
            val time = getFirstInstallTime(context)
            // 若无法取得安装时间回传现在系统时间(单位:ms)
            val firstInstallTime = if (time <= 0) System.currentTimeMillis().toString() else time.toString()
            val screenWidth = getScreenWidth(context).toString()
            val screenHeight = getScreenHeight(context).toString()

            info.apply {
                // 分辨率格式: 宽*高
                setScreenResolution(screenWidth + "*" + screenHeight)
                setSystemVersion(Build.VERSION.SDK_INT.toString())
                // Brand and model are joined with no separator, so brand "acme" and model "X1"
                // give "acmeX1".
                setBrandModel(Build.BRAND + Build.MODEL)
                setSystemLang(getLanguage())
                setTimezone(getTimeZoneOffset())
                setDeviceName(model)

                setAppInstallDate(firstInstallTime)
                setDeviceVersionId(Build.ID)
                setDeviceLoginName(Build.DEVICE)
                setBuildTime(Build.TIME.toString())
                setHost(Build.HOST)
                setBrand(Build.BRAND)
                setUser(Build.USER)
                setSdk(Build.VERSION.SDK_INT.toString())
                setProduct(Build.PRODUCT)
                setFingerprint(Build.FINGERPRINT)
                setDisplay(Build.DISPLAY)
                setBootloader(Build.BOOTLOADER)
                setScreenWidth(screenWidth)
                setScreenHeight(screenHeight)
                setCpuAbi(abiList)
                setSerialInfo(getSerialNumber(context))
                setMacAddress(getMacAddress())
                // The SIM serial and line number are read only when READ_PHONE_STATE is granted;
                // without it both stay "unknown".
                val permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    try {
                        val operator = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                        operator?.let {
                            sim = it.simSerialNumber
                            // The nested try keeps an already read SIM serial when reading the
                            // line number throws.
                            try {
                                lineNumber = it.line1Number
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return info
        }


        // This block is separate from the first; a throw here stops only the remaining setters in
        // it, and everything set so far is still returned.
        try {
            info.apply {
                setSimSerialNumber(orUnknown(sim))
                setLineNumber(orUnknown(lineNumber))
                setImei(getImei(context))
                setRamSize(getTotalMemory(context))
                setRomSize(getDiskSize())
                setLocationCity(getLocality(context))
                setJudgeRoot(if (RootChecker.isRooted()) 1 else 0)
                setSimulator(ExtraInfoCollector().isSimulator(context))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return info
    }

    /**
     * 語言地區
     *
     */
    private fun getLanguage(): String {
        val locale = Locale.getDefault()
        val language = locale.language
        val country = locale.country
        // Chinese locales become "tw" for Taiwan and "cn" for every other region. Other languages
        // return the bare language code, so en-US and en-GB both give "en".
        return if (language == "zh" && country == "TW") {
            "tw"
        } else if (language == "zh") {
            "cn"
        } else {
            language
        }
    }

    /**
     * 取得网卡 macAddress
     *
     */
    private fun getMacAddress(): String {
        var address = "unknown"
        val buf = StringBuffer()
        try {
            // eth1 is tried first, and wlan0 only when eth1 does not exist; a missing interface or
            // a null or empty hardware address leaves "unknown".
            var networkInterface = NetworkInterface.getByName("eth1")
            if (networkInterface == null) {
                networkInterface = NetworkInterface.getByName("wlan0")
            }
            val addr = networkInterface?.hardwareAddress
            if (addr != null && addr.isNotEmpty()) {
                addr.forEach {
                    // Each byte becomes two lowercase hex digits followed by a colon, with
                    // negative bytes printed as their unsigned value. Bytes 0x0a and 0xff give
                    // "0a:ff:", and removing the trailing colon next leaves "0a:ff".
                    buf.append(String.format("%02x:", it))
                }

                if (buf.isNotEmpty()) {
                    buf.deleteCharAt(buf.length - 1)
                }
                address = buf.toString()
            }
        } catch (e: Exception) {
            // Ignore
        }
        return address
    }

    /**
     * When READ_PHONE_STATE is granted, reads imei on API 26 and above and deviceId below it; a
     * null result or any exception keeps "unknown".
     */
    @SuppressLint("MissingPermission")
    private fun getImei(context: Context): String {
        var deviceUniqueIdentifier: String? = "unknown"
        try {
            val permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                val telephonyManager =
                    context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    telephonyManager?.imei?.let {
                        deviceUniqueIdentifier = it
                    }
                } else {
                    telephonyManager?.deviceId?.let {
                        deviceUniqueIdentifier = it
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return orUnknown(deviceUniqueIdentifier)
    }

    private fun getTimeZoneOffset(): String {
        try {
            // The calendar's GMT zone does not affect the output, because a Date is an instant and
            // SimpleDateFormat without a set zone formats in the device's default zone. A device
            // in UTC+8 therefore yields "GMT+0800", the offset in effect at the current moment.
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault())
            val currentLocalTime = calendar.time
            val date = SimpleDateFormat("Z")
            return "GMT".plus(date.format(currentLocalTime))
        } catch (e: Exception) {
            return "unknown"
        }
    }

    /**
     * 取得用户(GPS)位置: 可能取得 null, 需处理
     *
     */
    private fun getLocality(context: Context): String {
        var locality = "unknown"
        try {
            // Both fine and coarse location permissions are needed. Only the GPS provider's last
            // known fix is used, no new fix is requested, and a null fix leaves "unknown".
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
            ) {
                /* 透过地址的经纬度，分析地址*/
                val locationManager =
                    context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                if (location != null) {
                    val longitude = location.longitude
                    val latitude = location.latitude
                    // getFromLocation here is the blocking form and runs on the caller's thread.
                    val geocoder = Geocoder(context, Locale.getDefault())
                    //取得最近的地址
                    val addresses = geocoder.getFromLocation(latitude, longitude, 1)
                    // Only the first, nearest address is used; a null or empty list keeps
                    // "unknown".
                    if (addresses != null && addresses.size > 0) {
                        locality = addresses[0].locality
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            locality = "unknown"
        }

        return orUnknown(locality)
    }

    private fun getDiskSize(): String {
        var capacity = "unknown"
        try {
            val path: File = Environment.getDataDirectory()
            val stat = StatFs(path.path)
            // The data partition's total size is block size times block count: 4096-byte blocks
            // times 1,953,125 blocks give 8,000,000,000 bytes, formatted as "7,629MB".
            val blockSize = stat.blockSizeLong
            val totalBlocks = stat.blockCountLong

            // get total capacity
            capacity = formatBytes(totalBlocks * blockSize)
        } catch (e: Exception) {
            e.printStackTrace()
            capacity = "unknown"
        }
        return orUnknown(capacity)
    }

    /**
     * 取得ram大小
     *
     */
    private fun getTotalMemory(context: Context): String {
        var memory = "unknown"
        try {
            // totalMem is the device's total RAM in bytes and goes through the same formatter as
            // the disk size.
            val mi = ActivityManager.MemoryInfo()
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.getMemoryInfo(mi)
            // get total capacity
            memory = formatBytes(mi.totalMem)
        } catch (e: Exception) {
            e.printStackTrace()
            memory = "unknown"
        }

        return orUnknown(memory)
    }

    /**
     * Both dimensions come from the current display metrics, so width and height can swap when the
     * screen rotates.
     */
    private fun getScreenHeight(context: Context): Int = context.resources.displayMetrics.heightPixels

    private fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    /**
     * 取序列号
     *
     */
    @SuppressLint("HardwareIds")
    private fun getSerialNumber(context: Context): String {
        var serialNumber = "unknown"
        try {
            // Needs READ_PHONE_STATE; API 26 and above use Build.getSerial and older versions use
            // the Build.SERIAL field. Any exception leaves "unknown".
            val permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
            if (permission == PackageManager.PERMISSION_GRANTED) {
                serialNumber =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Build.getSerial() else Build.SERIAL
            }
        } catch (e: Exception) {
            // Ignore
        }
        return serialNumber
    }

    /**
     * Any Exception or Error during collection, serialization or encoding is printed and turned
     * into an empty string, which callers receive as the failure value.
     */
    fun getDeviceInfoJson(context: Context): String {
        try {
            val deviceInfo = collectDeviceInfo(context)
            // Gson takes the JSON keys from the @SerializedName names in DeviceInfo, not the property
            // names. Null fields are left out by default.
            val jsonStr = Gson().toJson(deviceInfo)
            val bytes = jsonStr.toByteArray(Charsets.UTF_8)
            // NO_WRAP keeps the Base64 output on one line with no line breaks.
            return Base64.encodeToString(bytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }

        return ""
    }

}
