/*
 * One shared application context kept in the single BASE constant. appContext must be assigned
 * before it is first read, and displayMetrics reads through it on every access.
 */
package app

import android.content.Context
import android.util.DisplayMetrics

/**
 * The application context that the libraries read (baselib's dimension, display and image
 * helpers). The application sets BASE.appContext when it starts.
 */
enum class Block {
    BASE;

    lateinit var appContext: Context

    val displayMetrics: DisplayMetrics
        get() = appContext.resources.displayMetrics
}
