/*
 * Holds one chat message as a row for a multi-type list adapter; itemType, which MultiItemEntity
 * requires, picks the row's type and defaults to 0.
 */
package com.solnevik.emotionlog.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import androidx.annotation.Keep

@Keep
data class AIChatRecord(
        //消息id
        var id: Int,
        //消息内容
        var content: String,
        //发送/回复
        var chatFlag: Int,
        //消息类型1-gpt35/2-gpt4/3-文心一言
        var model: Int,
        //赞/踩
        var likeFlag:Int,
        //对此赞同/不赞同
        var sameFlag:Int,

        //判断打字机是否打完结束
        var needWritePrinter: Boolean = true,

        override var itemType: Int = 0

) : MultiItemEntity
