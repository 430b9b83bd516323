/*
 * Holds a nullable ChatTopInfo, an Int count and a nullable ChatInfo list.
 */
package com.solnevik.emotionlog.bean

/**
 * Callers must null-check info and chatList before use.
 */
data class ChatCompleteInfo(
    var info: ChatTopInfo?,
    var count: Int,
    var chatList: List<ChatInfo>?,
)
