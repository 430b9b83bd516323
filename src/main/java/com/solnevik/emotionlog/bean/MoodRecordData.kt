/*
 * Holds one mood record as a parcelable data class and turns its comma-separated text fields into
 * lists. Each getter splits a field on commas and keeps only the non-empty pieces, so a null or
 * empty field gives an empty list.
 */
package com.solnevik.emotionlog.bean

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * @description 心情记录数据
 */
@Keep
@Parcelize
data class MoodRecordData(
    var id: Int,
    var uid: Int,
    /**心情表情ID*/
    var expressionId: Int,
    var mood: String?,
    var event: String?,
    var content: String?,
    var picUrl: String?,
    var aiReply: String?,
    var dayFlag: Long,
    var timeStamp: Long,
    var nowDayFlag: Long,
    var nowTimeStamp: Long,
    var mainExpressionId:Int,//主要心情表情ID
    var starFlag:Int,//存星标志
    var uniqueCode:String?,
    /**类型*/
    var model:Int,
    var likeFlag:Int //是否点赞
) : Parcelable {
    /**
     * Each call builds a new list, so changing it leaves mood unchanged; for example
     * "happy,,calm," gives [happy, calm].
     */
    fun getMoodList(): MutableList<String> {
        val list = mutableListOf<String>()
        mood?.let {
            // Pieces are not trimmed, so "a, b" gives "a" and " b" with its leading space.
            it.split(",").forEach {
                if (it.isNotEmpty()) {
                    list.add(it)
                }
            }
        }
        return list
    }

    /**
     * picUrl is parsed the same way, giving one entry per non-empty comma-separated piece.
     */
    fun getPicList(): MutableList<String> {
        val list = mutableListOf<String>()
        picUrl?.let {
            it.split(",").forEach {
                if (it.isNotEmpty()) {
                    list.add(it)
                }
            }
        }
        return list
    }

    /**
     * Mood pieces come first, then event pieces, and a tag found in both fields appears twice.
     */
    fun getTagList(): MutableList<String> {
        val list = mutableListOf<String>()
        mood?.let {
            it.split(",").forEach {
                if (it.isNotEmpty()) {
                    list.add(it)
                }
            }
        }
        event?.let {
            it.split(",").forEach {
                if (it.isNotEmpty()) {
                    list.add(it)
                }
            }
        }
        return list
    }

    /**
     * Returns only the event pieces, the second part of what getTagList gives.
     */
    fun getEventList(): MutableList<String> {
        val list = mutableListOf<String>()
        event?.let {
            it.split(",").forEach {
                if (it.isNotEmpty()) {
                    list.add(it)
                }
            }
        }
        return list
    }
}
