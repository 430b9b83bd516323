/*
 * Maps the five mood levels (integers 1 to 5, from most upset to happiest) to the icons, labels,
 * background colors and PAG animation asset paths shown for each mood. Every lookup is a when over
 * the same constants, so a new level needs a branch in each function. Values outside 1 to 5 get a
 * fallback chosen per function instead of an error.
 */
package com.solnevik.emotionlog.store

import com.solnevik.emotionlog.R

object MoodResources {

    val VERY_ANGRY = 1 // 非常难过
    val ANGRY = 2       // 有点难过
    val NEUTRAL = 3    // 平和
    val HAPPY = 4       // 有点开心
    val VERY_HAPPY = 5 // 非常开心

    /**
     * Any unknown level, such as 0 or 6, falls back to the neutral icon.
     */
    fun getMoodIconRes(mood: Int): Int = when (mood) {
        VERY_ANGRY -> R.drawable.ic_mood_very_angry
        ANGRY -> R.drawable.ic_mood_angry
        NEUTRAL -> R.drawable.ic_mood_neutral
        HAPPY -> R.drawable.ic_mood_happy
        VERY_HAPPY -> R.drawable.ic_mood_very_happy
        else -> R.drawable.ic_mood_neutral
    }

    /**
     * Unknown levels give an empty string, unlike the icon lookups, which fall back to neutral.
     */
    fun getMoodText(mood: Int): String = when (mood) {
        VERY_ANGRY -> "非常难过"
        ANGRY -> "有点难过"
        NEUTRAL -> "平和"
        HAPPY -> "有点开心"
        VERY_HAPPY -> "非常开心"
        else -> ""
    }

    /**
     * 获取心情对应的颜色
     * @param mood 心情等级
     * @return hex 颜色，带透明通道的 FF + hex
     */
    fun getBackgroundColor(mood: Int): String = when (mood) {
        VERY_ANGRY -> "#FFFFB8AE"
        ANGRY -> "#FFFFDBD6"
        NEUTRAL -> "#FFFFF3B7"
        HAPPY -> "#FFDDFFC1"
        VERY_HAPPY -> "#FFBAFFCD"
        else -> "#FFFFF3B7"
    }


    /**
     * Uses the same neutral fallback as getMoodIconRes.
     */
    fun getRecallIpIconRes(mood: Int): Int = when (mood) {
        VERY_ANGRY -> R.drawable.ic_recall_ip_very_angry
        ANGRY -> R.drawable.ic_recall_ip_angry
        NEUTRAL -> R.drawable.ic_recall_ip_neutral
        HAPPY -> R.drawable.ic_recall_ip_happy
        VERY_HAPPY -> R.drawable.ic_recall_ip_very_happy
        else -> R.drawable.ic_recall_ip_neutral
    }

    /**
     * Unknown levels get the plain bottom icon, which has no mood suffix and is different from the
     * neutral variant.
     */
    fun getBottomIconRes(mood: Int): Int = when (mood) {
        VERY_ANGRY -> R.drawable.ic_add_record_bottom_very_angry
        ANGRY -> R.drawable.ic_add_record_bottom_angry
        NEUTRAL -> R.drawable.ic_add_record_bottom_neutral
        HAPPY -> R.drawable.ic_add_record_bottom_happy
        VERY_HAPPY -> R.drawable.ic_add_record_bottom_very_happy
        else -> R.drawable.ic_add_record_bottom
    }

    /**
     * Returns null for unknown levels, so callers must handle a missing animation; for example,
     * mood 4 gives pag/happy_add_next.pag.
     */
    fun getAddNextPagPath(mood: Int): String? = when (mood) {
        VERY_HAPPY -> "pag/very_happy_add_next.pag"
        HAPPY -> "pag/happy_add_next.pag"
        NEUTRAL -> "pag/neutral_add_next.pag"
        ANGRY -> "pag/angry_add_next.pag"
        VERY_ANGRY -> "pag/very_angry_add_next.pag"
        else -> null
    }

    /**
     * Uses the same file names as getBmpFileName but under pag/, and gives null rather than a
     * default.
     */
    fun getBmpPagPath(mood: Int): String? = when (mood) {
        VERY_HAPPY -> "pag/very_happy_bmp.pag"
        HAPPY -> "pag/happy_bmp.pag"
        NEUTRAL -> "pag/neutral_bmp.pag"
        ANGRY -> "pag/angry_bmp.pag"
        VERY_ANGRY -> "pag/very_angry_bmp.pag"
        else -> null
    }

    fun getSelectorPagPath(mood: Int): String? = when (mood) {
        VERY_HAPPY -> "pag/mood_very_happy_selector.pag"
        HAPPY -> "pag/mood_happy_selector.pag"
        NEUTRAL -> "pag/mood_neutral_selector.pag"
        ANGRY -> "pag/mood_angry_selector.pag"
        VERY_ANGRY -> "pag/mood_very_angry_selector.pag"
        else -> null
    }

    /**
     * ANGRY has no branch of its own: level 2 reaches the else, as does any unknown level, so both
     * give angry_bmp.pag.
     */
    fun getBmpFileName(mood: Int): String = when (mood) {
        VERY_HAPPY -> "very_happy_bmp.pag"
        HAPPY -> "happy_bmp.pag"
        NEUTRAL -> "neutral_bmp.pag"
        VERY_ANGRY -> "very_angry_bmp.pag"
        else -> "angry_bmp.pag"
    }

    /**
     * very_angry(非常难过)、angry(有点难过)、neutral(平和)、happy(有点开心)、very_happy(非常开心)
     * 各对应一个瓶子图标，其余情况（包括 null）为空瓶子
     */
    fun getBottleIconRes(mood: Int?): Int {
        // A null mood matches no constant and falls through to the empty bottle.
        return when (mood) {
            VERY_ANGRY -> R.drawable.bottle_very_angry_icon
            ANGRY -> R.drawable.bottle_angry_icon
            NEUTRAL -> R.drawable.bottle_neutral_icon
            HAPPY -> R.drawable.bottle_happy_icon
            VERY_HAPPY -> R.drawable.bottle_very_happy_icon
            else -> R.drawable.bottle_empty_icon
        }
    }
}
