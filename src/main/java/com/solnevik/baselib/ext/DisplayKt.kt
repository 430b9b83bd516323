/*
 * Context extensions that read display density, size, orientation and system bar heights. Density,
 * size and orientation come from this context's resources. The bar heights look up framework
 * dimension names through this context, then read the pixel size from Block.BASE.appContext.
 */
package com.solnevik.baselib.ext

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import app.Block

/**
 * 获取设备密度
 */
val Context.density: Float get() = resources.displayMetrics.density

/**
 * 获取设备scaledDensity
 */
val Context.scaledDensity: Float get() = resources.displayMetrics.scaledDensity

/**
 * 获取屏幕高度像素
 */
val Context.screenHeight: Int get() = resources.displayMetrics.heightPixels

/**
 * 获取屏幕宽度像素
 */
val Context.screenWidth: Int get() = resources.displayMetrics.widthPixels

/**
 * 获取状态栏高度
 */
val Context.statusBarHeight: Int
    get() {
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return Block.BASE.appContext.resources.getDimensionPixelSize(resourceId)
    }

/**
 * 获取导航栏高度
 */
val Context.navigationBarHeight: Int
    get() {
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // A resource id of 0 means no such framework dimension was found, and the height is then
        // reported as 0.
        return if (resourceId != 0) Block.BASE.appContext.resources.getDimensionPixelSize(resourceId) else 0
    }

/**
 * 获取屏幕高度像素
 */
fun Context.getWindowHeight(): Int {
    val windowManager =
        getSystemService(WindowManager::class.java)
    // From API 31 the current window's bounds are used; older versions fill a fresh DisplayMetrics
    // from the display's real metrics. A missing WindowManager gives 0 on the new path and an
    // unfilled DisplayMetrics on the old one.
    return if (Build.VERSION.SDK_INT > 30) {
        windowManager?.currentWindowMetrics?.bounds?.height() ?: 0
    } else {
        val dm = DisplayMetrics()
        windowManager?.defaultDisplay?.getRealMetrics(dm)
        dm.heightPixels
    }
}

/**
 * 判断是否是竖屏
 */
fun Context.isPortrait(): Boolean {
    return resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
}

/**
 * 判断是否是横屏
 */
fun Context.isLandscape(): Boolean {
    return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}
