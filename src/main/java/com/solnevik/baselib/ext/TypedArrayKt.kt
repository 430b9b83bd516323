/*
 * TypedArray readers with defaults. The color default string is parsed before the lookup, so an
 * invalid one throws even when the attribute is set.
 */
package com.solnevik.baselib.ext

import android.content.res.TypedArray
import android.graphics.Color
import androidx.annotation.StyleableRes

fun TypedArray.getColorOrDefault(@StyleableRes index: Int, defValue: String): Int {
    return getColor(index, Color.parseColor(defValue))
}

fun TypedArray.getStringOrDefault(@StyleableRes index: Int, defValue: String): String {
    return getString(index) ?: defValue
}
