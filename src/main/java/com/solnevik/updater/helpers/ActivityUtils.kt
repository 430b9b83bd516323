/*
 * Extensions to resolve the Activity behind a Context and to build a SolneVikUpdater from an
 * AppCompatActivity.
 */
package com.solnevik.updater.helpers

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

import androidx.appcompat.app.AppCompatActivity

import com.solnevik.updater.SolneVikUpdater

fun Context.findActivity(): Activity? {
    if (this is Activity) {
        return this
    }
    var context: Context = this
    // Walks baseContext through nested wrappers and yields null if the chain ends without an
    // Activity.
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

fun AppCompatActivity.createUpdater(): SolneVikUpdater = SolneVikUpdater(this)
