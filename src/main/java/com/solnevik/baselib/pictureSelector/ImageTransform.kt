/*
 * Converts the dp inputs to pixels once, at construction. For each bitmap it centre-crops, rounds
 * the corners and, when a colour and a positive width are given, strokes a border on top. A key
 * built from the pixel values identifies the transformation to Glide's disk cache and to equals
 * and hashCode.
 */
package com.solnevik.baselib.pictureSelector

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Glide transformation: crops the image to the target's size and rounds its corners (radius in
 * dp), with an optional border (colour as "#RRGGBB", width in dp).
 */
class ImageTransform @JvmOverloads constructor(
    context: Context,
    radius: Int,
    private val borderColor: String? = null,
    borderWidth: Int = 0
) : BitmapTransformation() {
    private val density = context.resources.displayMetrics.density
    private val radiusPx = radius * density
    private val borderPx = borderWidth * density
    /**
     * Instances with the same pixel radius, colour and border width share cached results; any
     * difference gives a separate cache entry.
     */
    private val key = "ImageTransform($radiusPx,$borderColor,$borderPx)"

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        // toInt truncates. For example, 5 dp at density 2.75 is 13.75 px, so the corners are cut
        // with 13 px while the border below uses 13.75.
        val rounded = TransformationUtils.roundedCorners(pool, cropped, radiusPx.toInt())
        if (borderColor == null || borderPx <= 0f) return rounded
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = borderPx
            color = Color.parseColor(borderColor)
        }
        // A stroke is centred on its path, so insetting by half its width keeps the whole stroke
        // inside the bitmap. A 6 px border is inset by 3 px.
        val half = borderPx / 2
        val rect = RectF(half, half, rounded.width - half, rounded.height - half)
        Canvas(rounded).drawRoundRect(rect, radiusPx, radiusPx, paint)
        return rounded
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(key.toByteArray())
    }

    override fun equals(other: Any?) = other is ImageTransform && other.key == key

    override fun hashCode() = key.hashCode()
}
