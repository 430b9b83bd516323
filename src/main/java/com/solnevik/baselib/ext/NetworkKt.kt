/*
 * Connectivity helpers built on ConnectivityManager, TelephonyManager, WifiManager and
 * NetworkInterface. getNetworkType sorts the active network by transport into the NET_* codes and
 * passes cellular networks to getCellularGeneration to pick a generation. The other checks read
 * the same active network's capabilities or the Wi-Fi state. The IP helpers either walk every
 * interface address or format the Wi-Fi connection's integer address. A missing service or
 * capabilities object yields NET_NONE, NET_UNKNOWN, false or an empty string rather than an
 * exception.
 */
package com.solnevik.baselib.ext

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import androidx.annotation.RequiresPermission
import androidx.core.content.ContextCompat
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.NetworkInterface
import java.net.SocketException

/**
 * 网络类型常量：未连接
 */
const val NET_NONE = -2

/**
 * 网络类型常量：未知
 */
const val NET_UNKNOWN = -1

/**
 * 网络类型常量：以太网
 */
const val NET_ETHERNET = 0

/**
 * 网络类型常量：WiFi
 */
const val NET_WIFI = 1

/**
 * 网络类型常量：2G
 */
const val NET_2G = 2

/**
 * 网络类型常量：3G
 */
const val NET_3G = 3

/**
 * 网络类型常量：4G
 */
const val NET_4G = 4

/**
 * 网络类型常量：5G
 */
const val NET_5G = 5

/**
 * 获取网络类型
 */
@RequiresPermission(
    allOf = [
        Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.READ_PHONE_STATE
    ]
)
fun Context.getNetworkType(): Int {
    val connectivityManager = getSystemService(ConnectivityManager::class.java)
    val network = connectivityManager?.activeNetwork
    
    val capabilities = connectivityManager?.getNetworkCapabilities(network)
    
    // A missing ConnectivityManager, no active network, or no capabilities for it all end here as
    // NET_NONE.
    if (capabilities == null) return NET_NONE
    
    // The checks run in order, so a network that reports both Wi-Fi and cellular transport counts
    // as NET_WIFI. Any other transport falls through to NET_NONE.
    return when {
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NET_WIFI
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NET_ETHERNET
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> getCellularGeneration()
        else -> NET_NONE
    }
}

@RequiresPermission(Manifest.permission.READ_PHONE_STATE)
private fun Context.getCellularGeneration(): Int {
    // The network is connected but its generation can't be read, so the result is NET_UNKNOWN
    // rather than NET_NONE.
    val telephonyManager = getSystemService(TelephonyManager::class.java) ?: return NET_UNKNOWN
    
    // dataNetworkType is available from API 24; older versions read the deprecated networkType
    // instead.
    val networkType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        telephonyManager.dataNetworkType
    } else {
        @Suppress("DEPRECATION")
        telephonyManager.networkType
    }
    
    // The literal is matched by the constant name noted beside it; any type not listed here
    // maps to NET_UNKNOWN.
    return when (networkType) {
        // 5G networks
        TelephonyManager.NETWORK_TYPE_NR -> NET_5G
        
        // 4G networks
        19 /* NETWORK_TYPE_LTE_CA */,
        TelephonyManager.NETWORK_TYPE_LTE -> NET_4G
        
        // 3G networks
        TelephonyManager.NETWORK_TYPE_HSDPA,
        TelephonyManager.NETWORK_TYPE_HSPA,
        TelephonyManager.NETWORK_TYPE_HSPAP,
        TelephonyManager.NETWORK_TYPE_UMTS,
        TelephonyManager.NETWORK_TYPE_EHRPD,
        TelephonyManager.NETWORK_TYPE_HSUPA,
        TelephonyManager.NETWORK_TYPE_EVDO_0,
        TelephonyManager.NETWORK_TYPE_EVDO_A,
        TelephonyManager.NETWORK_TYPE_EVDO_B -> NET_3G
        
        // 2G networks
        TelephonyManager.NETWORK_TYPE_GPRS,
        TelephonyManager.NETWORK_TYPE_EDGE,
        TelephonyManager.NETWORK_TYPE_CDMA,
        TelephonyManager.NETWORK_TYPE_1xRTT,
        TelephonyManager.NETWORK_TYPE_IDEN -> NET_2G
        
        else -> NET_UNKNOWN
    }
}

/**
 * 获取设备IP地址
 */
@RequiresPermission(Manifest.permission.INTERNET)
@Throws(SocketException::class)
fun Context.getIpAddress(ipv6: Boolean = false): String {
    // Returns the first non-loopback address of the requested family, in enumeration order. For
    // IPv6, an unscoped address is returned as is, one whose scope after '%' contains wlan0 is
    // returned without the suffix, and other scoped ones are skipped. IPv4 addresses are ignored
    // when ipv6 is true, and the reverse. If nothing matches, the result is empty.
    NetworkInterface.getNetworkInterfaces().asSequence().forEach { intf ->
        intf.inetAddresses.asSequence().forEach { addr ->
            if (!addr.isLoopbackAddress) {
                val sAddr = addr.hostAddress ?: return@forEach
                if (ipv6 && addr is Inet6Address) {
                    val idx = sAddr.indexOf('%')
                    return if (idx < 0) sAddr else 
                        if (sAddr.split("%")[1].contains("wlan0")) sAddr.substringBefore("%") 
                        else return@forEach
                }
                if (!ipv6 && addr is Inet4Address) {
                    return sAddr
                }
            }
        }
    }
    return ""
}

/**
 * 检查网络是否可用
 */
@RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
fun Context.isInternetAvailable(): Boolean {
    // VALIDATED is set only after the system has confirmed internet access on the active network,
    // so a joined network without a working connection reports false.
    val connectivityManager = ContextCompat.getSystemService(this, ConnectivityManager::class.java) ?: return false

    val network = connectivityManager.activeNetwork
    val capabilities = connectivityManager.getNetworkCapabilities(network)

    return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
}

/**
 * 检查是否有移动网络连接
 */
@RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
fun Context.isCellularConnected(): Boolean {
    val connectivityManager = getSystemService(ConnectivityManager::class.java) ?: return false

    val network = connectivityManager.activeNetwork
    val capabilities = connectivityManager.getNetworkCapabilities(network)

    // Only the active default network is checked, so a cellular link kept up in the background
    // while Wi-Fi is the default reports false.
    return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
}

/**
 * 检查是否有WiFi连接
 */
@RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
fun Context.isWifiConnected(): Boolean {
    val connectivityManager = getSystemService(ConnectivityManager::class.java) ?: return false

    val network = connectivityManager.activeNetwork

    val capabilities = connectivityManager.getNetworkCapabilities(network)
    return capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
}

/**
 * 检查WiFi是否启用
 */
@RequiresPermission(Manifest.permission.ACCESS_WIFI_STATE)
fun Context.isWifiEnabled(): Boolean {
    val wifiManager = getSystemService(WifiManager::class.java) ?: return false
    // Reports whether the Wi-Fi radio is on, whether or not any network is joined.
    return wifiManager.isWifiEnabled
}

/**
 * 获取WiFi IP地址
 */
@RequiresPermission(Manifest.permission.ACCESS_WIFI_STATE)
fun Context.getWifiIpAddress(): String {
    val wifiManager = getSystemService(WifiManager::class.java) ?: return ""

    val info = wifiManager.connectionInfo ?: return ""


    val ipInt = info.ipAddress
    // ipAddress holds the first octet in its lowest byte, so octets are masked out from the low
    // end upward; for example, 0x0100A8C0 gives 192.168.0.1. Masking after each arithmetic shr
    // drops the copied sign bits, so octets above 127 still print correctly.
    return "${ipInt and 0xff}.${ipInt shr 8 and 0xff}.${ipInt shr 16 and 0xff}.${ipInt shr 24 and 0xff}"
}
