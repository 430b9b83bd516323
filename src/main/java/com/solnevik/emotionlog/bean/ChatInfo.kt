/*
 * Holds one chat row; overriding itemType from MultiItemEntity lets a multi-type list adapter
 * choose each row's layout, while @Keep stops code shrinking from renaming fields.
 */
package com.solnevik.emotionlog.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity

@Keep
data class ChatInfo(
    //记录id
    var id: Int,
    override var itemType: Int,
    var chat: String,
    var chatFlag: Int,
    //模型类型
    var model: Int,
    //大拇指点赞字段
    var likeFlag: Int,
    var needWritePrinter: Boolean = false,
    var isFirst: Boolean = false,
    var topInfo: ChatCompleteInfo? = null
):MultiItemEntity
