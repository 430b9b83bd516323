/*
 * Language code strings that LocaleInfo compares, by exact equality, with the language of the
 * default locale.
 */
package com.solnevik.emotionlog.view

object LanguageCodes {
    const val EMPTY = ""
    const val ENGLISH = "en"
    const val ARABIC = "ar"
    const val SPANISH = "es"
    const val FRENCH = "fr"
    const val HINDI = "hi"
    const val NORWEGIAN = "nb"
    const val PORTUGUESE = "pt"
    const val THAI = "th"
    const val UZBEK = "uz"
    const val CHINESE = "zh"
    const val HEBREW = "iw"
    const val JAPANESE = "ja"
}
