/*
 * Holds a payment's status, result and memo strings, which parse fills in from a raw key-value
 * map.
 */
package com.solnevik.foundation.pay

import android.text.TextUtils

import androidx.annotation.Keep

@Keep
data class PayResult(
    var resultStatus: String,
    var result: String,
    var memo: String
){
    /**
     * Copies only these three keys and ignores any others; a key missing from the map leaves its
     * field unchanged.
     */
    fun parse(rawResult: Map<String, String>){
        for (key in rawResult.keys) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult[key]!!
            } else if (TextUtils.equals(key, "result")) {
                result =  rawResult[key]!!
            } else if (TextUtils.equals(key, "memo")) {
                memo =  rawResult[key]!!
            }
        }
    }
}
