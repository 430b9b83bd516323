/*
 * Holds integer character codes that the justifying text view compares with chars through toChar()
 * or code.
 */
package com.solnevik.emotionlog.view

object AsciiCodes {
    const val NUL = 0x0
    const val SPACE = 0x20
    const val NEWLINE = 0xA
    const val DOT = 0x2E
    const val COMMA = 0x2C
    const val APOSTROPHE = 0x27
    const val DOUBLE_QUOTE = 0x22
    const val DIGIT_0 = 0x30
    const val DIGIT_9 = 0x39
}
