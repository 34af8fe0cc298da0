/*
 * Finds whether the device is online, what kind of network is active, and which IPv4 and IPv6
 * addresses it holds, using fallback strategies in a fixed order. Each lookup first reads
 * ConnectivityManager link properties and then falls back to java.net.NetworkInterface
 * enumeration. The single-IPv6 lookup has a third fallback that parses /proc/net/if_inet6 through
 * hexToIpv6 and compressIpv6. An address is classed as link-local when its isLinkLocalAddress flag
 * is set or its text starts with "fe80"; any other non-loopback IPv6 address counts as global. The
 * three cached getters share object-level fields that checkAndRefreshCache recomputes together at
 * most once per 30 seconds.
 */
package com.belmetor.cloudphone.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.belmetor.cloudphone.MyApplication
import timber.log.Timber
import java.io.BufferedReader
import java.io.FileReader
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.NetworkInterface

/**
 * 网络工具类
 * 提供网络状态检测和 IP 地址获取功能
 */
object NetworkUtils {

    /**
     * IPv4 信息数据类
     * @param ipv4 IPv4 地址字符串，可能为 null
     * @param source 数据来源标识
     */
    data class Ipv4Info(
        val ipv4: String?,
        val source: String
    )

    /**
     * IPv6 信息数据类
     * @param globalIpv6 全局单播地址，可能为 null
     * @param linkLocalIpv6 链接本地地址（fe80::），可能为 null
     * @param source 数据来源标识
     */
    data class Ipv6Info(
        val globalIpv6: String?,
        val linkLocalIpv6: String?,
        val source: String
    )

    /**
     * 所有 IPv6 地址信息数据类
     * @param globalIpv6List 所有全局单播地址列表
     * @param linkLocalIpv6 链接本地地址（fe80::），可能为 null
     */
    data class Ipv6AllInfo(
        val globalIpv6List: List<String>,
        val linkLocalIpv6: String?
    )

    // 缓存相关变量
    private var cachedIpv4: String = ""
    /**
     * First global IPv6 from getDeviceIpv6Info, or "" when none was found; it is only ever written
     * by checkAndRefreshCache.
     */
    private var cachedIpv6: String = ""
    /**
     * Distinct global IPv6 addresses from getAllDeviceIpv6Info, in discovery order.
     */
    private var cachedAllIpv6: List<String> = emptyList()
    /**
     * Wall-clock millis of the last refresh. A value of 0 makes any real current time exceed the
     * 30 s window, so the next cached read recomputes.
     */
    private var lastCacheTime: Long = 0
    private const val CACHE_DURATION_MS = 30_000L // 30秒缓存

    /**
     * 刷新 IP 缓存
     * 使当前缓存失效，下次获取时重新计算
     */
    fun refreshIpCache() {
        // The old values stay in the fields, but every cached getter checks freshness before
        // reading, so they are never returned after this call.
        lastCacheTime = 0
        Timber.d("[IP-Cache] 缓存已标记为失效，下次获取时将重新计算")
    }

    /**
     * 获取缓存的 IPv4 地址（如果缓存未过期）
     * @return IPv4 地址字符串，获取失败返回空字符串
     */
    fun getCachedIpv4Address(): String {
        // Checking first means the returned value is at most CACHE_DURATION_MS old.
        checkAndRefreshCache()
        return cachedIpv4
    }

    /**
     * 获取缓存的全局 IPv6 地址（如果缓存未过期）
     * @return 全局 IPv6 地址字符串，获取失败返回空字符串
     */
    fun getCachedIpv6Address(): String {
        checkAndRefreshCache()
        return cachedIpv6
    }

    /**
     * 获取所有缓存的全局 IPv6 地址（英文逗号分隔）
     * @return 所有 IPv6 地址，用英文逗号分隔的字符串
     */
    fun getCachedAllIpv6Addresses(): String {
        checkAndRefreshCache()
        // Joined with "," and no spaces. An empty list yields "".
        return cachedAllIpv6.joinToString(",")
    }

    /**
     * 检查并刷新 IP 地址缓存（内部方法）
     * 如果缓存过期则重新获取 IPv4、IPv6 和所有 IPv6 地址
     */
    private fun checkAndRefreshCache() {
        val currentTime = System.currentTimeMillis()
        // The comparison is strict. With lastCacheTime=1000, a read at 31000 (difference 30000)
        // still uses the cache, and a read at 31001 refreshes it.
        if (currentTime - lastCacheTime > CACHE_DURATION_MS) {
            // All three values are recomputed together. The IPv6 part runs both getDeviceIpv6Info
            // and getAllDeviceIpv6Info, so the networks are queried twice per refresh.
            cachedIpv4 = getLocalIpv4Address()
            cachedIpv6 = getGlobalIpv6Address()
            cachedAllIpv6 = getAllGlobalIpv6Addresses()
            // The time captured before the lookups is stored, so slow lookups do not extend the
            // cache window.
            lastCacheTime = currentTime
            Timber.d("[IP-Cache] 缓存已刷新: ipv4=$cachedIpv4, ipv6=$cachedIpv6, allIpv6=$cachedAllIpv6")
        }
    }

    /**
     * 检查网络是否可用
     * @return Boolean true表示网络可用,false表示网络不可用
     */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = MyApplication.application
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Only the currently active network is considered, judged through the NetworkInfo API
        // rather than NetworkCapabilities.
        val activeNetwork = connectivityManager.activeNetworkInfo
        val isAvailable = activeNetwork != null && activeNetwork.isConnected
        if (!isAvailable) {
            // This shows a toast as a side effect on every unavailable check, so callers polling
            // this will show it repeatedly.
            ToastUtil.showShortToast("网络不可用，请检查您的网络连接")
        }
        return isAvailable
    }

    /**
     * 获取设备 IPv4 地址（带数据来源信息）
     * 使用多种策略获取，优先从 LinkProperties 获取系统注册的地址
     * @return [Ipv4Info] IPv4 信息对象，包含地址和数据来源
     */
    fun getDeviceIpv4Info(): Ipv4Info {
        // 策略一：通过 LinkProperties 获取（系统注册到 ConnectivityManager 的地址）
        val linkPropertiesIpv4 = getIpv4FromLinkProperties()
        // The first strategy returning a non-null address wins, and its source tag records which
        // one it was.
        if (linkPropertiesIpv4.ipv4 != null) {
            return linkPropertiesIpv4
        }

        // 策略二：遍历所有网络接口（兜底方案）
        val interfaceIpv4 = getIpv4FromNetworkInterface()
        if (interfaceIpv4.ipv4 != null) {
            return interfaceIpv4
        }

        // Reached only when both strategies found nothing; the source "none" marks that case.
        return Ipv4Info(null, "none")
    }

    /**
     * 获取本地 IPv4 地址
     * @return IPv4 地址字符串，获取失败返回空字符串
     */
    fun getLocalIpv4Address(): String {
        // Null is mapped to "", the convention the cache and hasIpv4Connection rely on.
        return getDeviceIpv4Info().ipv4 ?: ""
    }

    /**
     * 检查是否存在 IPv4 连接
     * @return Boolean true表示存在IPv4连接
     */
    fun hasIpv4Connection(): Boolean {
        // This runs a full uncached lookup on every call, unlike getCachedIpv4Address.
        return getLocalIpv4Address().isNotEmpty()
    }

    /**
     * 策略一：通过 LinkProperties 获取 IPv4
     * @return [Ipv4Info] IPv4 信息对象
     */
    private fun getIpv4FromLinkProperties(): Ipv4Info {
        val connectivityManager = MyApplication.application
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network or no link properties, a null address is returned so that
        // getDeviceIpv4Info falls through to interface enumeration.
        val activeNetwork = connectivityManager.activeNetwork ?: return Ipv4Info(null, "linkProperties")
        val linkProperties = connectivityManager.getLinkProperties(activeNetwork) ?: return Ipv4Info(null, "linkProperties")

        var ipv4: String? = null
        // Takes the first non-loopback IPv4 in link-address order, from the active network only.
        for (addr in linkProperties.linkAddresses) {
            val inetAddr = addr.address
            if (inetAddr is Inet4Address && !inetAddr.isLoopbackAddress) {
                ipv4 = inetAddr.hostAddress
                break
            }
        }
        Timber.d("[IPv4-LinkProperties] ipv4=$ipv4")
        return Ipv4Info(ipv4, "linkProperties")
    }

    /**
     * 策略二：遍历所有网络接口获取 IPv4（兜底方案）
     * @return [Ipv4Info] IPv4 信息对象
     */
    private fun getIpv4FromNetworkInterface(): Ipv4Info {
        var ipv4: String? = null
        try {
            // getNetworkInterfaces can return null when the device has no interfaces; that case
            // yields a null address.
            val interfaces = NetworkInterface.getNetworkInterfaces() ?: return Ipv4Info(null, "networkInterface")
            for (networkInterface in interfaces) {
                // 只检查真实的物理网络接口：wlan(Wi-Fi)、eth(以太网)、rmnet/ccmni等(移动数据)
                val interfaceName = networkInterface.name.lowercase()
                // Interfaces are chosen by a prefix whitelist on the lowercased name. For example,
                // "wlan0" and "rmnet_data0" pass, while "lo" and "tun0" are skipped. Unlike the
                // IPv6 paths, the isUp state is not checked here.
                val isRealInterface = interfaceName.startsWith("wlan") ||
                        interfaceName.startsWith("eth") ||
                        interfaceName.startsWith("rmnet") ||
                        interfaceName.startsWith("ccmni") ||
                        interfaceName.startsWith("pdp") ||
                        interfaceName.startsWith("v4-rmnet")

                if (!isRealInterface) {
                    continue
                }

                // Interfaces without an address enumeration are skipped.
                val addresses = networkInterface.inetAddresses ?: continue
                for (address in addresses) {
                    if (address is Inet4Address && !address.isLoopbackAddress) {
                        ipv4 = address.hostAddress
                        break
                    }
                }
                // Stops at the first interface that yields an address, so the system's enumeration
                // order decides which one is reported.
                if (ipv4 != null) break
            }
        } catch (e: Exception) {
            // Any exception is logged, and whatever ipv4 holds at that point (usually null) is
            // still returned.
            Timber.e(e, "[IPv4-NetworkInterface] 获取失败")
        }
        Timber.d("[IPv4-NetworkInterface] ipv4=$ipv4")
        return Ipv4Info(ipv4, "networkInterface")
    }

    /**
     * 获取设备 IPv6 信息（带数据来源信息）
     * 使用多种策略获取，优先从 LinkProperties 获取系统注册的地址
     * @return [Ipv6Info] IPv6 信息对象，包含地址和数据来源
     */
    fun getDeviceIpv6Info(): Ipv6Info {
        // 策略一：通过 ConnectivityManager 获取（系统注册的地址）
        val linkPropertiesIpv6 = getIpv6FromAllNetworks()
        // Only a global address ends the search. A strategy that found only a link-local address
        // falls through to the next one.
        if (linkPropertiesIpv6.globalIpv6 != null) {
            Timber.d("[IPv6] 最终结果(策略一): global=${linkPropertiesIpv6.globalIpv6}")
            return linkPropertiesIpv6
        }

        // 策略二：遍历所有网络接口
        val allIfaceIpv6 = getIpv6FromAllNetworkInterfaces()
        if (allIfaceIpv6.globalIpv6 != null) {
            Timber.d("[IPv6] 最终结果(策略二): global=${allIfaceIpv6.globalIpv6}")
            return allIfaceIpv6
        }

        // 策略三：读取 /proc/net/if_inet6 文件
        val procIpv6 = getIpv6FromProc()
        if (procIpv6.globalIpv6 != null) {
            Timber.d("[IPv6] 最终结果(策略三): global=${procIpv6.globalIpv6}")
            return procIpv6
        }

        // 合并所有策略找到的 linkLocal
        val bestLinkLocal = linkPropertiesIpv6.linkLocalIpv6
            ?: allIfaceIpv6.linkLocalIpv6
            ?: procIpv6.linkLocalIpv6

        Timber.d("[IPv6] 最终结果: 无全局IPv6, linkLocal=$bestLinkLocal")
        return Ipv6Info(null, bestLinkLocal, "none")
    }

    /**
     * 获取所有 IPv6 地址信息
     * @return [Ipv6AllInfo] 所有 IPv6 地址信息
     */
    fun getAllDeviceIpv6Info(): Ipv6AllInfo {
        // Collects global addresses across every network, keeping each string once, and at most
        // one link-local address.
        val allGlobalIpv6 = mutableListOf<String>()
        var linkLocalIpv6: String? = null

        // 策略一：通过 ConnectivityManager 遍历所有网络获取
        try {
            val connectivityManager = MyApplication.application
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // allNetworks covers every network the system tracks, not just the active one.
            val networks = connectivityManager.allNetworks
            if (networks.isNotEmpty()) {
                for (i in networks.indices) {
                    val linkProperties = connectivityManager.getLinkProperties(networks[i]) ?: continue
                    for (addr in linkProperties.linkAddresses) {
                        val inetAddr = addr.address
                        if (inetAddr is Inet6Address && !inetAddr.isLoopbackAddress) {
                            val addressStr = formatIpv6Address(inetAddr)
                            val isFe80 = addressStr.startsWith("fe80")
                            // Only the first link-local address found is kept. Every other
                            // non-loopback IPv6 address is treated as global.
                            if (inetAddr.isLinkLocalAddress || isFe80) {
                                if (linkLocalIpv6 == null) {
                                    linkLocalIpv6 = addressStr
                                }
                            } else {
                                // The contains check keeps the list free of duplicates when the
                                // same address appears on several networks.
                                if (!allGlobalIpv6.contains(addressStr)) {
                                    allGlobalIpv6.add(addressStr)
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "[IPv6-All] 策略一获取失败")
        }

        // 策略二：遍历所有网络接口获取（兜底方案）
        if (allGlobalIpv6.isEmpty()) {
            try {
                // With a null interface enumeration, whatever was gathered so far is returned.
                val interfaces = NetworkInterface.getNetworkInterfaces() ?: return Ipv6AllInfo(allGlobalIpv6, linkLocalIpv6)
                for (networkInterface in interfaces) {
                    // Unlike the IPv4 fallback, any interface that is up is scanned, whatever its
                    // name.
                    if (!networkInterface.isUp) continue
                    val addresses = networkInterface.inetAddresses ?: continue
                    for (address in addresses) {
                        if (address is Inet6Address && !address.isLoopbackAddress) {
                            val addressStr = formatIpv6Address(address)
                            val isFe80 = addressStr.startsWith("fe80")
                            if (address.isLinkLocalAddress || isFe80) {
                                if (linkLocalIpv6 == null) {
                                    linkLocalIpv6 = addressStr
                                }
                            } else {
                                if (!allGlobalIpv6.contains(addressStr)) {
                                    allGlobalIpv6.add(addressStr)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Timber.e(e, "[IPv6-All] 策略二获取失败")
            }
        }

        Timber.d("[IPv6-All] 所有全局IPv6: $allGlobalIpv6, linkLocal: $linkLocalIpv6")
        return Ipv6AllInfo(allGlobalIpv6, linkLocalIpv6)
    }

    /**
     * 获取全局 IPv6 地址（只返回全局地址，不返回链接本地地址）
     * @return 全局 IPv6 地址字符串，无全局地址返回空字符串
     */
    fun getGlobalIpv6Address(): String {
        // Null is mapped to "", matching the IPv4 convention.
        return getDeviceIpv6Info().globalIpv6 ?: ""
    }

    /**
     * 获取所有全局 IPv6 地址
     * @return 所有全局 IPv6 地址列表，无地址返回空列表
     */
    fun getAllGlobalIpv6Addresses(): List<String> {
        return getAllDeviceIpv6Info().globalIpv6List
    }

    /**
     * 检查是否存在 IPv6 全局地址
     * @return Boolean true表示存在全局IPv6地址
     */
    fun hasIpv6Connection(): Boolean {
        // This is uncached and may run all three IPv6 strategies, including reading the /proc
        // file.
        return getGlobalIpv6Address().isNotEmpty()
    }

    /**
     * 获取当前活动的网络类型
     * @return String 网络类型描述（WiFi、Mobile、Ethernet、None、Other）
     */
    fun getActiveNetworkType(): String {
        val connectivityManager = MyApplication.application
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork ?: return "None"
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return "None"

        // The order of checks matters: a network reporting both Wi-Fi and cellular transports is
        // reported as "WiFi".
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Mobile"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
            else -> "Other"
        }
    }

    /**
     * 策略一：遍历所有网络获取 IPv6
     * 遍历所有可用网络，检查每个网络的链接地址
     * @return [Ipv6Info] IPv6 信息对象
     */
    private fun getIpv6FromAllNetworks(): Ipv6Info {
        val connectivityManager = MyApplication.application
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        var globalIpv6: String? = null
        var linkLocalIpv6: String? = null

        try {
            val networks = connectivityManager.allNetworks
            // With no networks at all, an empty result is returned at once, and strategy two then
            // runs.
            if (networks.isEmpty()) {
                Timber.d("[IPv6-AllNetworks] 无可用网络")
                return Ipv6Info(null, null, "allNetworks")
            }

            for (i in networks.indices) {
                val network = networks[i]
                val linkProperties = connectivityManager.getLinkProperties(network) ?: continue
                // The capabilities are used only to label the log line, and null capabilities give
                // "Other".
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                val networkType = when {
                    capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> "WiFi"
                    capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> "Mobile"
                    capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true -> "Ethernet"
                    else -> "Other"
                }

                Timber.d("[IPv6-AllNetworks] 检查网络: $network, 类型: $networkType")

                for (addr in linkProperties.linkAddresses) {
                    val inetAddr = addr.address
                    if (inetAddr is Inet6Address && !inetAddr.isLoopbackAddress) {
                        val addressStr = formatIpv6Address(inetAddr)
                        val isFe80 = addressStr.startsWith("fe80")

                        Timber.d("[IPv6-AllNetworks] 发现地址: $addressStr (linkLocal=${inetAddr.isLinkLocalAddress})")

                        if (inetAddr.isLinkLocalAddress || isFe80) {
                            if (linkLocalIpv6 == null) {
                                linkLocalIpv6 = addressStr
                            }
                        } else {
                            // The first global address in allNetworks order wins, even when it
                            // does not belong to the active network.
                            if (globalIpv6 == null) {
                                globalIpv6 = addressStr
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "[IPv6-AllNetworks] 获取失败")
        }

        Timber.d("[IPv6-AllNetworks] global=$globalIpv6, linkLocal=$linkLocalIpv6")
        return Ipv6Info(globalIpv6, linkLocalIpv6, "allNetworks")
    }

    /**
     * 策略二：遍历所有网络接口获取 IPv6
     * 通过 NetworkInterface 遍历所有接口（包括 WiFi、移动数据等）
     * @return [Ipv6Info] IPv6 信息对象
     */
    private fun getIpv6FromAllNetworkInterfaces(): Ipv6Info {
        var globalIpv6: String? = null
        var linkLocalIpv6: String? = null

        try {
            val interfaces = NetworkInterface.getNetworkInterfaces() ?: return Ipv6Info(null, null, "networkInterface")

            for (networkInterface in interfaces) {
                val interfaceName = networkInterface.name
                // 检查所有活跃的网络接口（包括 wlan、rmnet、ccmni 等）
                if (!networkInterface.isUp) {
                    continue
                }

                Timber.d("[IPv6-NetworkInterface] 检查接口: $interfaceName")

                val addresses = networkInterface.inetAddresses ?: continue
                for (address in addresses) {
                    if (address is Inet6Address && !address.isLoopbackAddress) {
                        val addressStr = formatIpv6Address(address)
                        val isFe80 = addressStr.startsWith("fe80")

                        Timber.d("[IPv6-NetworkInterface] 发现地址: $addressStr on $interfaceName (linkLocal=${address.isLinkLocalAddress})")

                        if (address.isLinkLocalAddress || isFe80) {
                            if (linkLocalIpv6 == null) {
                                linkLocalIpv6 = addressStr
                            }
                        } else {
                            // The first global address in interface enumeration order is kept, and
                            // later ones are ignored.
                            if (globalIpv6 == null) {
                                globalIpv6 = addressStr
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Timber.e(e, "[IPv6-NetworkInterface] 获取失败")
        }

        Timber.d("[IPv6-NetworkInterface] global=$globalIpv6, linkLocal=$linkLocalIpv6")
        return Ipv6Info(globalIpv6, linkLocalIpv6, "networkInterface")
    }

    /**
     * 策略三：读取 /proc/net/if_inet6 文件获取 IPv6
     * 这是 Linux 内核暴露的 IPv6 地址信息文件
     * @return [Ipv6Info] IPv6 信息对象
     */
    private fun getIpv6FromProc(): Ipv6Info {
        var globalIpv6: String? = null
        var linkLocalIpv6: String? = null

        try {
            // use closes the reader even when parsing throws. A missing or unreadable file lands
            // in the catch, which logs at debug level and returns nulls.
            BufferedReader(FileReader("/proc/net/if_inet6")).use { reader ->
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    // Each line is split on runs of whitespace into fields, with the 32-hex-digit
                    // address first and the interface name sixth.
                    val parts = line?.trim()?.split("\\s+".toRegex())
                    // Lines with fewer than six fields are skipped instead of failing the whole
                    // read.
                    if (parts == null || parts.size < 6) continue

                    val addressHex = parts[0]
                    val interfaceName = parts[5]
                    // 获取标志位（如果有）
                    val flags = if (parts.size > 3) parts[3] else ""

                    // 跳过 lo 接口
                    if (interfaceName == "lo") continue

                    // 将 32 位十六进制 IPv6 地址转换为标准格式
                    val ipv6Addr = hexToIpv6(addressHex) ?: continue

                    // The value taken from parts[3] is only logged and plays no part in
                    // classification.
                    Timber.d("[IPv6-Proc] 接口: $interfaceName, 地址: $ipv6Addr, flags: $flags")

                    // 判断地址类型
                    val addressHexLower = addressHex.lowercase()
                    // Classification works on the raw hex. A "fe80" prefix means link-local, and a
                    // first digit of 2 or 3 (the 2000::/3 global unicast range) means global. For
                    // example, "20010db8…" counts as global, while addresses starting with "fd" or
                    // "ff" are ignored.
                    if (addressHexLower.startsWith("fe80")) {
                        // 链接本地地址
                        if (linkLocalIpv6 == null) {
                            linkLocalIpv6 = ipv6Addr
                        }
                    } else if (addressHexLower[0] == '2' || addressHexLower[0] == '3') {
                        // 全局地址 (2xxx 或 3xxx)
                        if (globalIpv6 == null) {
                            globalIpv6 = ipv6Addr
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Timber.d("[IPv6-Proc] 读取失败（可能无权限或文件不存在）: ${e.message}")
        }

        Timber.d("[IPv6-Proc] global=$globalIpv6, linkLocal=$linkLocalIpv6")
        return Ipv6Info(globalIpv6, linkLocalIpv6, "proc")
    }

    /**
     * 将 32 位十六进制 IPv6 地址转换为标准格式
     * @param hex 32 位十六进制字符串
     * @return 标准格式的 IPv6 地址，转换失败返回 null
     */
    private fun hexToIpv6(hex: String): String? {
        // Only the length is validated; the characters are not checked to be hex digits.
        if (hex.length != 32) return null

        return try {
            val parts = mutableListOf<String>()
            // Cuts the string into eight 4-character groups at offsets 0, 4, …, 28 to form the
            // uncompressed address.
            for (i in 0 until 32 step 4) {
                parts.add(hex.substring(i, i + 4))
            }
            val ipv6 = parts.joinToString(":")
            compressIpv6(ipv6)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 压缩 IPv6 地址
     * 找到最长连续 0 的位置并替换为 ::
     * 例如: 2001:0db8:8522:0000:0000:0000:0000:0001 -> 2001:db8:8522::1
     * @param ipv6 标准 IPv6 地址字符串（8组，用冒号分隔）
     * @return 压缩后的 IPv6 地址
     */
    private fun compressIpv6(ipv6: String): String {
        val parts = ipv6.split(":")
        if (parts.size != 8) return ipv6

        // 找到最长连续 0 的位置
        var maxZeroStart = -1
        var maxZeroLen = 0
        var currentZeroStart = -1
        var currentZeroLen = 0

        for (i in parts.indices) {
            // Only a literal "0000" counts as a zero group. That matches hexToIpv6, which always
            // produces 4-character groups.
            if (parts[i] == "0000") {
                if (currentZeroStart == -1) {
                    currentZeroStart = i
                    currentZeroLen = 1
                } else {
                    currentZeroLen++
                }
            } else {
                // The comparison is strict, so on a tie the earliest zero run wins. In
                // 0001:0000:0000:0002:0000:0000:0003:0004, the run at index 1 is compressed.
                if (currentZeroLen > maxZeroLen) {
                    maxZeroStart = currentZeroStart
                    maxZeroLen = currentZeroLen
                }
                currentZeroStart = -1
                currentZeroLen = 0
            }
        }

        // 检查结尾的连续 0
        if (currentZeroLen > maxZeroLen) {
            // A zero run that reaches the last group is never closed inside the loop, so it is
            // compared here.
            maxZeroStart = currentZeroStart
            maxZeroLen = currentZeroLen
        }

        // 只压缩长度 >= 2 的连续 0
        if (maxZeroLen < 2) {
            // 去掉前导零
            return parts.joinToString(":") { section ->
                var s = section
                // Leading zeros are stripped, but one character is always kept, so "0000" becomes
                // "0" and "0db8" becomes "db8".
                while (s.length > 1 && s[0] == '0') {
                    s = s.substring(1)
                }
                s
            }
        }

        // 构建压缩后的地址
        val beforePart = parts.subList(0, maxZeroStart).joinToString(":") { section ->
            var s = section
            while (s.length > 1 && s[0] == '0') {
                s = s.substring(1)
            }
            s
        }

        // Groups after the zero run, up to the eighth group. The text is empty when the run ends
        // the address.
        val afterPart = parts.subList(maxZeroStart + maxZeroLen, 8).joinToString(":") { section ->
            var s = section
            while (s.length > 1 && s[0] == '0') {
                s = s.substring(1)
            }
            s
        }

        return when {
            // Trace for 2001:0db8:8522:0000:0000:0000:0000:0001: the run starts at index 3 with
            // length 4, so before is "2001:db8:8522" and after is "1", giving "2001:db8:8522::1".
            // An all-zero address gives "::".
            beforePart.isEmpty() && afterPart.isEmpty() -> "::"
            beforePart.isEmpty() -> "::$afterPart"
            // For example, fe80:0000:…:0000 with the run starting at index 1 becomes "fe80::".
            afterPart.isEmpty() -> "$beforePart::"
            else -> "$beforePart::$afterPart"
        }
    }

    /**
     * 格式化 IPv6 地址
     * 移除地址中的作用域标识符（如 %wlan0）
     * @param address Inet6Address 对象
     * @return 格式化后的 IPv6 地址字符串
     */
    private fun formatIpv6Address(address: Inet6Address): String {
        // A null hostAddress yields "". That empty string is then neither link-local nor
        // fe80-prefixed, so callers treat it as a global entry.
        var ipv6 = address.hostAddress ?: return ""
        // 移除作用域标识符（如 %wlan0）
        val scopeIndex = ipv6.indexOf('%')
        // Strips a zone suffix, for example "fe80::1%wlan0" becomes "fe80::1". The bare text is
        // what the "fe80" prefix test and the duplicate checks compare.
        if (scopeIndex > 0) {
            ipv6 = ipv6.substring(0, scopeIndex)
        }
        return ipv6
    }
}
