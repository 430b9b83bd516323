/*
 * Maps the stored language codes to a Locale and applies it to a Context. On API 24 and later it
 * can return a new configuration context; otherwise it updates the resources' configuration in
 * place. The chosen code is saved through SPUtils under the key LANGUAGE, which isArb reads with
 * "ar" as its default. Applying a locale and saving the code are separate calls.
 */
package com.solnevik.baselib.utils

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import com.blankj.utilcode.util.SPUtils
import java.util.Locale

/**
 * 切换app的语言
 */
object LanguageUtil {

    const val LANGUAGE = "LANGUAGE"
    const val LANGUAGE_DEFAULT = "ar"

    enum class LanguageType(private val language: String?) {
        CHINESE("ch"),
        ENGLISH("en"),
        ARB("ar");

        fun getLanguage(): String {
            return this.language ?: ""
        }
    }

    /**
     * Any code other than the three enum values, including an empty one, falls back to
     * Locale.ENGLISH.
     */
    private fun getLocaleByLanguage(language: String): Locale {
        var locale: Locale = Locale.ENGLISH
        when (language) {
            LanguageType.CHINESE.getLanguage() -> {
                locale = Locale.SIMPLIFIED_CHINESE
            }

            LanguageType.ENGLISH.getLanguage() -> {
                locale = Locale.ENGLISH
            }

            LanguageType.ARB.getLanguage() -> {
                locale = Locale.forLanguageTag(language)
            }
        }
        return locale
    }

    @TargetApi(Build.VERSION_CODES.N)
    private fun updateResources(context: Context, language: String): Context {
        val resources = context.resources
        val locale = getLocaleByLanguage(language)
        val configuration = resources.configuration
        configuration.setLocale(locale)
        configuration.setLocales(LocaleList(locale))
        // The locale reaches only the returned Context, so the caller has to use this return
        // value.
        return context.createConfigurationContext(configuration)
    }


    /**
     * Below API 24 the context is returned unchanged and the language argument is ignored.
     */
    fun attachBaseContext(context: Context, language: String): Context? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            updateResources(context, language)
        } else context
    }

    /**
     * Updates the existing Resources of context without saving the code. An empty code leaves
     * everything unchanged.
     */
    fun changeAppLanguage(context: Context, newLanguage: String) {
        if (TextUtils.isEmpty(newLanguage)) {
            return
        }
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(getLocaleByLanguage(newLanguage))
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }


    /**
     * 判断当前使用的语言是否是阿拉伯语
     */
    fun isArb() =
        SPUtils.getInstance().getString(LANGUAGE, LANGUAGE_DEFAULT) == LanguageType.ARB.getLanguage()

    /**
     * Returns the constant default, not the value saved by putLanguageString.
     */
    fun getLanguageString() = LANGUAGE_DEFAULT


    fun putLanguageString(language: String) {
        SPUtils.getInstance().put(LANGUAGE, language)
    }

}
