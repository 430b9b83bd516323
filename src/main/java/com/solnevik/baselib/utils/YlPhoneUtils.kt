/*
 * Reports the device manufacturer in lower case and checks it against a few brand substrings.
 */
package com.solnevik.baselib.utils

import android.os.Build
import java.util.Locale

object YlPhoneUtils {


    val phoneBrand: String
        get() {
            // A null or empty manufacturer becomes "unknown", so phoneBrand is never empty.
            // Lowercasing uses the default locale.
            var manufacturers = Build.MANUFACTURER
            if (manufacturers != null && manufacturers.isNotEmpty()) {
                manufacturers = manufacturers.lowercase(Locale.getDefault())
            } else {
                manufacturers = "unknown"
            }
            return manufacturers
        }

    /**
     * Returns true at the first of the four substrings found in phoneBrand, each matched
     * case-sensitively.
     */
    fun isHuaWei(): Boolean {
        val brand = phoneBrand
        if (brand.contains("HUAWEI", false)) {
            return true
        }
        if (brand.contains("OCE", false)) {
            return true
        }
        if (brand.contains("huawei", false)) {
            return true
        }
        return brand.contains("honor", false)

    }
}
