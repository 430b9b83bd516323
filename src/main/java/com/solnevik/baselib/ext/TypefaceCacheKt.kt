/*
 * Loads typefaces from assets/fonts by name. getFontMap scans the folder once into a map from name
 * to file. getTypeface first checks an LruCache of six entries and otherwise calls loadTypeface.
 * Any failure yields Typeface.DEFAULT, which is not cached, so a missing font is tried again on
 * every call.
 */
package com.solnevik.baselib.ext

import android.content.Context
import android.graphics.Typeface
import android.util.LruCache

/**
 * 字体缓存,最多缓存六个字体数据
 */
private val typefaceCache = LruCache<String, Typeface>(6)

private val fontNames = mutableMapOf<String, String>()
private val fontExtensions = arrayListOf(
    "ttf",
    "ttc",
    "otf"
)

/**
 * 读取assets/fonts下的字体文件,以去掉后缀的文件名为键
 */
fun Context.getFontMap(): Map<String, String> {
    // After the first call the map always holds the "default" entry, so the assets are scanned
    // only once.
    if (fontNames.isNotEmpty()) return fontNames
    val fontFileList: Array<out String>? = assets.list("fonts")
    if (fontFileList != null) {
        fontFileList.filter { fontFile ->
            val extension = fontFile.substringAfterLast(".")
            // Matching is case-sensitive on the text after the last dot, so "Font.TTF" is skipped.
            fontExtensions.contains(extension)
        }.forEach { fontFile ->
            val fontName = fontFile.substringBeforeLast(".")
            fontNames[fontName] = fontFile
        }
    }
    // This entry is added after the scan, so it replaces any font file named default.
    fontNames["default"] = "SourceHanSerifCN-Medium.otf"

    return fontNames
}

/**
 *  根据字体名获取字体,优先从缓存中读取
 */
fun Context.getTypeface(name: String): Typeface {
    val typeface = typefaceCache[name]
    return typeface ?: loadTypeface(this, name)
}


/**
 * 获取字体,失败时返回默认字体
 */
private fun loadTypeface(context: Context, fontName: String): Typeface {
    return kotlin.runCatching {
        // An unknown name gives a null path, so "fonts/null" is not found and the catch returns
        // the default typeface.
        val path = context.getFontMap()[fontName]
        val typeface = Typeface.createFromAsset(context.assets, "fonts/$path")
        typeface ?: throw RuntimeException("加载字体" + fontName + "失败,没有找到相关文件")
        typefaceCache.put(fontName, typeface)
        typeface
    }.getOrElse {
        Typeface.DEFAULT
    }
}
