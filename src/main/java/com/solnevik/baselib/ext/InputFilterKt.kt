/*
 * Sets input filters on an EditText: a cap on character weight, an integer range check, and digits
 * only with a length limit. Each function assigns a new filters array, which replaces every filter
 * the field had, including a maxLength set in layout XML. A filter that returns "" drops the whole
 * inserted text, and one that returns null accepts it unchanged.
 */
package com.solnevik.baselib.ext

import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText
import java.util.regex.Pattern

/**
 * 限制输入字符权重,汉字及其他字符计2,字母和数字计1
 */
fun EditText.setMaxCharWeight(maxWeight: Int = 16) {
    filters = arrayOf(object : InputFilter {
        private fun countChinese(str: String): Int {
            val pattern = Pattern.compile("[\\u4e00-\\u9fa5]") //匹配中文汉字的正则
            val matcher = pattern.matcher(str)
            var num = 0
            while (matcher.find()) {
                num++
            }
            return num
        }

        private fun countAlphanumeric(str: String): Int {
            val pattern = Pattern.compile("[a-zA-Z0-9]")
            val matcher = pattern.matcher(str)
            var num = 0
            while (matcher.find()) {
                num++
            }
            return num
        }

        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Weight is counted over all of dest followed by the inserted slice.
            var input = "${dest}${
                source.toString()
                    .substring(start, end)
            }"
            val chineseCount = countChinese(input)
            val alnum = countAlphanumeric(input)
            val other = input.length - chineseCount - alnum

            // Chinese and other characters both weigh 2, so the total is 2 × length − alnum. With
            // maxWeight 16, seven Chinese characters plus "ab" weigh 16 and pass; one more letter
            // makes 17 and the insertion is dropped.
            return if ((chineseCount * 2 + alnum + other * 2) > maxWeight) "" else null
        }

    })
}

/**
 * 限制输入的数字范围
 */
fun EditText.setNumberRange(minRange: Int = 0, range: Int) {
    filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
        // The text as it will be: the inserted slice replaces dest's dstart..dend.
        val input = "$dest"
            .replaceRange(dstart, dend, source.subSequence(start, end))
        // An empty result, such as the text left after deleting everything, is always accepted.
        if (input.isNotEmpty()) {
            // Non-digit text, or a value beyond the Int range, is rejected.
            val inputValue = input.toIntOrNull() ?: return@InputFilter ""
            // A value below the minimum is kept while it has fewer digits than the minimum, so
            // typing can still reach the range (10 to 99 accepts a first "1").
            if ((inputValue < minRange && input.length >= "$minRange".length) || inputValue > range) {
                return@InputFilter ""
            }
        }
        return@InputFilter null
    })
}

/**
 * 只允许输入数字并限制最大长度,已输入内容以0结尾时不再接受输入
 */
fun EditText.setDigitsMaxLength(maxLength: Int) {
    filters = arrayOf(
        InputFilter { source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int ->
            for (i in start until end) {
                if (!Character.isDigit(source[i])) {
                    return@InputFilter ""
                }
                // This check runs inside the loop, so deletions (an empty source) still pass. Once
                // the text ends in 0, insertions anywhere in the text are refused.
                if (dest.isNotEmpty() && dest.last() == '0') {
                    return@InputFilter ""
                }
            }
            null
        },
        InputFilter.LengthFilter(maxLength)
    )
}
