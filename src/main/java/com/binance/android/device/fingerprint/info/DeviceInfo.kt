package com.binance.android.device.fingerprint.info

/**
 * Android Device info
 */
internal data class DeviceInfo(
    var screenResolution: String? = null,
    var systemVersion: String? = null,
    var brandModel: String? = null,
    var systemLang: String? = null,
    var timezone: String? = null,
    var deviceName: String? = null,
    var appInstallDate: String? = null,
    var deviceVersionId: String? = null,
    var deviceLoginName: String? = null,
    var buildTime: String? = null,
    var host: String? = null,
    var brand: String? = null,
    var user: String? = null,
    var sdk: String? = null,
    var product: String? = null,
    var fingerprint: String? = null,
    var display: String? = null,
    var bootloader: String? = null,
    var screenWidth: String? = null,
    var screenHeight: String? = null,
    var cpuAbi: String? = null,
    var serialInfo: String? = null,
    var macAddress: String? = null,
    var simSerialNumber: String? = null, // sim卡序列号
    var lineNumber: String? = null, // 绑定电话号码
    var imei: String? = null,
    var ramSize: String? = null,
    var romSize: String? = null,
    var locationCity: String? = null,
    var judgeRoot: Int = 0,
    var simulator: Boolean = false
)
