/*
 * Holds one snapshot of device attributes: thirty nullable strings, a root flag stored as an Int,
 * and an emulator flag. The collector fills it only through the setters. There are no getters, so
 * values leave the object through Gson, which reads the private fields by reflection and uses
 * their @SerializedName keys, or through toString. A field that is never set keeps its default of
 * null, 0 or false. toString, equals and hashCode each cover all thirty-two fields, so a new field
 * has to be added to all three as well as to the constructor.
 */
package com.binance.android.device.fingerprint.info

import com.google.gson.annotations.SerializedName

/**
 * Android Device info
 */
internal class DeviceInfo(
    @SerializedName("screen_resolution")
    private var screenResolution: String? = null,
    @SerializedName("system_version")
    private var systemVersion: String? = null,
    @SerializedName("brand_model")
    private var brandModel: String? = null,
    @SerializedName("system_lang")
    private var systemLang: String? = null,
    @SerializedName("timezone")
    private var timezone: String? = null,
    @SerializedName("device_id")
    private var deviceId: String? = null,
    @SerializedName("device_name")
    private var deviceName: String? = null,
    @SerializedName("a_device_version_id")
    private var deviceVersionId: String? = null,
    @SerializedName("a_device_login_name")
    private var deviceLoginName: String? = null,
    @SerializedName("a_build_time")
    private var buildTime: String? = null,
    @SerializedName("a_host")
    private var host: String? = null,
    @SerializedName("a_brand")
    private var brand: String? = null,
    @SerializedName("a_user")
    private var user: String? = null,
    @SerializedName("a_sdk")
    private var sdk: String? = null,
    @SerializedName("a_product")
    private var product: String? = null,
    @SerializedName("a_fingerprint")
    private var fingerprint: String? = null,
    @SerializedName("a_display")
    private var display: String? = null,
    @SerializedName("a_bootloader")
    private var bootloader: String? = null,
    @SerializedName("a_cpu_abi")
    private var cpuAbi: String? = null,
    @SerializedName("a_serial_info")
    private var serialInfo: String? = null,
    @SerializedName("a_screenWidth")
    private var screenWidth: String? = null,
    @SerializedName("a_screenHeight")
    private var screenHeight: String? = null,
    @SerializedName("a_mac_address")
    private var macAddress: String? = null,
    @SerializedName("a_get_line_number")
    private var lineNumber: String? = null, // 绑定电话号码
    @SerializedName("a_sim_serial_number")
    private var simSerialNumber: String? = null, // sim卡序列号
    @SerializedName("a_imei")
    private var imei: String? = null,
    @SerializedName("a_ram_size ")
    private var ramSize: String? = null,
    @SerializedName("a_rom_size")
    private var romSize: String? = null,
    @SerializedName("a_location_city")
    private var locationCity: String? = null,
    @SerializedName("a_app_install_date")
    private var appInstallDate: String? = null,
    @SerializedName("judge_root")
    private var judgeRoot: Int = 0,
    @SerializedName("isSimulator")
    private var isSimulator: Boolean = false

) {

    // Setters only assign and none validates or trims, so whatever string the collector passes,
    // including its "unknown" placeholders, is what Gson writes out.
    fun setSystemLang(systemLang: String?) {
        this.systemLang = systemLang
    }

    fun setSystemVersion(systemVersion: String?) {
        this.systemVersion = systemVersion
    }

    fun setTimezone(timezone: String?) {
        this.timezone = timezone
    }

    // Takes the flag as an Int; the collector passes 1 for rooted and 0 otherwise, but any Int is
    // stored as given.
    fun setJudgeRoot(judgeRoot: Int) {
        this.judgeRoot = judgeRoot
    }

    fun setBootloader(bootloader: String?) {
        this.bootloader = bootloader
    }

    // Writes the isSimulator property; the setter name drops the is prefix, while the JSON key
    // keeps it as isSimulator.
    fun setSimulator(simulator: Boolean) {
        isSimulator = simulator
    }

    fun setBrand(brand: String?) {
        this.brand = brand
    }

    fun setLocationCity(locationCity: String?) {
        this.locationCity = locationCity
    }

    fun setCpuAbi(cpuAbi: String?) {
        this.cpuAbi = cpuAbi
    }

    fun setDeviceLoginName(deviceLoginName: String?) {
        this.deviceLoginName = deviceLoginName
    }

    fun setDeviceName(deviceName: String?) {
        this.deviceName = deviceName
    }

    fun setDisplay(display: String?) {
        this.display = display
    }

    fun setFingerprint(fingerprint: String?) {
        this.fingerprint = fingerprint
    }

    fun setHost(host: String?) {
        this.host = host
    }

    fun setDeviceVersionId(deviceVersionId: String?) {
        this.deviceVersionId = deviceVersionId
    }

    // Receives the value from getImei, which is the IMEI on API 26 and above and the telephony
    // device id below that; the separate deviceId property is not written here.
    fun setImei(imei: String?) {
        this.imei = imei
    }

    fun setRomSize(romSize: String?) {
        this.romSize = romSize
    }

    fun setMacAddress(macAddress: String?) {
        this.macAddress = macAddress
    }

    fun setLineNumber(lineNumber: String?) {
        this.lineNumber = lineNumber
    }

    fun setProduct(product: String?) {
        this.product = product
    }

    fun setRamSize(ramSize: String?) {
        this.ramSize = ramSize
    }

    // The collector also joins width and height into screenResolution, so the same pixel counts
    // appear in three fields.
    fun setScreenHeight(screenHeight: String?) {
        this.screenHeight = screenHeight
    }

    fun setScreenWidth(screenWidth: String?) {
        this.screenWidth = screenWidth
    }

    fun setSdk(sdk: String?) {
        this.sdk = sdk
    }

    fun setSerialInfo(serialInfo: String?) {
        this.serialInfo = serialInfo
    }

    fun setSimSerialNumber(simSerialNumber: String?) {
        this.simSerialNumber = simSerialNumber
    }

    fun setBuildTime(buildTime: String?) {
        this.buildTime = buildTime
    }

    fun setUser(user: String?) {
        this.user = user
    }

    fun setBrandModel(brandModel: String?) {
        this.brandModel = brandModel
    }

    fun setAppInstallDate(appInstallDate: String?) {
        this.appInstallDate = appInstallDate
    }

    // Expects the "width*height" form built by the collector, for example "1080*2400".
    fun setScreenResolution(screenResolution: String?) {
        this.screenResolution = screenResolution
    }

    // Prints every field, identifiers and phone number included, under labels that match neither
    // the property names nor the JSON keys: deviceId appears as abcDeviceId and buildTime as
    // abctime, for example. Log lines therefore cannot be matched to JSON output by key.
    override fun toString(): String {
        return "DeviceInfo(screenResolution=$screenResolution, systemVersion=$systemVersion," +
                " brandModel=$brandModel, systemLang=$systemLang, timezone=$timezone, abcDeviceId=$deviceId," +
                " abcdeviceName=$deviceName, abcid=$deviceVersionId, abcdevice=$deviceLoginName, " +
                "abctime=$buildTime, abchost=$host," +
                " abcbrand=$brand, abcuser=$user, abcsdk=$sdk, abcproduct=$product, " +
                "abcfinger=$fingerprint, abcdisplay=$display, abcbootLoader=$bootloader, " +
                "abccpuAbi=$cpuAbi, abcserial=$serialInfo, abcscreenWidth=$screenWidth, abcscreenHeight=$screenHeight," +
                " abcnetMac=$macAddress, abcphoneNumber=$lineNumber, abcsimSerialNumber=$simSerialNumber," +
                " abcimei=$imei, abcram=$ramSize," +
                " abcinternalMemory=$romSize, abccity=$locationCity, installTime=$appInstallDate," +
                " judgeRoot=$judgeRoot, isSimulator=$isSimulator)"
    }


    override fun equals(other: Any?): Boolean {

        // The same reference is equal without comparing any field.
        if (this === other) {
            return true

        }

        // Rejects null and any other type; DeviceInfo is final, so no subclass can reach the field
        // comparison.
        if (other !is DeviceInfo) {
            return false

        }
        // Kotlin == on nullable strings treats two nulls as equal and a null as unequal to any set
        // value; all thirty-two fields must match for the objects to be equal.
        return (screenResolution == other.screenResolution && systemVersion == other.systemVersion
                && brandModel == other.brandModel
                && systemLang == other.systemLang && timezone == other.timezone
                && deviceId == other.deviceId && deviceName == other.deviceName && deviceVersionId == other.deviceVersionId
                && deviceLoginName == other.deviceLoginName && buildTime == other.buildTime && host == other.host
                && brand == other.brand && user == other.user && sdk == other.sdk
                && product == other.product && fingerprint == other.fingerprint
                && display == other.display && bootloader == other.bootloader && cpuAbi == other.cpuAbi && serialInfo == other.serialInfo
                && screenWidth == other.screenWidth && screenHeight == other.screenHeight && macAddress == other.macAddress
                && lineNumber == other.lineNumber && simSerialNumber == other.simSerialNumber && imei == other.imei
                && ramSize == other.ramSize && romSize == other.romSize && locationCity == other.locationCity
                && appInstallDate == other.appInstallDate && judgeRoot == other.judgeRoot && isSimulator == other.isSimulator)
    }

    override fun hashCode(): Int {
        // Starts from the first field's hash, then for each following field multiplies by 31 and
        // adds that field's hash, with null counting as 0. It covers the same fields as equals, so
        // equal objects always hash alike. Int overflow wraps silently.
        var result = screenResolution?.hashCode() ?: 0
        result = 31 * result + (systemVersion?.hashCode() ?: 0)
        result = 31 * result + (brandModel?.hashCode() ?: 0)
        result = 31 * result + (systemLang?.hashCode() ?: 0)
        result = 31 * result + (timezone?.hashCode() ?: 0)
        result = 31 * result + (deviceId?.hashCode() ?: 0)
        result = 31 * result + (deviceName?.hashCode() ?: 0)
        result = 31 * result + (deviceVersionId?.hashCode() ?: 0)
        result = 31 * result + (deviceLoginName?.hashCode() ?: 0)
        result = 31 * result + (buildTime?.hashCode() ?: 0)
        result = 31 * result + (host?.hashCode() ?: 0)
        result = 31 * result + (brand?.hashCode() ?: 0)
        result = 31 * result + (user?.hashCode() ?: 0)
        result = 31 * result + (sdk?.hashCode() ?: 0)
        result = 31 * result + (product?.hashCode() ?: 0)
        result = 31 * result + (fingerprint?.hashCode() ?: 0)
        result = 31 * result + (display?.hashCode() ?: 0)
        result = 31 * result + (bootloader?.hashCode() ?: 0)
        result = 31 * result + (cpuAbi?.hashCode() ?: 0)
        result = 31 * result + (serialInfo?.hashCode() ?: 0)
        result = 31 * result + (screenWidth?.hashCode() ?: 0)
        result = 31 * result + (screenHeight?.hashCode() ?: 0)
        result = 31 * result + (macAddress?.hashCode() ?: 0)
        result = 31 * result + (lineNumber?.hashCode() ?: 0)
        result = 31 * result + (simSerialNumber?.hashCode() ?: 0)
        result = 31 * result + (imei?.hashCode() ?: 0)
        result = 31 * result + (ramSize?.hashCode() ?: 0)
        result = 31 * result + (romSize?.hashCode() ?: 0)
        result = 31 * result + (locationCity?.hashCode() ?: 0)
        result = 31 * result + (appInstallDate?.hashCode() ?: 0)
        // judgeRoot is added as its raw value. With every string null, judgeRoot 1 and isSimulator
        // false, result stays 0 through the strings, becomes 31*0+1 = 1 here, and becomes 31*1+0 =
        // 31 on the next step.
        result = 31 * result + (judgeRoot)
        // The Boolean counts as 1 or 0, so an instance with only isSimulator set to true hashes to
        // 1.
        result = 31 * result + (if (isSimulator) 1 else 0)

        return result
    }
}
