/*
 * Answers locale questions by reading Locale.getDefault() again on every call, with no caching, so
 * results follow any change to the default. Each isX check compares the default language with one
 * LanguageCodes constant by plain string equality. The country is exposed but plays no part in
 * those checks.
 */
package com.solnevik.emotionlog.view

import java.util.Locale

object LocaleInfo {

    /**
     * This is the region part of the default locale, and an empty string when the locale has no
     * region.
     */
    val country2: String
        get() {
            return Locale.getDefault().country
        }

    val language2: String
        get() {
            return Locale.getDefault().language
        }

    fun isArabic(): Boolean {
        return language2 == LanguageCodes.ARABIC
    }

    fun isChinese(): Boolean {
        return language2 == LanguageCodes.CHINESE
    }

    fun isEnglish(): Boolean {
        return language2 == LanguageCodes.ENGLISH
    }

    fun isFrench(): Boolean {
        return language2 == LanguageCodes.FRENCH
    }

    fun isHebrew(): Boolean {
        return language2 == LanguageCodes.HEBREW
    }

    fun isHindi(): Boolean {
        return language2 == LanguageCodes.HINDI
    }

    fun isJapanese(): Boolean {
        return language2 == LanguageCodes.JAPANESE
    }

    fun isNorwegian(): Boolean {
        return language2 == LanguageCodes.NORWEGIAN
    }

    fun isPortuguese(): Boolean {
        return language2 == LanguageCodes.PORTUGUESE
    }

    fun isSpanish(): Boolean {
        return language2 == LanguageCodes.SPANISH
    }

    fun isThai(): Boolean {
        return language2 == LanguageCodes.THAI
    }

    fun isUzbek(): Boolean {
        return language2 == LanguageCodes.UZBEK
    }

}
