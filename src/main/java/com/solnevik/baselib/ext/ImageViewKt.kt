/*
 * Loads images into an ImageView through Glide from a resource id, a Uri, a File or a URL string.
 * Each request is built on Block.BASE.appContext rather than on the view, so its lifetime follows
 * that context. The variants differ only in the options they add: centerCrop, placeholder and
 * error drawables, or an ImageTransform given a corner radius and, for some, a border color and
 * width.
 */
package com.solnevik.baselib.ext

import android.net.Uri
import android.widget.ImageView
import app.Block
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.solnevik.baselib.pictureSelector.ImageTransform
import java.io.File

// ImageView扩展函数

/**
 * 从资源加载图片
 */
fun ImageView.loadResource(resId: Int) {
    // centerCrop fills the view and crops the overflow, whatever the view's own scale type is.
    Glide.with(Block.BASE.appContext)
        .load(resId)
        .centerCrop()
        .into(this)
}

/**
 * 从Uri加载图片
 */
fun ImageView.loadUri(imageUri: Uri) {
    Glide.with(Block.BASE.appContext)
        .load(imageUri)
        .centerCrop()
        .into(this)
}

/**
 * 从File加载图片
 */
fun ImageView.loadFile(imageFile: File) {
    Glide.with(Block.BASE.appContext)
        .load(imageFile)
        .centerCrop()
        .into(this)
}

/**
 * 从URL加载图片
 */
fun ImageView.loadUrl(url: String?) {
    // A null url fails the request, and Glide then shows whatever error or placeholder drawable is
    // set.
    Glide.with(Block.BASE.appContext)
        .load(url)
        .centerCrop()
        .into(this)
}

/**
 * 从URL加载图片（带占位图）
 */
fun ImageView.loadUrlWithPlaceholder(url: String?, placeHolderResId: Int) {
    Glide.with(Block.BASE.appContext)
        .load(url)
        .placeholder(placeHolderResId)
        .error(placeHolderResId)
        .centerCrop()
        .into(this)
}

/**
 * 从资源加载图片（先直接设置图片资源）
 */
fun ImageView.loadResourceFade(resId: Int) {
    // The resource shows at once. The Glide load that follows then puts the same image into the
    // view.
    setImageResource(resId)
    Glide.with(Block.BASE.appContext)
        .asDrawable()
        .load(resId)
        .into(this)
}

/**
 * 从资源加载图片
 */
fun ImageView.loadResourceDirect(resId: Int) {
    // Without centerCrop, Glide picks its transformation from the view's own scale type.
    Glide.with(Block.BASE.appContext)
        .load(resId)
        .into(this)
}

/**
 * 从Uri加载图片
 */
fun ImageView.loadUriDirect(imageUri: Uri) {
    Glide.with(Block.BASE.appContext)
        .load(imageUri)
        .into(this)
}

/**
 * 从File加载图片
 */
fun ImageView.loadFileDirect(imageFile: File) {
    Glide.with(Block.BASE.appContext)
        .load(imageFile)
        .into(this)
}

/**
 * 从URL加载图片
 */
fun ImageView.loadUrlDirect(url: String?) {
    Glide.with(Block.BASE.appContext)
        .load(url)
        .into(this)
}

/**
 * 从URL加载图片（带占位图）
 */
fun ImageView.loadUrlPlaceholder(url: String?, placeHolderResId: Int) {
    Glide.with(Block.BASE.appContext)
        .load(url)
        .placeholder(placeHolderResId)
        .into(this)
}

/**
 * 从资源加载图片（圆角）
 */
fun ImageView.loadResourceRounded(resId: Int, radius: Int) {
    Glide.with(Block.BASE.appContext)
        .load(resId)
        .apply(RequestOptions().transform(ImageTransform(Block.BASE.appContext, radius)))
        .into(this)
}

/**
 * 从URL加载图片（圆角）
 */
fun ImageView.loadUrlRounded(url: String?, radius: Int) {
    Glide.with(Block.BASE.appContext)
        .load(url)
        .apply(RequestOptions().transform(ImageTransform(Block.BASE.appContext, radius)))
        .into(this)
}

/**
 * 从URL加载图片（带边框）
 */
fun ImageView.loadUrlBordered(url: String?, radius: Int, borderColor: String, borderWidth: Int) {
    Glide.with(Block.BASE.appContext)
        .load(url)
        .apply(
            RequestOptions().transform(
                ImageTransform(
                    Block.BASE.appContext,
                    radius,
                    borderColor,
                    borderWidth
                )
            )
        )
        .into(this)
}

/**
 * 从URL加载图片（带边框和占位图）
 */
fun ImageView.loadUrlBorderedWithPlaceholder(
    url: String?,
    radius: Int,
    borderColor: String,
    borderWidth: Int,
    placeHolderResId: Int
) {
    Glide.with(Block.BASE.appContext)
        .load(url)
        .apply(
            RequestOptions().transform(
                ImageTransform(
                    Block.BASE.appContext,
                    radius,
                    borderColor,
                    borderWidth
                )
            )
        )
        .placeholder(placeHolderResId)
        .error(placeHolderResId)
        .into(this)
}
