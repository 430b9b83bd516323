package com.solnevik.updater.helpers

import android.util.Log

import com.solnevik.updater.SolneVikUpdater

/**
 * @Describe 封装Log，用于发版判断
 */
object UpdaterLog {
    private const val TAG = "SolneVikUnifyUpdater"

    /**
     * logd
     */
    fun logDebug(text: String) {
        // Logging is silent unless SolneVikUpdater.enabled is true.
        if (!SolneVikUpdater.enabled) return
        Log.d(TAG, text)
    }


    /**
     * loge
     */
    fun logError(text: String) {
        if (!SolneVikUpdater.enabled) return
        Log.e(TAG, text)
    }
}
