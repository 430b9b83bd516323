/*
 * Keeps one JSON string of a report body in a private shared-preferences file under a single key,
 * so a report saved at one stage can be read back later and cleared once handled. Clearing writes
 * an empty string instead of removing the key.
 */
package com.solnevik.updater.helpers

import android.content.Context
import com.google.gson.Gson
import com.solnevik.updater.beans.ReportBody

object UpdateInfoStore {

    private const val FILE_NAME = "yl_updater.xml"
    private const val KEY_UPDATE_INFO = "update_info"

    fun saveReportBody(context: Context, body: ReportBody) {
        val json = Gson().toJson(body)
        saveUpdateInfo(context, json)
    }

    fun saveUpdateInfo(context: Context, updateInfo: String) {
        context
            .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_UPDATE_INFO, updateInfo)
            .apply()
    }

    /**
     * Returns an empty string both when nothing was saved and after clearing, so callers must test
     * for empty, not just null.
     */
    fun getUpdateInfo(context: Context): String? {
        return context
            .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
            .getString(KEY_UPDATE_INFO, "")
    }

    fun clearUpdateInfo(context: Context) {
        context
            .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_UPDATE_INFO, "")
            .apply()
    }

}
