/*
 * Resolves drawable resources through ContextCompat. The View variant uses the view's own context,
 * so theme attributes in the drawable follow that context.
 */
package com.solnevik.baselib.ext

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun Context.getDrawableCompat(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)

fun View.getViewDrawable(@DrawableRes id: Int): Drawable? {
    return context.getDrawableCompat(id)
}
