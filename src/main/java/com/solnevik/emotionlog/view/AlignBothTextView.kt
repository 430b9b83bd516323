/*
 * Draws a TextView's text itself, line by line, stretched so that each line except the last fills
 * the padded view width. It only does this when the text is a plain String and the justify flag is
 * on. readAttributes, called from every constructor, sets that flag from XML. onDraw takes line
 * breaks and baselines from the TextView's own layout, then picks one of three helpers by the
 * default locale's language: drawCjkJustified spreads the space over every character for Chinese,
 * Japanese and Thai, drawRtlJustified places words leftwards from the right edge for Arabic and
 * Hebrew, and drawWordJustified widens the spaces for every other language.
 */
package com.solnevik.emotionlog.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.text.StaticLayout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.solnevik.emotionlog.R

class AlignBothTextView : AppCompatTextView {

    /**
     * Defaults to true; when false, onDraw draws each layout line unchanged at the left padding.
     */
    private var justify = true

    /**
     * @param context This Context is used to load attributes from view's resource.
     */
    constructor(context: Context) : super(context) {
        readAttributes(context, null)
    }

    /**
     * First called when this view is inflated from XML layout.
     *
     * @param context This Context is used to load attributes from view's resource.
     * @param attrs   Read custom attributes from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        readAttributes(context, attrs)
    }


    /**
     * Evenly distribute characters on the line.
     */
    private fun drawCjkJustified(canvas: Canvas?, line: String, baseline: Float, lineWidth: Float) {
        if (line.isEmpty()) {
            return
        }

        var x = paddingLeft.toFloat()
        val length = line.length - 1
        // A line that ends in a newline, or that holds a single character, has nothing to spread,
        // so it is drawn as is at the left padding.
        if (line[length] == '\n' || length == 0) {
            canvas?.drawText(line, x, baseline, paint)
        } else {
            // The leftover width is split into length gaps, one between each pair of characters;
            // e.g. width 300, padding 10 per side, lineWidth 250 and 4 characters give 30 / 3 = 10
            // per gap.
            val gap = (measuredWidth - lineWidth - paddingLeft - paddingRight) / length

            for (i in line.indices) {
                val c = line[i].toString()
                val cur = StaticLayout.getDesiredWidth(c, paint)
                canvas?.drawText(c, x, baseline, paint)
                x += cur + gap
            }
        }
    }

    /**
     * Losed word, from right to left.
     */
    private fun drawRtlJustified(canvas: Canvas?, line: String, baseline: Float, lineWidth: Float) {
        if (line.isEmpty()) {
            return
        }

        // Placement starts at the right content edge and moves left: each word is drawn with its
        // right edge at x, then the character that ended it is drawn just to its left.
        var x = measuredWidth.toFloat() - paddingRight
        val length = line.length - 1
        // The extra width is divided over every space in the line, a trailing one included.
        val spaces = countSpaces(line)
        val spaceWidth =
            (measuredWidth - lineWidth - paddingLeft - paddingRight) / spaces
        var i = 0
        while (i < line.length) {
            var curr = ""
            // Collects a word from i up to the next break character; in "pi 3.14 ok" the period
            // has digits on both sides and is not next to an edge, so "3.14" stays one word.
            while (true) {
                // a period between two digits stays part of the word
                if (isBreakChar(line[i]) && (!isPeriod(line[i]) || (i + 1) >= length || (i - 1) < 0 ||
                            !isDigit(line[i + 1]) || !isDigit(line[i - 1]))
                ) {
                    break
                }
                // The last character never joins curr; it is drawn on its own after the word, and
                // the outer loop then ends.
                if (i >= line.length - 1) {
                    break
                }

                curr += line[i]
                i++
            }
            x -= StaticLayout.getDesiredWidth(curr, paint)
            canvas?.drawText(curr, x, baseline, paint)
            if (isBreakChar(line[i])) {
                val cur = StaticLayout.getDesiredWidth(line[i].toString(), paint)
                // Only spaces get the extra width, and only on lines that neither end in a newline
                // nor hold one character.
                if (line[i] == AsciiCodes.SPACE.toChar() && (line[length] != AsciiCodes.NEWLINE.toChar() && length != 0)) {
                    x = x - cur - spaceWidth
                } else {
                    x -= cur
                }
            } else {
                x -= StaticLayout.getDesiredWidth(line[i].toString(), paint)
            }

            canvas?.drawText(line[i].toString(), x, baseline, paint)
            i++
        }
    }

    /**
     * Losed word.
     */
    private fun drawWordJustified(canvas: Canvas?, line: String, baseline: Float, lineWidth: Float) {
        if (line.isEmpty()) {
            return
        }

        val length = line.length - 1
        // Paragraph-ending lines and one-character lines keep natural spacing and sit at the left
        // padding.
        if (line[length] == AsciiCodes.NEWLINE.toChar() || length == 0) {
            canvas?.drawText(line, paddingLeft.toFloat(), baseline, paint)
        } else {
            var text: String = line
            var x = paddingLeft.toFloat()
            var spaces = countSpaces(text)
            // A trailing space is removed from both the text and the count, so all the extra width
            // falls between words.
            if (line[length] == AsciiCodes.SPACE.toChar()) {
                spaces--
                text = text.substring(0, text.length - 1)
            }
            // Example: width 300, padding 10 per side and lineWidth 240 leave 40; "ab cd ef "
            // keeps two spaces after trimming, so each space grows by 20.
            val spaceWidth = (measuredWidth - lineWidth - paddingLeft - paddingRight) / spaces

            var i = 0
            while (i < text.length) {
                var curr = ""
                // Each pass takes one word plus the space after it, or runs on to the last
                // character, which the next line then appends.
                while (text[i] != AsciiCodes.SPACE.toChar() && i < text.length - 1) {
                    curr += text[i]
                    i++
                }

                curr += text[i]
                var cur = StaticLayout.getDesiredWidth(curr, paint)
                // Only chunks ending in a space are widened, so the last word ends flush at the
                // right content edge.
                if (text[i] == AsciiCodes.SPACE.toChar()) {
                    cur += spaceWidth
                }

                canvas?.drawText(curr, x, baseline, paint)
                x += cur
                i++
            }
        }
    }


    private fun isPeriod(c: Char): Boolean {
        return c == AsciiCodes.DOT.toChar()
    }

    /**
     * Only ASCII 0 to 9 count; digits from other scripts do not.
     */
    private fun isDigit(c: Char): Boolean {
        return c.code in AsciiCodes.DIGIT_0..AsciiCodes.DIGIT_9
    }

    /**
     * These five characters end a word in the right-to-left pass; the period is the only one that
     * can be excused, when it sits between digits.
     */
    private fun isBreakChar(c: Char): Boolean {
        return c == AsciiCodes.SPACE.toChar() ||
                c == AsciiCodes.DOUBLE_QUOTE.toChar() ||
                c == AsciiCodes.APOSTROPHE.toChar() ||
                c == AsciiCodes.COMMA.toChar() ||
                c == AsciiCodes.DOT.toChar()
    }

    /**
     * Counts only the ASCII space, not tabs or other whitespace.
     */
    private fun countSpaces(line: String): Int {
        var count = 0

        for (c in line) {
            if (c == AsciiCodes.SPACE.toChar()) {
                count++
            }
        }

        return count
    }

    /**
     * Called from every constructor, with null attrs from the one-argument form; the TypedArray is
     * recycled at once, so any new attribute must be read before that call.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val array: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.AlignBothTextView)
        // When the attribute is missing, justification stays on.
        justify = array.getBoolean(R.styleable.AlignBothTextView_justify, true)
        array.recycle()
    }

    /**
     * Decided from the default locale's language, not from the text or the view's layout
     * direction.
     */
    private fun isRtlLanguage(): Boolean {
        return LocaleInfo.isArabic() || LocaleInfo.isHebrew()
    }

    /**
     * Thai is in this group, so Thai lines are spread character by character; onDraw tests this
     * group before the right-to-left one.
     */
    private fun isCjkLanguage(): Boolean {
        return LocaleInfo.isChinese() || LocaleInfo.isJapanese() || LocaleInfo.isThai()
    }

    override fun onDraw(canvas: Canvas) {
        // Spanned or other non-String text is left to the normal TextView drawing.
        if (text !is String) {
            super.onDraw(canvas)
            return
        }
        // This path never calls super.onDraw, so the color for the current drawable state has to
        // be put on the paint here.
        paint.color = currentTextColor
        val linesCount = layout.lineCount
        for (i in 0 until linesCount) {
            var line: String?
            // The layout's baselines start at its top; the view draws it below the top padding
            // and the gravity's vertical offset.
            val lineBaseline = layout.getLineBaseline(i).toFloat() + totalPaddingTop
            // These are character offsets of line i within text; the end offset includes any
            // trailing space or newline, which the helpers test for.
            val beginX = layout.getLineStart(i)
            val endX = layout.getLineEnd(i)
            if (justify) {
                // The final line is drawn unjustified from its start to the end of text, and the
                // return ends drawing.
                if (i == layout.lineCount - 1) {
                    canvas.drawText(
                        text.subSequence(beginX, text.length).toString(),
                        paddingLeft.toFloat(),
                        lineBaseline,
                        paint
                    )
                    return
                }

                line = text.subSequence(beginX, endX).toString()
                // This is the natural width of the line's characters; the helpers spread whatever
                // is left of the padded view width.
                val lineWidth = StaticLayout.getDesiredWidth(text, beginX, endX, paint)
                // The choice depends on the locale, so the same text draws differently under
                // another default language.
                when {
                    isCjkLanguage() -> {
                        drawCjkJustified(canvas, line, lineBaseline, lineWidth)
                    }
                    isRtlLanguage() -> {
                        drawRtlJustified(canvas, line, lineBaseline, lineWidth)
                    }
                    else -> {
                        drawWordJustified(canvas, line, lineBaseline, lineWidth)
                    }
                }
            } else {
                line = text.subSequence(beginX, endX).toString()
                canvas.drawText(line, paddingLeft.toFloat(), lineBaseline, paint)
            }
        }
    }
}
