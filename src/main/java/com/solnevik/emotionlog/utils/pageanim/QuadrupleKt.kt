/*
 * Flattens a same-typed Quadruple into a list ordered left, top, width, height.
 */
@file:JvmName("QuadrupleKt")

package com.solnevik.emotionlog.utils.pageanim

fun <T> Quadruple<T, T, T, T>.toList(): List<T> {
    return listOf(left, top, width, height)
}
